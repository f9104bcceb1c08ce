/*
 * Serves community-management pages with request-cached reads of a community's definition,
 * desktop, look and feel, shell and URL, with paged lists of shells, looks and feels and books for
 * a web app, and with form-driven updates of community settings. Each cached read checks a request
 * attribute first and fetches only on a miss. It stores only non-null results back. On failure it
 * logs, keeps the exception under "visitorException" and returns null. Look and feel and shell
 * reads both go through the private desktop read, so one desktop fetch per request serves both,
 * and the URL read goes through the community definition read. Update methods parse request
 * parameters and call a visitor or desktop control; parse failures and control exceptions are
 * logged and passed to Utilities.reportError, while the returned forward is "success" on every
 * path.
 */
package com.bea.welbetia.helpers;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ResourceBundlePaths;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.netuix.application.communities.exception.CommunityCallbackException;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.definition.DesktopDefinition;
import com.bea.netuix.application.definition.LookAndFeelDefinition;
import com.bea.netuix.application.definition.ShellDefinition;
import com.bea.netuix.application.exception.IllegalOperationException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectInUseException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.application.identifier.CommunityURI;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.LookAndFeelDefinitionId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.identifier.ShellDefinitionId;
import com.bea.netuix.application.search.BookSearchCriteria;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.FilterablePagedResult;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.BookDefinitionControl;
import com.bea.portal.tools.portal.controls.DesktopDefinitionControl;
import com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl;
import com.bea.portal.tools.portal.controls.ShellDefinitionControl;
import com.bea.portlet.GenericURL;
import com.bea.welbetia.Utilities;
import com.bea.welbetia.controls.CommunityVisitorContextControl;
import com.bea.welbetia.controls.CommunityVisitorHelperControl;

import global.internal.AbstractBaseController;

import java.rmi.RemoteException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.netui.pageflow.Forward;

import wlp.welbetia.msgcat.PortalWelbeTiaLogger;

/**
 * Registers two bundles. The date formats are registered under the name DATE_BUNDLE and read by
 * updateStatusAndExpiration. The second has no name and supplies the keys the private message
 * getters look up through ToolsFrameworkUtilities with this class.
 */
@ResourceBundlePaths( resourceBundlePaths =
{
    @ResourceBundlePath( name = ManageCommunitiesHelper.DATE_BUNDLE,
                         bundlePath = "com.bea.jsptools.common.DateFormats" ),
    @ResourceBundlePath( bundlePath = "com.bea.welbetia.helpers.ManageCommunitiesHelper" )
} )
public class ManageCommunitiesHelper
{
    // Debug channel for this class; only updateStatusAndExpiration writes to it, and only when it
    // is switched on.
    private static final Debug DEBUG =
        Debug.getInstance( ManageCommunitiesHelper.class );

    // Name the date bundle is looked up by; it must match the name given in the class annotation,
    // or getResourceBundle will not find the bundle.
    public static final String DATE_BUNDLE = "date_bundle";
    
    // Community properties
    public static final String COMMUNITY_ID_PARAM = "communityId";
    // In updateTitleAndDescription the title parameter is the value saved; in the other updates it
    // is read only as a label for log messages.
    public static final String COMMUNITY_TITLE_PARAM = "communityTitle";
    public static final String COMMUNITY_DESC_PARAM = "communityDesc";
    // These three flags are read with Boolean.parseBoolean, so a missing parameter or any value
    // other than "true" in any letter case counts as false.
    public static final String COMMUNITY_IS_PUBLIC_PARAM = "communityIsPublic";
    public static final String COMMUNITY_REGISTRATION_ENABLED_PARAM = "communityRegistrationEnabled";
    public static final String COMMUNITY_PERSONAL_PAGES_ENABLED_PARAM = "communityPersonalPagesEnabled";
    public static final String COMMUNITY_REGISTRATION_URI_PARAM = "communityRegistrationUri";
    public static final String COMMUNITY_ERROR_URI_PARAM = "communityErrorUri";
    // Shell, look and feel and primary book ids are parsed with Integer.parseInt, not through
    // Utilities.parseId as the community id is.
    public static final String COMMUNITY_SHELL_ID_PARAM = "communityShellId";
    public static final String COMMUNITY_LAF_ID_PARAM = "communityLAFId";
    public static final String COMMUNITY_ACTIVE_PARAM = "communityActive";
    // Expiration text is parsed with the pattern stored under content.constants.date in the date
    // bundle.
    public static final String COMMUNITY_EXPIRATION_PARAM = "communityExpiration";
    public static final String COMMUNITY_PRIMARY_BOOK_PARAM = "communityPrimaryBook";
    public static final String BOOK_SEARCH_PARAM = "bookSearch";
    
