package com.bea.portal.render.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.i18n.RenderExceptionTextFormatter;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.model.PagePersonalization;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortletIdentifier;
import com.bea.portal.model.PortletPersonalization;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * This is the Class which corresponds to the jsp tag 
 * <B>getPortletVisibilityForUser</B>.
 *
 * The result of this tag (the portlet's visibility as a Boolean) is stored in
 * the page context, and keyed by the value specified in the <I>id</I>
 * attribute of the tag.
 *
 * Example usage:
 *  <PRE>  <B>&lt;portal:getPortletVisibilityForUserTag portletName="myportlet" id="<I>varName</I>"></B> ...
 *   &lt;c:if test="${varName}"&gt; ...
 *   &lt;/c:if&gt; </PRE>
 */

public class GetPortletVisibilityForUserTag extends MutablePagePersonalizationTag
{
	private static final RenderExceptionTextFormatter textFormatter = new RenderExceptionTextFormatter();
	private static Debug debug = Debug.getInstance(GetPortletVisibilityForUserTag.class);

	/**
	 * sets the name of the Portlet whose visibility is looked up
	 * @param thePortletName name of the portlet
	 */
	public void setPortletName(String thePortletName)
	{
		this.portletName = thePortletName;
	}

	/**
	 * get the name of the Portlet whose visibility is looked up
	 * @return String name of the portlet
	 */
	public String getPortletName()
	{
		return portletName;
	}

	/**
	 * Look up the portlet's visibility
	 */
	public int doStartTag() throws JspException
	{
		//initialize the mutable page personalization model object.
		//this will be used to determine whether the portlet is in the
		//layout for this page, and whether it is visibile.
		PagePersonalization pagePersonalization = this.initMutablePagePersonalization();
		
		this.portalId = getPortalIdentifier();
		
		//construct the portlet identifier
		this.portletId = PortalFactory.createPortletIdentifier(portalId, portletName);
			
		//attempt to locate the specific portlet personalization entry by name
		this.portletPersonalization = pagePersonalization.getPortletPersonalization(this.portletId);
		// A null entry means the portlet is not in this page's personalization, and the tag cannot
		// report a visibility.
		if (portletPersonalization != null)
		{		
			//get the visibility from this portlet personalization
			this.portletIsVisible = this.portletPersonalization.isVisible();                                                                                                                     
			//set the attribute in the pageContext to be the visibility boolean value

			pageContext.setAttribute(this.id, this.portletIsVisible);

			//skip body tags 
			return TagSupport.SKIP_BODY;
		}
		else
		{
			//this portlet is missing from the page definition
			throw new JspTagException(this.textFormatter.errorRetrievingPortletsForPage());
		}
	}

	/**
	 * Release all of the tag's attributes
	 */
	public void release()
	{
		// Clearing these fields matters because containers may reuse a tag instance for a later
		// use of the tag.
		super.release();
		this.portletName                   	= null;
		this.portalId											= null;
		this.portletId										= null;
		this.portletPersonalization				= null;
	}

	private String portletName                     = null;
	private PortalIdentifier portalId							 	 = null;
	private PortletPersonalization portletPersonalization   = null;
	private PortletIdentifier portletId							 = null;
	private Boolean portletIsVisible					 = null;
}
