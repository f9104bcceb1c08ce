/*
 * Static helpers behind the portlet administration pages. They find which portlet definition or
 * instance is selected in the tool's tree, load a PortletView through a control, and build the
 * details and preferences pages as a Forward with action outputs. They also apply appearance,
 * cache and preference changes. Every preference edit goes through the
 * PreferencePersistenceDelegate factory: it reads the whole preference map, changes it in memory
 * and stores it back. The store may answer with the id of a different instance, and the tree
 * selection is then moved to that id through updateNode. Most failures are logged, set as request
 * attributes or reported as errors, so the action methods return a forward instead of throwing.
 */
package com.bea.jsptools.portal.helpers;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.forms.PortletResourceForm;
import com.bea.jsptools.portal.util.PortalUtilities;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.definition.PortletCategoryDefinition;
import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.definition.ThemeDefinition;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.identifier.PortletCategoryDefinitionId;
import com.bea.netuix.application.identifier.PortletDefinitionId;
import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.netuix.application.instance.PortletInstance;
import com.bea.netuix.application.instance.internal.PortletInstanceInternal;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.netuix.application.view.PortletView;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.pagination.ListPagedResult;
import com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl;
import com.bea.portal.tools.portal.controls.PortletCategoryDefinitionControl;
import com.bea.portal.tools.portal.controls.PortletDefinitionControl;
import com.bea.portal.tools.portal.controls.PortletInstanceControl;
import com.bea.portal.tools.portal.portlet.PortletDefinitionFacade;
import com.bea.portal.tools.portal.portlet.PortletDefinitionIDBuilder;
import com.bea.portal.tools.portal.portlet.PortletDefinitionResourceType;
import com.bea.portal.tools.portal.portlet.PortletID;
import com.bea.portal.tools.portal.portlet.PortletIDBuilder;
import com.bea.portal.tools.portal.portlet.PortletInstanceFacade;
import com.bea.portal.tools.portal.portlet.PortletResourceType;
import com.bea.portal.tools.resource.ResourceFacade;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.UnsupportedResourceTypeException;
import com.bea.portal.tools.servlet.http.HttpServletRequestUtilities;
import com.bea.portal.tools.util.ObjectUtilities;
import com.bea.portlet.GenericURL;
import com.bea.portlet.prefs.Preference;
import com.bea.portlet.prefs.spi.PortletPreferencesId;
import com.bea.portlet.prefs.spi.PreferencePersistenceDelegate;
import com.bea.portlet.prefs.spi.PreferenceStoreException;

import global.GlobalController;
import global.internal.AbstractBaseController;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.PageFlowUtils;
import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Ties this class to its message bundle. Every getResourceBundle and getMessage call below passes
 * PortletHelper.class and reads keys from it, such as "portletResName", "updateAction" and
 * "preferencesUnavailable", so those keys must exist there.
 */
@ResourceBundlePath(bundlePath = "com.bea.jsptools.portal.helpers.PortletHelper" )

public class PortletHelper {
  // This attribute contains the dialog id for the portlet definition properties dialog.
  public final static String DIALOG_ID_ADVANCED_PROPS
                              = "updatePortletAdvancedPropsDialog";
  /**
   * Class-scoped debug channel. The DEBUG.out calls below trace node ids, preference arguments and
   * the instance ids returned by the preference store.
   */
  private static final Debug    DEBUG         = Debug.getInstance(PortletHelper.class);

  /**
   * Public list of details-form property names subject to validation. It holds one entry,
   * cacheExpires.
   */
  public final static String[] DETAILS_VALIDATABLE_PROPS =
                                                        {"cacheExpires"};

  /**
   * Page size for every ListPagedResult built here and for the theme query in getAvailableThemes.
   * With 10 per page, 23 preferences span three pages: 10, 10 and 3.
   */
  private static final int pageSize = 10;

  /**
   * Name of the publishing-link parameter that carries the instance label. It is added in
   * doShowDetails only for instances whose portal and desktop paths are both non-empty.
   */
  private static final String PP_PORTLET_INST = "portlet";
  /**
   * Name of the publishing-link parameter that carries the "/webApp/appmanager/portal/desktop"
   * path built in doShowDetails.
   */
  private static final String PP_CONTEXT_PARAM = "context";
  public static final String PP_DECORATION = "decoration";
  /**
   * Id given to the empty span element that doShowDetails appends after the publishing link, so
   * the "portletpublishinglink" output is markup and not a bare URL.
   */
  public static final String PP_DECORATION_SPAN_ID = "decorationSpanId";
  /**
   * Path segment placed between the web app and the portal path in the context parameter of the
   * publishing link.
   */
  private static final String PP_PORTAL_SERVLET_URL_PATTERN = "appmanager";

  /**
   * Returns the session's current web app name unchanged. doShowDetails trims it to the part after
   * the last slash for categories and links. The preference and theme calls pass the untrimmed
   * value.
   */
  public static String currentWebApp(HttpSession session) {
    return Utilities.getCurrentWebApp(session);
  }

  /**
   * Resolves the selected resource as a portlet definition facade first and as a portlet instance
   * facade second. If the definition lookup throws, the instance lookup runs inside the catch. If
   * it returns null without throwing, the instance lookup runs in the block below. Any
   * UnsupportedResourceTypeException from the instance lookup is printed to standard error and
   * swallowed, so the result is null when neither type resolves.
   */
  private static ResourceFacade<?> getPortletResourceFacade() {
    ResourceFacade<?> portletFacade = null;
    // Records whether the catch branch already asked for the instance facade, so the second
    // attempt below runs only after a definition lookup that returned null without throwing.
    boolean triedInstance = false;

    try { // Try PortletDefinition Facade
      portletFacade = GlobalController.getSelectedResource(PortletDefinitionFacade.class);
    } catch(UnsupportedResourceTypeException e) {
      try { // Try PortletInstance Facade
        triedInstance = true;

        portletFacade = GlobalController.getSelectedResource(PortletInstanceFacade.class);
      } catch(UnsupportedResourceTypeException e1) {
        e1.printStackTrace(System.err);
      }
    }

    // The second attempt covers a definition lookup that returned null instead of throwing. It is
    // skipped when the instance lookup already ran, which avoids asking twice.
    if ((null == portletFacade) && (!triedInstance)) {
      try { // Last chance -- try PortletInstance Facade
        portletFacade = GlobalController.getSelectedResource(PortletInstanceFacade.class);
      } catch(UnsupportedResourceTypeException e) {
        e.printStackTrace(System.err);
      }
    }

    return portletFacade;
  }

  /**
   * Returns the numeric id of the selected definition or instance, or -1 when no facade resolves.
   * Definition ids and instance ids come back through the same int, so a caller cannot tell the
   * two kinds apart from the value alone.
   */
  public static int selectedNodeId() {
    int nodeId = -1;
    ResourceFacade<?> portletFacade = getPortletResourceFacade();

    if (null != portletFacade) {
      if (portletFacade instanceof PortletDefinitionFacade) {
        nodeId = ((PortletDefinitionFacade)portletFacade).getPortletDefinitionId().getId();
      } else if (portletFacade instanceof PortletInstanceFacade) {
        nodeId = ((PortletInstanceFacade)portletFacade).getPortletInstanceId().getId();
      }

    }
    return nodeId;
  }

