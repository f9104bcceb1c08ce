package com.bea.portal.appflow.internal;

import com.bea.p13n.appflow.webflow.WebflowResponse;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.appflow.PortalSession;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PortletIdentifier;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Private implementation of PortalSession.
 *
 * <P>
 * Most of the methods are pretty self explanatory.
 * </P>
 *
 */
public class PortalSessionImpl implements PortalSession, Serializable
{
   /**
    * The debug channel is keyed by this class.
    */
   private static Debug debug = Debug.getInstance(PortalSessionImpl.class);

   protected ProfileIdentity profileIdentity;

   /**
    * Maps each PageIdentifier to an inner Map of PortletIdentifier to Boolean. A page gets its
    * entry only after its first setMinimizedPortlet call.
    */
   protected Map minimizedPortlets;
   /**
    * Maps each PageIdentifier to a single PortletIdentifier, so a page has at most one maximized
    * portlet. editPortlets follows the same shape.
    */
   protected Map maximizedPortlets;
   protected Map editPortlets;
   /**
    * Maps each PageIdentifier to an inner Map of PortletIdentifier to the last WebflowResponse for
    * that portlet.
    */
   protected Map portletContent;

   private boolean doAutoLogin;

   //Constructor
   public PortalSessionImpl()
   {
      // Leaves the identity null. Session-sensitive processors treat a null identity as a
      // timed-out login, and the personalization helpers reject it.
      this(null);
   }

   //Constructor
   public PortalSessionImpl(ProfileIdentity profileIdentity)
   {
      this.profileIdentity = profileIdentity;

      this.minimizedPortlets = new HashMap();
      this.maximizedPortlets = new HashMap();
      this.editPortlets = new HashMap();
      this.portletContent = new HashMap();
      this.doAutoLogin = true;

      if (debug.ON)
         debug.out("Successfully created: " + this);
   }

   //Accessor methods
   public ProfileIdentity getIdentity()
   {
      return profileIdentity;
   }

   public void setIdentity(ProfileIdentity identity)
   {
      this.profileIdentity = identity;
   }

   //Is this portlet minimized?
   public Boolean isPortletMinimized(PageIdentifier pageId, PortletIdentifier portletId)
   {
      // Stays null, not FALSE, when the page or the portlet has never been set. This lets callers
      // tell "never set" apart from "not minimized".
      Boolean returnValue = null;
      Map minimizedPortletMap = (Map) (minimizedPortlets.get(pageId));
      if (minimizedPortletMap != null)
      {
         returnValue = (Boolean) minimizedPortletMap.get(portletId);
      }

      if (debug.ON)
         debug.out("Portlet " + portletId + " on page " + pageId + " has minimized value = " + returnValue);

      return returnValue;
   }

   //Set the minimized flag for the portlet on the page.
   public void setMinimizedPortlet(PageIdentifier pageId, PortletIdentifier portletId, boolean minimized)
   {
      if (debug.ON)
         debug.out("Setting Portlet = " + portletId +
            " on page = " + pageId + " minimized value to " + minimized);

      Map minimizedPortletMap = (Map) (minimizedPortlets.get(pageId));
      // The per-page map is created on the first flag written for that page.
      if (minimizedPortletMap == null)
      {
         minimizedPortletMap = new HashMap();
         minimizedPortlets.put(pageId, minimizedPortletMap);
      }
      // Stores the shared Boolean constants, so no new Boolean is allocated per call.
      Boolean minimizedValue = minimized ? Boolean.TRUE : Boolean.FALSE;
      minimizedPortletMap.put(portletId, minimizedValue);
   }

   public Map getMinimizedPortlets(PageIdentifier pageId)
   {
      // Returns the stored inner map itself, so callers' changes alter the session. Returns null
      // if no flag has been set for the page.
      return (Map) (minimizedPortlets.get(pageId));
   }

   //Is a portlet on this page maximized?
   public boolean isPortletMaximized(PageIdentifier pageId)
   {
      if (debug.ON)
         debug.out("maximized portlet = " + getMaximizedPortlet(pageId));
      // Passing a null portletId to setMaximizedPortlet also makes this return false, because
      // HashMap keeps the null value and get returns null.
      return getMaximizedPortlet(pageId) != null ? true : false;
   }

