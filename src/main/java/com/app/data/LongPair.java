package com.app.data;

import java.io.Serializable;

/**
 * Serializable pair of primitives, so neither value can be null.
 */
public class LongPair implements Serializable
{
	/**
	 * First value.
	 */
	public long first;
	
	/**
	 * Second value.
	 */
	public long second;
	
	/**
	 * Creates a pair from the given values.
	 */
	public LongPair(long first, long second)
	{
		this.first = first;
		this.second = second;
	}
}
