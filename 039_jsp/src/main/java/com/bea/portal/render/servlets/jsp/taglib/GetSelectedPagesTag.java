package com.bea.portal.render.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.PortalException;
import com.bea.portal.admin.AdminResourceSystemException;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.i18n.AdminResourceManagerLogger;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.model.PagePersonalization;
import com.bea.portal.model.PortalPersonalization;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * This is the Class which corresponds to the jsp tag 
 * <B>getSelectedPages</B>.
 * <P>
 * The results of this tag (a <TT>java.util.List</TT>) are stored in the
 * <code>javax.servlet.jsp.PageContext</code>, and keyed by the value specified in the 
 * <I>id</I> attribute of the tag.
 * This List contains a collection of pages that the user has chosen to be visible.
 *
 * Example usage:
 *  <PRE>  <B>&lt;portal:getSelectedPages id="<I>varName</I>"></B> ...
 *   portal:iterator="<I>someName</I>"
 *   private ArrayList someName; ... </PRE>
 */

public class GetSelectedPagesTag extends RenderBaseTag
{
	private static Debug debug = Debug.getInstance(GetSelectedPagesTag.class);

	/**
	 * release this tag
	 */
	public void release()
	{
		super.release();
	}

	/**
	 * Implementation of the start tag for the getSelectedPages call
	 * @return status of the call - should allways be SKIP_BODY
	 */
	public int doStartTag() throws JspException
	{
		ArrayList        visiblePageList = new ArrayList();

		try
		{
			// get the Portal's Personalization so's we can iterate through its pages
			PortalPersonalization portal = getPortalManager().getPortalPersonalization(getIdentity(), getPortalIdentifier());

			// loop thru the portals perso looking for pages set to visible
			Iterator pagesIt = portal.getPagePersonalizations();
			// A null iterator is treated the same as a portal with no pages.
			while (pagesIt != null && pagesIt.hasNext())
			{
				PagePersonalization page = (PagePersonalization)pagesIt.next();
				// Only an explicit TRUE counts as visible; a null visibility leaves the page out.
				if (page.isVisible() != null && page.isVisible().booleanValue() == true)
				{
					visiblePageList.add(page);
				}
			}
		}
		catch (RemoteException e)
		{
	 		try
	 		{
				// The wrapped cause is rethrown so the catches below can log it by its type. If
				// detail is null, throw raises a NullPointerException, which the Throwable catch
				// logs.
				throw e.detail;
			}
			catch (AdminResourceSystemException exc)
			{
				String logId = AdminResourceManagerLogger.adminResourceSystemException(exc.getMessage(), exc);
		 		this.pageContext.setAttribute("logId", logId);
		 	}
			catch (DelegatedAdminSecurityException exc)
			{
				String logId = DelegatedAdminManagerLogger.delegatedAdminSecurityException(exc.getUsername(), exc.getResource(), exc);
		 		this.pageContext.setAttribute("logId", logId);
			}
			catch (com.bea.portal.admin.IllegalArgumentException exc)
			{
				String logId = CommonAdminLogger.illegalArgumentException(exc.getMessage(), exc);
		 		this.pageContext.setAttribute("logId", logId);
			}
		 	catch (Throwable exc)
		 	{
				String logId = CommonAdminLogger.uncaughtException(exc.getMessage(), exc);
		 		this.pageContext.setAttribute("logId", logId);
			}
		}
		catch (PortalException pe)
		{
			// The list holds any pages added before the failure, so those may still be stored
			// below.
			String logId = CommonAdminLogger.uncaughtException(pe.getMessage(), pe);
			this.pageContext.setAttribute("logId", logId);
		}
		if (visiblePageList.size() != 0)
		{
			pageContext.setAttribute(this.id, visiblePageList);
		}
		if (debug.ON )
		{
			debug.out( "visiblePageList = " + visiblePageList.size());
		}
		else
		{
			debug.out( "User personalized pageStateMap is null" );
		}

		return TagSupport.SKIP_BODY;
	}
}
