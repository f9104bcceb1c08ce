package com.bea.portal.render.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.i18n.RenderExceptionTextFormatter;
import com.bea.portal.model.PagePersonalization;
import com.bea.portal.model.PortletPersonalization;

import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * This is the Class which corresponds to the jsp tag
 * <B>getSelectedPortletsForUser</B>.
 * <P>
 * The results of this tag (a <TT>java.util.ArrayList</TT>) are stored in the
 * request, and keyed by the value specified in the <I>id</I> attribute of
 * the tag. This ArrayList contains a collection of all
 * <code>PortletPersonalizations</code> for the specified personalization level.
 *
 * Example usage:
 *  <PRE>  <B>&lt;portal:getSelectedPortletsForUser id="<I>varName</I>"></B> ...
 *   portal:iterator="<I>someName</I>"
 *   private ArrayList someName; ... </PRE>
 */

public class GetSelectedPortletsForUserTag extends MutablePagePersonalizationTag
{
	private static final RenderExceptionTextFormatter textFormatter =
		new RenderExceptionTextFormatter();
	private static Debug debug = Debug.getInstance(GetSelectedPortletsForUserTag.class);

	/**
	 * Init the iterator
	 */
	public int doStartTag() throws JspException
	{
		// initialize the mutable page personalization model object.  this object will be initialized
		// at the level of the specific user having viewed the page.
		PagePersonalization pagePersonalization = this.initMutablePagePersonalization();

		// get all of the portlets on the page
		this.allPortletsIterator = pagePersonalization.getPortletPersonalizations();
		if (allPortletsIterator != null)
		{
			// create a new ArrayList to store the selected portlets
			this.selectedPortlets = new ArrayList();

			// loop through to get the collection of portlet personalization
			// entries for this user and page.
			while (this.allPortletsIterator.hasNext())
			{
				// get the next portlet personalization
				this.portletPersonalization = (PortletPersonalization) this.allPortletsIterator.next();

				// always add it to the ArrayList of selected portlets
				this.selectedPortlets.add(this.portletPersonalization);
			}

			if (debug.ON )
			{
				for (int j = 0; j < selectedPortlets.size(); j++ )
				{
					debug.out("selectedPortlets[" + j + "] = " +
																			 selectedPortlets.get(j) );
				}
			}

			// put list of selected portlets in the pageContext
			pageContext.setAttribute(this.id, this.selectedPortlets);
		}
		else
		{
			// this page has no portlet personalizations
			throw new JspTagException(this.textFormatter.errorRetrievingPortletsForPage());
		}

		return TagSupport.SKIP_BODY;
	}

	/**
	 * release this tag
	 */
	public void release()
	{
		// release base tag members
		super.release();

		// Cleared so that a reused instance keeps no reference to the previous page's data.
		this.allPortletsIterator = null;
		this.selectedPortlets    = null;
	}

	// private properties of this object
	private Iterator                  allPortletsIterator = null;
	private ArrayList                 selectedPortlets    = null;
	private PortletPersonalization portletPersonalization = null;
}
