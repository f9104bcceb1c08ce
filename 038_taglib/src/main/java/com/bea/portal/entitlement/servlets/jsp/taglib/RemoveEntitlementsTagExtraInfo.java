package com.bea.portal.entitlement.servlets.jsp.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * This tag is just an extension to tell the
 * container what type of return was provided to
 * the scoped variable.
 *
 */
public class RemoveEntitlementsTagExtraInfo extends TagExtraInfo
{

	/**
 	 * Return the attribute and its type.
	 */
	public VariableInfo [] getVariableInfo(TagData data)
	{
		// return information about the attributes
		return new VariableInfo [] { new VariableInfo( data.getId(), "java.lang.Boolean", true, VariableInfo.AT_BEGIN ) };
	}

}