    // Request-attribute keys for the per-request caches. A cached value lasts only for the current
    // request. The key holds no web app, portal or desktop path, so a later call in the same
    // request gets the first cached value whatever paths it passes.
    private static final String CACHED_COMMUNITY_DEF = "cachedCommunityDef";
    private static final String CACHED_DESKTOP_DEF = "cachedDesktopDef";
    private static final String CACHED_COMMUNITY_LAF = "cachedCommunityLaf";
    private static final String CACHED_COMMUNITY_SHELL = "cachedCommunityShell";
    private static final String CACHED_COMMUNITY_URL = "cachedCommunityUrl";
    
        
    /**
     * Return the CommunityDefinition for a given webapp name, portal path
     * and desktop path.
     * 
     * @param visitorControl
     * @param portalPath
     * @param desktopPath
     * @param request
     * @return
     */
    public static CommunityDefinition getCommunityDefinition(CommunityVisitorContextControl visitorControl, String portalPath,
            String desktopPath, HttpServletRequest request)
    {
        // A cache hit returns at once and skips the control call entirely.
        CommunityDefinition community =
           (CommunityDefinition) request.getAttribute(CACHED_COMMUNITY_DEF);

        if (community != null)
            return community;

        // else fetch community definition
        try
        {
            // The web app comes from the request itself, while the portal and desktop paths come
            // from the caller.
            CommunityURI communityURI =
                new CommunityURI(Utilities.getWebApp(request), portalPath, desktopPath);
            community = visitorControl.getCommunityDefinition(communityURI, request);
        }
        catch (RemoteException e)
        {
            // On a RemoteException the community stays null and nothing is cached. The failure is
            // logged with the localized resource name and kept under "visitorException", and a
            // later call in the same request tries the lookup again.
            String communityResource = getCommunityResource(request);
            PortalWelbeTiaLogger.readResourceRemoteException(communityResource, e);
            request.setAttribute("visitorException", e);
        }

        // save in request scope cache
        if (community != null)
        {
            // Only non-null results are cached, so a null from the control is also retried on the
            // next call in this request.
            request.setAttribute(CACHED_COMMUNITY_DEF, community);
        }

        return community;
    }
    
    /**
     * Return the DesktopDefinition for a given portal path and desktop path.
     * 
     * @param desktopControl
     * @param portalPath
     * @param desktopPath
     * @param request
     * @return
     */
    private static DesktopDefinition getCommunityDesktop(DesktopDefinitionControl desktopControl, String portalPath,
            String desktopPath, HttpServletRequest request)
    {
        // Shared by getCommunityLookAndFeel and getCommunityShell; because the desktop is cached
        // here, whichever of them runs second in a request reuses the desktop the first one
        // fetched.
        DesktopDefinition desktop =
           (DesktopDefinition) request.getAttribute(CACHED_DESKTOP_DEF);

        if (desktop != null)
            return desktop;

        // else fetch DesktopDefinition
        try
        {
            // The read context's visitor mode comes from Utilities.isVisitorModeForRead, the same
            // way as in every other read in this class.
            desktop = desktopControl.getDesktopDefinition(Utilities.getWebApp(request),
                new PortalPath(portalPath), new DesktopPath(desktopPath),
                ResourceContext.createResourceContext(request, Utilities.isVisitorModeForRead(request)));
        }
        catch (ToolsException e)
        {
            // Same failure handling as the community read: null result, nothing cached, exception
            // kept under "visitorException".
            String desktopResource = getDesktopResource(request);
            PortalWelbeTiaLogger.readResourceToolsException(desktopResource, e);
            request.setAttribute("visitorException", e);
        }

        // save in request scope cache
        if (desktop != null)
        {
            request.setAttribute(CACHED_DESKTOP_DEF, desktop);
        }

        return desktop;
    }
    
    /**
     * Return the Look and Feel for a given portal and desktop path.
     * 
     * @param lafControl
     * @param desktopControl
     * @param portalPath
     * @param desktopPath
     * @param request
     * @return
     */
    public static LookAndFeelDefinition getCommunityLookAndFeel(LookAndFeelDefinitionControl lafControl, DesktopDefinitionControl desktopControl,
            String portalPath, String desktopPath, HttpServletRequest request)
    {
        // Cached separately from the desktop, so a hit here skips the desktop read as well.
        LookAndFeelDefinition laf =
           (LookAndFeelDefinition) request.getAttribute(CACHED_COMMUNITY_LAF);

        if (laf != null)
            return laf;

        // first get desktop to get laf id
        // else fetch laf
        try
        {
            // A failed desktop read is handled inside getCommunityDesktop and arrives here as
            // null. That skips the look and feel fetch, so the catch below only sees failures of
            // the look and feel call itself.
            DesktopDefinition desktop = getCommunityDesktop(desktopControl, portalPath, desktopPath, request);
            
            // The desktop's look and feel id selects the definition; on success both the desktop
            // and the look and feel end up cached for this request.
            if (desktop != null)
            laf = lafControl.getLookAndFeelDefinition(desktop.getLookAndFeelDefinitionId(),
                ResourceContext.createResourceContext(request, Utilities.isVisitorModeForRead(request)));
        }
        catch (ToolsException e)
        {
            // The failure is reported under the look and feel resource name even though the
            // desktop was read first.
            String lafResource = getLafResource(request);
            PortalWelbeTiaLogger.readResourceToolsException(lafResource, e);
            request.setAttribute("visitorException", e);
        }

        // save in request scope cache
        if (laf != null)
        {
            request.setAttribute(CACHED_COMMUNITY_LAF, laf);
        }

        return laf;
    }
    
