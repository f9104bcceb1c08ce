package com.bea.jsptools.util;

import com.bea.content.paging.ICMPagedResult;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.common.WebMessages;
import com.bea.jsptools.patterns.editor.EditorGroup;
import com.bea.jsptools.patterns.editor.EditorService;
import com.bea.jsptools.patterns.editor.EditorServiceException;
import com.bea.jsptools.patterns.item.DefaultItemLink;
import com.bea.jsptools.patterns.item.IItemLink;
import com.bea.jsptools.patterns.item.ItemService;
import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.jsptools.patterns.tree.ToolsTreeRootElement;
import com.bea.jsptools.patterns.tree.TreeSessionWrapper;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.pagination.RemotePagedResult;
import com.bea.netuix.application.manager.persistence.PortalDefinitionManager;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.management.InstanceNotFoundException;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.security.management.ProviderMgmtException;
import com.bea.p13n.security.management.rolemapper.RoleProviderDescription;
import com.bea.p13n.security.management.rolemapper.RoleSecurityMgmtHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.common.BeanManager;
import com.bea.portal.tools.common.controls.UtilitiesControl;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.js.JsUtilities;
import com.bea.portal.tools.patterns.ajax.servlet.XMLHttpRequestServlet;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.servlet.http.HttpContext;
import com.bea.portal.tools.ui.tree.ResourcePath;
import com.bea.portal.tools.util.StringUtilities;
import com.bea.portal.tools.util.ThrowableUtilities;
import com.bea.portlet.GenericURL;
import com.bea.portlet.PageURL;
import com.bea.portlet.PostbackURL;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import org.apache.beehive.netui.pageflow.PageFlowUtils;
import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;
import org.apache.beehive.netui.tags.tree.TreeElement;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * A utility class containing often accessed functions that are presention layer specific.
 * Do not place methods that can be used by both the presentation and non-presentation layers
 * that i.e. can be used in the TreeNodeImpl found in control, in this class.
 * Placing non presentation layer functions in this class will cause these functions to be
 * inaccessible to other layers.
 */
