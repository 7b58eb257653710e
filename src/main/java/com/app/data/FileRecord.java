package com.app.data;

import java.io.File;

/**
 * Plain holder with public mutable fields; both stay null until assigned.
 */
public class FileRecord
{
	/**
	 * File name.
	 */
	public String name;
	
	/**
	 * File object.
	 */
	public File file;
}
