/*
 * Static helpers that let portal UI code inspect and change portlet instances tied to the current
 * request. The instance-type checks all go through one private comparison of the internal instance
 * type. The ancestor lookups call getParentInstance repeatedly, climbing predecessors until they
 * reach a primary instance. Request-bound lookups read the portlet presentation or backing
 * context, and getUserInstance turns that context's instance id into a user-level instance through
 * the customization manager. Methods that alter the customization context switch it to visitor
 * mode and restore the caller's setting in a finally block, while the copy methods move
 * preferences or localizations between instances and wrap any failure in PortletException.
 */
package com.bea.content.ui.framework.portal;

import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.PageInstanceId;
import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.netuix.application.instance.PortletInstance;
import com.bea.netuix.application.instance.internal.PortletInstanceInternal;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.netuix.application.localization.identifier.LocalizationIntersectionId;
import com.bea.netuix.application.localization.manager.ILocalizationManager;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.PortalCustomizationManager;
import com.bea.netuix.application.view.PageView;
import com.bea.netuix.application.view.PortletView;
import com.bea.netuix.servlets.controls.Capability;
import com.bea.netuix.servlets.controls.portlet.PortletPreferencesImpl;
import com.bea.netuix.servlets.controls.portlet.PortletPresentationContext;
import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.netuix.servlets.controls.window.WindowCapabilities;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.da.taxonomy.portal.PageInstanceTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortletInstanceTaxonomy;
import com.bea.portlet.prefs.spi.PortletPreferencesId;
import com.bea.portlet.prefs.spi.PreferencePersistenceDelegate;

import java.lang.reflect.Field;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

import javax.portlet.PortletException;
import javax.portlet.PortletPreferences;
import javax.servlet.http.HttpServletRequest;

/**
 * Every field and method here is static, so callers use the class purely as a namespace and no
 * instance state is shared between calls.
 */
public class PortletDelegate
{
   /**
    * Shared logger; most detailed output is guarded by debug.ON so messages are only built when
    * debugging is enabled.
    */
   private static final Debug debug = Debug.getInstance(PortletDelegate.class);
   /**
    * Appended to a title for one update only, so the manager sees a modified instance;
    * getUserInstance restores the real title right after.
    */
   private static final String TEMP_TITLE_SUFFIX = "__temp";

   /*
    * Encapsulates the operations used to determine if a given portlet instance is
    * a user-level instance.
    */
   public static final boolean isUserInstance(PortletInstance portletInstance)
      throws IllegalStateException
   {
      return isPortletOfType(portletInstance, (short) PortletInstanceInternal.USER);
   }

   /*
    * Encapsulates the operations used to determine if a given portlet instance is
    * a admin-level instance.
    */
   public static final boolean isAdminInstance(PortletInstance portletInstance)
      throws IllegalStateException
   {
      return isPortletOfType(portletInstance, (short) PortletInstanceInternal.ADMIN);
   }

   /*
    * Encapsulates the operations used to determine if a given portlet instance is
    * a primary-level instance.
    */
   public static final boolean isPrimaryInstance(PortletInstance portletInstance)
      throws IllegalStateException
   {
      return isPortletOfType(portletInstance, (short) PortletInstanceInternal.PRIMARY);
   }

   public static final boolean isLibraryInstance(PortletInstance portletInstance)
         throws IllegalStateException
     {
         // Uses the same raw value that portletInstanceTypeToString labels LIBRARY, so the check
         // and the label stay consistent.
         return isPortletOfType(portletInstance, (short) 2);
     }

   /**
    * Distinguishes two failure labels: a null or non-internal instance yields "--UNKNOWN--", while
    * an internal instance whose type matches no case yields "**UNKNOWN**". Unlike isPortletOfType
    * it never throws, so it is safe to call inside debug messages.
    */
   public static final String portletInstanceTypeToString(PortletInstance pi)
   {
      String rv = "--UNKNOWN--";
      if (pi instanceof PortletInstanceInternal)
      {
         PortletInstanceInternal piInternal = (PortletInstanceInternal) pi;
         switch (piInternal.getInstanceType())
         {
            case PortletInstanceInternal.PRIMARY:
               rv = "PRIMARY";
               break;
            case 2:
                rv = "LIBRARY";
                break;               
            case PortletInstanceInternal.ADMIN:
               rv = "ADMIN";
               break;
            case PortletInstanceInternal.USER:
               rv = "USER";
               break;
            default:
               rv = "**UNKNOWN**";
               break;
         }
      }
      return rv;
   }

