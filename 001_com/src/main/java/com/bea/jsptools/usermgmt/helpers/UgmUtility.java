package com.bea.jsptools.usermgmt.helpers;

import com.bea.jsptools.patterns.clipboard.Clipboard;
import com.bea.jsptools.patterns.clipboard.ClipboardService;
import com.bea.jsptools.usermgmt.GroupClipboard;
import com.bea.jsptools.util.Utilities;
import com.bea.jsptools.util.WebAppNotFoundException;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.security.config.AtnHierarchyBean;
import com.bea.p13n.security.config.P13nSecurityConfigHelper;
import com.bea.p13n.security.management.OperationNotSupportedException;
import com.bea.p13n.security.management.ProviderMgmtException;
import com.bea.p13n.security.management.authentication.AtnManagerProxy;
import com.bea.p13n.security.management.authentication.AtnProviderDescription;
import com.bea.p13n.security.management.authentication.AtnSecurityMgmtHelper;
import com.bea.p13n.security.management.authentication.internal.AtnProviderUtilities;
import com.bea.p13n.security.management.rolemapper.RoleProviderDescription;
import com.bea.p13n.security.management.rolemapper.RoleSecurityMgmtHelper;
import com.bea.portal.tools.common.controls.ControlFactoryException;
import com.bea.portal.tools.da.DelegatedResourceView;
import com.bea.portal.tools.ugm.providers.controls.DelegatedProviderManagerControlFacade;
import com.bea.portal.tools.ugm.providers.controls.NoProvidersFoundException;
import com.bea.portal.tools.util.ThrowableUtilities;

import global.internal.PageFlowHelper;

import java.beans.beancontext.BeanContext;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.ControlBean;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * This class has convenience methods for User Group Management tooling.
 */
public class UgmUtility {

    /*
     * Controls
     */

    private static DelegatedProviderManagerControlFacade provManager =
                      (DelegatedProviderManagerControlFacade)
                       PageFlowHelper.createControl(ApplicationHelper.getContextClassLoader(),
                                                    DelegatedProviderManagerControlFacade.class);

    /**
     * Returns the single control created when the class loads, so all callers share that one
     * instance.
     */
    private static DelegatedProviderManagerControlFacade getProviderManager() throws ControlFactoryException
    {
        return provManager;
    }

    /**
     * Returns the selected provider for this request, or null when no provider is available. Only
     * a non-empty list is passed on, because the lookup below throws on an empty one.
     */
    public static AtnProviderDescription getSelectedDescription(HttpServletRequest request) throws PolicyRefException {
        
        List<AtnProviderDescription> allProvidersInRealmList = getAvailableDescriptions(request);  
        AtnProviderDescription atnProviderDescr = null;      
        if (allProvidersInRealmList != null && !allProvidersInRealmList.isEmpty()) 
        {
          atnProviderDescr = getSelectedDescription(request,allProvidersInRealmList);
        }
        return atnProviderDescr; 
    }
    
    /**
     * Unlike the request-only overload, this passes the list on even when it is empty, so having
     * no providers ends in IllegalArgumentException.
     */
    public static AtnProviderDescription getAtnDescription(String selectedAtnDisplay, String selectedAtnVersion,
            HttpServletRequest request) throws PolicyRefException {
        
        List<AtnProviderDescription> allProvidersInRealmList = getAvailableDescriptions(request);  
        return getSelectedDescription(selectedAtnDisplay,selectedAtnVersion,allProvidersInRealmList);

    }

    /**
     * Providers are fetched once per request and cached in the request attribute
     * "getSelectedDescriptionCache". The result is never null: a caught failure caches an empty
     * list, so the fetch is not retried within the same request.
     */
    public static List<AtnProviderDescription> getAvailableDescriptions(HttpServletRequest request) throws PolicyRefException {
        
        
        //get the cache
        List<AtnProviderDescription> allProvidersInRealmList = 
          (List<AtnProviderDescription>)request.getAttribute("getSelectedDescriptionCache");
        
        if (allProvidersInRealmList == null)
        {
        try 
        { 
            provManager = getProviderManager();             
            // Integer.MAX_VALUE is the page size so that every provider fits in the first page.
            // Only that page is read.
            PagedResult<AtnProviderDescription> allProvidersInRealm = provManager.getAtnProviders(request,Integer.MAX_VALUE);
            
            // Used when the result is null or has no page. This list is immutable.
            allProvidersInRealmList = Collections.emptyList();
            
            if (allProvidersInRealm != null && allProvidersInRealm.hasNextPage())
            {
              allProvidersInRealmList = new ArrayList<AtnProviderDescription>();
              Iterator<AtnProviderDescription> page = allProvidersInRealm.nextPage();
              while (page.hasNext())
              {
                AtnProviderDescription atnProviderDescription = page.next();
                boolean accessAllowed = true;     
                if (accessAllowed)
                {
                  allProvidersInRealmList.add(atnProviderDescription);
                }
              }
            }
        } 
        catch (PolicyRefException e) {
          PortalAdminToolsLogger.policyRefException(e);
        } catch (NoProvidersFoundException e) {
          // Having no providers is treated as an empty list rather than an error.
          ThrowableUtilities.ignored(e);
        } catch (ControlFactoryException e) {
          PortalAdminToolsLogger.beansInstantiateException(DelegatedProviderManagerControlFacade.class.getName(), e);
        } finally 
        {
          // Runs on every path, including uncaught exceptions, so the shared control is detached
          // from its bean context after each fetch.
          removeControlFromContext(provManager);
          if (allProvidersInRealmList == null)
          {
            allProvidersInRealmList = new ArrayList<AtnProviderDescription>();
          }
          request.setAttribute("getSelectedDescriptionCache",allProvidersInRealmList);          
        }
      }
      return allProvidersInRealmList;
    }


