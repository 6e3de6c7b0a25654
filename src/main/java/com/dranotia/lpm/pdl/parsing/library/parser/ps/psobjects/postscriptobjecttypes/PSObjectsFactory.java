/*
 * Keeps one lazily built shared factory, tracked by a static flag, that hands out new base
 * PSObjects instances.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes;

import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;

public class PSObjectsFactory {

	private static boolean created = false;
	
	private static PSObjectsFactory instance;
	
	public static PSObjectsFactory getInstance() {
		if (!created) {
			instance = new PSObjectsFactory();
			created = true;
		} 
		return instance;
	}
	
	/**
	 * Resets the flag as well as the instance, so the next getInstance call builds a fresh
	 * factory.
	 */
	public static void destroy() {
		instance = null;
		created = false;
	}
	
	private PSObjectsFactory() {
		
	}
	
	public PSObjects create(final String objectName) {
		PSObjects psobj = new PSObjects();
		return psobj;
	}
	
}