   /*
    * Retrieves the value of the portlet preferences Java object's internal ID.
    */
   public static String extractPortletPreferencesId(PortletPreferences prefs)
   {
      String rv = "Unavailable";
      // PortletPreferences interface doesn't expose this value
      //  We'll use reflection to retrieve it from an implementation class
      if (prefs instanceof PortletPreferencesImpl)
      {
         // The field is looked up on the superclass of the runtime class, so the declared uniqueId
         // field must live one level above the concrete preferences class.
         Class prefsClass = prefs.getClass().getSuperclass();
         try
         {
            Field idField = prefsClass.getDeclaredField("uniqueId");
            boolean saveAccessible = idField.isAccessible();
            idField.setAccessible(true);
            Object result = idField.get(prefs);
            idField.setAccessible(saveAccessible);
            // Any failure here, such as a missing field or a null value causing toString to throw,
            // lands in the catch below and leaves the "Unavailable" placeholder as the result.
            rv = result.toString();
         }
         catch (Throwable t)
         {
            debug.out(t);
         }
      }
      return rv;
   }

   public static boolean canEdit(HttpServletRequest request)
   {
      return isCapable(request, WindowCapabilities.EDIT);
   }

   public static boolean canDelete(HttpServletRequest request)
   {
      return isCapable(request, WindowCapabilities.DELETE);
   }

   /**
    * Tries the backing context first and falls back to the presentation context only when the
    * backing lookup throws IllegalStateException. If both are absent, the presentation getter
    * itself throws IllegalStateException to the caller.
    */
   private static boolean isCapable(HttpServletRequest request, Capability capability)
   {
      boolean rv = false;
      try
      {
         PortletBackingContext pbc = getPortletBackingContext(request);
         rv = pbc.isCapable(capability);
      }
      catch (IllegalStateException e)
      {
         // This getter already throws when the context is null, so the null check below does not
         // add any further fallback.
         PortletPresentationContext ppc = getPortletPresentationContext(request);
         if (null == ppc)
         {
            throw new IllegalStateException(
                  "Unable to retrieve portlet backing/presentation context.");
         }
         rv = ppc.isCapable(capability);
      }
      catch(UnsupportedOperationException uoe) {
    	  rv = false;
    	  debug.out(uoe);
      }
      return rv;
   }

   /**
    * Turns a missing context into an IllegalStateException, which isCapable and
    * getPortletInstanceId rely on as their signal to try the other context type.
    */
   public static PortletPresentationContext getPortletPresentationContext(
         HttpServletRequest request) throws IllegalStateException
   {
      PortletPresentationContext context =
         PortletPresentationContext.getPortletPresentationContext(request);
      if (null == context)
      {
         throw new IllegalStateException(
               "Unable to retrieve portlet presentation context.");
      }
      return context;
   }

   public static PortletBackingContext getPortletBackingContext(HttpServletRequest request)
      throws IllegalStateException
   {
      PortletBackingContext context =
         PortletBackingContext.getPortletBackingContext(request);
      if (null == context)
      {
         throw new IllegalStateException(
               "Unable to retrieve portlet backing context.");
      }
      return context;
   }

   /**
    * Copies the portlet preferences of one portlet instance to another
    * portlet instance.
    */
   public static final void copyPreferences(HttpServletRequest request,
         PortletInstance srcInstance, PortletInstance destInstance)
     throws PortletException
   {
      if(debug.ON)
      {
         debug.out("Copying portlet preferences from portlet: \n" + srcInstance.toString());
         debug.out("To portlet: \n" + destInstance.toString());
      }
      // The preference ids are built from each instance's numeric id, so source and destination
      // map onto separate preference stores keyed by portlet instance.
      PreferencePersistenceDelegate mgr =
         PreferencePersistenceDelegate.Factory.getInstance(false);
      try
      {
         PortletPreferencesId srcPrefId =
            new PortletPreferencesId(srcInstance.getPortletInstanceId().getId());
         PortletPreferencesId destPrefId =
            new PortletPreferencesId(destInstance.getPortletInstanceId().getId());
         // Reads the source's stored preferences, passing a fresh empty map, and writes the
         // resulting map under the destination id. Checked and runtime failures alike become a
         // PortletException.
         Map currentPrefs = mgr.getPreferences(srcPrefId, request, new HashMap());
         mgr.storePreferences(destPrefId, currentPrefs, request, false, true);
      }
      catch (Throwable e)
      {
         throw new PortletException(e);
      }
   }

