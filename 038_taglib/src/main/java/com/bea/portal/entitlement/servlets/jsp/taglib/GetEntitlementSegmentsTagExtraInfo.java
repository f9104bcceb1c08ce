package com.bea.portal.entitlement.servlets.jsp.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * This tag is just an extension to tell the
 * container what type of return was provided to
 * scoped variables.
 *
 */
public class GetEntitlementSegmentsTagExtraInfo extends TagExtraInfo
{

	/**
 	 * Return the attribute and its type.
	 */
	public VariableInfo [] getVariableInfo(TagData data)
	{
		// Without an id the tag publishes nothing. Otherwise it declares a new List variable under
		// that id, in scope from the tag's start, matching what doStartTag stores.
		String id = data.getId();
		// if no id, no variable name
		if(id == null)
		{
			// none to publish
			return null;
		}
		else
		{
			// return information about the attributes
			return new VariableInfo [] { new VariableInfo( data.getId(), "java.util.List", true, VariableInfo.AT_BEGIN ) };
		}
	}

}
