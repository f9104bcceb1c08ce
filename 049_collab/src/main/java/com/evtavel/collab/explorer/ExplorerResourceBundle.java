/*
 * Provides a lazily created shared wrapper around the explorer resource bundle, found by its
 * dotted base name. The public constructor also allows separate instances.
 */
package com.evtavel.collab.explorer;

import com.evtavel.collab.resource.ResourceBundleWrapper;

public class ExplorerResourceBundle extends ResourceBundleWrapper
	{

	private static ExplorerResourceBundle s_instance;
	
	public ExplorerResourceBundle()
		{
		super("com.evtavel.collab.explorer.explorer_resources");
		}

	public static ExplorerResourceBundle i()
		{
		if (null == s_instance)
			s_instance = new ExplorerResourceBundle();
			
		return s_instance;
		}

		
	}
