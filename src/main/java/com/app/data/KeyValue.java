package com.app.data;

/**
 * Plain holder with public mutable fields; both stay null until assigned.
 */
public class KeyValue
{
	/**
	 * Key name.
	 */
	public String key;
	
	/**
	 * Value of key.
	 */
	public String value;
}