    /**
     * Return the Shell Definition for a given portal and desktop path.
     * 
     * @param shellControl
     * @param desktopControl
     * @param portalPath
     * @param desktopPath
     * @param request
     * @return
     */
    public static ShellDefinition getCommunityShell(ShellDefinitionControl shellControl, DesktopDefinitionControl desktopControl,
            String portalPath, String desktopPath, HttpServletRequest request)
    {
        // Same pattern as the look and feel read, with its own cache key, so a cached look and
        // feel does not imply a cached shell.
        ShellDefinition shell =
           (ShellDefinition) request.getAttribute(CACHED_COMMUNITY_SHELL);

        if (shell != null)
            return shell;

        // first get desktop to get shell id
        // else fetch shell
        try
        {
            // Reuses the desktop cached by an earlier look and feel read in this request, if there
            // was one.
            DesktopDefinition desktop = getCommunityDesktop(desktopControl, portalPath, desktopPath, request);
            
            // A null desktop skips this call and leaves shell null, which is returned uncached.
            if (desktop != null)
            shell = shellControl.getShellDefinition(desktop.getShellDefinitionId(),
                ResourceContext.createResourceContext(request, Utilities.isVisitorModeForRead(request)));
        }
        catch (ToolsException e)
        {
            String shellResource = getShellResource(request);
            PortalWelbeTiaLogger.readResourceToolsException(shellResource, e);
            request.setAttribute("visitorException", e);
        }

        // save in request scope cache
        if (shell != null)
        {
            request.setAttribute(CACHED_COMMUNITY_SHELL, shell);
        }

        return shell;
    }
    
    /**
     * Return the URL for a given community.
     * 
     * @param visitorControl
     * @param visitorHelperControl
     * @param portalPath
     * @param desktopPath
     * @param request
     * @param response
     * @return
     */
    public static String getCommunityUrl(CommunityVisitorContextControl visitorControl,
            CommunityVisitorHelperControl visitorHelperControl, String portalPath, String desktopPath, HttpServletRequest request,
            HttpServletResponse response)
    {
        // The URL is cached as a String, not as the GenericURL object, so callers get the same
        // text on each call in the request.
        String url =
           (String) request.getAttribute(CACHED_COMMUNITY_URL);

        if (url != null)
            return url;

        // get community definition
        try
        {
            // Goes through the cached community read, so a community fetched earlier in the
            // request is reused. A null community returns null at once, before the caching step
            // below.
            CommunityDefinition community = getCommunityDefinition(visitorControl, portalPath, desktopPath, request);
            if (community == null)
                return null;
            // getCommunityDefinition handles RemoteException itself, so the catch below covers
            // this URL call.
            GenericURL genericUrl = visitorHelperControl.getCommunityURL(request, response, community.getCommunityDefinitionId());

            // A null GenericURL leaves url null, and it is returned without being cached.
            if (genericUrl != null)
                url = genericUrl.toString();
        }
        catch (RemoteException e)
        {
            String urlResource = getUrlResource(request);
            PortalWelbeTiaLogger.readResourceRemoteException(urlResource, e);
            request.setAttribute("visitorException", e);
        }

        // save in request scope cache
        if (url != null)
        {
            request.setAttribute(CACHED_COMMUNITY_URL, url);
        }

        return url;
    }
    
    /**
     * Return the available ShellDefinitions for a given webApp.
     * 
     * @param shellControl
     * @param webApp 
     * @param locale
     * @param request
     * @param resultLimit
     * @return
     */
    public static Iterator getShellDefinitions(ShellDefinitionControl shellControl, String webApp, Locale locale,
            HttpServletRequest request, int resultLimit)
    {
        // Returns only the first page, holding at most resultLimit shells, or null when the read
        // fails.
        PagedResult result = null;
        Iterator shells = null;

        try
        {
            // The search is limited to the given web app; the locale parameter is not used in this
            // read.
            result = shellControl.getShellDefinitions(resultLimit,
                                                      new WebAppSearchCriteria(webApp),
                                                      ResourceContext.createResourceContext(request, Utilities.isVisitorModeForRead(request)));
            // The iterator is taken before finally closes the paged result.
            shells = result.nextPage();
            
        }
        catch (ToolsException e)
        {
            String shellResource = getShellResource(request);
            PortalWelbeTiaLogger.readResourceToolsException(shellResource, e);
            request.setAttribute("visitorException", e);
        }
        finally
        {
            // Closing happens whether or not the read succeeded; result stays null only if the
            // control call itself failed.
            if (result != null)
                result.close();
        }

        return shells;    	
    }
    
