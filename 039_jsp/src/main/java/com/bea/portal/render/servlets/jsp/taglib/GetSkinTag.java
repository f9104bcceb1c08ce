package com.bea.portal.render.servlets.jsp.taglib;

import com.bea.portal.i18n.RenderExceptionTextFormatter;
import com.bea.portal.model.PortalState;
import com.bea.portal.model.SkinDefinition;
import com.bea.portal.model.SkinIdentifier;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import weblogic.servlet.jsp.JspExtensionException;

/**
 * This tag is specifically for the use of obtaining the skin definition from the
 * portalRequest.getPortalState(). Having the skin will help
 * portlet developer can use this to determine what images, etc.. to
 * call in the rendering of a portlet
 */
public class GetSkinTag extends RenderBaseTag
{

	private static final RenderExceptionTextFormatter textFormatter =
		new RenderExceptionTextFormatter();

	/**
	 * release this tag
	 */
	public void release()
	{
		super.release();
	}

	/**
	 * This is the tags main functionality
	 * to push the skin info to a pageContext attr
	 * @return A constant indicating whether or not the body of this tag should be evaluated.
	 */
	public int doStartTag() throws JspException
	{
	try 
	{
		// get the user's skin from the portalRequest.
		if (getPortalRequest() == null)
		{
			throw new IllegalStateException(textFormatter.portalRequestNotInitialized());
		}

		PortalState portalState = getPortalRequest().getPortalState();
		if (portalState == null)
		{
			throw new IllegalStateException(textFormatter.portalStateNotInitialized());
		}

		SkinIdentifier skinId  	= portalState.getSkin();
		// The definition is looked up by the identifier taken from the same portal state, so both
		// come from one state object.
		SkinDefinition skin	= portalState.getSkin(skinId);
		if (skin == null)
		{
			throw new JspExtensionException( textFormatter.noSkin());
		}

		pageContext.setAttribute(id, skin);
	}

	catch (Exception e)
	{
		throw new JspException(e.toString());
	}
	return TagSupport.SKIP_BODY;

	}
}