   /*
    * Copies localization information between two portlets
    */
   public static final void copyLocalizations(
         ILocalizationManager l10nMgr,
         PortletInstance srcInstance,
         PortletInstance destInstance) throws PortletException
   {
      if(debug.ON)
      {
         debug.out("Copying localizations from portlet instance: \n\t" +
               srcInstance.toString());
         debug.out("To portlet instance: \n\t" +
               destInstance.toString());
      }
      // Resources are matched by locale. For example, source {en, fr} against destination {en}
      // updates the destination's en entry in place and adds fr to the destination intersection.
      LocalizationIntersectionId srcL10nId =
         srcInstance.getLocalizationIntersectionId();
      LocalizationIntersectionId destL10nId =
         destInstance.getLocalizationIntersectionId();

      boolean hasResource;
      try
      {
         LocalizationResource[] srcResources =
            l10nMgr.getLocalizationResources(srcL10nId);
         // The destination list is read once before the loop, so resources added during the loop
         // are not seen by later iterations; two source entries with the same locale that has no
         // destination match would each be added.
         LocalizationResource[] destResources =
            l10nMgr.getLocalizationResources(destL10nId);
         for (LocalizationResource srcResource : srcResources)
         {
            hasResource = false;
            LocalizationResource foundResource = null;
            for (LocalizationResource destResource : destResources)
            {
               if (srcResource.getLocalizationLocale().
                     equals(destResource.getLocalizationLocale()))
               {
                  hasResource = true;
                  foundResource = destResource;
                  break;
               }
            }
            if (hasResource && null != foundResource)
            {
               // Only application, type, title and description are copied onto the existing
               // destination resource; its own identity and locale are kept before the update is
               // persisted.
               foundResource.setApplication(srcResource.getApplication());
               foundResource.setType(srcResource.getType());
               foundResource.setTitle(srcResource.getTitle());
               foundResource.setDescription(srcResource.getDescription());
               l10nMgr.updateLocalizationResource(foundResource);
            }
            else
            {
               l10nMgr.addLocalizationResource(srcResource, destL10nId);
            }
         }
      }
      catch (Throwable e)
      {
         throw new PortletException(e);
      }
   }

   /*
    * Returns the portlet instance referenced in the provided http
    * request. This function always returns a user instance.
    *
    * If the instance was initially a user instance, that instance will be returned.
    * If the instance was originally a non-user instance, the instance will be
    * promoted to a user instance.
    */
   public static final PortletInstance getUserInstance(HttpServletRequest request,
         PortalCustomizationManager c13nMgr, CustomizationContext cc,
         DesktopDefinitionId ddid) throws PortletException
   {
      // Captured before anything changes so the finally block can restore the caller's visitor
      // mode whether the method returns or throws.
      boolean visitorMode = cc.isVisitorMode();
      PortletInstance rv = null;
      try
      {
         // The id string comes from the presentation or backing context. A non-numeric value makes
         // parseInt throw NumberFormatException, which is not wrapped here but still passes
         // through the finally block.
         String pidString = getPortletInstanceId(request);
         PortletInstanceId currentId =
            new PortletInstanceId(Integer.parseInt(pidString));
         PortletInstance currentInstance =
            c13nMgr.getPortletInstance(cc, currentId);
         debug.out("Current portlet instance :" + currentInstance.toString());

         // If the current instance is already a user instance, simply return the instance
         if (isUserInstance(currentInstance))
         {
            if (debug.ON)
            {
               debug.out("Current portlet is already of type user instance. Returning...");
            }
            rv = currentInstance;
         }
         else
         {
            // Overwrite existing instance with updated title to force framework
            //  to promote the portlet to user instance
            //
            // Note: visitor mode is enabled to force framework to promote
            //  to user object
            //
            if (debug.ON)
            {
               debug.out("Current instance is of type: " +
                     portletInstanceTypeToString(currentInstance));
               debug.out("Forcing the framework to override the current instance...");
            }
            cc.setVisitorMode(true);
            String currentTitle = currentInstance.getTitle();
            currentInstance.setTitle(currentTitle + TEMP_TITLE_SUFFIX);
            // The instance returned by each update replaces the local reference, so the title
            // restore and the final result both act on what the manager handed back rather than
            // the original object.
            currentInstance =
               c13nMgr.updatePortletInstance(cc, ddid, currentInstance);
            // The second update puts the original title back, leaving the returned user instance
            // with an unchanged visible title.
            currentInstance.setTitle(currentTitle);
            currentInstance =
               c13nMgr.updatePortletInstance(cc, ddid, currentInstance);
            rv = currentInstance;
         }
      }
      catch (RemoteException e)
      {
         throw new PortletException(e);
      }
      catch (ObjectNotFoundException e)
      {
         throw new PortletException(e);
      }
      catch (NotEntitledException e)
      {
         throw new PortletException(e);
      }
      finally
      {
         // Restoring here also undoes the forced visitor mode set in the promotion branch, so the
         // context leaves this method in the state it arrived.
         cc.setVisitorMode(visitorMode);
      }
      debug.out("###########################################");
      debug.out("Returning user instance of: " + rv.getPortletDefinitionId());
      debug.out("Portlet Details:\n" + rv.toString());
      debug.out("Portlet type: " + portletInstanceTypeToString(rv));
      debug.out("###########################################");
      return rv;
   }