    /**
     * Return the available Look and Feel Definitions for a given webApp.
     *
     * @param lafControl
     * @param webApp
     * @param locale
     * @param request
     * @param resultLimit
     * @return
     */
    public static Iterator getLAFDefinitions(LookAndFeelDefinitionControl lafControl, String webApp, Locale locale,
                    HttpServletRequest request, int resultLimit)
    {
            // Same paging and closing pattern as getShellDefinitions, for look and feel
            // definitions.
            PagedResult result = null;
            Iterator lafs = null;

            try
            {
                result = lafControl.getLookAndFeelDefinitions(resultLimit,
                                                          new WebAppSearchCriteria(webApp),
                                                          ResourceContext.createResourceContext(request, Utilities.isVisitorModeForRead(request)));
                // On a ToolsException lafs stays null and the exception is kept under
                // "visitorException".
                lafs = result.nextPage();

            }
            catch (ToolsException e)
            {
                String lafResource = getLafResource(request);
                PortalWelbeTiaLogger.readResourceToolsException(lafResource, e);
                request.setAttribute("visitorException", e);
            }
            finally
            {
                if (result != null)
                    result.close();
            }

            return lafs;
    }
    
       
    /**
     * Return the available BookDefinitions for a given webApp.
     * 
     * @param bookControl
     * @param webApp 
     * @param locale
     * @param request
     * @param resultLimit
     * @return
     */
    public static Iterator getBookDefinitions(BookDefinitionControl bookControl, String webApp, Locale locale,
                    HttpServletRequest request, FilterMethod filterMethod, String searchString, int resultLimit)
    {
        PagedResult result = null;
        Iterator books = null;

        try
        {

            // Built inside the try so the context and criteria are created only for this read;
            // criteria limit the books to the web app.
            ResourceContext context = ResourceContext.createResourceContext(request, Utilities.isVisitorModeForRead(request));
            BookSearchCriteria criteria = new BookSearchCriteria(webApp);
            result = bookControl.getBookDefinitions(resultLimit, criteria, context);
       
            // Only a FilterablePagedResult can be narrowed. It is re-filtered on the TITLE field
            // with the given method, search string and locale. Any other result is used as is, and
            // searchString and locale are then ignored.
            if ( result instanceof FilterablePagedResult )
            {
                FilterablePagedResult filterableResult = (FilterablePagedResult)result;
                filterableResult.reFilter(filterMethod, searchString, "TITLE", locale);
            }

            // With no page available books stays null, as on failure; only the failure case also
            // sets "visitorException".
            if ( result.hasNextPage() )
                books = result.nextPage();
            
        }
        catch (ToolsException e)
        {
            String bookResource = getBookResource(request);
            PortalWelbeTiaLogger.readResourceToolsException(bookResource, e);
            request.setAttribute("visitorException", e);
        }
        finally
        {
            if (result != null)
                result.close();
        }

        return books;    	
    }
    
    /**
     * Updates the community's title and description.
     * 
     * @param visitorControl
     * @param locale
     * @param request
     */
    public static Forward updateTitleAndDescription(CommunityVisitorContextControl visitorControl, Locale locale,
            HttpServletRequest request)
    {
        // Created before any work and returned unchanged on every path, so errors never change
        // navigation; they are logged and passed to reportError instead.
        Forward forward = AbstractBaseController.createActionForward("success");
        String idParam = request.getParameter(COMMUNITY_ID_PARAM);
        String newTitle = request.getParameter(COMMUNITY_TITLE_PARAM);
        String newDescription = request.getParameter(COMMUNITY_DESC_PARAM);
            
        CommunityDefinitionId communityId = null;
        
        boolean failedIds = false;

        try
        {
            // The inner try turns a parse failure into a flag, so the outer try can report the
            // generic error without calling the control.
            try
            {
                communityId = (CommunityDefinitionId) Utilities.parseId( idParam );
            }
            catch( IllegalArgumentException e )
            {
                PortalWelbeTiaLogger.reportRequestParamParseError(e);
                failedIds = true;
            }   
            
            if ( failedIds )
            {
                // With a bad id the control is never called, and reportError receives no
                // exception, only the message.
                String errorMsg = getUpdateCommunityErrorMsg(request);
                Utilities.reportError(errorMsg, null, request);
            }
            else
            {
                // set title and description
                visitorControl.setTitleAndDescription(communityId, newTitle, newDescription, request);
            }
        }
        catch (RemoteException e)
        {
            // Each control exception is logged with the localized update action, the community
            // resource name and the new title. The same generic update error is then reported.
            String updateAction = getUpdateAction(request);
            String communityResource = getCommunityResource(request);
            handleRemoteException(updateAction, communityResource, newTitle, e, request);
        }
        catch (NotEntitledException e)
        {
            String updateAction = getUpdateAction(request);
            String communityResource = getCommunityResource(request);
            handleNotEntitledException(updateAction, communityResource, newTitle, e, request);
        }
        catch (ObjectNotFoundException e)
        {
            String updateAction = getUpdateAction(request);
            String communityResource = getCommunityResource(request);
            handleObjectNotFoundException(updateAction, communityResource, newTitle, e, request);
        }
        catch (ObjectInUseException e)
        {
            String updateAction = getUpdateAction(request);
            String communityResource = getCommunityResource(request);
            handleObjectInUseException(updateAction, communityResource, newTitle, e, request);
        }
        catch (IllegalOperationException e)
        {
            String updateAction = getUpdateAction(request);
            String communityResource = getCommunityResource(request);
            handleIllegalOperationException(updateAction, communityResource, newTitle, e, request);
        }
        catch (CommunityCallbackException e)
        {
            String updateAction = getUpdateAction(request);
            String communityResource = getCommunityResource(request);
            handleCommunityCallbackException(updateAction, communityResource, newTitle, e, request);
        }
        
        return forward;
    }
    
