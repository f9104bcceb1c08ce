/*
 * Gives portal admin pages counts and yes/no checks for the resources of one web application. The
 * constructor creates the portlet category and portal definition controls once. The community
 * control is created the first time hasCommunities needs it, and the producer manager is fetched
 * on each hasRemoteProducers call. Each query builds a new ResourceContext from the request and
 * asks a control. On a caught failure it logs and returns 0 or false, the same value as an empty
 * result.
 */
package com.bea.jsptools.portal.helpers;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.netuix.application.communities.CommunitySearchCriteria;
import com.bea.netuix.application.definition.PortletCategoryDefinition;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.identifier.PortletCategoryDefinitionId;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.controls.ControlFactoryException;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.CommunityManagerControl;
import com.bea.portal.tools.portal.controls.PortalDefinitionControl;
import com.bea.portal.tools.portal.controls.PortletCategoryDefinitionControl;
import com.bea.wsrp.consumer.management.producer.ProducerManager;
import com.bea.wsrp.consumer.management.producer.ProducerManagerException;

import global.internal.PageFlowHelper;

import java.util.Iterator;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Names a resource bundle for this class. hasRemoteProducers passes this class to
 * ToolsFrameworkUtilities.getMessage when it looks up its log text.
 */
@ResourceBundlePath(bundlePath="com.bea.jsptools.portal.PortalTreeBuilder")
public class PortalResourceCountHelper {

   /**
    * Stays null if its creation in the constructor fails; that failure is only logged.
    */
   private PortletCategoryDefinitionControl pCatDefinition;
   private PortalDefinitionControl portalDef;
   /**
    * Created on demand by hasCommunities, not by the constructor.
    */
   private CommunityManagerControl communityBean;
   
   /**
    * The two creations sit in separate try blocks, so a failure creating the first control does
    * not stop the second from being attempted.
    */
   public PortalResourceCountHelper() {
	   try {
		   pCatDefinition = (PortletCategoryDefinitionControl) PageFlowHelper.createControl(ApplicationHelper.getContextClassLoader(),
				   PortletCategoryDefinitionControl.class);
	   } catch (ControlFactoryException e) {
		   PortalAdminToolsLogger.beansInstantiateException(
	    			  "PortletCategoryDefinitionControl",
	    			  e);
	   }
	   try {
		   portalDef = (PortalDefinitionControl) PageFlowHelper.createControl(ApplicationHelper.getContextClassLoader(),
				   PortalDefinitionControl.class);
	   } catch (ControlFactoryException e) {
		   PortalAdminToolsLogger.beansInstantiateException(
	    			  "PortalDefinitionControl",
	    			  e);
	   }
   }

   public boolean hasCommunities(String webApp, Locale locale, HttpServletRequest request) {
      boolean result = false;
      // A failed creation leaves the field null, so the next call tries again.
      if (communityBean == null) {
	      try {
	    	  communityBean = (CommunityManagerControl) PageFlowHelper.createControl(ApplicationHelper.getContextClassLoader(),
	    			  CommunityManagerControl.class);
	      } catch (ControlFactoryException e) {
	    	  PortalAdminToolsLogger.beansInstantiateException(
	    			  "CommunityManagerControlBean",
	    			  e);
	      }    	  
      }
      if (communityBean != null) {
	    	  try {
	          	ResourceContext context = ResourceContext.createResourceContext(request, false);
			    // Localization is turned off. The result is only used to tell whether any
			    // community exists, not to display it.
			    CommunitySearchCriteria criteria = new CommunitySearchCriteria(webApp);
			    criteria.setLocalize(false);
				// Only the first element of the first page is examined, and a non-null element
				// gives true. No next page, an empty page or a null first element all leave false.
				PagedResult pr =  communityBean.getCommunities(1, criteria, context);
				if (pr.hasNextPage()) {
					Iterator i =  pr.nextPage();
					if (i.hasNext()) {
						Object o = i.next();
						result = (o != null);
					}
				}
			} catch (ToolsException e) {
				 PortalAdminToolsLogger.readDefinitionToolsException(
			    			  "CommunityDefinition",
			    			  e);
			}
      }
      return result;
    }
   
   public int getRootSubCategoryCount(String webApp, Locale locale, HttpServletRequest request) {
      int result = 0;
	  try {
		// A null root category leaves the count at 0 without calling getSubCategoryCount.
		PortletCategoryDefinition def = pCatDefinition.getRootCategory(webApp, ResourceContext.createResourceContext(request, false));
		if (def != null){
			// getSubCategoryCount catches its own ToolsException and returns 0, so only failures
			// while reading the root reach the catch blocks below.
			result = getSubCategoryCount(def.getPortletCategoryDefinitionId().getId(), webApp, locale, request);
		}
      } catch (ToolsException e) {
		 PortalAdminToolsLogger.readDefinitionToolsException(
	    			  "PortletCategory",
	    			  e);
	  } catch (ObjectNotFoundException e) {
		 PortalAdminToolsLogger.readDefinitionObjectNotFoundException(
	    			  "PortletCategory",
	    			  e);
	  }

      return result;
    }
   
   public int getSubCategoryCount( int id, String webApp, Locale locale, HttpServletRequest request) {
      int count = 0;
	  try {
		// The plain int id is wrapped in a PortletCategoryDefinitionId before the control is
		// asked.
		count = pCatDefinition.getSubCategoryCount(new PortletCategoryDefinitionId(id), ResourceContext.createResourceContext(request, false));
      } catch (ToolsException e) {
		 PortalAdminToolsLogger.readDefinitionToolsException(
	    			  "PortletCategory",
	    			  e);
	  }
	  return count;
    }
   