    private static AtnProviderDescription getSelectedDescription(HttpServletRequest  request, List<AtnProviderDescription> delegatedDescriptions) {
        
        // The selection is kept in the session as a display name and a version, and either one may
        // be absent.
        String selectedAtnDisplay = (String) request.getSession().getAttribute("atnProviderName");
        String selectedAtnVersion = (String) request.getSession().getAttribute("atnVersion");
        return getSelectedDescription (selectedAtnDisplay,selectedAtnVersion,delegatedDescriptions);
    }

    private static AtnProviderDescription getSelectedDescription(String selectedAtnDisplay, String selectedAtnVersion,
            List<AtnProviderDescription> delegatedDescriptions) {
        AtnProviderDescription selectedAtn = null;
        // Precondition: at least one visible provider.
        if (delegatedDescriptions == null || delegatedDescriptions.isEmpty())
          throw new IllegalArgumentException("A list of valid Atn providers is required.");
        // The unique name is the display name followed directly by the version, e.g. "Ldap" and
        // "2" give "Ldap2". A null part becomes "null" through string concatenation.
        selectedAtn = AtnSecurityMgmtHelper.findProviderByUniqueName(selectedAtnDisplay + selectedAtnVersion);
        // Fallback: use the default provider if it is in the visible list, otherwise the first
        // visible provider.
        if (selectedAtn == null) {
          AtnProviderDescription tmpSelectedDescription = AtnSecurityMgmtHelper.getDefaultProvider();
          boolean canSeeDefault = delegatedDescriptions.contains(tmpSelectedDescription);
          selectedAtn = canSeeDefault ? tmpSelectedDescription : delegatedDescriptions.get(0);
        }
        return selectedAtn;
    }

    /**
     * If the current selection is a "VentApp" then get the current selected app.
     * If no app is returned by getCurrentWebApp() then make the ventureApp scope - VENTURE
     */
    public static String getCurrentVentAppScope(HttpServletRequest request) throws WebAppNotFoundException
    {
      String appScope = null;
      
      int scope = Utilities.getSelectedScope(request);
      // Only scope 1 looks up a web app. Any other scope returns null and leaves the session
      // untouched.
      if (scope == 1) 
      {
        appScope = Utilities.getCurrentWebApp(request.getSession());
        // With no current web app, the session is moved to scope 2 and flagged for update, but
        // null is still returned.
        if (appScope == null || appScope.trim().length() == 0)
        {
          //scope must be venture        
          request.getSession().setAttribute("ventSelectedAppScope",String.valueOf(2));
          request.getSession().setAttribute("ventUpdateScope","true");
        }
      }
      

      return appScope;
    }
    