    /**
     * Update the community's location and access.
     * 
     * @param visitorControl
     * @param locale
     * @param request
     */
    public static Forward updateLocationAndAccess(CommunityVisitorContextControl visitorControl, Locale locale,
            HttpServletRequest request)
    {
        Forward forward = AbstractBaseController.createActionForward("success");
        String title = request.getParameter(COMMUNITY_TITLE_PARAM);
        String idParam = request.getParameter(COMMUNITY_ID_PARAM);
        String isPublicParam = request.getParameter(COMMUNITY_IS_PUBLIC_PARAM);
        String registrationEnabledParam = request.getParameter(COMMUNITY_REGISTRATION_ENABLED_PARAM);
        String personalPagesEnabledParam = request.getParameter(COMMUNITY_PERSONAL_PAGES_ENABLED_PARAM);
        String registrationUri = request.getParameter(COMMUNITY_REGISTRATION_URI_PARAM);
        String errorUri = request.getParameter(COMMUNITY_ERROR_URI_PARAM);
        
        CommunityDefinitionId communityId = null;
        // The flags stay false unless parseId succeeds, since it runs first in the same try and a
        // failure there skips the parsing below.
        boolean isPublic = false;
        boolean registrationEnabled = false;
        boolean personalPagesEnabled = false;
       
        boolean failedIds = false;

        try
        {
            try
            {
                communityId = (CommunityDefinitionId) Utilities.parseId( idParam );
                
                // parseBoolean never throws, so only parseId can set failedIds here; for example
                // "TRUE" gives true, "yes" gives false and an absent parameter gives false.
                isPublic = Boolean.parseBoolean(isPublicParam);
                registrationEnabled = Boolean.parseBoolean(registrationEnabledParam);
                personalPagesEnabled = Boolean.parseBoolean(personalPagesEnabledParam);
            }
            catch( IllegalArgumentException e )
            {
                PortalWelbeTiaLogger.reportRequestParamParseError(e);
                failedIds = true;
            }   
            
            if ( failedIds )
            {
                String errorMsg = getUpdateCommunityErrorMsg(request);
                Utilities.reportError(errorMsg, null, request);
            }
            else
            {
                // The registration and error URIs are passed as raw parameter strings, null when
                // absent.
                visitorControl.setLocationAndAccess(communityId, isPublic, registrationEnabled,
                        personalPagesEnabled, registrationUri, errorUri, request);
            }
        }
        catch (RemoteException e)
        {
            // Same handler pattern as the title update, with the submitted title as the log label.
            String updateAction = getUpdateAction(request);
            String communityResource = getCommunityResource(request);
            handleRemoteException(updateAction, communityResource, title, e, request);
        }
        catch (NotEntitledException e)
        {
            String updateAction = getUpdateAction(request);
            String communityResource = getCommunityResource(request);
            handleNotEntitledException(updateAction, communityResource, title, e, request);
        }
        catch (ObjectNotFoundException e)
        {
            String updateAction = getUpdateAction(request);
            String communityResource = getCommunityResource(request);
            handleObjectNotFoundException(updateAction, communityResource, title, e, request);
        }
        catch (ObjectInUseException e)
        {
            String updateAction = getUpdateAction(request);
            String communityResource = getCommunityResource(request);
            handleObjectInUseException(updateAction, communityResource, title, e, request);
        }
        catch (IllegalOperationException e)
        {
            String updateAction = getUpdateAction(request);
            String communityResource = getCommunityResource(request);
            handleIllegalOperationException(updateAction, communityResource, title, e, request);
        }
        catch (CommunityCallbackException e)
        {
            String updateAction = getUpdateAction(request);
            String communityResource = getCommunityResource(request);
            handleCommunityCallbackException(updateAction, communityResource, title, e, request);
        }
        
        return forward;
    }
    