  /**
   * String form of selectedNodeId(), so an empty selection yields "-1".
   */
  public static String selectedNodeId(HttpSession session) {
    return String.valueOf(selectedNodeId());
  }

  /**
   * Same int as selectedNodeId(), with -1 when nothing is selected.
   */
  public static int selectedPortletId(HttpSession session)
    throws NumberFormatException {
    return selectedNodeId();
  }

  /**
   * Label of the selected tree node, read from the session's TreeStateBean. It serves as the
   * portlet title in message tokens when no form is available. The bean is dereferenced directly,
   * so a tree state must already exist in the session.
   */
  public static String selectedPortletTitle(HttpSession session) {
    TreeStateBean treeState =
      TreeStateBean.getTreeStateBean(session, false);
    return treeState.getSelectedNodeLabel();
  }

  /**
   * Updates the selected tree node to the portlet instance or definition
   * with the given id.
   */
  public static void updateNode(HttpServletRequest request, HttpSession session,
                                int newNodeId, boolean isInstance) {
    // Passes a null label, so only the node id and resource ID change for the shared tree-state
    // update.
    updateNode(request, session, newNodeId, isInstance, null);
  }

  /**
   * Builds both the tree node id and the matching ResourceID for the new selection. For an
   * instance, id 42 becomes "PT42". Its resource ID copies the desktop, page, portal and web-app
   * parts of the currently selected instance's PortletID and swaps in the new instance id. For a
   * definition, 42 becomes "42" with a resource ID built from the definition id alone. For -1,
   * both stay null and are passed on as null.
   */
  public static void updateNode(HttpServletRequest request, HttpSession session,
                                int newNodeId, boolean isInstance,
                                String nodeLabel) {
    DEBUG.out(Integer.valueOf(newNodeId));
    String nodeId = null;
    ResourceID portletResourceID = null;

    if (-1 != newNodeId) {
      if (isInstance) {
        // This is an instance!
        nodeId = "PT" + Integer.toString(newNodeId);

        // The portal, desktop and page context comes from the instance selected before this call,
        // so the new id must belong to that same context. If no instance facade or PortletID is
        // available, nodeId is still set but portletResourceID stays null.
        PortletInstanceFacade facade =
          GlobalController.getSelectedResource(PortletInstanceFacade.class);

        if (facade != null) {
          PortletID portletID = facade.getResourceID();

          if (portletID != null) {
            PortletIDBuilder pidb = new PortletIDBuilder();
            pidb.setResourceType(PortletResourceType.getPortletResourceType());
            pidb.setDesktopDefinitionID(portletID.getDesktopDefinitionID());
            pidb.setPageDefinitionID(portletID.getPageDefinitionID());
            pidb.setPageDefinitionId(portletID.getPageDefinitionId());
            pidb.setPortalID(portletID.getPortalID());
            // The only part taken from the argument; every other field is copied from the
            // previously selected instance.
            pidb.setPortletInstanceId(new PortletInstanceId(newNodeId));
            pidb.setWebAppResourceID(portletID.getParentID());
            pidb.setWebApp(portletID.getPortalID().getWebapp());
            portletResourceID = pidb.createResourceID();
            DEBUG.out(portletResourceID.getCanonicalResourceURN());
          }
        }
      } else {
        // This is a definition!
        nodeId = Integer.toString(newNodeId);

        PortletDefinitionIDBuilder pidb = new PortletDefinitionIDBuilder();
        pidb.setResourceType(PortletDefinitionResourceType.getPortletDefinitionResourceType());
        pidb.setPortletDefinitionId(PortletDefinitionId.createPortletDefinitionId(newNodeId));
        portletResourceID = pidb.createResourceID();
      }
    }

    // Runs for every branch, including -1 and an instance with no resolvable PortletID, with
    // whatever node id and resource ID were built above.
    Utilities.updateNodeId(request, session, nodeId, nodeLabel, portletResourceID, true);
  }

  //----------------- PortletView helper methods ---------------

  /**
   * Return a PortletView object given the a PortletDefinitionControl,
   * PortletDefinitionId and ResourceContext.
   */
  public static PortletView getPortletView(PortletDefinitionControl control,
                                           PortletDefinitionId id,
                                           ResourceContext context) {
    // Loads a definition's view through the control. On ToolsException it logs with the localized
    // resource name and stores the exception under the "exception" request attribute. It then
    // returns null, which doShowDetails and doShowPreferences turn into their "error" forward.
    PortletView portletView = null;

    try {
      portletView = control.getPortletView(id, context);
    } catch(ToolsException e) {
      String portletResource = ToolsFrameworkUtilities.getMessage("portletResName",
                                                                  context.getRequest(),
                                                                  PortletHelper.class);
      PortalAdminToolsLogger.readDefinitionToolsException(portletResource, e);
      context.getRequest().setAttribute("exception", e);
    }

    return portletView;
  }

  /**
   * Return a PortletView object given the a PortletInstanceControl,
   * PortletInstanceId and ResourceContext.
   */
  public static PortletView getPortletView(PortletInstanceControl control,
                                           PortletInstanceId id,
                                           ResourceContext context) {
    // Instance variant of the lookup above, with the same handling on failure: log, set the
    // "exception" request attribute, and return null.
    PortletView portletView = null;

    try {
      portletView = control.getPortletView(id, context);
    } catch(ToolsException e) {
      String portletResource = ToolsFrameworkUtilities.getMessage("portletResName",
                                                                  context.getRequest(),
                                                                  PortletHelper.class);
      PortalAdminToolsLogger.readDefinitionToolsException(portletResource, e);
      context.getRequest().setAttribute("exception", e);
    }

    return portletView;
  }

  /**
   * Return a PortletView object given the a PortletDefinitionControl,
   * PortletDefinitionId and ResourceContext.
   */
  public static PortletView getPortletView(PortletDefinitionControl control,
                                           PortletResourceForm form,
                                           PortletDefinitionId id,
                                           ResourceContext context) {
    // Variant that reports a failure to the user instead of only logging it. The three tokens
    // (action word, resource name, portlet title) are built before the control call so the error
    // message is ready if the call throws.
    PortletView portletView = null;

    ResourceBundle bundle = ToolsFrameworkUtilities.getResourceBundle(context.getRequest(), PortletHelper.class);
    String[] tokens;
    // The title comes from the submitted form when there is one, otherwise from the tree's
    // selected node label, which requires tree state in the session.
    if (form != null) {
      tokens = new String[] { bundle.getString("updateAction"), bundle.getString("portletResName"),
                              form.getTitle() };
    } else {
       tokens = new String[] { bundle.getString("updateAction"), bundle.getString("portletResName"),
                               selectedPortletTitle(context.getRequest().getSession()) };
    }

    try {
      portletView = control.getPortletView(id, context);
    } catch(ToolsException e) {
      // The error is reported on the outer request from ScopedServletUtils rather than the scoped
      // one passed in through the context. The update methods below use the same outer request for
      // their messages.
      HttpServletRequest oRequest = ScopedServletUtils.getOuterRequest(context.getRequest());
      String key = PortalAdminToolsLogger.cuDefinitionToolsException(tokens[0], tokens[1], tokens[2], e);
      ToolsFrameworkUtilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                                          (Object[]) tokens);
    }