  public static RoleProviderDescription getSelectedRoleProvider(boolean resetInSession, HttpServletRequest request) throws ProviderMgmtException
  {
      RoleProviderDescription selectedProvider = null;
      String displayName = null;
      String version = null;
      // The parameter has the form "displayName+version", split on a literal plus; e.g. "Roles+2"
      // gives "Roles" and "2".
      String roleMapper = request.getParameter("selectedProvider");
      
      // With no usable parameter, the name and version saved in the session are used instead.
      if (roleMapper == null  || roleMapper.trim().equals("")) 
      {
        displayName = (String) request.getSession().getAttribute("roleProviderName");
        version = (String) request.getSession().getAttribute("roleProviderVersion");
      }
      else
      {
        String[] roleInfo = roleMapper.split("\\+");            
        if (roleInfo != null && roleInfo.length == 2)
        {
          displayName = roleInfo[0];
          version = roleInfo[1];
           //set this name/version in session
          if (resetInSession)
          {
            request.getSession().setAttribute("roleProviderName", displayName);
            request.getSession().setAttribute("roleProviderVersion", version);
          }
        }
        else
        {
          // Any part count other than two leaves both parts null, which leads to the default
          // provider below.
          PortalAdminToolsLogger.missingRoleProviderId();
        }
      }            
      // Only a missing part falls back to the default. A complete pair that matches nothing
      // returns the lookup's own result.
      if (displayName != null && version != null)
      {
        String uniqueName = RoleSecurityMgmtHelper.getProviderUniqueName(displayName, version);
        selectedProvider = RoleSecurityMgmtHelper.findProviderByUniqueName(uniqueName);
      }
      else
      {
        selectedProvider = RoleSecurityMgmtHelper.getDefaultProvider();
      }            
      return selectedProvider;
  }


  /**
   * Enables or disables editing functionality in User/Group form. The functionality 
   * includes displaying appropriate buttons, tabs, links etc.
   *
   *@param request
   *@param capability operation
   *@return true if the capability can be performed, otherwise false, which indicates 
   * that UI must not allow the capability.
   * @throws PolicyRefException 
   */
  public static boolean isOperationPossible(HttpServletRequest request, String capability) throws PolicyRefException { 
    AtnProviderDescription desc = getSelectedDescription(request);
    return desc != null && isOperationPossible(desc, capability);
  }

  /**
   * desc must be non-null. Level 1 allows only the exact capability "Read User/Group", and any
   * level other than 0, 1 or 2 denies everything.
   */
  public static boolean isOperationPossible(AtnProviderDescription desc, String capability) throws PolicyRefException 
  {    
    // 0 = no management, 1 = read only, 2 = full management
    if (desc.getProviderMgmtCapability() == 0) { 
      return false; 
    } 
    else if (desc.getProviderMgmtCapability() == 1) { 
      if("Read User/Group".equals(capability)) { 
        return true; 
      } 
      else { 
        return false; 
      } 
    } else if (desc.getProviderMgmtCapability() == 2) { 
      return true; 
    } 
    else  
      return false; 
  }
  
  /**
   * true if the group tree needs to be disabled for the selected provider
   * @param request
   * @throws PolicyRefException 
   */
  public static boolean isGroupTreeDisabled(HttpServletRequest request) throws PolicyRefException {
    AtnProviderDescription atnDescription = getSelectedDescription(request);
    return isGroupTreeDisabled(atnDescription);                    
  }
  
  /**
   * The tree is enabled only when the provider's display name is in the configured hierarchy. The
   * version plays no part in the match.
   */
  public static boolean isGroupTreeDisabled(AtnProviderDescription atnDescription) throws PolicyRefException    {
    //get the atn provider name
    String atnDisplayName = atnDescription.getDisplayName();
    boolean groupTreeDisabled = false;

    AtnHierarchyBean atnHierarchyBean = P13nSecurityConfigHelper.getAtnHierarchy();
    Set<String> enabledAtnProviders = atnHierarchyBean.getAtnProviders();    
    
    //disable it 
    if (!enabledAtnProviders.contains(atnDisplayName))
    {
      groupTreeDisabled = true;
    }                
    return groupTreeDisabled;
  }


  /**
   * Convenience method to check if user exists using any provider.
   * In essence the method queries each atn provider until it finds
   * one with this user. If a provider does not implement APIs it 
   * will be ignored and the next provider will be queried.
   * 
   * @param newUserName provided by the end user
   * @return true if the user name is found using any provider, false otherwise
   */
  public static boolean userExistsAnyProvider(String newUserName) {
    return AtnProviderUtilities.userExistsAnyProvider(newUserName);
  }

  public static boolean groupExistsAnyProvider(String groupName) {
    return AtnProviderUtilities.groupExistsAnyProvider(groupName);
  }