    /**
     * Update the community's appearance.
     * 
     * @param desktopControl
     * @param webApp
     * @param portalPath
     * @param desktopPath
     * @param context
     */
    public static Forward updateAppearance(DesktopDefinitionControl desktopControl, String webApp, String portalPath,
            String desktopPath, ResourceContext context)
    {
        // The request whose parameters are read comes from the context, so the same context also
        // drives the desktop updates below.
        HttpServletRequest request = context.getRequest();
        
        Forward forward = AbstractBaseController.createActionForward("success");
        String title = request.getParameter(COMMUNITY_TITLE_PARAM);
        String shellIdParam = request.getParameter(COMMUNITY_SHELL_ID_PARAM);
        String lafIdParam = request.getParameter(COMMUNITY_LAF_ID_PARAM);
        
        // nothing to save unless both the shell id and the laf id are given
        if ((shellIdParam == null) || (lafIdParam == null))
            return forward;
        
        // Placeholders only; the control is called only when both ids parse, so -1 is never sent.
        int shellId = -1;
        int lafId = -1;
        
        boolean failedIds = false;

        try
        {
            try
            {
                // Integer.parseInt throws NumberFormatException, a subclass of
                // IllegalArgumentException, so it lands in the catch below. For example "7"
                // parses, while "7a", "" or "2147483648" sets failedIds.
                shellId = Integer.parseInt( shellIdParam );
                lafId = Integer.parseInt(lafIdParam);
            }
            catch( IllegalArgumentException e )
            {
                PortalWelbeTiaLogger.reportRequestParamParseError(e);
                failedIds = true;
            }   
            
            if ( failedIds )
            {
                String errorMsg = getUpdateCommunityErrorMsg(request);
                Utilities.reportError(errorMsg, null, request);
            }
            else
            {
                // The shell is updated first and the look and feel second, in two separate calls.
                // If the second throws, the shell change made by the first is not undone here.
                desktopControl.updateShellInDesktopDefinition(new ShellDefinitionId(shellId),
                        webApp, new PortalPath(portalPath),
                        new DesktopPath(desktopPath), context);
                desktopControl.updateLookAndFeelInDesktopDefinition(new LookAndFeelDefinitionId(lafId),
                        webApp, new PortalPath(portalPath),
                        new DesktopPath(desktopPath), context);
            }
        }
        catch (ToolsException e)
        {
            // Appearance errors are logged and reported under the desktop resource name, because
            // both calls change the desktop definition.
            String updateAction = getUpdateAction(request);
            String desktopResource = getDesktopResource(request);
            handleToolsException(updateAction, desktopResource, title, e, request);
        }
        catch (NotEntitledException e)
        {
            String updateAction = getUpdateAction(request);
            String desktopResource = getDesktopResource(request);
            handleNotEntitledException(updateAction, desktopResource, title, e, request);
        }
        catch (ObjectNotFoundException e)
        {
            String updateAction = getUpdateAction(request);
            String desktopResource = getDesktopResource(request);
            handleObjectNotFoundException(updateAction, desktopResource, title, e, request);
        }
        
        return forward;
    }
    
    /**
     * Update the community's status and expiration date.
     * 
     * @param visitorControl
     * @param locale
     * @param request
     */
    public static Forward updateStatusAndExpiration(CommunityVisitorContextControl visitorControl, Locale locale,
            HttpServletRequest request)
    {
        Forward forward = AbstractBaseController.createActionForward("success");
        String title = request.getParameter(COMMUNITY_TITLE_PARAM);
        String idParam = request.getParameter(COMMUNITY_ID_PARAM);
        String activeParam = request.getParameter(COMMUNITY_ACTIVE_PARAM);
        String expirationParam = request.getParameter(COMMUNITY_EXPIRATION_PARAM);
        
        CommunityDefinitionId communityId = null;
        boolean active = false;
        Date expirationDate = null;
       
        boolean failedIds = false;
        
        // The date bundle is fetched before the try, so the format and locale are fixed before any
        // parameter is parsed.
        ResourceBundle dateFormatResourceBundle = ToolsFrameworkUtilities.getResourceBundle(
                DATE_BUNDLE, request, ManageCommunitiesHelper.class);
        String formatString = dateFormatResourceBundle.getString("content.constants.date");
        
        // get the locale from the "date_bundle" resourcebundle. If it can't be found use the default 
        // locale.
        Locale dateFormatLocale = dateFormatResourceBundle.getLocale();
        
        // A bundle resolved from its base file reports the root locale, whose toString is empty;
        // in that case the JVM default locale is used for parsing.
        if ( (dateFormatLocale == null) || (dateFormatLocale.toString().equals("")) )
        	dateFormatLocale = Locale.getDefault();
        
        // The bundle's pattern and locale decide which text is accepted. SimpleDateFormat is
        // lenient by default, so out-of-range fields roll over: with a pattern of MM/dd/yyyy,
        // "13/01/2030" becomes January 1, 2031.
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatString, dateFormatLocale);

        try
        {
            try
            {
                communityId = (CommunityDefinitionId) Utilities.parseId( idParam );
                
                active = Boolean.parseBoolean(activeParam);
                
                // Without an expiration parameter expirationDate stays null and is passed to the
                // control as null.
                if (expirationParam != null)
                {
                	// parse reads from the start of the text and may stop before its end, so
                	// trailing characters after a valid date are ignored; unreadable text throws
                	// ParseException.
                	expirationDate = dateFormat.parse(expirationParam);
                	
                	if (DEBUG.isOn())
                	{
                		// The debug line uses the caller's locale in FULL style, which can differ
                		// from the bundle locale used to parse.
                		DateFormat format = DateFormat.getDateInstance(DateFormat.FULL, locale);
                		String dateFullDate = format.format( expirationDate );
                		DEBUG.out( dateFullDate );                		
                	}                	
                }
            }
            catch (ParseException e)
            {
            	// A date that fails to parse sets the flag without a log call; both parse branches
            	// end in the same generic error.
            	failedIds = true;
            }
            catch( IllegalArgumentException e )
            {
                PortalWelbeTiaLogger.reportRequestParamParseError(e);
                failedIds = true;
            }   
            
            if ( failedIds )
            {
                String errorMsg = getUpdateCommunityErrorMsg(request);
                Utilities.reportError(errorMsg, null, request);
            }
            else
            {
                // The control receives the parsed flag and date, with null meaning no expiration
                // was submitted.
                visitorControl.setStatusAndExpiration(communityId, active, expirationDate, request);
            }
        }
        catch (RemoteException e)
        {
            String updateAction = getUpdateAction(request);
            String communityResource = getCommunityResource(request);
            handleRemoteException(updateAction, communityResource, title, e, request);
        }
        catch (NotEntitledException e)
        {
            String updateAction = getUpdateAction(request);
            String communityResource = getCommunityResource(request);
            handleNotEntitledException(updateAction, communityResource, title, e, request);
        }
        catch (ObjectNotFoundException e)
        {
            String updateAction = getUpdateAction(request);
            String communityResource = getCommunityResource(request);
            handleObjectNotFoundException(updateAction, communityResource, title, e, request);
        }
        catch (ObjectInUseException e)
        {
            String updateAction = getUpdateAction(request);
            String communityResource = getCommunityResource(request);
            handleObjectInUseException(updateAction, communityResource, title, e, request);
        }
        catch (IllegalOperationException e)
        {
            String updateAction = getUpdateAction(request);
            String communityResource = getCommunityResource(request);
            handleIllegalOperationException(updateAction, communityResource, title, e, request);
        }
        catch (CommunityCallbackException e)
        {
            String updateAction = getUpdateAction(request);
            String communityResource = getCommunityResource(request);
            handleCommunityCallbackException(updateAction, communityResource, title, e, request);
        }
        
