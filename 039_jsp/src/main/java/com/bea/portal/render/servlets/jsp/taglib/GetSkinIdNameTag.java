package com.bea.portal.render.servlets.jsp.taglib;

import com.bea.portal.i18n.RenderExceptionTextFormatter;
import com.bea.portal.model.NamedIdentifier;
import com.bea.portal.model.PortalState;
import com.bea.portal.model.SkinIdentifier;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * This tag is specifically for the use of obtaining the skin's name
 * from the portalRequest.getPortalState().
 *
 * portlet developer can use this to determine what images
 * to call in the rendering of a portlet.
 */

public class GetSkinIdNameTag extends RenderBaseTag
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
	 * set the attr name in the pageContext for this tag
	 * @param newID name of Attribute to use for skinName
	 */
	public void setId(String newID)
	{
		this.id = newID;
	}

	/**
	 * get the attr name in the pageContext set for this tag
	 * @return String name of Attribute used for skinName
	 */
	public String getId()
	{
		return this.id;
	}

	/**
	 * This is the tags main functionality
	 * to push the user skin info to a pageContext attr
	 * @return int indicating that there is no body to this tag
	 */
	public int doStartTag() throws JspException
	{
		try
		{
			// get the users skin from the portalRequest.
			if (getPortalRequest() == null)
			{
				throw new IllegalStateException(textFormatter.portalRequestNotInitialized());
			}

			// getPortalRequest is called again here. The null check above only covers this call if
			// it returns the same request each time.
			PortalState portalState = getPortalRequest().getPortalState();
			if (portalState == null)
			{
				throw new IllegalStateException(textFormatter.portalStateNotInitialized());
			}

			SkinIdentifier skinId = portalState.getSkin();

			// get the skin's name
			String name = ((NamedIdentifier) skinId).getName();

			// place attr in pageContext for other tags to reference
			pageContext.setAttribute(id, name);
		}

		catch (Exception e)
		{
			throw new JspException(e.toString());
		}
		return TagSupport.SKIP_BODY;

	}

	// private properties of this class
	private String id = null;
}