    return portletView;
  }

  /**
   * Return a PortletView object given the a PortletInstanceControl,
   * PortletInstanceId and ResourceContext.
   */
  public static PortletView getPortletView(PortletInstanceControl control,
                                           PortletResourceForm form,
                                           PortletInstanceId id,
                                           ResourceContext context) {
    // Instance counterpart of the reporting variant above. The tokens and error reporting are
    // identical; only the control and id type differ.
    PortletView portletView = null;
    ResourceBundle bundle = ToolsFrameworkUtilities.getResourceBundle(context.getRequest(), PortletHelper.class);
    String[] tokens;
    if (form != null) {
      tokens = new String[] { bundle.getString("updateAction"), bundle.getString("portletResName"),
                              form.getTitle() };
    } else {
       tokens = new String[] { bundle.getString("updateAction"), bundle.getString("portletResName"),
                               selectedPortletTitle(context.getRequest().getSession()) };
    }
    try {
      portletView = control.getPortletView(id, context);
    } catch(ToolsException e) {
      HttpServletRequest oRequest = ScopedServletUtils.getOuterRequest(context.getRequest());
      String key = PortalAdminToolsLogger.cuDefinitionToolsException(tokens[0], tokens[1], tokens[2], e);
      ToolsFrameworkUtilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                                          (Object[]) tokens);
    }

    return portletView;
  }

  //----------------- PortletView method helpers ---------------

  public static Forward doShowDetails(PortletView portletView,
                               PortletCategoryDefinitionControl portletCategoryControl,
                               LookAndFeelDefinitionControl themeControl,
                               boolean isDefinition, ResourceContext context) {

        // Delegates with null portal and desktop paths, so the publishing link gets no context or
        // portlet parameters.
        return doShowDetails(portletView, portletCategoryControl, themeControl, isDefinition, null, null, context);

  }

  /**
   * Assembles the portlet details page. The forward starts as "error" and becomes "success" only
   * after preferences, categories, themes, the form and the publishing link have all been built. A
   * ToolsException or ObjectNotFoundException from categories, themes or the theme lookup leaves
   * the "error" forward and sets the "exception" request attribute. Preference failures do not
   * abort the page; they become an empty list and a warning.
   */
  public static Forward doShowDetails(PortletView portletView,
                               PortletCategoryDefinitionControl portletCategoryControl,
                               LookAndFeelDefinitionControl themeControl,
                               boolean isDefinition, String portalPath,
                               String desktopPath, ResourceContext context) {

    HttpServletRequest request = context.getRequest();
    HttpSession session = request.getSession();
    Locale locale = request.getLocale();
    String webApp = currentWebApp(session);
    // Keeps only the last path segment: "ctx/portalApp" becomes "portalApp". A name without a
    // slash is left as is.
    if (webApp.indexOf('/') > -1) {
      webApp = webApp.substring(webApp.lastIndexOf('/') + 1);
    }
    ResourceBundle bundle = ToolsFrameworkUtilities.getResourceBundle(request, PortletHelper.class);
    PagedResult<Preference> preferences = null;
    Boolean supportsPreferences = null;
    PagedResult<PortletCategoryDefinition> categories = null;
    Map<Integer, String> availableThemes = null;
    Forward forward = AbstractBaseController.createActionForward("error");
    if (portletView == null) return forward;

    PortletResourceForm form = new PortletResourceForm();
    try {

      // Preferences are keyed by the view's instance id even when a definition is being shown.
      int instanceId = portletView.getPortletInstanceId().getId();

      try {
        // The support check runs before the fetch. When it returns false the store is never read,
        // and the page gets an empty ten-per-page list plus a warning.
        supportsPreferences = supportsPortletPreferences(instanceId, currentWebApp(session), request);
        if (supportsPreferences) {
          preferences = getPortletPreferences(instanceId, currentWebApp(session), request);
        } else {
          List<Preference> emptyPrefs = Collections.emptyList();
          preferences = new ListPagedResult(Preference.class, emptyPrefs, pageSize);
          Utilities.addWarningMessage(request, bundle.getString("preferencesUnavailable"));
        }
      } catch(PreferencesUnavailableException e) {
        supportsPreferences = false;
        List<Preference> emptyPrefs = Collections.emptyList();
        preferences = new ListPagedResult(Preference.class, emptyPrefs, pageSize);
        Utilities.addWarningMessage(request, bundle.getString("preferencesUnavailable"));
      } catch(PreferenceStoreException e) {
        supportsPreferences = (supportsPreferences == null ? false : supportsPreferences); // treat an unknown value as false
        List<Preference> list = Collections.emptyList();
        preferences = new ListPagedResult(Preference.class, list, pageSize);
        Utilities.addWarningMessage(request, bundle.getString("preferencesUnavailable"));
        // no preferences for this portlet...
        request.setAttribute("prefsStoreException", e);
        PortalAdminToolsLogger.readDefinitionPreferenceStoreException(bundle.getString("portletResName"));
      }
      // Both lookups may throw ToolsException or ObjectNotFoundException, which skip the rest of
      // this block and leave the "error" forward.
      categories = getCategoriesForPortlet(portletCategoryControl, portletView, webApp, locale, request);
      availableThemes = getAvailableThemes(themeControl, currentWebApp(session), context);

      PortletDefinition portletDef = portletView.getPortletDefinition();
      PortletInstance   portletInst = portletView.getPortletInstance();
      ThemeDefinitionId currentThemeId = portletInst.getThemeDefinitionId();
      // The instance's current theme may not be among the web app's themes returned by the query.
      // If not, it is fetched and added, so the map always contains the theme the form preselects.
      if( currentThemeId != null && !availableThemes.containsKey(currentThemeId.getId()) ) {
        ThemeDefinition themeDef =
          themeControl.getThemeDefinition(portletInst.getThemeDefinitionId(), context);
        availableThemes.put(themeDef.getThemeDefinitionId().getId(),
                            ToolsFrameworkUtilities.convertSpecialChars(themeDef.getLocalizationResource().getTitle()));
      }

      // Form fields are copied only when non-null, so missing title or description values keep the
      // new form's defaults.
      if (portletDef.getTitle() != null) form.setTitle(portletDef.getTitle());
      if (portletDef.getDescription() != null) form.setDescription(portletDef.getDescription());
      // The form id is the definition id for definitions and the instance id otherwise. The null
      // check guards only the definition id.
      if (portletDef.getPortletDefinitionId() != null) {
        if (isDefinition) {
          form.setId(portletDef.getPortletDefinitionId().getId());
        } else {
          form.setId(portletInst.getPortletInstanceId().getId());
        }
      }
      // Definitions show their own theme and instances show the instance's theme. A missing theme
      // maps to -1, which matches the "none" entry that getAvailableThemes puts under key -1.
      ThemeDefinitionId formThemeId = isDefinition ? portletDef.getThemeDefinitionId() : currentThemeId;
      if (formThemeId != null) {
        form.setThemeDefId(formThemeId.getId());
      } else {
        form.setThemeDefId(-1);
      }
      // Base path of the publishing link: the trimmed web app followed by the bundle's template,
      // with a slash inserted only when the template lacks one. For example, "portalApp" and
      // "pub/link" give "portalApp/pub/link".
      StringBuilder path = new StringBuilder();
      path.append(webApp);
      String template = bundle.getString("portletpublishing.template");
      if (!template.startsWith("/")) {
        path.append("/");
      }
      path.append(template);
      GenericURL genericURL = GenericURL.createGenericURL(request, context.getResponse());
      genericURL.setPath(path.toString());

      // Only instances with non-empty portal and desktop paths get context parameters. For
      // example, web app "portalApp", portal "p" and desktop "d" give "/portalApp/appmanager/p/d"
      // plus the instance label.
      if (!isDefinition 
        && null != portalPath
        && portalPath.length() > 0
        && null != desktopPath
        && desktopPath.length() > 0) {

        // for instances, we append the link to the file name included the branch representation
        StringBuilder sb = new StringBuilder();
        if (!webApp.startsWith("/")) {
          sb.append("/");
        }
        sb.append(webApp);

        sb.append("/");
        sb.append(PP_PORTAL_SERVLET_URL_PATTERN);

        sb.append("/");
        sb.append(portalPath);

        sb.append("/");
        sb.append(desktopPath);
        genericURL.addParameter(PP_CONTEXT_PARAM, sb.toString(), false);
        genericURL.addParameter(PP_PORTLET_INST, portletInst.getInstanceLabel());
      }

      // The rendered URL is followed by an empty span with the decoration id, so the link output
      // is HTML markup.
      path = new StringBuilder(genericURL.toString(true));
      path.append("<span  id=" + "\"" + PP_DECORATION_SPAN_ID + "\"" + ">" + "</span>");

      // Reached only when every step above succeeded. The output names are what the details page
      // reads.
      forward = AbstractBaseController.createActionForward("success", form);
      forward.addActionOutput("portlet", portletView);
      forward.addActionOutput("preferences", preferences);
      forward.addActionOutput("supportsPreferences", supportsPreferences);
      forward.addActionOutput("categories", categories);
      forward.addActionOutput("availableThemes", availableThemes);
      forward.addActionOutput("portletpublishinglink", path.toString());
    } catch(ToolsException e) {
      String portletResource = bundle.getString("portletResName");
      PortalAdminToolsLogger.readDefinitionToolsException(portletResource, e);
      request.setAttribute("exception", e);
    } catch(ObjectNotFoundException e) { // Error case
      PortalAdminToolsLogger.readDefinitionObjectNotFoundException(bundle.getString("portletResName"), e);
      request.setAttribute("exception", e);
    }

    return forward;
  }

  /**
   * Performs the updating appearance method given the PortletDefinitionControl, PortletDefinitionId
   * and resourceContext for a resource definition
   */
  public static Forward doUpdateAppearance(PortletDefinitionControl portletControl,
                                           PortletDefinitionId id,
                                           PortletResourceForm form,
                                           ResourceContext context) {

    // Applies the form's theme to a definition and then reselects the definition in the tree. It
    // always returns "success". Failures become localized errors on the outer request, built from
    // the action, resource-name and title tokens.
    HttpServletRequest request = context.getRequest();
    HttpSession session = request.getSession();
    HttpServletRequest oRequest = ScopedServletUtils.getOuterRequest(request);

    ResourceBundle bundle = ToolsFrameworkUtilities.getResourceBundle(request, PortletHelper.class);
    String[] tokens = { bundle.getString("updateAction"), bundle.getString("portletResName"),
                        form.getTitle() };
    try {
      ThemeDefinitionId themeId = null;
      // A null or negative theme id (the "none" entry is -1) is passed to the control as a null
      // ThemeDefinitionId.
      if (form.getThemeDefId() != null && form.getThemeDefId().intValue() > -1 ){
        themeId = new ThemeDefinitionId(form.getThemeDefId());
      }

      portletControl.updateTheme(themeId, id, context);

      // Rebuilds the tree selection for the same definition id, with isInstance false, after the
      // update succeeds. It is skipped on any exception.
      updateNode(oRequest, session, id.getId(), false);
      String message = MessageFormat.format(bundle.getString("updateAppearanceSuccess"), tokens[2]);
      Utilities.addSuccessMessage(oRequest, message);
    } catch(ToolsException e) {
      String key = PortalAdminToolsLogger.cuDefinitionToolsException(tokens[0], tokens[1], tokens[2], e);
      ToolsFrameworkUtilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                                          (Object[]) tokens);
    } catch(NotEntitledException e) {
      String key = PortalAdminToolsLogger.cuDefinitionNotEntitledException(tokens[0], tokens[1], tokens[2]);
      ToolsFrameworkUtilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                                          (Object[]) tokens);
    } catch(ObjectNotFoundException e) {
      String key = PortalAdminToolsLogger.cuDefinitionObjectNotFoundException(tokens[0], tokens[1], tokens[2]);
      ToolsFrameworkUtilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                                          (Object[]) tokens);
    }

    return AbstractBaseController.createActionForward("success");
  }

  /**
   * Performs the updating appearance method given the PortletInstanceControl, PortletInstanceId
   * and ResourceContext for a portlet instance.
   */
  public static Forward doUpdateAppearance(PortletInstanceControl portletControl,
                                           PortletInstanceId id, String webApp,
                                           String portalPath, String desktopPath,
                                           PortletResourceForm form,
                                           ResourceContext context) {

    // Applies the form's theme to an instance. The control returns an instance whose id may differ
    // from the one passed in, and the tree is moved to that returned id. It always returns
    // "success", with errors reported on the outer request.
    HttpServletRequest request = context.getRequest();
    HttpSession session = request.getSession();
    HttpServletRequest oRequest = ScopedServletUtils.getOuterRequest(request);

    ResourceBundle bundle = ToolsFrameworkUtilities.getResourceBundle(request, PortletHelper.class);
    String[] tokens = { bundle.getString("updateAction"), bundle.getString("portletResName"),
                        form.getTitle() };
    try {
      ThemeDefinitionId themeDefId = null;
      if (form.getThemeDefId() != null && form.getThemeDefId().intValue() > -1 ){
        themeDefId = new ThemeDefinitionId(form.getThemeDefId());
      }
      int newId = 0;  
      // With both paths present, the returned id is selected as an instance. Otherwise the same id
      // is passed to updateNode with isInstance false, so it is treated as a definition id.
      if( (portalPath != null) && (desktopPath != null) ) {
        newId = portletControl.updateTheme(themeDefId, id, webApp, new PortalPath(portalPath), new DesktopPath(desktopPath), context).getPortletInstanceId().getId();
        updateNode(oRequest, session, newId, true);
      }
      else {
        newId = portletControl.updateTheme(themeDefId, id, webApp, null, null, context).getPortletInstanceId().getId();
        updateNode(oRequest, session, newId, false);
      }
      String message = MessageFormat.format(bundle.getString("updateAppearanceSuccess"), tokens[2]);
      Utilities.addSuccessMessage(oRequest, message);
    } catch(ToolsException e) {
      String key = PortalAdminToolsLogger.cuDefinitionToolsException(tokens[0], tokens[1], tokens[2], e);
      ToolsFrameworkUtilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                                          (Object[]) tokens);
    } catch(NotEntitledException e) {
      String key = PortalAdminToolsLogger.cuDefinitionNotEntitledException(tokens[0], tokens[1], tokens[2]);
      ToolsFrameworkUtilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                                          (Object[]) tokens);
    } catch(ObjectNotFoundException e) {
      String key = PortalAdminToolsLogger.cuDefinitionObjectNotFoundException(tokens[0], tokens[1], tokens[2]);
      ToolsFrameworkUtilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                                          (Object[]) tokens);
    }

    return AbstractBaseController.createActionForward("success");
  }

  /**
   * Performs the updating advanced properties given the PortletDefinitionControl, PortletDefinitionId
   * and ResourceContext
   */
  public static Forward doUpdateAdvancedProps(PortletDefinitionControl portletControl,
                                              PortletDefinitionId id,
                                              PortletResourceForm form,
                                              ResourceContext context) {

    // Updates a definition's render caching and fork-render flag. A null cacheable flag is
    // reported as the unrecognized value "null" and nothing is stored. When caching is on,
    // cacheExpires is required; without it the method returns "validationFailed" before any store
    // call.
    HttpServletRequest request = context.getRequest();
    HttpServletRequest oRequest = ScopedServletUtils.getOuterRequest(request);

    ResourceBundle bundle = ToolsFrameworkUtilities.getResourceBundle(request, PortletHelper.class);
    String[] tokens = { bundle.getString("updateAction"), bundle.getString("portletResName"),
                        form.getTitle() };
    try {
      if (form.isRenderCacheable() == null) {
        String value = "null";
        String key = PortalAdminToolsLogger.attributeValueNotRecognized("isRenderCacheable", value);
        ToolsFrameworkUtilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                                            (Object[]) new String[] { "isRenderCacheable", value });
      } else {
        boolean isRenderCacheable = form.isRenderCacheable();
        // When caching is off, 0 is sent as the expiry whatever the form holds.
        int cacheExpires = 0;
        if (isRenderCacheable) {
          if (form.getCacheExpires() == null) {
            // Unlike the other errors here, this one is added to the scoped request under the
            // cacheExpires property, and the method returns early.
            PageFlowUtils.addActionError(request, "cacheExpires", "error.required", bundle.getString("cacheExpiresRequired"));
            return AbstractBaseController.createActionForward("validationFailed");
          } else {
            cacheExpires = form.getCacheExpires().intValue();
          }
        }
        // The cache update runs before the fork-render update. If setForkRender then throws, the
        // cache change has already been applied, and only the error is reported.
        portletControl.updateCache(isRenderCacheable, cacheExpires, id, context);

        // Update fork render if not null
        if (form.isForkRender() != null) {
          boolean isForkRender = form.isForkRender().booleanValue();
          portletControl.setForkRender(isForkRender, id, context);
        }

        String message = MessageFormat.format(bundle.getString("updateAdvancedPropsSuccess"), tokens[2]);
        Utilities.addSuccessMessage(oRequest, message);
      }
    } catch(ToolsException e) {
      String key = PortalAdminToolsLogger.cuDefinitionToolsException(tokens[0], tokens[1], tokens[2], e);
      ToolsFrameworkUtilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                                          (Object[])tokens);
    } catch(NotEntitledException e) {
      String key = PortalAdminToolsLogger.cuDefinitionNotEntitledException(tokens[0], tokens[1], tokens[2]);
      ToolsFrameworkUtilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                                          (Object[]) tokens);
    } catch(ObjectNotFoundException e) {
      String key = PortalAdminToolsLogger.cuDefinitionObjectNotFoundException(tokens[0], tokens[1], tokens[2]);
      ToolsFrameworkUtilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                                          (Object[]) tokens);
    }

    return AbstractBaseController.createActionForward("success");
  }

  /**
   * Performs the showing preferences method given the PortletView, and isDefinition boolean
   * and ResourceContext
   */
  public static Forward doShowPreferences(PortletView portletView, boolean isDefinition,
                                   ResourceContext context) {
    // Builds the preferences page. The order is fetch, then support check, then propagation check,
    // so which flags are still null depends on where an exception stops the sequence. A null view
    // returns "error" before the store is touched. Any other path returns "success", even when the
    // preferences could not be read.
    HttpServletRequest request = context.getRequest();
    HttpSession session = request.getSession();

    ResourceBundle bundle = ToolsFrameworkUtilities.getResourceBundle(request, PortletHelper.class);
    PagedResult<Preference> preferences = null;
    Boolean supportsPreferences = null;
    Boolean canPropagatePreferences = null;
    Forward forward = AbstractBaseController.createActionForward("error");
    if (portletView == null) return forward;

    int instanceId = portletView.getPortletInstanceId().getId();

    try {
      preferences = getPortletPreferences(instanceId, currentWebApp(session), request);
      supportsPreferences = supportsPortletPreferences(instanceId, currentWebApp(session), request);
      canPropagatePreferences = canPropagatePortletPreferences(instanceId, currentWebApp(session), request);
    } catch(PreferencesUnavailableException e) {
      supportsPreferences = false;
      canPropagatePreferences = (canPropagatePreferences == null ? false : canPropagatePreferences); // treat an unknown value as false
      List<Preference> emptyPrefs = Collections.emptyList();
      preferences = new ListPagedResult(Preference.class, emptyPrefs, pageSize);
      Utilities.addWarningMessage(request, bundle.getString("preferencesUnavailable"));
    } catch(PreferenceStoreException e) {
      // If the fetch threw, support was never checked and is shown as true. If the support check
      // succeeded and the propagation check threw, the checked value is kept. An unknown
      // propagation flag becomes false.
      supportsPreferences = (supportsPreferences == null ? true : supportsPreferences); // an unknown value is treated as true
      canPropagatePreferences = (canPropagatePreferences == null ? false : canPropagatePreferences); // treat an unknown value as false
      List<Preference> list = Collections.emptyList();
      preferences = new ListPagedResult(Preference.class, list, pageSize);
      Utilities.addWarningMessage(request, bundle.getString("preferencesUnavailable"));

      // no preferences for this portlet...
      request.setAttribute("prefsStoreException", e);
      PortalAdminToolsLogger.readDefinitionPreferenceStoreException(bundle.getString("portletResName"));
    }

    // The form is filled as in doShowDetails, except that the instance id is read once above
    // rather than from the portlet instance.
    PortletResourceForm form = new PortletResourceForm();

    PortletDefinition portletDef = portletView.getPortletDefinition();

    if (portletDef.getTitle() != null) form.setTitle(portletDef.getTitle());
    if (portletDef.getDescription() != null) form.setDescription(portletDef.getDescription());
    if (portletDef.getPortletDefinitionId() != null) {
      if (isDefinition) {
        form.setId(portletDef.getPortletDefinitionId().getId());
      } else {
        form.setId(instanceId);
      }
    }

    forward = AbstractBaseController.createActionForward("success", form);
    forward.addActionOutput("portlet", portletView);
    forward.addActionOutput("preferences", preferences);
    forward.addActionOutput("supportsPreferences", supportsPreferences);
    forward.addActionOutput("canPropagatePreferences", canPropagatePreferences);

    return forward;
  }

  /**
   * Performs the add preference method given the PortletView, PortletResourceForm, isDefinitin boolean,
   * and ResourceContext
   */
  public static Forward doAddPreference(PortletView portletView,
                                        PortletResourceForm form,
                                        boolean definition,
                                        ResourceContext context) {
    // Stores a new preference from the form and the multi-valued "portletPrefValues" parameter of
    // the outer request. The instance must be a PortletInstanceInternal, because its instance type
    // decides in setPortletPreference whether a successor instance is created. A null view stores
    // nothing and returns "success" with no message.
    HttpServletRequest request = context.getRequest();
    HttpSession session = request.getSession();
    HttpServletRequest oRequest = ScopedServletUtils.getOuterRequest(request);

    ResourceBundle bundle = ToolsFrameworkUtilities.getResourceBundle(request, PortletHelper.class);
    String[] tokens = { bundle.getString("updateAction"), bundle.getString("portletResName"),
                        form.getTitle() };
    try {
      if (portletView != null) {
        int instanceId = portletView.getPortletInstanceId().getId();

        String[] prefValues = HttpServletRequestUtilities.getParameterValues(oRequest, "portletPrefValues");
        PortletInstance portletInstance = portletView.getPortletInstance();
        
        PortletInstanceInternal portletInstanceInternal = (PortletInstanceInternal) portletInstance;
        // The returned id is not used here; setPortletPreference moves the tree selection itself
        // when the store answers with a different instance.
        setPortletPreference(instanceId,portletInstanceInternal.getInstanceType(), 
          form.getPrefName(), form.getPrefDescription(), prefValues,
          false, form.isPrefModifiable(), form.isPrefMultiValue(),
          definition, currentWebApp(session), request);

        String message = MessageFormat.format(bundle.getString("addPreferenceSuccess"), tokens[2]);
        Utilities.addSuccessMessage(oRequest, message);
      }
    } catch(PreferenceStoreException e) {
      String key = PortalAdminToolsLogger.cuDefinitionPreferenceStoreException(tokens[0], tokens[1], tokens[2]);
      ToolsFrameworkUtilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                                          (Object[]) tokens);
    }

    return AbstractBaseController.createActionForward("success");
  }

  /**
   * Performs the edit preference method given the PortletView, PortletResourceForm
   * and isDefinition boolean
   */
  public static Forward doEditPreference(PortletView portletView,
                                         PortletResourceForm form,
                                         boolean definition,
                                         ResourceContext context) {
    // Makes the same store call as doAddPreference. Because setPortletPreference puts the
    // preference into the map by name, an existing entry with that name is replaced, so add and
    // edit differ only in their success message.
    HttpServletRequest request = context.getRequest();
    HttpSession session = request.getSession();
    HttpServletRequest oRequest = ScopedServletUtils.getOuterRequest(request);

    ResourceBundle bundle = ToolsFrameworkUtilities.getResourceBundle(request, PortletHelper.class);
    String[] tokens = { bundle.getString("updateAction"), bundle.getString("portletResName"),
                        form.getTitle() };
    try {
      if (portletView != null) {
        int instanceId = portletView.getPortletInstanceId().getId();
        String[] prefValues = HttpServletRequestUtilities.getParameterValues(oRequest, "portletPrefValues");

        PortletInstance portletInstance = portletView.getPortletInstance();
        
        PortletInstanceInternal portletInstanceInternal = (PortletInstanceInternal) portletInstance;
        setPortletPreference(instanceId, portletInstanceInternal.getInstanceType(), 
          form.getPrefName(), form.getPrefDescription(), prefValues,
          false, form.isPrefModifiable(), form.isPrefMultiValue(),
          definition, currentWebApp(session), request);

        String message = MessageFormat.format(bundle.getString("editPreferenceSuccess"), tokens[2]);
        Utilities.addSuccessMessage(oRequest, message);
      }
    } catch(PreferenceStoreException e) {
      String key = PortalAdminToolsLogger.cuDefinitionPreferenceStoreException(tokens[0], tokens[1], tokens[2]);
      ToolsFrameworkUtilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                                          (Object[]) tokens);
    }

    return AbstractBaseController.createActionForward("success");
  }

  /**
   * Performs the propagate preference method given the PortletView,
   * and isDefinition boolean
   */
  @SuppressWarnings(value = {"unused"})
  public static Forward doPropagatePreferences(PortletView portletView, boolean definition,
                                        ResourceContext context) {
    // Propagates the instance's stored preferences through propagatePortletPreferences. The title
    // token comes from the tree selection because there is no form.
    HttpServletRequest request = context.getRequest();
    HttpSession session = request.getSession();
    HttpServletRequest oRequest = ScopedServletUtils.getOuterRequest(request);

    ResourceBundle bundle = ToolsFrameworkUtilities.getResourceBundle(request, PortletHelper.class);
    String[] tokens = { bundle.getString("updateAction"), bundle.getString("portletResName"),
                        selectedPortletTitle(session) };

    try {
      if (portletView != null) {
        int instanceId = portletView.getPortletInstanceId().getId();
        propagatePortletPreferences(instanceId, currentWebApp(session), request);

        String message = MessageFormat.format(bundle.getString("propagatePreferencesSuccess"), tokens[2]);
        Utilities.addSuccessMessage(oRequest, message);
      }
    } catch(PreferenceStoreException e) {
      String key = PortalAdminToolsLogger.cuDefinitionPreferenceStoreException(tokens[0], tokens[1], tokens[2]);
      ToolsFrameworkUtilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                                          (Object[]) tokens);
    }

    return AbstractBaseController.createActionForward("success");
  }
  /**
   * Performs the delete preference method given the PortletView,
   * and isDefinition boolean
   */
  public static Forward doDeletePreferences(PortletView portletView,
                                            boolean definition,
                                            ResourceContext context) {
    // Deletes every name in the outer request's "prefsToDelete" parameter. It always returns
    // "success"; store failures are reported as errors.
    HttpServletRequest request = context.getRequest();
    HttpSession session = request.getSession();
    HttpServletRequest oRequest = ScopedServletUtils.getOuterRequest(request);

    ResourceBundle bundle = ToolsFrameworkUtilities.getResourceBundle(request, PortletHelper.class);
    String[] prefNames = HttpServletRequestUtilities.getParameterValues(oRequest, "prefsToDelete");
    String[] tokens = { bundle.getString("updateAction"), bundle.getString("portletResName"),
                         selectedPortletTitle(session) };
    try {
      if (portletView != null) {
        int instanceId = portletView.getPortletInstanceId().getId();

        // Each delete may return a new instance id, and the next name is deleted on that id. For
        // example, deleting "a" on 7 may return 9, so "b" is removed from 9. If a later delete
        // throws, earlier deletes stay stored.
        for (String name : prefNames) {
          instanceId = deletePortletPreference(instanceId, name, false, definition, currentWebApp(session), request);
        }

        // The success message counts the names requested, not the deletes confirmed by the store.
        Object[] messageParams = {Integer.toString(prefNames.length), tokens[2]};

        String message = MessageFormat.format(bundle.getString("deletePreferencesSuccess"), messageParams);
        Utilities.addSuccessMessage(oRequest, message);
      }
    } catch(PreferenceStoreException e) {
      String key = PortalAdminToolsLogger.cuDefinitionPreferenceStoreException(tokens[0], tokens[1], tokens[2]);
      ToolsFrameworkUtilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                                          (Object[]) tokens);
    }

    return AbstractBaseController.createActionForward("success");
  }

  /**
   * Returns the web app's theme ids mapped to display titles, in query order, with the localized
   * "none" title appended under key -1. The "Use Definition" capability is set on the caller's
   * context before the query and stays set on that context afterwards.
   */
  public static Map<Integer, String> getAvailableThemes(LookAndFeelDefinitionControl themeControl,
                                                        String webApp, ResourceContext context ) throws ToolsException {
    PagedResult<ThemeDefinition> themePagedResult = null;

    context.setDaCapabilities(new String[] { "Use Definition" });
    themePagedResult = themeControl.getThemeDefinitions(pageSize, new WebAppSearchCriteria(webApp), context);

    Map<Integer, String> availableThemes = new LinkedHashMap<Integer, String>();

    // Drains every page of the query, not just the first ten themes. Titles pass through
    // convertSpecialChars before display.
    while (themePagedResult.hasNextPage()) {
      Iterator<ThemeDefinition>  iterator = themePagedResult.nextPage();
      while (iterator.hasNext()) {
        ThemeDefinition theme = iterator.next();
        availableThemes.put(theme.getThemeDefinitionId().getId(),
                ToolsFrameworkUtilities.convertSpecialChars(theme.getLocalizationResource().getTitle()));
      }
    }
    // Put last so the -1 "none" option follows the real themes in the LinkedHashMap iteration
    // order.
    availableThemes.put(-1, ToolsFrameworkUtilities.getMessage("themeNone", context.getRequest(), PortletHelper.class));
    return availableThemes;
 }

  /**
   * Looks up each of the view's category ids one at a time, in array order, and wraps the results
   * in a ten-per-page list. A single failed lookup propagates and aborts the whole list.
   */
  public static PagedResult<PortletCategoryDefinition> getCategoriesForPortlet(
                                                     PortletCategoryDefinitionControl portletCategoryControl,
                                                     PortletView portlet, String webApp,
                                                     Locale locale, HttpServletRequest request)
                                                     throws ObjectNotFoundException, ToolsException {

    PortletCategoryDefinitionId[] ids = portlet.getPortletCategoryDefinitionIds();
    List<PortletCategoryDefinition> portletCategories = new ArrayList<PortletCategoryDefinition>(ids.length);
    // Builds its own context from the request instead of receiving one, so a capability set on a
    // caller's context does not reach these lookups.
    ResourceContext context = ResourceContext.createResourceContext(request, false);
    for (PortletCategoryDefinitionId id : ids) {
      PortletCategoryDefinition pcd = portletCategoryControl.getCategory(id, context);
      portletCategories.add(pcd);
    }

    PagedResult<PortletCategoryDefinition> pi = new ListPagedResult(PortletCategoryDefinition.class,
                                                                    portletCategories, pageSize);

    return pi;
  }

  // ------------- Preference Helpers here -----------------

  /**
   * Look up a list of portlet preferences for a particular portlet.
   *
   * @param instanceId The portlet instance id for the portlet we are looking
   *                   for.
   * @return PagedResult A PagedResult representing a list of preferences.
   */
  public static PagedResult<Preference> getPortletPreferences(
                                                       int instanceId, String webAppName,
                                                       HttpServletRequest request )
                                                      throws PreferenceStoreException,
                                                             PreferencesUnavailableException {
    // Reads the instance's preferences with null portal and desktop paths. An
    // UnsupportedOperationException from the store becomes the checked
    // PreferencesUnavailableException, which callers turn into an empty list and a warning. The
    // map values are copied in key-set order into a ten-per-page list.
    Map<String, Preference> portletPrefs = null;

    PortletPreferencesId uniqueId = new PortletPreferencesId(instanceId, webAppName, null, null);

    try {
      portletPrefs = (Map<String, Preference>) ObjectUtilities.implicitCast(
          PreferencePersistenceDelegate.Factory.getInstance().getPreferences(uniqueId,
                                                                             request, new HashMap()));
    } catch(UnsupportedOperationException e) {
      // Thrown if the underlying preference store has no implementation
      throw new PreferencesUnavailableException(e);
    }

    Set<String> keys = portletPrefs.keySet();
    List<Preference> list = new ArrayList<Preference>(keys.size());

    for (Object key : keys) {
      Preference pref = portletPrefs.get((String)key);
      list.add(pref);
    }
    return new ListPagedResult(Preference.class, list, pageSize);
  }

  /**
   * Reads the full preference map, puts the new or replacing preference under its name, and stores
   * the whole map back. For instances, the portal and desktop paths come from the tree's selected
   * resource. When the store answers with a different instance id, the tree is moved to it: 7 in
   * and 12 back selects instance 12 and returns 12. A null answer returns 0.
   */
  private static int setPortletPreference(int instanceId, short portletInstanceType,
                                          String prefName, String prefDescription,
                                          String[] prefValues, boolean propagateValue,
                                          boolean isModifiable, boolean isMultiValue,
                                          boolean isDefinition, String webAppName,
                                          HttpServletRequest request)
                                          throws PreferenceStoreException {

    DEBUG.out(Integer.valueOf(instanceId));
    DEBUG.out(Short.valueOf(portletInstanceType));
    DEBUG.out(prefName);
    DEBUG.out(prefDescription);
    DEBUG.out(prefValues);
    DEBUG.out(Boolean.valueOf(propagateValue));
    DEBUG.out(Boolean.valueOf(isModifiable));
    DEBUG.out(Boolean.valueOf(isMultiValue));
    DEBUG.out(Boolean.valueOf(isDefinition));
    DEBUG.out(webAppName);


    boolean createSuccessor = false;
    String portalPath = null;
    String desktopPath = null;
    TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);

    if(!isDefinition) {
    	// Only instances whose type value is 2 or lower ask the store for a successor instance;
    	// definitions never do.
    	if (portletInstanceType <= (short)2) {
    		createSuccessor = true;
    	}

      // Instance edits require the tree selection to carry a resource ID from which both a portal
      // path and a desktop path resolve.
      ResourceID selectedResourceID = tsBean.getResourceID();
      portalPath =  PortalUtilities.getPortalPath(selectedResourceID).getPath();
      desktopPath = PortalUtilities.getDesktopPath(selectedResourceID).getPath();
    }

    DEBUG.out(portalPath);
    DEBUG.out(desktopPath);

    PreferencePersistenceDelegate delegate =
        PreferencePersistenceDelegate.Factory.getInstance();

    PortletPreferencesId portletPreferencesId =
        new PortletPreferencesId(instanceId, webAppName, portalPath, desktopPath);

    Map<String, Preference> portletPrefs = (Map<String, Preference>) ObjectUtilities.implicitCast(
        PreferencePersistenceDelegate.Factory.getInstance().getPreferences(portletPreferencesId,
                                                                           request, new HashMap()));

    Preference preference = Preference.createPreference(prefName, prefDescription,
      prefValues, isModifiable, isMultiValue);
    // Map put replaces any preference with the same name, which is what lets doEditPreference
    // reuse this method.
    portletPrefs.put(prefName, preference);

    DEBUG.out(preference);

    // Propagation follows the caller's flag, which both add and edit pass as false.
    PortletPreferencesId newPreferencesId = (PortletPreferencesId)
        delegate.storePreferences(request, portletPreferencesId, portletPrefs,
                                  createSuccessor, propagateValue, false);

    int returnId = 0;
    if (newPreferencesId != null) {
      returnId = newPreferencesId.getInstanceId();
      if (instanceId != newPreferencesId.getInstanceId()) {
        updateNode(request, request.getSession(), returnId, true);
      }
    }

    DEBUG.out(Integer.valueOf(returnId));
    return returnId;
  }

  /**
   * Reads the instance's preference map and stores it unchanged with the propagate flag set and no
   * successor request, then returns the instance id the store reports.
   */
  public static int propagatePortletPreferences(int instanceId, String webAppName,
                                                HttpServletRequest request) throws PreferenceStoreException{
    PortletPreferencesId newPref = null;
    PortletPreferencesId uniqueId = new PortletPreferencesId(instanceId, webAppName, null, null);

    Map<String, Preference> portletPrefs = (Map<String, Preference>) ObjectUtilities.implicitCast(
        PreferencePersistenceDelegate.Factory.getInstance().getPreferences(uniqueId, request, new HashMap()));
    newPref = (PortletPreferencesId)
              PreferencePersistenceDelegate.Factory.getInstance().storePreferences(request, uniqueId, portletPrefs,
                                  false, true, false);

    return newPref.getInstanceId();
  }

  /**
   * Removes one preference by name and stores the rest. Unlike setPortletPreference, any instance
   * edit requests a successor, and the paths come from the tree selection. When the store reports
   * a new instance id, the tree is moved to it and the paged-result service is cleared for the
   * request. The reported id is returned for chaining.
   */
  public static int deletePortletPreference(int instanceId, String prefName,
                                            boolean propagateDelete,
                                            boolean isDefinition,
                                            String webAppName,
                                            HttpServletRequest request)
                                           throws PreferenceStoreException {
    PortletPreferencesId newPreferencesId = null;

    boolean createSuccessor = false;
    String portalPath = null;
    String desktopPath = null;
    TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);

    if(!isDefinition) {
    	createSuccessor = true;

      ResourceID selectedResourceID = tsBean.getResourceID();
      portalPath =  PortalUtilities.getPortalPath(selectedResourceID).getPath();
      desktopPath = PortalUtilities.getDesktopPath(selectedResourceID).getPath();
    }

    PortletPreferencesId portletPreferencesId =
          new PortletPreferencesId(instanceId, webAppName, portalPath, desktopPath);

    Map<String, Preference> portletPrefs = (Map<String, Preference>) ObjectUtilities.implicitCast(
        PreferencePersistenceDelegate.Factory.getInstance().getPreferences(portletPreferencesId,
                                                                           request, new HashMap()));

    // Removing a name that is not present leaves the map unchanged, but the map is still stored.
    portletPrefs.remove(prefName);

    if (propagateDelete) {
      newPreferencesId = (PortletPreferencesId)
          PreferencePersistenceDelegate.Factory.getInstance().storePreferences(request,
                                                                               portletPreferencesId, portletPrefs,
                                                                               createSuccessor, propagateDelete, false);
    } else {
      newPreferencesId = (PortletPreferencesId)
          PreferencePersistenceDelegate.Factory.getInstance().storePreferences(request,
                                                                               portletPreferencesId, portletPrefs,
                                                                               createSuccessor, false, false);
    }

    if (instanceId != newPreferencesId.getInstanceId()) {
      updateNode(request, request.getSession(), newPreferencesId.getInstanceId(), true);
      PagedResultService.Factory.getInstance().clear(request);
    }
    return newPreferencesId.getInstanceId();
  }

  /**
   * Asks the store whether this instance in this web app supports preferences, using null portal
   * and desktop paths.
   */
  public static boolean supportsPortletPreferences(int instanceId, String webAppName,
                                                   HttpServletRequest request)
                                                   throws PreferenceStoreException {
    boolean supportsPrefs = false;
    PortletPreferencesId id = new PortletPreferencesId(instanceId, webAppName, null, null);
    supportsPrefs = PreferencePersistenceDelegate.Factory.getInstance().supportsPreferences(id, request);
    return supportsPrefs;
  }

  /**
   * Asks the store whether this instance's preferences can be propagated, with the same null-path
   * id as the support check.
   */
  public static boolean canPropagatePortletPreferences(int instanceId, String webAppName,
                                                   HttpServletRequest request)
                                                   throws PreferenceStoreException {
    boolean canPropagatePrefs = false;
    PortletPreferencesId id = new PortletPreferencesId(instanceId, webAppName, null, null);
    canPropagatePrefs = PreferencePersistenceDelegate.Factory.getInstance().canPropagatePreferences(id, request);
    return canPropagatePrefs;
  }

  /**
   * Checked wrapper for the store's UnsupportedOperationException. It lets the page builders catch
   * one type and show an empty preference list instead of failing.
   */
  public static class PreferencesUnavailableException extends Exception {

    private static final long serialVersionUID = 1L;

    public PreferencesUnavailableException(Throwable cause) {
      super(cause);
    }
  }

}