   /*
    * Constructs the taxonomy object for the portlet instance specified in this request
    */
   // See 'getCurrentPageDATaxonomy' method in PageDelegate
   public static PortletInstanceTaxonomy getPortletInstanceDATaxonomy(
         HttpServletRequest request, CustomizationContext cc,
         PortalCustomizationManager c13nMgr, PortletInstance portletInstance)
       throws PortletException
   {

      PortletInstanceTaxonomy rv = null;
      boolean origVisitorMode = cc.isVisitorMode();
      try
      {
         // Visitor mode stays on while the page view is read and the taxonomy is built; the
         // finally block puts the caller's setting back.
         cc.setVisitorMode(true);

         DesktopDefinitionId ddid = DesktopDelegate.getDesktopDefinitionId(request);
         PageInstanceId pageId = PageDelegate.getPageInstanceId(request);
         PageView pageView = c13nMgr.getPageView(cc, ddid, pageId);
         // The portlet view is used only to confirm that the instance sits on the active page. The
         // IllegalStateException thrown below is itself wrapped into a PortletException by the
         // catch.
         PortletView portletView = pageView.getPortletView(portletInstance.getPortletInstanceId());
         if (null == portletView)
         {
            throw new IllegalStateException("Expected portlet instance '"
                  + portletInstance.getInstanceLabel() +
                  "' to be present on the currently active page.");
         }
         PageInstanceTaxonomy pageTaxonomy = PageDelegate.getCurrentPageDATaxonomy(request);
         // The portlet taxonomy is layered on the current page's taxonomy plus the instance id, so
         // it depends on the request resolving the same page as PageDelegate.
         rv = new PortletInstanceTaxonomy(pageTaxonomy, portletInstance.getPortletInstanceId());
      }
      catch (Throwable e)
      {
         throw new PortletException(e);
      }
      finally
      {
         cc.setVisitorMode(origVisitorMode);
      }
      return rv;
   }

   /*
    * Extracts the portlet instance id from the current presentation/backing context
    */
   public static String getPortletInstanceId(HttpServletRequest request)
     throws IllegalStateException
   {
      String rv = null;
      try
      {
         // Looks in the opposite order from isCapable: presentation context first, backing context
         // second. If neither exists, the backing getter's IllegalStateException escapes to the
         // caller.
         PortletPresentationContext ppc = getPortletPresentationContext(request);
         rv = ppc.getInstanceId();
      }
      catch (IllegalStateException e)
      {
         // Try backing context before giving up
         PortletBackingContext pbc = getPortletBackingContext(request);
         rv = pbc.getInstanceId();
      }
      return rv;
   }