        return forward;
    }
    
    /**
     * Update the community's primary book.
     * 
     * @param desktopControl
     * @param webApp
     * @param portalPath
     * @param desktopPath
     * @param context
     * @return
     */
    public static Forward updatePrimaryBook(DesktopDefinitionControl desktopControl, String webApp, String portalPath,
            String desktopPath, ResourceContext context)
    {
        HttpServletRequest request = context.getRequest();
        Forward forward = AbstractBaseController.createActionForward("success");
        String title = request.getParameter(COMMUNITY_TITLE_PARAM);
        // The book id is read from the community primary book parameter.
        String bookIdParam = request.getParameter(COMMUNITY_PRIMARY_BOOK_PARAM);
        // Without a book parameter there is nothing to change, so success is returned without
        // touching the desktop.
        if (bookIdParam == null)
            return forward;
        
        int bookId = -1;
        boolean failedIds = false;
        
        try
        {
            try
            {
                // Same parseInt rule as the appearance ids; for example "42" becomes
                // BookDefinitionId 42, while "4.2" sets failedIds.
                bookId = Integer.parseInt(bookIdParam);
            }
            catch( IllegalArgumentException e )
            {
                PortalWelbeTiaLogger.reportRequestParamParseError(e);
                failedIds = true;
            }   
            
            if ( failedIds )
            {
                String errorMsg = getUpdateCommunityErrorMsg(request);
                Utilities.reportError(errorMsg, null, request);
            }
            else
            {
                // One desktop update; errors from it are reported under the desktop resource name,
                // as for appearance.
                desktopControl.updatePrimaryBookInDesktopDefinition(new BookDefinitionId(bookId),
                        webApp, new PortalPath(portalPath),
                        new DesktopPath(desktopPath), context);
            }
        }
        catch (ToolsException e)
        {
            String updateAction = getUpdateAction(request);
            String desktopResource = getDesktopResource(request);
            handleToolsException(updateAction, desktopResource, title, e, request);
        }
        catch (NotEntitledException e)
        {
            String updateAction = getUpdateAction(request);
            String desktopResource = getDesktopResource(request);
            handleNotEntitledException(updateAction, desktopResource, title, e, request);
        }
        catch (ObjectNotFoundException e)
        {
            String updateAction = getUpdateAction(request);
            String desktopResource = getDesktopResource(request);
            handleObjectNotFoundException(updateAction, desktopResource, title, e, request);
        }
        
        return forward;
    }
    
    /**
     * Get book resource from resource bundle. Will be used in error messages.
     * @param request
     * @return
     */
    private static String getBookResource(HttpServletRequest request)
    {
        // The resource getters each return a localized label by a fixed key from this class's
        // bundle; they name the failing resource in log messages.
        return ToolsFrameworkUtilities.getMessage( "bookResource", request, ManageCommunitiesHelper.class);
    }
    
    /**
     * Get community resource from resource bundle. Will be used in error messages.
     * @param request
     * @return
     */
    private static String getCommunityResource(HttpServletRequest request)
    {
        return ToolsFrameworkUtilities.getMessage( "communityResource", request, ManageCommunitiesHelper.class);
    }
    
    /**
     * Get desktop resource from resource bundle. Will be used in error messages.
     * @param request
     * @return
     */
    private static String getDesktopResource(HttpServletRequest request)
    {
        return ToolsFrameworkUtilities.getMessage( "desktopResource", request, ManageCommunitiesHelper.class);
    }
    
    /**
     * Get laf resource from resource bundle. Will be used in error messages.
     * @param request
     * @return
     */
    private static String getLafResource(HttpServletRequest request)
    {
        return ToolsFrameworkUtilities.getMessage( "lafResource", request, ManageCommunitiesHelper.class);
    }
    
    /**
     * Get shell resource from resource bundle. Will be used in error messages.
     * @param request
     * @return
     */
    private static String getShellResource(HttpServletRequest request)
    {
        return ToolsFrameworkUtilities.getMessage( "shellResource", request, ManageCommunitiesHelper.class);
    }
    
    /**
     * Get url resource from resource bundle. Will be used in error messages.
     * @param request
     * @return
     */
    private static String getUrlResource(HttpServletRequest request)
    {
        return ToolsFrameworkUtilities.getMessage( "urlResource", request, ManageCommunitiesHelper.class);
    }
    
    /**
     * Get the token 'update' from a resource bundle. Will be used for logging.
     * 
     * @param request
     * @return
     */
    private static String getUpdateAction( HttpServletRequest request )
    {
        // Localized verb passed to every update handler as the action in its log message.
        return ToolsFrameworkUtilities.getMessage( "updateAction", request, ManageCommunitiesHelper.class);
    }
    
    /**
     * Get the generic error message associated with an error on update.
     * @param request
     * @return
     */
    private static String getUpdateCommunityErrorMsg( HttpServletRequest request )
    {
        // The same generic message is reported for every update failure, parse or control. The
        // specific cause appears only in the log and in the exception passed to reportError.
        return ToolsFrameworkUtilities.getMessage( "updateCommunityError", request, ManageCommunitiesHelper.class);
    }
    
    /**
     * Handle a RemoteException for an action on a resource for update.
     * 
     * @param action
     * @param resource
     * @param title
     * @param e
     * @param request
     */
    private static void handleRemoteException( String action, String resource, String title, RemoteException e, HttpServletRequest request )
    {
        // Each handler logs through its own typed logger method with action, resource and title,
        // then reports the generic update error together with the exception.
        PortalWelbeTiaLogger.cuResourceRemoteException(action, resource, title, e);
        String errorMsg = getUpdateCommunityErrorMsg(request);
        Utilities.reportError(errorMsg, e, request);
    }
    
    /**
     * Handle a NotEntitledException for an action on a resource for update.
     * 
     * @param action
     * @param resource
     * @param title
     * @param e
     * @param request
     */
    private static void handleNotEntitledException( String action, String resource, String title, NotEntitledException e, HttpServletRequest request )
    {
        PortalWelbeTiaLogger.cuResourceNotEntitledException(action, resource, title, e);
        String errorMsg = getUpdateCommunityErrorMsg(request);
        Utilities.reportError(errorMsg, e, request);
    }
    
    /**
     * Handle a ObjectNotFoundException for an action on a resource for update.
     * 
     * @param action
     * @param resource
     * @param title
     * @param e
     * @param request
     */
    private static void handleObjectNotFoundException( String action, String resource, String title,
            ObjectNotFoundException e, HttpServletRequest request )
    {
        PortalWelbeTiaLogger.cuResourceObjectNotFoundException(action, resource, title, e);
        String errorMsg = getUpdateCommunityErrorMsg(request);
        Utilities.reportError(errorMsg, e, request);
    }
    
    /**
     * Handle a ObjectInUseException for an action on a resource for update.
     * 
     * @param action
     * @param resource
     * @param title
     * @param e
     * @param request
     */
    private static void handleObjectInUseException( String action, String resource, String title,
            ObjectInUseException e, HttpServletRequest request )
    {
        PortalWelbeTiaLogger.cuResourceObjectInUseException(action, resource, title, e);
        String errorMsg = getUpdateCommunityErrorMsg(request);
        Utilities.reportError(errorMsg, e, request);
    }
    
    /**
     * Handle a IllegalOperationException for an action on a resource for update.
     * 
     * @param action
     * @param resource
     * @param title
     * @param e
     * @param request
     */
    private static void handleIllegalOperationException( String action, String resource, String title,
            IllegalOperationException e, HttpServletRequest request )
    {
        PortalWelbeTiaLogger.cuResourceIllegalOperationException(action, resource, title, e);
        String errorMsg = getUpdateCommunityErrorMsg(request);
        Utilities.reportError(errorMsg, e, request);
    }
    
    /**
     * Handle a CommunityCallbackException for an action on a resource for update.
     * 
     * @param action
     * @param resource
     * @param title
     * @param e
     * @param request
     */
    private static void handleCommunityCallbackException( String action, String resource, String title,
            CommunityCallbackException e, HttpServletRequest request )
    {
        // Callback failures use a logger method without the word resource in its name, but the
        // arguments are the same as in the other handlers.
        PortalWelbeTiaLogger.cuCommunityCallbackException(action, resource, title, e);
        String errorMsg = getUpdateCommunityErrorMsg(request);
        Utilities.reportError(errorMsg, e, request);
    }
    
    /**
     * Handle a ToolsException for an action on a resource for update.
     * 
     * @param action
     * @param resource
     * @param title
     * @param e
     * @param request
     */
    private static void handleToolsException( String action, String resource, String title,
            ToolsException e, HttpServletRequest request )
    {
        // Used only by the desktop updates, appearance and primary book, whose controls raise
        // ToolsException.
        PortalWelbeTiaLogger.cuResourceToolsException(action, resource, title, e);
        String errorMsg = getUpdateCommunityErrorMsg(request);
        Utilities.reportError(errorMsg, e, request);
    }
}