  /**
   * A paste is valid only for a group on the clipboard whose target is not the group itself, not
   * already one of its parents, and not one of its descendants, which would create a cycle.
   * Provider failures give false.
   */
  public static boolean isPasteValid(HttpServletRequest request, String potentialNewParentId) {
    boolean valid = false;
    
    String editor = Utilities.getSelectedEditorName(request);
    Clipboard clipboard =
      ClipboardService.Factory.getInstance().getClipboard(request, editor);
    try {
      if (clipboard != null && clipboard instanceof GroupClipboard && potentialNewParentId != null) {
        DelegatedResourceView fromView = ((GroupClipboard) clipboard).getSourceView();
        String movedGroupId = fromView.getResource();
        
        AtnProviderDescription desc = getSelectedDescription(request);
        AtnManagerProxy proxy = new AtnManagerProxy(desc);

        // a group without parents sits directly under everyone
        List<String> parents = proxy.getParentGroupNames(movedGroupId);
        if (parents.size() == 0) {
          // This keeps a top-level group from being pasted onto everyone, where it already sits.
          parents.add("everyone");
        }
        valid = (movedGroupId != null && !movedGroupId.equals(potentialNewParentId)
                 && !parents.contains(potentialNewParentId)
                 && !proxy.isDescendent(movedGroupId, potentialNewParentId));
        
      }
    } catch (PolicyRefException e) {
      PortalAdminToolsLogger.policyRefException(e);
    } catch (OperationNotSupportedException e) {
      PortalAdminToolsLogger.operationNotSupportedException(e);
    }
    return valid;
  }

  /**
   * Lets callers tell whether the answer came from the selected provider alone (ATN) or from all
   * providers together (ELSEWHERE).
   */
  public enum ResourceValid {
    EXISTS_ATN,            // found by the selected provider
    NOT_EXISTS_ATN,        // not found by the selected provider
    EXISTS_ELSEWHERE,      // found by some provider
    NOT_EXISTS_ELSEWHERE   // not found by any provider
  }
  
  /**
   * Checks if passed name corresponds to an existing user, using the selected
   * provider if it can read users, otherwise all providers.
   *
   * @param request
   * @param userName
   * @return the result of the check, or null if no provider is selected
   * @throws PolicyRefException
   */
  public static ResourceValid isUserNameValid(HttpServletRequest request, String userName) throws PolicyRefException {
    ResourceValid valid = null;
    AtnProviderDescription desc = getSelectedDescription(request);
    if (desc != null) {
      boolean isUserReaderImplemented = desc.isUserReaderImplemented();
      if (isUserReaderImplemented) {
        AtnManagerProxy atnManagerProxy = new AtnManagerProxy(desc); 
        try {
          boolean exists = atnManagerProxy.userExists(userName);
          if (exists) {
            valid = ResourceValid.EXISTS_ATN;
          }
          else {
            valid = ResourceValid.NOT_EXISTS_ATN;
          }
        } catch (OperationNotSupportedException e) {
          //provider cannot read users, fall back to all providers
          isUserReaderImplemented = false;        
        }
      }
      // Also reached when the provider reported a user reader but threw
      // OperationNotSupportedException. In that case the all-provider result replaces any earlier
      // value.
      if (!isUserReaderImplemented) {
        boolean exists = userExistsAnyProvider(userName);
        if (exists) {
          valid = ResourceValid.EXISTS_ELSEWHERE;
        }
        else {
          valid = ResourceValid.NOT_EXISTS_ELSEWHERE;
        }
      }
      
    }
    return valid;
  }
  /**
   * Checks if passed name corresponds to an existing group, using the selected
   * provider if it can read groups, otherwise all providers.
   *
   * @param request
   * @param groupName
   * @return the result of the check, or null if no provider is selected
   * @throws PolicyRefException
   */
  public static ResourceValid isGroupNameValid(HttpServletRequest request, String groupName) throws PolicyRefException {
    ResourceValid valid = null;
    AtnProviderDescription desc = getSelectedDescription(request);
      
    if (desc != null) {
      boolean isGroupReaderImplemented  = desc.isGroupReaderImplemented();
      if (isGroupReaderImplemented) {
        AtnManagerProxy atnManagerProxy = new AtnManagerProxy(desc);
        try {
          boolean exists = atnManagerProxy.groupExists(groupName);
          if (exists) {
            valid = ResourceValid.EXISTS_ATN;
          }
          else {
            valid = ResourceValid.NOT_EXISTS_ATN;
          }
        } catch (OperationNotSupportedException e) {
          //provider cannot read groups, fall back to all providers
          isGroupReaderImplemented = false;
        }
      }
      // Same fallback as for users: a failed group check on the selected provider falls back to
      // checking all providers.
      if (!isGroupReaderImplemented) {
        boolean exists = groupExistsAnyProvider(groupName);
        if (exists) {
          valid = ResourceValid.EXISTS_ELSEWHERE;
        }
        else {
          valid = ResourceValid.NOT_EXISTS_ELSEWHERE;
        }
      }
    }
    return valid;
  }

    /**
     * Cleans the beans context of a given control.
     *
     * @param control
     */
    protected static void removeControlFromContext(Object control) {
        // Null is ignored. Anything else must be a ControlBean, or the cast fails.
        if (control != null) {
            BeanContext beanContext = ((ControlBean) control).getBeanContext();
            if (beanContext != null) {
                beanContext.remove(control);
            }
        }
    }
}