   /*
    * Returns the predecessor of the given portlet instance, or null if it has none
    * or it cannot be retrieved.
    */
   public static final PortletInstance getParentInstance(PortalCustomizationManager c13nMgr,
         CustomizationContext cc, PortletInstance childInstance)
     throws PortletException, IllegalStateException
   {
      PortletInstance parent = null;
      try
      {
         // A null predecessor id means there is no parent, and parent then stays null.
         PortletInstanceId parentId = c13nMgr.getPredecessor(cc, childInstance.getPortletInstanceId());
         if (parentId != null) {
  	 parent = c13nMgr.getPortletInstance(cc, parentId);
         }
     
         if(debug.ON)
         {
            debug.out("Current instance id    : " + childInstance.getPortletInstanceId().toString()
               + ", label:" + childInstance.getInstanceLabel()
               + ", title:" + childInstance.getTitle()
               + ", definition label :" + childInstance.getPortletDefinition().getDefinitionLabel());
            debug.out("Predecessor instance id: " + parentId.toString()
               + ", label:" + parent.getInstanceLabel()
               + ", title:" + parent.getTitle()
               + ", definition label :" + parent.getPortletDefinition().getDefinitionLabel());
         }
      }
      catch(Throwable t)
      {
    	  debug.out(t);
    	  parent = null;
      }

      return parent;
   }


   /*
    * For the given portlet instance, returns the portlet definition of its primary ancestor
    */
   public static final PortletDefinition getPrimaryDefinition(PortalCustomizationManager c13nMgr,
         CustomizationContext cc, PortletInstance portletInstance)
      throws PortletException, IllegalStateException
   {
      PortletDefinition rv = null;

      // Keep retrieving parent of current parent until we hit PRIMARY instance
      PortletInstance parentInstance = getParentInstance(c13nMgr, cc, portletInstance);
      // Each pass either stops on a primary ancestor or moves one level up. The loop ends with
      // null when the chain runs out or a lookup fails, because getParentInstance returns null in
      // both cases.
      while (null != parentInstance)
      {
    	  if (isPrimaryInstance(parentInstance)){
    		  break;
    	  }else {
    		  if (null != parentInstance){
    			  parentInstance = getParentInstance(c13nMgr, cc, parentInstance);    			  
    		  }
    	  }
      }

      if (null != parentInstance)
      {
         rv = parentInstance.getPortletDefinition();
         if(debug.ON)
         {
            debug.out("Returning PRIMARY instance" + rv.toString());
         }
      }

      return rv;
   }

   /*
    * For the given portlet instance, returns its primary instance
    */
   public static final PortletInstance getPrimaryInstance(PortalCustomizationManager c13nMgr,
         CustomizationContext cc, PortletInstance portletInstance)
      throws PortletException, IllegalStateException
   {
      PortletInstance rv = null;
 
      // A primary instance is its own primary instance
      if (isPrimaryInstance(portletInstance)) {
	  return portletInstance;
      }
      

      // Keep retrieving parent of current parent until we hit PRIMARY instance
      PortletInstance parentInstance = getParentInstance(c13nMgr, cc, portletInstance);      
      // Same climb as in getPrimaryDefinition. For example, a user instance whose parent is an
      // admin instance whose parent is primary takes two steps and returns that primary instance.
      while (null != parentInstance)
      {     	  
    	  if (isPrimaryInstance(parentInstance)){
    		  break;
    	  }else {    	    		    	  
    		  if (null != parentInstance){
        		  parentInstance = getParentInstance(c13nMgr, cc, parentInstance);
    		  }
    	  }
      }

      if (null != parentInstance)
      {
         rv = parentInstance;
         if(debug.ON)
         {
            debug.out("Returning PRIMARY instance" + rv.toString());
         }
      }

      return rv;
   }


   /**
    * Null input returns false after logging. A non-null instance that is not a
    * PortletInstanceInternal throws IllegalStateException, because its type cannot be read. Only
    * internal instances are compared against the requested type.
    */
   private static final boolean isPortletOfType(PortletInstance pi, short type)
     throws IllegalStateException
   {
      boolean rv = false;
      if (pi instanceof PortletInstanceInternal)
      {
         PortletInstanceInternal piInternal = (PortletInstanceInternal) pi;
         // The raw instance type is compared as a short, so the caller passes the constant cast to
         // short, as each public wrapper does.
         rv = piInternal.getInstanceType() == type;
         if(debug.ON)
         {
            debug.out("Portlet instance: " + pi.getPortletInstanceId() + "(" +
               pi.getTitle() + ") is of type:" + portletInstanceTypeToString(pi));
         }
      }
      else if (null != pi)
      {
         debug.out("Portlet instance: " + pi.getInstanceLabel() +
               " is not an implementation of " + 
               PortletInstanceInternal.class.getName());
         throw new IllegalStateException("Expected portlet instance " +
               "implementation of " + PortletInstanceInternal.class.getName());
      }
      else
      {
         debug.out("Provided portlet instance is NULL.");
      }
      return rv;
   }
}