   //Set the maximized portlet for the page.
   public void setMaximizedPortlet(PageIdentifier pageId, PortletIdentifier portletId)
   {
      if (debug.ON)
         debug.out("setting maximized portlet = " + portletId + " for page = " + pageId);

      // Replaces any portlet previously maximized on this page.
      maximizedPortlets.put(pageId, portletId);
   }

   //Get the maximized portlet for the page.
   public PortletIdentifier getMaximizedPortlet(PageIdentifier pageId)
   {
      return (PortletIdentifier) maximizedPortlets.get(pageId);
   }

   //Is this portlet being edited?
   public boolean isPortletEdited(PageIdentifier pageId)
   {
      return getEditPortlet(pageId) != null ? true : false;
   }

   //Set new value for editable portlet.
   public void setEditPortlet(PageIdentifier pageId, PortletIdentifier portletId)
   {
      // Replaces any portlet previously in edit mode on this page. Passing null makes
      // isPortletEdited false.
      editPortlets.put(pageId, portletId);
   }

   //Get the portlet in edit mode.
   public PortletIdentifier getEditPortlet(PageIdentifier pageId)
   {
      return (PortletIdentifier) editPortlets.get(pageId);
   }

   //Set the last content for the specified portlet.
   public void setContentForPortlet(PageIdentifier pageId, PortletIdentifier portletId,
         WebflowResponse response)
   {
      // Only the most recent response per portlet is kept. Each call overwrites the previous one.
      Map contentForPage = (Map) portletContent.get(pageId);

      //If the value is null, then create a new map for this page.
      if (contentForPage == null)
      {
         contentForPage = new HashMap();

         //the key is the portletId, the value is the last content returned
         //for the portlet.
         contentForPage.put(portletId, response);
         portletContent.put(pageId, contentForPage);
      }

      //otherwise, a map exists for this page, so add the content to the
      //existing map.
      else
      {
         contentForPage.put(portletId, response);
      }
   }

   //Get the last content for the specified portlet.
   public WebflowResponse getContentForPortlet(PageIdentifier pageId,
         PortletIdentifier portletId)
   {
      WebflowResponse content = null;

      Map contentForPage = (Map) portletContent.get(pageId);
      if (contentForPage != null)
      {
         //the key is the portletId, the value is the last content, which
         //is a WebflowResponse.
         content = (WebflowResponse) contentForPage.get(portletId);
      }

      return content;
   }

   //Invalidate this session and clean up any material that may be associated.
   public void invalidate()
   {
      if (debug.ON)
      {
         debug.out("Invalidating PortalSession.");
         debug.out("PortalSession.toString:\n" + this.toString());
         debug.out("Identity hash code: " + System.identityHashCode(this));
      }

      // The identity is cleared last. After that, session-sensitive processors report a timeout
      // for this session.
      portletContent.clear();
      editPortlets.clear();
      maximizedPortlets.clear();

      //last, set profileIdentity to null.
      this.profileIdentity = null;
   }

   public boolean getDoAutoLogin()
   {
      return doAutoLogin;
   }

   public void setDoAutoLogin(boolean value)
   {
      doAutoLogin = value;
   }

   //A simple toString() method to output all on current data inside
   //this object.
   public String toString()
   {
      StringBuffer buffer = new StringBuffer();
      buffer.append("PortalSession[profileIdentity = ");
      buffer.append(profileIdentity + ", ");
      buffer.append("maximizedPortlets = " + mapToString(maximizedPortlets) + ", ");
      buffer.append("editPortlets = " + mapToString(editPortlets) + ", ");
      buffer.append("portletContent = [" + mapToString(portletContent));
      buffer.append("]]");
      return buffer.toString();
   }

   public static String mapToString(Map map)
   {
      // A null map throws NullPointerException. An empty map gives "empty", and nested empty maps
      // appear as "[empty]".
      if (map.size() == 0)
         return "empty";

      StringBuffer buffer = new StringBuffer();
      Iterator keys = map.keySet().iterator();
      while (keys.hasNext())
      {
         Object key = keys.next();
         buffer.append(key + " = ");
         Object value = map.get(key);

         // Nested maps are rendered recursively in brackets. For example, page p1 holding portlet
         // a with response R gives "p1 = [a = R]". Entry order follows HashMap iteration and is
         // unspecified.
         if (value instanceof Map)
         {
            buffer.append("[" + mapToString((Map) value) + "]");
         }
         else
            buffer.append((value == null ? "null" : value.toString()));

         if (keys.hasNext())
            buffer.append(", ");
      }

      return buffer.toString();
   }

}
