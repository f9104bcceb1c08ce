/*
 * Enumeration element for sort direction. Both constructors forward to EnumElement: the package
 * one supplies the collaboration resource bundle itself, while the protected one lets subclasses
 * pass their own bundle.
 */
package com.evtavel.collab;

import com.evtavel.collab.impl.CollabResourceBundle;
import com.evtavel.collab.resource.ResourceBundleWrapper;
import com.evtavel.collab.resource.ResourceKey;

import java.io.Serializable;

/**
 * Sorting order: ascending or descending.
 */
public class SortOrder extends EnumElement implements Serializable
{
	SortOrder( Class enumClass, ResourceKey rk, int iValue, float fSortValue, String sStr )
	{
		super( enumClass, CollabResourceBundle.i(), rk, iValue, fSortValue, sStr );
	}

	protected SortOrder( Class enumClass, ResourceBundleWrapper rb, ResourceKey rk, int iValue, float fSortValue, String sStr )
	{
		super( enumClass, rb, rk, iValue, fSortValue, sStr );
	}

}