   public int getBookDefinitionCount(String webApp, Locale locale, HttpServletRequest request) {
      int result = 0;
	  try {
		// This method and each per-type method below it call getDefinitionCount again and read one
		// field of the result. Showing several counts therefore makes one control call per count.
		result = portalDef.getDefinitionCount(webApp, ResourceContext.createResourceContext(request, false))
				.getBookDefinitionCount();
      } catch (ToolsException e) {
		 PortalAdminToolsLogger.readDefinitionToolsException(
	    			  "BookDefinition",
	    			  e);
	  }
	  
	  return result;
    }
   
   public int getMenuDefinitionCount(String webApp, Locale locale, HttpServletRequest request) {
      int result = 0;
	  try {
		result = portalDef.getDefinitionCount(webApp, ResourceContext.createResourceContext(request, false))
				.getMenuDefinitionCount();
      } catch (ToolsException e) {
		 PortalAdminToolsLogger.readDefinitionToolsException(
	    			  "MenuDefinition",
	    			  e);
	  }
	  return result;
    }
   
   public int getPortalDefinitionCount(String webApp, Locale locale, HttpServletRequest request) {
      int result =0;
	  try {
		// Portal definitions are counted through their own control call rather than through the
		// getDefinitionCount result.
		result = portalDef.getPortalDefinitionCount(webApp, ResourceContext.createResourceContext(request, false));
      } catch (ToolsException e) {
		 PortalAdminToolsLogger.readDefinitionToolsException(
	    			  "PortalDefinition",
	    			  e);
	  }
	  return result;
    }
   
   public int getDesktopDefinitionCount(String portalPath, String webApp, Locale locale, HttpServletRequest request) {
      int result = 0;
	  try {
		// Counts desktops within the single portal named by portalPath, inside webApp.
		result = portalDef.getDesktopDefinitionCount(webApp, new PortalPath(portalPath), ResourceContext.createResourceContext(request, false));
      } catch (ToolsException e) {
		 PortalAdminToolsLogger.readDefinitionToolsException(
	    			  "DesktopDefinition",
	    			  e);
	  }
	  
	  return result;
    }

   public int getShellDefinitionCount(String webApp, Locale locale, HttpServletRequest request) {
      int result = 0;
	  try {
		result = portalDef.getDefinitionCount(webApp, ResourceContext.createResourceContext(request, false))
				.getShellDefinitionCount();
      } catch (ToolsException e) {
		 PortalAdminToolsLogger.readDefinitionToolsException(
	    			  "ShellDefinition",
	    			  e);
	  }

	  return result;
    }

   public int getThemeDefinitionCount(String webApp, Locale locale, HttpServletRequest request) {
      int result = 0;
	  try {
		result = portalDef.getDefinitionCount(webApp, ResourceContext.createResourceContext(request, false))
				.getThemeDefinitionCount();
      } catch (ToolsException e) {
		 PortalAdminToolsLogger.readDefinitionToolsException(
	    			  "ThemeDefinition",
	    			  e);
	  }

	  return result;
    }
   
   public int getPageDefinitionCount(String webApp, Locale locale, HttpServletRequest request) {
      int result = 0;
	  try {
		result = portalDef.getDefinitionCount(webApp, ResourceContext.createResourceContext(request, false))
				.getPageDefinitionCount();
      } catch (ToolsException e) {
		 PortalAdminToolsLogger.readDefinitionToolsException(
	    			  "PageDefinition",
	    			  e);
	  }
	  return result;
    }

   public int getLookAndFeelDefinitionCount(String webApp, Locale locale, HttpServletRequest request) {
      int result = 0;
	  try {
		result = portalDef.getDefinitionCount(webApp, ResourceContext.createResourceContext(request, false))
				.getLookAndFeelDefinitionCount();
      } catch (ToolsException e) {
		 PortalAdminToolsLogger.readDefinitionToolsException(
	    			  "LookAndFeelDefinition",
	    			  e);
	  }

	  return result;
    }

   public int getLayoutDefinitionCount(String webApp, Locale locale, HttpServletRequest request) {
      int result = 0;
	  try {
		result = portalDef.getDefinitionCount(webApp, ResourceContext.createResourceContext(request, false))
				.getLayoutDefinitionCount();
      } catch (ToolsException e) {
		 PortalAdminToolsLogger.readDefinitionToolsException(
	    			  "LayoutDefinition",
	    			  e);
	  }

	  return result;
    }

   public int getPortletDefinitionCount(String webApp, Locale locale, HttpServletRequest request) {
      int result = 0;
	  try {
		result = portalDef.getDefinitionCount(webApp, ResourceContext.createResourceContext(request, false))
				.getPortletDefinitionCount();
		} catch (ToolsException e) {
		 PortalAdminToolsLogger.readDefinitionToolsException(
	    			  "PortletDefinition",
	    			  e);
	  }

	  return result;
    }

   public boolean hasRemoteProducers(String webApp, HttpServletRequest request) {
      // Fetched on each call rather than kept in a field.
      ProducerManager producerManager = ProducerManager.Factory.getAdapter();
      Object[] array = null;
      boolean result = false;
      try {
         array = producerManager.getProducers(webApp);
         // A null array and an empty array both mean no remote producers.
         result = (array != null && array.length>0);
      } catch (ProducerManagerException e) {
         // The logged text comes from the bundle key "producerBean", not from the exception, which
         // is not passed to the logger.
         String message =
           ToolsFrameworkUtilities.getMessage("producerBean", request, PortalResourceCountHelper.class);
         PortalAdminToolsLogger.readDefinitionProducerManagerException(message);
      }

      return result;
    }
}