@ResourceBundlePath(bundlePath="com.bea.jsptools.util.Utilities")
public class Utilities
    extends ToolsFrameworkUtilities
{
    /**
     * Session attribute holding the cached web app names.
     */
    public static final String WEBAPPS = "webapps";

    /**
     * Session attribute holding the web app chosen for management.
     */
    private static final String CURRENT_WEB_APP_ATTR = "currentWebApp";

    /**
     * private static final Debug object.
     */
    private static final Debug DEBUG = Debug.getInstance(Utilities.class);

    public static final String  getToggle( HttpServletRequest request )
    {
        String toggleId = getToggleId( request, "toggleDialog" );
        DEBUG.out("toggleDialog Id: ", toggleId);
        return toggleId;
    }
    
    private static final String getToggleId( HttpServletRequest request, String key )
    {
        // A blank or whitespace-only parameter falls back to the request attribute. The result is
        // never null, only possibly "".
        String toggleId = request.getParameter( key );
        
        if( toggleId == null || toggleId.trim().length() < 1 )
        {
            toggleId = (String)request.getAttribute( key );
            toggleId = toggleId == null ? "" : toggleId;
        }
        
        return toggleId;
    }

    public static final String  getNestedToggle( HttpServletRequest request )
    {
        String toggleId = getToggleId( request, "toggleNestedDialog" );
        DEBUG.out("toggleDialog Nested Id: ", toggleId);
        return toggleId;
    }
    
    /**
     * Add a message to debug log.
     * @param message Message to be displayed.
     */
    public static void debugMessage(String message)
    {
        DEBUG.out(message);
    }

    /**
     * Add a error message.
     * @param request request context.
     * @param message Message to be displayed.
     */
    public static void addErrorMessage(HttpServletRequest request, String message)
    {
        addMessage(request, message, 0);
    }

    /**
     * Add a warning message.
     * @param request request context.
     * @param message Message to be displayed.
     */
    public static void addWarningMessage(HttpServletRequest request, String message)
    {
        addMessage(request, message, 1);
    }
  
    /**
     * Builds the scheme, domain, port and context path of the current request, ending with a slash.
     * @param request
     * @param response
     * @return the context url.
     */
    public static StringBuilder buildContextUrl( HttpServletRequest request, HttpServletResponse response )
    {
        GenericURL url = GenericURL.createGenericURL( request, response );
        
        return new StringBuilder()
        .append( url.getScheme() )
        .append( "://" )
        .append( url.getDomain() )
        .append( ":" )
        .append( url.getPort() )
        .append( request.getContextPath() )
        .append( "/" );
    }

    /**
     * Add a success message.
     * @param request request context.
     * @param message Message to be displayed.
     */
    public static void addSuccessMessage(HttpServletRequest request, String message)
    {
        addMessage(request, message, 2);
    }
    
    /**
     * Add a message of the given type to the outer request.
     * @param request request context.
     * @param message Message to be displayed.
     * @param type Message type to be added.
     */
    protected static void addMessage(HttpServletRequest request,
                                     String message, int type)
    {
        // Messages go on the outer request so that those added from a scoped request reach the
        // page that renders them.
        HttpServletRequest outerRequest = ScopedServletUtils.getOuterRequest(request);
        ToolsFrameworkUtilities.addMessage (outerRequest, message, type);
    }

    /**
     * Gets the WebMessages of the outer request.
     *
     * @param request request context.
     * @return the web messages.
     */
    public static WebMessages getWebMessages(HttpServletRequest request)
    {
        HttpServletRequest outerRequest = ScopedServletUtils.getOuterRequest(request);
        return ToolsFrameworkUtilities.getWebMessages(outerRequest);
    }

    /**
     * Gets the WebMessages of the outer request for the given dialog.
     *
     * @param request request context.
     * @param pCurrentDialogId
     * @return the web messages.
     */
    public static WebMessages getWebMessages(HttpServletRequest request, String pCurrentDialogId)
    {
        HttpServletRequest outerRequest = ScopedServletUtils.getOuterRequest(request);
        return ToolsFrameworkUtilities.getWebMessages(outerRequest, pCurrentDialogId);
    }

    /**
     * Report an error returned from BEA Portal Admin Tools, logging the stack
     * trace.
     * 
     * @param diagnostic -
     *            Diagnostic string
     * @param t -
     *            The exception throw by the system (to be used for stack tracing)
     * @param request
     */
    public static void reportErrorAndLogStackTrace(String diagnostic, Throwable t, HttpServletRequest request)
    {
        if ( t == null )
        {
            t = new ToolsException(diagnostic);
        }
        
        String errorMessageKey = PortalAdminToolsLogger.portalAdminError ( diagnostic, t );
        
        if ( null != request )
        {
            HttpServletRequest outerRequest = ScopedServletUtils.getOuterRequest(request);
            reportError( outerRequest, errorMessageKey, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", 
                            new Object[] { diagnostic });
        }
    }    
    
    
    /**
     * Returns the name of the editor for the current tree mode, or null.
     * 
     * @return the selected editor name.
     */
    public static String getSelectedEditorName(HttpServletRequest request)
    {
        // This returns null when there is no tree mode or the editor service fails. getTreeMode
        // may also update the TREE_MODE session attribute.
        String treeMode = getTreeMode(request);
        String selectedEditorName = null;
        if (!StringUtilities.isNullOrEmpty(treeMode))
        {
            try
            {
                selectedEditorName = EditorService.Factory.getInstance(request.getSession().getServletContext()).getEditorNameForTreeMode(treeMode);
            }
            catch (EditorServiceException e)
            {
                ThrowableUtilities.ignored(e);    
            }
        }
        return selectedEditorName;
    }

    
    
    
    /**
     * Returns the name of the editor group of the selected editor, or null.
     * 
     * @return the selected editor group name.
     */
    public static String getSelectedEditorGroupName(HttpServletRequest request)
    {
        // Either lookup failing, or a missing group, yields null.
        String editor = getSelectedEditorName(request);
        
        String groupName = null;
        
        if (!StringUtilities.isNullOrEmpty(editor))
        {
            EditorGroup group = null;
            try
            {
                group = EditorService.Factory.getInstance(request.getSession().getServletContext()).getEditorGroupForEditor(editor);
            }
            catch (EditorServiceException e)
            {
                ThrowableUtilities.ignored(e);
            }
            if (group != null)
            {
                groupName = group.getName();
            }
        }
        return groupName;
        
    }
        
    /**
     * This convenience method is added to help the UI check if there are any messages for the current
     * session dialog too.
     * @param request
     * @return true if there are messages.
     */
    public static boolean hasWebMessages(HttpServletRequest request)
    {
        WebMessages messages = getWebMessages(request);
        // Only outer-request messages without a dialog id are checked.
        return (messages != null && !messages.isEmpty()) ;
    }
    
    /*
     * Method to check if the _pageLabel parameter, or else attribute, denotes a landing page.
     * If it does, then method returns true.  
     * @param request
     */
    public static boolean isLandingPageRequest(HttpServletRequest request) 
    {
        // Only a missing parameter falls back to the attribute. An empty parameter is kept, and it
        // is not a landing page.
        String pageLabel = request.getParameter("_pageLabel");
        if (pageLabel == null) 
        {
            pageLabel = (String)request.getAttribute("_pageLabel");
        }
        return isLandingPage(pageLabel);
    }
    
    /*
     * Method to check if_pageLabel ends with "_landingPage".
     * If it is,then method returns true.
     * @param pageDefintionLabel
     */
    public static boolean isLandingPage(String pageDefintionLabel)
    {
        boolean isLandingPage = false;
        
        // The match is a case-sensitive suffix test. For example, "users_landingPage" is a landing
        // page.
        if(pageDefintionLabel != null && pageDefintionLabel.endsWith("_landingPage"))
        {
            isLandingPage = true;
        }
        
        return isLandingPage;
    }
    
    
    /**
     * Gets the current top level taxonomy from the tree state bean, falling back to the id of the root node.
     * @param request
     * @return The top level taxonomy, or null if there is no tree state bean.
     */
    public static String getTopLevelTreeStateBeanTaxonomy(HttpServletRequest request)
    {
        TreeStateBean bean = TreeStateBean.getTreeStateBean(request, false);
        String returnVal = null;
        if (bean != null)
        {
            returnVal = bean.getCurrentTopLevelTaxonomy();
            // When the bean has no top level taxonomy, the id of the tree root kept in the
            // "root_node" session attribute is used.
            if (returnVal == null)
            {
                TreeSessionWrapper wrapper = (TreeSessionWrapper)request.getSession().getAttribute( "root_node" );
                if (wrapper != null)
                {
                    ToolsTreeRootElement root = (ToolsTreeRootElement)wrapper.getElement();
                    returnVal = root.getNodeId();
                }
            }
        }
        
        return returnVal;
    }

    /**
     * Returns the application name, or null if it cannot be determined.
     */
    public static String getApplicationName() 
    {
         // A missing application name is logged and reported as null rather than thrown.
         try
         {
             return SecurityHelper.getApplicationName();
         }
         catch (IllegalStateException ise)
         {
             PortalAdminToolsLogger.applicationNameNotFound();
             return null;
         }
    }    
    
    /**
     * Returns the top level node id for a given tax.
     */
    public static String getTopLevelNodeId(String tax) 
    {
        if (tax == null) {
            return null;
        }
        // For example, "a\tb" gives "a". A tab at index 0 does not satisfy dex > 0, so the input
        // is returned unchanged.
        int dex = tax.indexOf("\t");
        if (dex > 0) {
            return tax.substring(0, dex > 0 ? dex : tax.length());
        }
        return tax;
    }

    /**
     * This method goes through given strings, URL-decodes each string using UTF-8, 
     * and puts it into a collection. 
     *
     * @param strings Array of encoded strings to decode.
     * @return List of decoded strings or empty List if no strings.
     *
     */
    public static Collection toDecodedList(String [] strings)
    {
      // With assertions off, a null array gives an empty list. Null entries are skipped, and
      // URLDecoder turns '+' into a space.
      assert strings != null : "Cannot decode a null array of strings";
      if (strings == null)
      {
          return Collections.EMPTY_LIST;
      }
      List<String> returnList = new ArrayList<String>();
      for (int i = 0; i < strings.length; i++)
      {
         String encodedString = strings[i];
         if (encodedString != null)
         {
            try
            {                
                String decodedStr = URLDecoder.decode(encodedString, "UTF-8");
                returnList.add(decodedStr);
            }
            catch (UnsupportedEncodingException e)
            {
                PortalAdminToolsLogger.urlDecodingFailed(encodedString);
            }
         }
      }

      return returnList;
    }

    public static final String convertSpecialChars(String theInpStr)
    {
        return ToolsFrameworkUtilities.convertSpecialChars(theInpStr);
    }

    public static final String convertSpecialCharsToUnicode(String theInpStr)
    {
        return ToolsFrameworkUtilities.convertSpecialCharsToUnicode(theInpStr);
    }

    public static final String escapeJSQuotes(String s)
    {
        s = s.replace("\"", "\\\"");
        s = s.replace("'", "\\'");
        // Escaping '/' keeps a "</" sequence in the text from ending an inline script block.
        s = s.replace("/", "\\/");
        return s;
    }

    /**
     * Checks for equality of strings, where null checks and trims are done.
     * If A and B are both null, they are treated as matching. If A is null, B is not null, 
     * but B has no characters, they are treated as matching. Basically, two values
     * which are null or otherwise worthless (blank, empty string, etc), are treated as if they
     * match. If A and B are non-null, compare A.trim() to B.trim() and test equality.
     * 
     * @param a
     * @param b
     * @return true if A and B are logically equal
     */
    public static boolean stringsMatch(String a, String b)
    {
        boolean match = false;
        
        // Blank and null values match each other, and other values are compared after trimming.
        // For example, " a " matches "a".
        if ((a == null || a.trim().equals("")) &&
            (b == null || b.trim().equals("")))
        {
            match = true;
        }
        
        if (!match && (a != null && b != null) && a.trim().equals(b.trim()))
        {
            match = true;
        }
        
        return match;
    }

    /**
     * @param a
     * @param b
     * @return true if A and B are equal and both non-empty, False otherwise
     */
    public static boolean nonEmptyStringsMatch(String a, String b)
    {
        boolean match = false;

        // Blank values never match. The emptiness test trims but equality does not, so " a" does
        // not match "a".
        if ((a != null && b != null) &&
            (!a.trim().equals("") && !b.trim().equals("")) &&
            a.equals(b))
        {
            match = true;
        }

        return match;
    }
      
	/**
	 * Gets the sorted portal web application names by calling into and retrieving them
	 * from the portal manager. Does substring matching if the search
	 * query is non-null and non-empty. Use {@link ApplicationHelper} to get
     * a list of the web apps deployed in the LDE repository and filter them through
     * the CompMBean web app list.
     *
     * Must call this with null query at least once for this to work properly, since the
     * first call with null query will trigger it to set the list in session.
	 *
	 * @param query the search query, null if no filter is needed.
     * @param utilitiesControl
     * @param request
	 * @return web app names.
     * @throws IllegalArgumentException if utilitiesControl is null.
	 */
	public static Set<String> getAvailableWebApps( String query, UtilitiesControl utilitiesControl, ServletRequest request )
            throws EntitlementsException, RemoteException, InstanceNotFoundException, ToolsException
	{
        if (utilitiesControl == null)
        {
            throw new IllegalArgumentException("Null UtilitiesControl.");
        }
        return getAvailableWebAppsInternal(query,utilitiesControl,request);
	}

    /**
     * Gets the sorted portal web application names. Same as getAvailableWebApps()
     * with a null query, so the result is cached in session.
     *
     * @return web app names.
     */
    public static Set<String> getAvailableWebApps(UtilitiesControl utilitiesControl, ServletRequest request)
            throws EntitlementsException, RemoteException, InstanceNotFoundException, ToolsException
	{
        return getAvailableWebApps(null, utilitiesControl, request);
	}

    /**
     * Internal method that caches the unfiltered web app names for each session.
     * Uses the portal definition manager if utilitiesControl is null.
     *
     * @param query
     * @param utilitiesControl
     * @param request
     * @return web app names.
     * @throws EntitlementsException
     * @throws RemoteException
     * @throws InstanceNotFoundException
     * @throws ToolsException
     */
    private static Set<String> getAvailableWebAppsInternal(String query, UtilitiesControl utilitiesControl, ServletRequest request)
            throws EntitlementsException, RemoteException, InstanceNotFoundException, ToolsException
    {
        // Only a null query reads or writes the session cache. A blank query ("" or spaces) is not
        // cached, yet it does no filtering, so it recomputes the full list on every call. The
        // result is the portal's web apps that also appear in ApplicationHelper.getWebAppNames(),
        // sorted by the TreeSet. For example, portal {"shop","admin","old"} and deployed
        // {"admin","shop"} give ["admin","shop"].
        HttpSession session = ((HttpServletRequest)request).getSession();
		Set<String> webApps = (Set<String>)session.getAttribute(WEBAPPS);
		if (query == null && webApps != null)
        {
			return webApps;
        }
		webApps = new TreeSet<String>();
        String[] appComponents = null;
        CustomizationContext cc = new CustomizationContext(request.getLocale(), (HttpServletRequest)request);
        // A null control falls back to the portal definition manager, and any failure there is
        // wrapped in a ToolsException. The control path lets its declared exceptions propagate
        // unchanged.
        if (utilitiesControl == null)
		{
            try
            {
                PortalDefinitionManager defManager = BeanManager.getInstance().getPortalDefinitionManager();
                appComponents = defManager.getPortalWebApps(cc);
            }
            catch (Exception e)
            {
                throw new ToolsException(e);
            }
        } else
        {
            appComponents = utilitiesControl.getPortalWebApps(cc);
        }
        DEBUG.out("Utilities.retrieved app components ");
        if (appComponents == null)
        {
            DEBUG.out("Utilities.app components..",appComponents);
        } else 
        {
            for (int i=0;i<appComponents.length;i++)
            {
                String appComponent = appComponents[i];
                DEBUG.out("Utilities.retrieved appcomponent ",appComponent);
            }
        }
        if (appComponents == null) 
        {
            appComponents = new String[0];
        }
        List<String> matchingWebApps = new ArrayList<String>();
        String[] wappNames = ApplicationHelper.getWebAppNames();
        if (wappNames == null)
        {
            wappNames = new String[0];
        }
        // This is an exact, case-sensitive intersection. A portal app that is not in the deployed
        // list is dropped, and an order of n*m comparisons is acceptable only because both lists
        // are short.
        for (int i=0;i< appComponents.length;i++)
        {
            String testWebApp = appComponents[i];
            DEBUG.out("Utilities.check compmbean against "+testWebApp);
            for (int j=0;j<wappNames.length;j++)
            {
                if (testWebApp.equals(wappNames[j]))
                {
                    matchingWebApps.add(testWebApp);
                    break;
                }
            }

        }
        appComponents = matchingWebApps.toArray(new String[matchingWebApps.size()]);
        // The empty result returns before the caching step, so an empty list is never stored in
        // session and every later call queries again.
        if (appComponents == null || appComponents.length == 0){
            DEBUG.out("Utilities.returning EMPTY_SET for appcomponents");
            return Collections.emptySet();
        }
		for (int i = 0; i < appComponents.length; ++i) {
			String appComponent = appComponents[i];
			if (appComponent != null) {
				if (query == null || query.trim().equals("")) {
					webApps.add(appComponents[i]);
				} else {
                    // The filter is a case-sensitive substring test, so query "sh" matches "shop"
                    // but not "Shop".
                    if (appComponent.indexOf(query) >= 0) {
                        webApps.add(appComponents[i]);
                    }
                }
			}
		}
		// The cached set is unmodifiable, so callers holding the session copy cannot change it for
		// the rest of the session.
		Set<String> apps = Collections.unmodifiableSet(webApps);
        // Don't cache the result set for a search query
        if (query == null)
        {
            session.setAttribute(WEBAPPS, apps);
        }
		return apps;
    }

    /**
     * Get the list of role provider descriptions.
     * @param pc Page context for this request.
     * @return list of role provider descriptions.
     * @throws ProviderMgmtException
     */
    public static List<RoleProviderDescription> getRoleProviders(PageContext pc)
            throws ProviderMgmtException
    {
        return getRoleProviders(pc.getRequest());
    }

    /**
     * Get the list of role provider descriptions.
     * @param request request context.
     * @return list of role provider descriptions.
     * @throws ProviderMgmtException
     */
    public static List<RoleProviderDescription> getRoleProviders(ServletRequest request)
            throws ProviderMgmtException
    {
        return getRoleProviders(request, false, false);
    }

    /**
     * Get the list of role providers.  Optionally remove unmanageable or unreadable
     * providers.
     * @param request
     * @param pruneNoReadNoWrite
     * @param pruneNoWrite
     * @return list of role provider descriptions.
     * @throws ProviderMgmtException
     */
    public static List<RoleProviderDescription> getRoleProviders(ServletRequest request, boolean pruneNoReadNoWrite, boolean pruneNoWrite)
            throws ProviderMgmtException
    {
        List<RoleProviderDescription> allProviders = RoleSecurityMgmtHelper.getProviders();

        // If any pruning is required ...
        if (pruneNoReadNoWrite || pruneNoWrite)
        {
            // Prune as needed
            List<RoleProviderDescription> tempProviders = new ArrayList<RoleProviderDescription>();
            for (RoleProviderDescription provider : allProviders)
            {
                // Capability 0 is dropped only by pruneNoReadNoWrite, and 1 only by pruneNoWrite.
                // Every other value is always kept. Setting pruneNoWrite alone keeps the 0s.
                int capability = provider.getProviderMgmtCapability();
                // 0: no management capability
                if (capability == 0)
                {
                    if (!pruneNoReadNoWrite)
                    {
                        tempProviders.add(provider);
                    }
                }
                // 1: read-only management capability
                else if (capability == 1)
                {
                    if (!pruneNoWrite)
                    {
                        tempProviders.add(provider);
                    }
                }
                else
                {
                    tempProviders.add(provider);
                }
            }
            allProviders = tempProviders;
        }
        // With no pruning, this returns the list exactly as RoleSecurityMgmtHelper gives it.
        return allProviders;
    }
    /**
     * Get the webapp to manage from the session, if available. If not
     * available, gets one from the webapp list and sets it in session.
     */
    public static String getCurrentWebApp(HttpSession session)
    {
        // An unset or empty attribute triggers a lookup that also fills the WEBAPPS session cache
        // as a side effect. The lookup uses HttpContext.getRequest(), not this session.
        String webappInSession = (String)session.getAttribute(CURRENT_WEB_APP_ATTR);
        boolean webapps = true;
        if (webappInSession == null || webappInSession.length() < 1)
        {
            try
            {
                Set strSet = Utilities.getAvailableWebAppsInternal(null,null,HttpContext.getRequest());
                if (strSet == null || strSet.size() <= 0)
                {
                    webapps = false;
                }                                                                                                    
                else
                {
                    // This takes the first name in sorted order. For example, {"admin","shop"}
                    // picks "admin", and that choice is then stored in session.
                    Object value = strSet.toArray()[0];
                    if (value != null)
                    {
                        webappInSession = strSet.toArray()[0].toString();
                        session.setAttribute(CURRENT_WEB_APP_ATTR, webappInSession);
                    }
                    else 
                    { 
                        webapps = false;
                    }
                }
            }
            catch (Exception e)
            {
                webapps = false;
            }
            if (!webapps) PortalAdminToolsLogger.noPortalWebApplicationsToManage();
        }
        return webappInSession;
    }

    /**
     * Returns the app scope -- if scope is application, returns the name of current-webapp 
     * if scope is portal returns null for app-scope.
     * 
     * @param request
     * @return appScope name, or null if the scope is not application.
     * @throws WebAppNotFoundException if the scope is application and there is no current webapp.
     */
    
    public static String getCurrentAppScope(HttpServletRequest request)
        throws WebAppNotFoundException
    {
        
        String appScope = null;
        int scope = Utilities.getSelectedScope(request);        
        
        // 1: application scope
        if (scope == 1)
        {
            appScope = Utilities.getCurrentWebApp(request.getSession());
            if (appScope == null || appScope.trim().length() == 0)
            {
                throw new WebAppNotFoundException();    
            } 
        }                
        
        return appScope; 
    }
    
    
    /**
     * Set the webapp to manage in the session.
     */
    public static void setCurrentWebApp(HttpSession session, String webApp)
    {
        session.setAttribute(CURRENT_WEB_APP_ATTR, webApp);
    }

    /**
     * Encode a URL using UTF-8.
     * @param request current servlet request
     * @param response current servlet response
     * @return string representing current page url for use as an 'action' url.
     */
    public static String getEncodedPostbackURL( HttpServletRequest request, HttpServletResponse response ) throws UnsupportedEncodingException
    {
        String url = PostbackURL.createPostbackURL( request, response ).toString();
        // The whole URL is encoded so it can be sent as one parameter value.
        return URLEncoder.encode(url,"UTF-8");
    }

    /**
     * Perform URL encoding using UTF-8 for an arbitrary string
     * @param val string to be encoded.
     * @return encoded string.
     */
    public static String URLEncodeUTF(String val)
    {
        // Returns "" if UTF-8 encoding fails. Spaces become '+'.
        String encoded = "";
        try 
        {
            encoded = URLEncoder.encode(val,"UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            PortalAdminToolsLogger.urlEncodingFailed(val);
        }
        return encoded;
    }

    /**
    * Update the structural address of the currently displayed resource 
    * without affecting the resource's unique identity. The clearPagedResultCache flag
    * specifies whether or not to clear the paged result cache during the ID update.
    * 
    * @param request servlet request
    * @param session servlet session
    * @param newNodeId The new node id
    * @param id The id containing the resource's unique identity.
    * @param clearPagedResultCache When true, the paged result cache will be cleared
    */
    public static void updateNodeId(HttpServletRequest request,
            HttpSession session,
            String newNodeId,
            ResourceID id, 
            boolean clearPagedResultCache)
    {
        updateNodeId(request, session, newNodeId, null, id, clearPagedResultCache);
    }
    
    /**
    * Update the structural address of the currently displayed resource 
    * without affecting the resource's unique identity. The clearPagedResultCache flag
    * specifies whether or not to clear the paged result cache during the ID update.
    * 
    * @param request servlet request
    * @param session servlet session
    * @param newNodeId The new node id
    * @param newNodeLabel The new node label
    * @param id The id containing the resource's unique identity.
    * @param clearPagedResultCache When true, the paged result cache will be cleared
    */
    public static void updateNodeId(HttpServletRequest request,
                HttpSession session,
                String newNodeId,
                String newNodeLabel,
                ResourceID id, 
                boolean clearPagedResultCache)
    {
        // TODO : what is the impact to this method with the new children view as the navbar needs to
        // be updated as well ??
    	
        TreeStateBean treeState = TreeStateBean.getTreeStateBean(session, false);
        // The paged result cache is cleared before the taxonomy is validated. An
        // IllegalStateException below therefore still leaves the cache cleared.
        String taxonomy = treeState.getSelectedTaxonomy();
        
        if (clearPagedResultCache)
        {
            PagedResultService.Factory.getInstance().clear(request);
        }
        
        if ( taxonomy != null )
        {
            int lastIndex = -1;
            lastIndex = taxonomy.lastIndexOf("\t");
            if (lastIndex == -1)
            {
                throw new IllegalStateException("Invalid taxonomy");
            }
            
            if (newNodeId != null && newNodeId.length() > 0) {
                // Only the last segment is replaced. For example, "a\tb\tc" with newNodeId "x"
                // becomes "a\tb\tx". A taxonomy with no tab is rejected above instead of being
                // replaced whole.
                taxonomy = taxonomy.substring(0, lastIndex + 1) + newNodeId;
            }
        }
        
        if (newNodeLabel != null && newNodeLabel.length() > 0)
        {
            treeState.setSelectedNodeLabel(newNodeLabel);
        }
        
        if (newNodeId != null && newNodeId.length() > 0) 
        {
            treeState.setSelectedNodeId(newNodeId);

            if ( id != null )
            {
                treeState.setResourceID(id);
                treeState.setResourcePath(new ResourcePath(new ResourceID[]{id}));
            }
        }

        
        // A null taxonomy is written back as null. Label and id are updated only when non-empty
        // values are given.
        treeState.setSelectedTaxonomy(taxonomy);
        TreeStateBean.setTreeStateBean(session, treeState);
    }

    
    /**
     * Builds the page url, using the "requestURI" session attribute as path if it is set.
     * @param request
     * @param response
     * @param params the parameters in a map of name-value pairs
     * @return the page url, or null if request or response is null.
     */
    public static String buildPageUrlWithUriOverride(HttpServletRequest request, HttpServletResponse response,Map params)
    {
        if (request == null || response == null) 
        {
            return null;
        }
        PageURL purl = buildPageUrl(request, response, params);
        
        // Reading the override may create a session. When the override is set, it replaces the
        // path but keeps the parameters.
        String overrideReqUri = (String)request.getSession().getAttribute("requestURI");
        
        if (overrideReqUri != null)
        {            
            purl.setPath(overrideReqUri);
        }
        
        return purl.toString();
    }
    
    /**
     * Builds the page url.
     * @param request
     * @param response
     * @param params the parameters in a map of name-value pairs
     * @return PageUrl with the given parameters, or null if request or response is null.
     */
    public static PageURL buildPageUrl(HttpServletRequest request, HttpServletResponse response,Map params)
    {
        if (request == null || response == null) 
        {
            return null;
        }
        PageURL purl = PageURL.createPageURL(request,response);                                
        // params must not be null, and its keys and values must be Strings or the casts fail.
        Set keys = params.keySet();
        Iterator iterator = keys.iterator();
        
        while (iterator.hasNext())
        {
            String key = (String)iterator.next();
            String value = (String)params.get(key);
            purl.addParameter(key, value);
        }      
                
        return purl; 
    }
    
    /**
     * Utility to append a map of request parameters to a URL.
     * <p>
     * Utility to append a map of request parameters to a string representing some part of a
     * URL (such as a portion of a GenericURL or PageURL) in a consistent manner.  The passed in
     * String must be in a URL path-compliant format.
     * 
     * @param url
     * @param map
     * @param encodeName
     * @param encodeValue
     * @param response
     * @return String
     */
	static String addMapParams( String url, Map map, boolean encodeName, boolean encodeValue, HttpServletResponse response)
	{
        if (url == null)
        {
            return "";
        }
        if (map == null)
        {
            return url;
        }
		StringBuilder urlStringBuilder = new StringBuilder(url);
		boolean isFirstParam = true;
		Iterator namesIter = map.keySet().iterator();
		while (namesIter.hasNext())
		{
			String name = (String) namesIter.next();
			String value = (String) map.get(name);
            // Pairs with a null name or value are skipped. The '?' goes before the first pair that
            // is kept, and a '&' follows any pair that still has keys after it. For example,
            // {a=1,b=2} on "/p" gives "/p?a=1&b=2".
            if ( name != null && value != null )
            {
                if (isFirstParam)
                {
                    urlStringBuilder.append('?');
                }
                if (encodeName || encodeValue)
                {
                    try
                    {
                        // Encoding uses the response's character encoding. If that encoding is
                        // unsupported, the raw name or value is appended and the failure is only
                        // logged.
                        name = encodeName ? com.bea.netuix.util.URLEncoder.encode(name, response.getCharacterEncoding()) : name;
                    }
                    catch (UnsupportedEncodingException e)
                    {
                        PortalAdminToolsLogger.urlEncodingFailed(name);
                    }
                    try
                    {
                        value = encodeValue ? com.bea.netuix.util.URLEncoder.encode(value, response.getCharacterEncoding()) : value;
                    }
                    catch (UnsupportedEncodingException e)
                    {
                        PortalAdminToolsLogger.urlEncodingFailed(value);
                    }
                }
                urlStringBuilder.append(name).append('=').append(value);
                if (namesIter.hasNext())
                {
                    urlStringBuilder.append('&');
                }
                isFirstParam = false;
            }
		}
		return urlStringBuilder.toString();
	}

   
    /**
    * Used to build the AJAX itemSelectHandler call from within a Dojo TagEntry definition.
    * 
    * @param request
    * @param response
    * @param jsp the full pageLabel to show on the right hand side of the dialog when it is opened
    * @param dialogDiv the div representing the dojo dialog or NULL if the dialog exists already
    * @param placeDiv the placeholder div representing where the dialog should be placed
    * @return the itemSelectHandler call
    */
    public static StringBuilder buildItemSelectHandlerUrl(HttpServletRequest request, HttpServletResponse response, String jsp, String dialogDiv, String placeDiv)
    {    	
    	String postBackUrl = null;
    	try
    	{
    	    // The postback URL is UTF-8 encoded so it can be passed as a single JavaScript string
    	    // argument. If encoding fails it stays null and is printed as "null".
    	    postBackUrl = URLEncoder.encode(PostbackURL.createPostbackURL(request, response).toString(), "UTF-8");
    	}
    	catch(UnsupportedEncodingException e)
    	{
    		ThrowableUtilities.ignored(e);
    	}
        StringBuilder buffer = new StringBuilder("itemSelectHandler"); 
        buffer.append("(");
        // jsp is inserted as is, so it must already be a JavaScript expression such as a quoted
        // string. dialogDiv and placeDiv are wrapped in single quotes without escaping. A sample
        // result is itemSelectHandler('pg', 'dlg', '<servlet path>', '<encoded url>', 'place');
        buffer.append(jsp);
        buffer.append(",");
        if ( dialogDiv != null )
        {
        	buffer.append("'");
        	buffer.append(dialogDiv);
        	buffer.append("'");
        } else
        {
        	buffer.append("null");
        }
        buffer.append(", '");
        buffer.append(XMLHttpRequestServlet.getServletPath(request));
        buffer.append("', '");    	
        buffer.append(postBackUrl);
        buffer.append("', '");
        buffer.append(placeDiv);
        buffer.append("'");
        buffer.append(");");
        return buffer;
    }
    
    public static int parseId(String idStr) 
    {
        // Integer.MIN_VALUE marks a null or non-numeric id.
        int id = Integer.MIN_VALUE;
        
        if ( idStr != null )
        {
            try
            {
                id = Integer.parseInt(idStr);
            } catch (NumberFormatException ex)
            {
                PortalAdminToolsLogger.numberFormatException(idStr, ex);
            }
        }
        
        return id;
    }
    
    /**
     * Builds up an partial taxonomy.  If the taxonomy is "loc1\tloc2\tloc3\tloc4" and the
     * desired level is "0" then "loc1" will be the returned value.  If the
     * desired level is "1", then "loc1\tloc2" will be returned.
     * @param taxonomy the full taxonomy to parse
     * @param level the desired level in the taxonomy
     * @return the parent taxonomy at the specified level.
     */
    public static String getParentTaxonomyAtLevel(String taxonomy, int level)
    {
        // Level n keeps the first n+1 tab-separated segments. For example, "a\tb\tc" at level 1
        // gives "a\tb". A null taxonomy or a negative level gives "".
        StringBuilder buffer = new StringBuilder();
        if ( taxonomy != null && level >= 0 )
        {
            int currentLevel = level;
            do
            {
                int start = buffer.length();
                
                // Each pass starts right after the text already copied, including its trailing
                // tab. This works because the buffer is an exact prefix of the taxonomy.
                int delimiterIndex = taxonomy.indexOf("\t", start);
                if ( delimiterIndex > 0 )
                {
                    buffer.append(taxonomy.substring(start, delimiterIndex));
                } else
                {
                    buffer.append(taxonomy.substring(start));
                }
                
                if ( currentLevel != 0 )
                {
                    buffer.append("\t");
                }
                
            }  while (--currentLevel >= 0); 
        }
        
        return buffer.toString();
    }
    
    public static String getParentNodeId( String childNodeTaxonomy )
    {
        // For example, "a\tb\tc" gives "b". A single segment gives null.
        String[] taxes = childNodeTaxonomy.split("\t");
        String parentNodeId = null;
        if (taxes.length >= 2)
        {
            parentNodeId = taxes[taxes.length - 2];
        }
        return parentNodeId;
    }

    public static String getParentTaxonomy( String childNodeTaxonomy )
    {
        String parentTaxonomy = null;
        // The taxonomy must contain a tab. Otherwise lastIndexOf returns -1 and substring(0, -1)
        // throws. For example, "a\tb\tc" gives "a\tb".
        int lastDelimiterIndex = childNodeTaxonomy.lastIndexOf("\t");
        parentTaxonomy = childNodeTaxonomy.substring(0, lastDelimiterIndex);
        return parentTaxonomy;
    }

    public static String getLeafNodeId( String taxonomy )
    {
        // With no tab, lastIndexOf is -1 and the whole string is returned.
        int lastDelimiterIndex = taxonomy.lastIndexOf("\t");
        return taxonomy.substring(lastDelimiterIndex + 1);
    }


    public static String getResourceFromTaxonomy(String taxonomy)
    {
        String resource = null;
        if (taxonomy != null)
        {
            // split drops trailing empty strings, so "a\tb\t" gives "b".
            String[] items = taxonomy.split("\t");
            if (items != null && items.length > 0)
            {
                resource = items[ items.length - 1];
            }
        }
        return resource;
    }


    /**
     * This method is used to clear the treestatebean from session.
     * @param request
     */
    public static void removeTreeState(HttpServletRequest request)
    {
        // getSession(false) avoids creating a session just to clear it. The paged result is
        // cleared even when there is no session.
        HttpSession session = request.getSession(false);
        if (session != null)
        {
            TreeStateBean.removeTreeStateBean( session );
            session.removeAttribute( "root_node" );
            session.removeAttribute("TREE_MODE");
        }
        // Also clear the reference to the PagedResult present.
        PagedResultService.Factory.getInstance().clear(request);
    }


    public static void removeExpandedTreeStateBelowParent(String parentTaxonomy, TreeStateBean tsBean)
    {
        if (tsBean != null)
        {
            // shallow copy all of the expanded nodes.
            Collection<String> expandedNodes = tsBean.getExpandedNodes();
            // The expanded nodes are copied first, so removing from the bean does not alter the
            // collection being iterated. The parent itself stays expanded.
            String[] expandedNodesArrayCopy = expandedNodes.toArray( new String[]{});
            for ( String expandedNode : expandedNodesArrayCopy )
            {
                if ( expandedNode.startsWith(parentTaxonomy) && ! expandedNode.equals(parentTaxonomy) )
                {
                    tsBean.removeExpandedNode(expandedNode);
                }
            }
        }
    }

    /**
     * This method is used to get treeMode from browser.
     * @param request - Http request.
     * @return tree mode.
     */
    public static String getTreeMode( HttpServletRequest request )
    {
        if( request==null )
        {
            request = HttpContext.getRequest();
        }

        //look for first in the request, then the attributes, then the session
        String treeMode = request.getParameter( "TREE_MODE" );
        if ( StringUtilities.isNullOrEmpty( treeMode ) )
       	{
    	    treeMode = (String)request.getAttribute( "TREE_MODE");
       	}
        
        // The lookup order is request parameter, then request attribute, then session, then the
        // resource type of the tree state bean's selected resource. A mode found in the request is
        // pushed into session, and TREE_MODE_NONE clears the session value.
        if ( treeMode != null && treeMode.equals("TREE_MODE_NONE"))
        {
            // reset the tree mode in the session to null
            setTreeMode(null, request);
        }
        else if ( !StringUtilities.isNullOrEmpty( treeMode ) )
        {
            // Found in the full page request -- push the new tree mode into
            // the session so that other tree loads do the right thing!
            setTreeMode(treeMode,request);
        }
        else
        {
            // look to see if we can find it in the session.
            treeMode = (String)request.getSession().getAttribute("TREE_MODE");
            if (StringUtilities.isNullOrEmpty(treeMode))
            {            
                //In some cases,  tree mode may not yet be set in the session,even though we already have the
                //selected instance set in the treestatebean's resourceid.  In that case,  we determine the tree
                //mode based on the resource type of that instance, and place it into the session, so other places
                //don't have to check for the same thing twice.
                TreeStateBean tsBean = TreeStateBean.getTreeStateBean();
                ResourceID selectedResourceID = tsBean.getResourceID();
                if (selectedResourceID != null)
                {
                    ResourceType selectedResourceType = selectedResourceID.getResourceType();
                    treeMode = selectedResourceType.getTreeMode();
                    if (!StringUtilities.isNullOrEmpty(treeMode))
                    {
                        setTreeMode(treeMode, request);
                    }
                }
            }
        }
        // Perform this check if we cannot find anything.
        if (StringUtilities.isNullOrEmpty(treeMode) || "TREE_MODE_NONE".equals(treeMode))
        {
            treeMode = null;
        }

        return treeMode;
    }


    /**
     * Set the new tree mode in the session.
     * @param treeMode
     * @param request
     */
    public static void setTreeMode(String treeMode, HttpServletRequest request)
    {
        HttpSession session = request.getSession();
        if(!StringUtilities.isNullOrEmpty(treeMode))
        {
            session.setAttribute("TREE_MODE",treeMode);
        }
        else
        {
            session.removeAttribute("TREE_MODE");
        }
    }


    /**
    * This method is used to get treeMode from the request.
    * @param request The Http request.
    * @return A string denoting the tree mode.
    */
    public static String getTreeModeFromRequest( HttpServletRequest request )
    {
        String treeMode = request.getParameter("TREE_MODE");
        if (treeMode == null || treeMode.trim().equals(""))
        {
            treeMode =  (String)request.getAttribute("TREE_MODE");
        }

        if(treeMode == null || 
                treeMode.trim().equals("") || 
                treeMode.equals("TREE_MODE_NONE") )
        {
            return null;
        }

        return treeMode;

    }


    /**
     * Check if the tree mode from the request is new or not.
     * This is mainly used to save state when switching between tree modes.
     * @param request The Http request.
     * @return True if tree mode is different.
     */
    public static boolean isNewTreeMode( HttpServletRequest request )
    {
        boolean isNew = false;
        // This compares against the session value without updating it. It must run before
        // getTreeMode, because that call copies the request's mode into session and this method
        // would then return false.
        String newTreeMode = request.getParameter("TREE_MODE");
        if ( newTreeMode == null || newTreeMode.trim().equals("") )
        {
            newTreeMode = (String)request.getAttribute("TREE_MODE");
        }
        
        if ( newTreeMode == null || newTreeMode.trim().equals("") )
        {
            return isNew;
        }
        
        String oldTreeMode = (String)request.getSession().getAttribute("TREE_MODE");
        if (!newTreeMode.equals(oldTreeMode))
        {
            isNew = true;
        }
        
        return isNew;
    }


    /**
     * Add selected item in the command area to the navigation bar. 
     * @param selectedTreeNode The selected item in the command area.
     * @param request The http request.
     */
    public static void addRecentItem(ToolsTreeElement selectedTreeNode, HttpServletRequest request)
    {
        assert selectedTreeNode != null;
        
        String editorName = Utilities.getSelectedEditorName(request);
        String treeMode = Utilities.getTreeMode(request);

        // Nothing is recorded when no editor matches the current tree mode. The failure is only
        // logged.
        if (editorName != null)
        {
            IItemLink link = buildItemLink(selectedTreeNode, treeMode);
            
            ItemService.Factory.getInstance().addRecentItem(editorName, link, request);        
        }
        else
        {
            // the selected editor can not be determined
            PortalAdminToolsLogger.selectedEditorNotFound();
            return;    
        }        
    }

    
    /**
     * Add selected item in the command area into a user's favorites. 
     * @param selectedTreeNode The selected item in the command area.
     * @param request The http request.
     */
    public static void addToFavorites(ToolsTreeElement selectedTreeNode, HttpServletRequest request)
    {
        assert selectedTreeNode != null;
        
        String editorName = Utilities.getSelectedEditorName(request);
        String treeMode = Utilities.getTreeMode(request);

        // Nothing is stored when no editor matches the current tree mode. The failure is only
        // logged.
        if (editorName != null)
        {
            IItemLink link = buildItemLink(selectedTreeNode, treeMode);
            
            ItemService.Factory.getInstance().addFavoriteItem(editorName, link, request);
        }
        else
        {
            // the selected editor can not be determined
            PortalAdminToolsLogger.selectedEditorNotFound();
            return;    
        }        
    }    

    private static IItemLink buildItemLink(ToolsTreeElement selectedTreeNode, String treeMode)
    {
        // construct ItemLink
        String parentNodeTaxonomy = null;
        ToolsTreeElement parentNode =  (ToolsTreeElement)selectedTreeNode.getParent();
        if (parentNode != null)
        {
            parentNodeTaxonomy = parentNode.getTaxonomy().toString();
        }
        
        Map<String,String> paramMap = new HashMap<String,String>();
        paramMap.put("nodeId",selectedTreeNode.getNodeId());        
        
        if (parentNodeTaxonomy != null)
        {
            paramMap.put("parentTaxId", parentNodeTaxonomy);
        }
        paramMap.put("label",selectedTreeNode.getLabel());
        //TODO re-think about the encoding issue for the pageLabel if any
        String editorPage = selectedTreeNode.getEditorPage();
        if(editorPage != null) 
        {
            paramMap.put("_pageLabel", selectedTreeNode.getEditorPage());
        }
        // TREE_MODE is put even when null. parentTaxId is left out for a node with no parent, and
        // pagePath is null for tree links.
        paramMap.put("TREE_MODE",treeMode);
        // for Tree link, will set pagePath to null.
        DefaultItemLink link = new DefaultItemLink(selectedTreeNode.getTaxonomy().toString(),selectedTreeNode.getLabel(), 
                null,paramMap);
        link.setIcon(selectedTreeNode.getIcon());
        return link;
    }
    


    /**
     * Given the associated pageLabel, this method makes a best guess as to which tree mode is associated 
     * with this page by parsing out the words treePage contained in the definition name.  If found, the code
     * will be whatever comes next, can be the word None, landingPage or an editor name.
     * 
     * @param defLabel the definition label containing _treePage.
     * @return the tree mode guessed from the definition label, or null.
     */
    public static String parseTreeModeFromDefinitionLabel(String defLabel)
    {
        String treeMode = null;
        // The last "treePage" part wins, and the mode is the part after it. For example,
        // "x_treePage_Foo_y" gives "Foo". A label ending in "treePage" gives null. A null label
        // throws.
        String[] pageLabelParts = defLabel.split("_");
        for ( int i = 0; i < pageLabelParts.length; i++ )
        {
            if ( pageLabelParts[i].equals( "treePage" ) )
            {
                if ( i < pageLabelParts.length - 1 )
                {
                    treeMode = pageLabelParts[i+1];
                }
            }
        }
        
        return treeMode;
    }

    /**
     * Returns the popupSubmitResource function call for AJAX-based processing of source resource additions.
     * @param parentTreeTaxonomy fully qualified parent tree tax id, or null.
     * @param pageLabel page definition label.
     * @param treeMode tree mode, or null.
     * @return the JavaScript call.
     */
    public static String getPopupSubmitResourceCall(String parentTreeTaxonomy, String pageLabel, String treeMode)
    {
        // get quoted variable args for JS params
        String jsParentTreeTaxonomy = null;
        // Null arguments become the JavaScript literal null rather than the string "null".
        // pageLabel is always quoted.
        if ( parentTreeTaxonomy != null )
        {
            jsParentTreeTaxonomy = JsUtilities.toQuotedString( parentTreeTaxonomy );
        }
        else
        {
            jsParentTreeTaxonomy = "null";
        }
        
        String jsPageLabel = JsUtilities.toQuotedString( pageLabel );
        
        String jsTreeMode;
        if ( treeMode != null )
        {
            jsTreeMode = JsUtilities.toQuotedString( treeMode );
        }
        else
        {
            jsTreeMode = "null";
        }
        
        return String.format( "popupSubmitResource( %1$s, %2$s, %3$s );", jsParentTreeTaxonomy, jsPageLabel, jsTreeMode );
    }

    /**
     * Returns an EL expression to get the message text for the given bundle and message key.
     * @param bundleName short bundle name of the bundle that contains the message. e.g. UtilitiesMessageBundle from com.bea.jsptools.util.Utilities
     * @param msgKey message key within the bundle. e.g. user.action.delete
     * @return bundle expression fragment
     */
    public static String buildMessageKeyExpression(String bundleName, String msgKey)
    {
        // For example, ("UtilitiesMessageBundle", "user.action.delete") gives
        // "${bundle.UtilitiesMessageBundle['user.action.delete']}".
        String expression = String.format("${bundle.%1$s['%2$s']}", bundleName, msgKey);
        return expression;
    }


    /**
     * Adds an error action message using the message text from the given resource bundle.    
     * @param request current request
     * @param propertyName the field associated with the error message, or null if none.
     * @param msgKey message key to use for looking up the message text.
     * @param bundleName short bundle name of the bundle that contains the message. e.g. UtilitiesMessageBundle from com.bea.jsptools.util.Utilities
     * @param msgArgs the arguments to the message pattern.
     */
    public static void addActionErrorExpression(HttpServletRequest request, String propertyName, String msgKey, String bundleName, Object... msgArgs)
    {
        String msgKeyExpression = buildMessageKeyExpression(bundleName, msgKey);
        PageFlowUtils.addActionErrorExpression(request, propertyName, msgKeyExpression, msgArgs);
    }
	
     public static String[] getAtnVersion(HttpServletRequest request)
     {
        String[] results = null;
        String atnId = request.getParameter("selectedAtnItem");
        if (atnId != null)
        {
            // The argument is a regex, so '+' is escaped to split on a literal plus. For example,
            // "a+b" gives ["a","b"].
            results = atnId.split("\\+");
        }
        return results;
    }
    

    
    
    /**
     * Gets the current page for a PagedResult.
     * <ul>
     * <li> If there is no current page, moves to the first page if there is one.
     * <li> If PagedResult.isGetPageSupported() is true, then PagedResult.getPage() is called with the current page number.
     * <li> If the PagedResult is an instance of ICMPagedResult, then ICMPagedResult.currentPage() is called to get the iterator to the current page.
     * <li> If the PagedResult is an instance of RemotePagedResult, then RemotePagedResult.currentPage() is called to get the iterator.
     * </ul>
     * @param <T>
     * @param pr a databack
     * @return Null if the databack is null or has no pages. Otherwise, return an iterator for the current page.
     */
    public static <T> Iterator<T> getCurrentPage(PagedResult<T> pr) {
        // Check that the PagedResult object is valid.
        if (pr == null) {
            return null;
        }
        
        // If there is no current page, we have to check whether we should
        // advance to the first page or NOT.
        if (pr.getCurrentPageNumber() < 0) {
            if (pr.hasNextPage()) {
                // There is no current page but a next page exists, so move
                // forward to the first page.
                pr.nextPage();
            }
            else {
                // In the case when there is no current page and there are no
                // pages yet either, then we definitely return null regardless
                // of the DataBack implementation.
                return null;
            }
        }

        // getPage: If getPage is supported, ask the PagedResult to give us the
        // iterator for the current page
        Iterator<T> iterator;
        // isGetPageSupported takes precedence over the concrete type checks. Any other kind of
        // PagedResult throws IllegalArgumentException.
        if (pr.isGetPageSupported()) {
            iterator = pr.getPage(pr.getCurrentPageNumber());
        }
        else if (pr instanceof ICMPagedResult) {
            iterator = ((ICMPagedResult) pr).currentPage();
        }
        else if (pr instanceof RemotePagedResult) {
            iterator = ((RemotePagedResult) pr).currentPage();
        }
        else {
            throw new IllegalArgumentException("PagedResult does not support getPage() and it is not a ICMPagedResult");
        }

        return iterator;
    }
    
    
    /**
     * Checks to see if the current page of the view is empty.
     * An empty page may happen if all the items are selected is deleted
     * or no items match the filter.
     * The method checks to see if the current page has no iterator next and that
     * there is also no next page nor previous page.
     * @param <T>
     * @param pr a databack
     * @return true is the current page is empty
     */
    public static <T> boolean isEmpty(PagedResult<T> pr) {
        boolean isEmpty = true;
        if (pr != null) {
            // A current page that is empty still counts as non-empty when neighbouring pages
            // exist. isEmptyPagedResult, by contrast, looks only at the current page.
            Iterator iter = getCurrentPage(pr);
            if (iter != null) {
                if (iter.hasNext()) {
                    isEmpty = false;
                }
                else if (pr.hasNextPage() || pr.hasPreviousPage()) {
                    isEmpty = false;
                } 
            }
        }
        return isEmpty;
    }


    /**
     * If a new paged result has been initialized from an operation such as
     * a refresh, we need to move it back to the original desired page.
     * <p/>
     * Attempts to offer optimizations of course but of course will fall back
     * on the brute force technique of getting the paged result back to the
     * same page.
     * @param desiredPage The original desired page.
     * @param newPR The new paged result.
     */
    public static <T> PagedResult<T> initializeToDesiredPage( PagedResult<T> newPR, int desiredPage )
    {
        // If we have a new PR ...
        if ( newPR != null )
        {
            // .. be sure to init the first page or we won't be able to use
            // hasNextPage and getCurrentPageNumber
            getCurrentPage(newPR);

            // If we're anywhere but the first page ...
            if ( desiredPage > 0 )
            {
                // From here on the logic is just to get the PR back to the same
                // page we originally were on; attempt some optimization using
                // getPage if supported
                boolean needToIterateThroughThePages = true;
                if ( newPR.isGetPageSupported() )
                {
                    int pageCount = newPR.getPageCount();
                    if ( pageCount != -1 )
                    {
                        int targetPage = -2;
                        // desiredPage is zero-based. Pages past the end clamp to the last page.
                        // For example, pageCount 3 with desiredPage 5 calls getPage(2). A
                        // pageCount of -1 means the count is unknown, and the code falls back to
                        // stepping.
                        if ( desiredPage <= pageCount - 1 )
                        {
                            targetPage = desiredPage;
                        }
                        else
                        {
                            // else fallback to the last page
                            targetPage = pageCount - 1;
                        }

                        newPR.getPage( targetPage );
                        needToIterateThroughThePages = false;
                    }
                }

                // Loop until we're back at the same page we were at before
                // if we can't use the smarter method.
                if ( needToIterateThroughThePages )
                {
                    // Stepping stops at the last page if desiredPage is beyond it, so the loop
                    // always ends.
                    while ( newPR.hasNextPage() && newPR.getCurrentPageNumber() < desiredPage )
                    {
                        if ( newPR.hasNextPage() )
                        {
                            newPR.nextPage();
                        }
                    }
                }
            }
        }

        return newPR;
    }

    public static <T> boolean isEmptyPagedResult(PagedResult<T> pr) {
        boolean isEmpty = true;

        // A null result or one with no pages counts as empty. The call may advance pr to its first
        // page.
        Iterator<T> it = getCurrentPage(pr);


        if (it != null && it.hasNext())
        {
            isEmpty = false;
        }

        return isEmpty;
    }

    /**
     * Used to check if given a parent taxonomy the search target taxonomy is a direct child of that parent.
     * See also getDeepSearchChildNodeId and getDeepSearchChildNodeTaxonomy, which
     * determine the node id and node taxonomy of the child.
     *
     * @param parentTaxonomy - the parent taxonomy.
     * @param deepSearchTargetTaxonomy - the taxonomy to check is the child of that parent.
     * @return true if the deepSearchtarget taxonomy is one level longer than the parent taxonomy.
     */
    public boolean deepSearchTargetIsChildOfThisParent(String parentTaxonomy, String deepSearchTargetTaxonomy)
    {
        boolean deepSearchTargetIsChildOfThisParent = false;
        // Only segment counts are compared, not contents, so "x\ty" with target "a\tb\tc" also
        // counts as a child. This is an instance method even though it uses no instance state.
        String[] parentTaxes = parentTaxonomy.split("\t");
        String[] deepSearchTargetTaxes = deepSearchTargetTaxonomy.split("\t");
        assert parentTaxes.length > 0 : "parent taxonomy must have at least one element";
        assert deepSearchTargetTaxes.length > parentTaxes.length :
                "search taxonomy must be longer than parent taxonomy";
        if (deepSearchTargetTaxes.length == parentTaxes.length + 1 )
        {
            deepSearchTargetIsChildOfThisParent = true;
        }

        return deepSearchTargetIsChildOfThisParent;
    }

    /**
     *
     * Searches a parent taxonomy for a deep search target taxonomy.which is a child of that parent taxonomy.
     * Given this child, return back the next node id in that child.
     *
     * @param parentTaxonomy - the parent taxonomy in which to search for the deepsearchTargetTaxomony.
     * @param deepSearchTargetTaxonomy - the full taxonomy to be found in the parent taxonomy.
     * @return The next node id of the child taxonomny given the parent and the deep search child node.
     */
    public static String getDeepSearchChildNodeId(String parentTaxonomy, String deepSearchTargetTaxonomy)
    {
        String deepSearchChildNodeTaxonomy = getDeepSearchChildNodeTaxonomy(parentTaxonomy,deepSearchTargetTaxonomy);
        // With the taxonomy "a\tb\tc" built from the example above, this returns "c".
        String[] deepSearchChildNodeTaxes = deepSearchChildNodeTaxonomy.split("\t");

        return deepSearchChildNodeTaxes[deepSearchChildNodeTaxes.length - 1];
    }


    /**
     *
     * Given a parent taxonomy, used to determine the next e.g. deep search Child node resource
     * within the search taxonmy provided that the search taxonomy is longer than the parent taxonomy.
     *
     * @param parentTaxonomy - the parent taxonomy.
     * @param deepSearchTargetTaxonomy - the taxnomony in which to retrieve the child node from e.g.
     * the next taxonomy after the parent taxonomy, if the search taxonomy parts is greater than the parent.
     * @return the next child node in the full taxonomy given the parent.
     */
    public static String getDeepSearchChildNodeTaxonomy(String parentTaxonomy, String deepSearchTargetTaxonomy)
    {
        String[] parentTaxes = parentTaxonomy.split("\t");
        String[] deepSearchTargetTaxes = deepSearchTargetTaxonomy.split("\t");
        assert parentTaxes.length > 0 :
                "parent taxonomy must have at least one element";
        assert deepSearchTargetTaxes.length > parentTaxes.length :
                "search taxonomy must be longer than parent taxonomy";        

        // Use a string builder so that we don't have to use += with strings which may affect performance!
        StringBuilder childTaxBuilder = new StringBuilder();
        int endIndex = parentTaxes.length;
        for ( int i = 0; i <= endIndex; i++ )
        {
            childTaxBuilder.append(deepSearchTargetTaxes[i]);
            if ( i < endIndex )
            {
                childTaxBuilder.append("\t");
            }
        }

        return childTaxBuilder.toString();
    }

    /**
     * Under certain circumstances, we can't use the clear all, and apply the add to selected options style of
     * selection, such as as attribute values where a certain object may be selectable in only contexts.
     * For example, selecting a particular attribute for an instance or a property may require that the same
     * attribute be selected for a parent instance, etc, so we can't just clear all, then select the values chosen
     * in the dialog then reapply. Use this method to help to maintain the tree selection state to guide the user.
     * @param rootNode - the root node, used to search for the previously selected taxonomy
     * @param previouslySelectedTaxonomy - the taxonomy of the previously selected node, to be set to false
     * @param newlySelectedElement  - the newly selected node, to be set to selected.
     * @param tsBean - the tree state bean that records the new selection.
     *
     */
    public static void selectNode( ToolsTreeElement rootNode, String previouslySelectedTaxonomy, ToolsTreeElement newlySelectedElement, TreeStateBean tsBean )
    {
        if ( rootNode == null )
        {
            throw new IllegalArgumentException("root node cannot be null");
        }
        else if ( newlySelectedElement == null )
        {
            throw new IllegalArgumentException("new node cannot be null");
        }
        else if ( tsBean == null )
        {
            throw new IllegalArgumentException("tree state bean cannot be null");
        }

        // If this is not the first time a node is being selected, a previously selected node may exist
        // and unselected that node.
        if ( previouslySelectedTaxonomy != null)
        {

            TreeElement previouslySelectedElement = rootNode.findNodeByTaxonomy(previouslySelectedTaxonomy);
            // The previous node is left selected when it is the new node itself. It is not found,
            // and nothing is cleared, when the taxonomy is not under rootNode.
            if ( previouslySelectedElement != null && ! previouslySelectedElement.equals(newlySelectedElement))
            {
                previouslySelectedElement.setSelected( false );
            }
        }

        // Set in the selected resource as the chosen navigation element
        if ( newlySelectedElement != null )
        {
            // The tree state bean is updated to match the node's taxonomy, id, label and metadata,
            // so it always mirrors the element marked selected.
            newlySelectedElement.setSelected(true);
            tsBean.setSelectedTaxonomy(newlySelectedElement.getTaxonomy().toString());
            tsBean.setSelectedNodeId(newlySelectedElement.getNodeId());
            tsBean.setSelectedNodeLabel(newlySelectedElement.getLabel());
            tsBean.setSelectedMetaData(newlySelectedElement.getMetaData());
        }
    }

    /**
     * Helper method to get a formatted parameter message.
     * @param key - the resourcebundle key.
     * @param bundleName - the resourcebundle name.
     * @param request - current request context.
     * @param c class.
     * @param args - the arguments that are going to be passed into the key.
     * @return the formatted message.
     */
    public static String getMessage(String key, String bundleName, HttpServletRequest request, Class c, Object... args)
    {
        String paramMessage = getMessage(key,bundleName,request,c);
        if ( paramMessage != null )
        {
            // MessageFormat treats single quotes in the pattern as quoting, so a bundle text needs
            // '' to show an apostrophe.
            return MessageFormat.format(paramMessage,args);
        } else
        {
        	return null;
        }
    }

    /**
     * Helper method to get a formatted parameter message.
     * @param key - the resourcebundle key.
     * @param request - current request context.
     * @param c class.
     * @param args - the arguments that are going to be passed into the key.
     * @return the formatted message.
     */
    public static String getMessage(String key, HttpServletRequest request, Class c, Object... args)
    {
        String paramMessage = getMessage(key,request,c);
        if ( paramMessage != null )
        {
            return MessageFormat.format(paramMessage,args);
        } else
        {
                return null;
        }
    }

    public static int getSelectedScope(HttpServletRequest request)
    {
        // defaults to application scope
        int scopeVal = 1;
        String scope = (String)request.getSession().getAttribute("ventSelectedAppScope");
        if (scope != null && scope.length() > 0)
        {
           // A non-numeric attribute throws NumberFormatException. An unset or empty attribute
           // means 1, which is application scope.
           scopeVal = Integer.parseInt(scope);
        }
        return scopeVal;
    }
}
