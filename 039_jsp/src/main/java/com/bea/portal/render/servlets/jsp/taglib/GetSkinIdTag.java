package com.bea.portal.render.servlets.jsp.taglib;

import com.bea.portal.i18n.RenderExceptionTextFormatter;
import com.bea.portal.model.PortalState;
import com.bea.portal.model.SkinIdentifier;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * This tag is specifically for the use of obtaining the skin from the
 * portalRequest.getPortalState(). Having the skin id will help
 * portlet developer can use this to determine what images, etc.. to
 * call in the rendering of a portlet
 */
public class GetSkinIdTag extends RenderBaseTag
{

	private static final RenderExceptionTextFormatter textFormatter =
		new RenderExceptionTextFormatter();

	/**
	 * release this tag
	 */
	public void release()
	{
		super.release();
		id = null;
	}

	/**
	 * @param newID name of Attribute to use for the skin identifier
	 */
	public void setId(String newID)
	{
		this.id = newID;
	}

	/**
	 * @return identifier
	 */
	public String getId()
	{
		return this.id;
	}

	/**
	 * This is the tags main functionality
	 * to push the skin info to a pageContext attr
	 * @return A constant indicating whether or not the body of this tag should be evaluated.
	 */
	public int doStartTag() throws JspException
	{
	try {
		// get the user's skin from the portalRequest.
		if (getPortalRequest() == null) {
			throw new IllegalStateException(textFormatter.portalRequestNotInitialized());
		}

		PortalState portalState = getPortalRequest().getPortalState();
		if (portalState == null) {
			throw new IllegalStateException(textFormatter.portalStateNotInitialized());
		}

		SkinIdentifier skinId  = portalState.getSkin();
		pageContext.setAttribute(id, skinId);
	}

	catch (Exception e) {
		throw new JspException(e.toString());
	}
	return TagSupport.SKIP_BODY;

	}

	// private properties of this class
	private String id = null;
}
