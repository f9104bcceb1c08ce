package lorraZo;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.portal.forms.LocalizationResourceForm;
import com.bea.jsptools.portal.forms.PortalResourceForm;
import com.bea.jsptools.portal.helpers.LocalizationHelper;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.communities.CommunitySearchCriteria;
import com.bea.netuix.application.definition.DesktopDefinition;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.localization.definition.LocalizationLocale;
import com.bea.netuix.application.localization.identifier.LocalizationLocaleId;
import com.bea.netuix.application.manager.persistence.DesktopSearchCriteria;
import com.bea.netuix.application.manager.persistence.TemplateSearchCriteria;
import com.bea.netuix.application.util.PortalTaxonomyConstants;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.FilterablePagedResult;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.da.DelegationUtility;
import com.bea.portal.tools.portal.controls.LocalizationControl;
import com.bea.portlet.DesktopURL;

import global.GlobalController;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.struts.action.ActionErrors;

import weblogic.i18n.Localizer;
import weblogic.i18ntools.L10nLookup;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Provides basic functionality for Portal Resource Management pageflows.
 *
 */

@ResourceBundlePath(bundlePath = "wlp.tools.lorraZo.BasePortal")
@Jpf.Controller (loginRequired = true,
    messageBundles = { @Jpf.MessageBundle(bundlePath = "com.bea.jsptools.util.Validation") }
)
public abstract class BasePortal<T extends PortalResourceForm> extends GlobalController
{
  /**
   * The localization control.
   */
  protected LocalizationControl l10nControl;
  /**
  * Key for obtaining all system locales supported by the local server node.
  */
  public static final String SYSTEM_LOCALES = "sysLocales";
  /**
   * This constant is the attribute name a page flow uses to communicate the path of dialog that should
   *  be displayed to the user.
   */
  protected static final String TOGGLE_DIALOG_ID_ATTR_NAME = "toggleDialog";
  /**
   * This constant is the attribute name a page flow uses to communicate the what dialog should be redisplayed to the user if a
   * server-side validation fails.
   */
  protected static final String SERVER_SIDE_VALIDATION_FAILED_ATTR_NAME = "ssValidationFail";
  /**
   * This constant is the attribute label suffix used to communicate which field fails server-side validation.
   */
  protected static final String FAIL_ATTR_SUFFIX = "SSValFail";
  
  protected static final String EXTERNAL_URL_TEMPLATE = "admin-tools-external-resource";

  /**
   * This constant is the attribute name... of the dialog that must be displayed.
   */
  public static final String DIALOG_ID_PARAM = "dialogId";
  /**
   * This constant is the attribute name... of the param that has the fields that must be validated.
   */
  public static final String VALIDATED_PARAMS = "validatedParams";
  /**
   * This constant is the attribute name for the DIV that contains the create L10N form.
   */
  public static final String L10N_CREATE_DIV_ID = "l10nCreateDialog";
  /**
   * This array contains the form fields that must contain a value if a value need to created
   * according to the selected create-localization workflow.
   */
  public static final String[] L10N_VALIDATED_PROPS = {"language", "title", "country", "variant"};

  protected int limit = 500;
  protected int pageSize = 10;

  private final String getMessage(String key)
  {
      // The assertion runs only when assertions are enabled.
      assert(key != null) : "Null key specified.";

      String message = ToolsFrameworkUtilities.getMessage(key,
                                                         getRequest(),
                                                         this.getClass());

      return message;
  }

 
  /** 
   * Creates a DesktopURL for a Portal's resource.
   * 
   * @param webApp Name of the Portal Web application that hosts the Portal
   *               whose resource the DesktopURL is created for.
   * @param portalPath Path to the Portal whose resource the DesktopURL is
   *                   created for.
   * @param request Not used.
   */
  public DesktopURL buildPortalUrl(String webApp, String portalPath, HttpServletRequest request) {
    if (webApp == null)
    {
        // Throw an IllegalArgumentException if the web application is not specified.
        throw new IllegalArgumentException(getMessage("webAppRequired"));
    }

    if (portalPath == null)
    {
        // Throw an IllegalArgumentException if the portal path is not specified.
        throw new IllegalArgumentException(getMessage("portalPath"));
    }
    // The request argument is ignored; the controller's own request and response are used.
    DesktopURL url = DesktopURL.createDesktopURL(this.getRequest(),
                              this.getResponse(),
                              webApp,
                              portalPath,
                              "");
    // Both URL builders use the same external template, so a change to EXTERNAL_URL_TEMPLATE
    // affects portal and desktop links alike.
    url.setTemplate(EXTERNAL_URL_TEMPLATE);
    return url;
  }
    
  /** 
   * Creates a DesktopURL for a desktop resource.
   * 
   * @param webApp Name of the Portal Web application that hosts the desktop.
   * @param portalPath Path to the Portal.
   * @param desktopPath Path to the desktop.
   */
  public DesktopURL buildDesktopUrl(String webApp, String portalPath, String desktopPath) {
    if (webApp == null)
    {
        // Throw an IllegalArgumentException if the web application is not specified.
        throw new IllegalArgumentException(getMessage("webAppRequired"));
    }

    if (portalPath == null)
    {
        // Throw an IllegalArgumentException if the portal path is not specified.
        throw new IllegalArgumentException(getMessage("portalPath"));
    }

    if (desktopPath == null)
    {
        // Throw an IllegalArgumentException if the desktop path is not specified.
        throw new IllegalArgumentException(getMessage("desktopPath"));
    }

    DesktopURL durl = DesktopURL.createDesktopURL(this.getRequest(),
                              this.getResponse(),
                              webApp,
                              portalPath,
                              desktopPath);
    durl.setTemplate(EXTERNAL_URL_TEMPLATE);
    return durl;
  }
    
    /**
     * Marks the dialog that should be displayed and, if validation errors exist,
     * flags the validated properties that failed server-side validation.
     */
    @SuppressWarnings("unchecked")
    protected String toggleDialogForServerSideValidationFailure(String dialogId,String [] validatedProperties)
    {
      HttpServletRequest outerRequest = this.getOuterRequest();

      // place the dialog toggle in the attribute map.
      outerRequest.setAttribute(TOGGLE_DIALOG_ID_ATTR_NAME,dialogId);
      // if there are errors, it means that this dialog was redisplayed due to a server-side validation error.
      ActionErrors errors = (ActionErrors)this.getRequest().getAttribute("org.apache.struts.action.ERROR");
      // Errors under the Struts key mean this call follows a failed server-side validation;
      // without them only the dialog toggle is set.
      if(errors != null)
      {
        // set the param to this dialog.
        outerRequest.setAttribute(SERVER_SIDE_VALIDATION_FAILED_ATTR_NAME,dialogId);
        // validatedProperties is read only when errors exist, so a null array is tolerated only
        // when there are no errors.
        for(int i=0; i<validatedProperties.length;++i)
        {
          // determined whether the server-side validation failed for this attribute.
          Iterator e =  errors.get(validatedProperties[i]);
          if(e.hasNext())
          {
	    // The flag name is the property plus the suffix; for "title" the request gets
	    // "titleSSValFail" set to the string "true".
	    outerRequest.setAttribute(validatedProperties[i] + FAIL_ATTR_SUFFIX,"true");
          }
        }
      }
      // Always "success", which toggleDialog maps back to getResources.do.
      return "success";
    }
    
  /**
   * Gets Locale object associated with passed in 'locale' parameter ID. 
   * @return The desired localization locale, or null if the ID is -1.
   */
  public Locale getLocale(int localizationLocaleId, HttpServletRequest request) {
    // The request's own locale is the fallback: a ToolsException is reported and this value is
    // returned instead of null, so callers cannot tell a failed lookup from a real match.
    Locale returnLocale = request.getLocale();
    try {
      // The id -1 means no locale was chosen and is the only case that yields null.
      if (localizationLocaleId == -1) {
        return null;
      }
      returnLocale = l10nControl.getLocale(new LocalizationLocaleId(localizationLocaleId), ResourceContext.createResourceContext(request, false));
    }  catch (ToolsException e) {
      Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
    }
    return returnLocale;
    }

  /**
   * Gets an LinkedHashMap with all system locales.
   *
   * @param request    For request information and event reporting.
   * @param forward    Controller Forward object that receives the locale map.
   * @return The modified Forward object. An exception will be thrown if the forward is null.
   */
  public Forward getAvailableLocales(HttpServletRequest request, Forward forward) {
    if (forward == null) {
      // The message uses the server's default locale, not the request's, because it reports a
      // programming error rather than user input.
      Localizer loc = L10nLookup.getLocalizer(Locale.getDefault(),  "wlp.tools.msgcat.PortalAdminToolsLogLocalizer");
      String key = PortalAdminToolsLogger.invalidArgumentException("forward", "getAvailableLocales");
      String message = MessageFormat.format(loc.get(key), "forward", "getAvailableLocales");
      throw new IllegalArgumentException(message);
    }
    // A LinkedHashMap keeps the locales in the order the control returns them, which becomes the
    // display order.
    LinkedHashMap<Integer,String> map = new LinkedHashMap<Integer,String>();
    PagedResult iterator;
    
    try {
      iterator = l10nControl.getLocalizationLocales(50, ResourceContext.createResourceContext(request, false));
      while(iterator.hasNextPage()) {
        Iterator i = iterator.nextPage();
        while(i.hasNext()) {
          LocalizationLocale llocale = (LocalizationLocale)i.next();
          Locale locale = llocale.getLocale();
          String localeLanguage = locale.getLanguage();
          // Each language appears once, keyed by the first locale id met for it; later locales
          // with the same language, such as other countries or variants, are skipped, and locales
          // with an empty language are never listed.
          if (!localeLanguage.equals("") && !map.containsValue(localeLanguage)) {
            map.put(llocale.getLocalizationLocaleId().getId(), localeLanguage);
          }
        }
      }
      
    // The output is added only after every page has been read; on a ToolsException the error is
    // logged, not rethrown, and the forward is returned without SYSTEM_LOCALES.
    forward.addActionOutput(SYSTEM_LOCALES, map);  
    } catch (ToolsException e) {
      PortalAdminToolsLogger.readDefinitionToolsException(getMessage("localeInfo"),
                                                  e);
    }
    
    return forward;
  }
  /**
    * Action that displays the default view for this controller. 
    */
  @Jpf.Action(
    forwards = { @Jpf.Forward(name = "success",
                              action = "getResources"
                              )
               }
    )
  protected Forward view() throws Throwable {
    
    HttpServletRequest outerRequest = this.getOuterRequest();
    // Pending exceptions on the outer request are checked before forwarding to getResources.
    this.checkForException(outerRequest);

    return this.createActionForward("success");
  }

  /**
   * View Resources Action
   */
  @Jpf.Action
  public abstract Forward getResources(T form);

  /**
   * Refresh the view.
   */
  @Jpf.Action(
    forwards = { @Jpf.Forward(name = "success",
                              action = "getResources"
                              )
               }
    )
  protected Forward refresh() throws Throwable {
    return this.createActionForward("success");
  }
  
   /**
  * Toggles the dialog display
  */
    
    @Jpf.Action(
      forwards = { @Jpf.Forward(name = "success",
                                path = "getResources.do"
                                )
                 }
      )
    protected Forward toggleDialog() {
        return this.toggleDialogHelper();
    }


  private Forward toggleDialogHelper() {
    HttpServletRequest outerRequest = this.getOuterRequest();
    String [] validatedProperties = outerRequest.getParameterValues(VALIDATED_PARAMS);
    // A missing dialogId parameter is stored as a null attribute value rather than rejected.
    String returnValue = this.toggleDialogForServerSideValidationFailure(outerRequest.getParameter(DIALOG_ID_PARAM),validatedProperties);
    return createActionForward(returnValue);
    }  
  
  /**
   * Create localization resource
   */
  @Jpf.Action(
    forwards = { @Jpf.Forward(name = "success",
                              path = "getResources.do"
                              ) }, 
    validationErrorForward = @Jpf.Forward(name = "validationFail", 
                                          path = "toggleDialog.do"
                                          )
              )
  protected Forward createLocalizationResource(LocalizationResourceForm form) {
    // A validation failure goes to toggleDialog.do, which redisplays the create dialog with its
    // failed fields flagged.
    return LocalizationHelper.createL10NResource(form, l10nControl, this.getRequest());
  }
  /**
   * Delete localization resource
   */
  @Jpf.Action(
    forwards = { @Jpf.Forward(name = "success",
                              path = "getResources.do"
                              ) }
          )
  protected Forward deleteLocalizationResource() {
    return LocalizationHelper.deleteL10NResources (l10nControl, this.getRequest());
  }

  /**
   * Returns true if access is allowed to the following resources.
   *    page
   *    book, desktop
   *    shell definition
   *    theme definition
   *    menu definition
   *    layout definition
   *    look and feels
   */
  public boolean getIsCreateDesktopAccessAllowed() {
    boolean accessAllowed = false;
    HttpServletRequest request = this.getRequest();
    String webApp = Utilities.getCurrentWebApp(getSession());
    String capability = "Can Manage";
    boolean pageAccess = DelegationUtility.isAccessAllowed(PortalTaxonomyConstants.TAX_LIB_PAGE, capability, webApp, request);
    boolean bookAccess = DelegationUtility.isAccessAllowed(PortalTaxonomyConstants.TAX_LIB_BOOKS, capability, webApp, request);
    boolean shellAccess = DelegationUtility.isAccessAllowed(PortalTaxonomyConstants.TAX_LIB_SHELL, capability, webApp, request);
    boolean themeAccess = DelegationUtility.isAccessAllowed(PortalTaxonomyConstants.TAX_LIB_THEME, capability, webApp, request);
    boolean menuAccess = DelegationUtility.isAccessAllowed(PortalTaxonomyConstants.TAX_LIB_MENU, capability, webApp, request);
    boolean layoutAccess = DelegationUtility.isAccessAllowed(PortalTaxonomyConstants.TAX_LIB_LAYOUT, capability, webApp, request);
    boolean lookAndFeelAccess = DelegationUtility.isAccessAllowed(PortalTaxonomyConstants.TAX_LIB_LAF, capability, webApp, request);
    // Every one of the seven library areas must grant "Can Manage"; a single denial refuses
    // desktop creation. All seven checks run even after one fails.
    if (pageAccess && bookAccess && shellAccess && themeAccess && menuAccess && layoutAccess && lookAndFeelAccess)
           accessAllowed = true;
    return accessAllowed;
   }
  
  /**
   * This is used to construct an TemplateSearchCriteria object for getting
   * a localized or non-localized list of templates based on if the template
   * is a community (localized) or a desktop(non-localized).
   * 
   * @param isGlobalOnly if true give a SearchCriteria object to only search
   * global templates. This takes precedence over portal specific templates
   * by not setting portal path on the TemplateSearchCriteria object.
   */
  protected TemplateSearchCriteria getTemplateSearchCriteria(String portalPath, boolean isCommunity, boolean isGlobalOnly) {
    TemplateSearchCriteria criteria = null;
    if (isCommunity) {
      criteria = new CommunitySearchCriteria(Utilities.getCurrentWebApp(getSession()));
      // Only community criteria are localized; desktop criteria are not.
      Boolean localize = true;
      ((CommunitySearchCriteria)criteria).setLocalize(localize.booleanValue());  
    } else {
      criteria = new DesktopSearchCriteria(Utilities.getCurrentWebApp(getSession()));
    }

    if (!isGlobalOnly) {
      criteria.setTemplate(true);
      // A null portal path leaves the portal filter unset rather than failing.
      if (null != portalPath)
        criteria.setPortalPaths(new PortalPath[] { PortalPath.createPortalPath(portalPath) });
    }
    
    // Global templates are included in every case; setTemplate and the portal path filter are
    // added only when isGlobalOnly is false.
    criteria.setGlobalTemplate( true);

    return criteria;
  }

  /** 
   * Determines if the Paged Query should be refiltered with respect to the given FilterMethod,
   * filtering on the title.
   * @param sQuery              Paged Query to be refiltered.
   * @param fm                  Filter Method used by the Paged Query.
   * @param queryString         New filter to take place.
   * @param locale              Locale used for filtering.
   */
  protected void determineRefilter(FilterablePagedResult sQuery, FilterMethod fm, String queryString, Locale locale) {
      // Refiltering always matches on the "TITLE" field.
      super.determineRefilter(sQuery, fm, queryString, "TITLE", locale);
  }

  protected Locale getPortalLocale(HttpServletRequest request) {
    Locale locale = null;
    String localeToSearchOn = request.getParameter("l10nLocaleId");
          
    if (localeToSearchOn != null) {
      // A non-numeric parameter makes parseInt throw NumberFormatException.
      locale  = this.getLocale(Integer.parseInt(localeToSearchOn), request);
    }

    // chosenLocale is set only when a locale came back, so "-1" leaves it unset; a lookup that
    // fell back to the request locale still sets it.
    if (locale != null) {
      request.setAttribute("chosenLocale", localeToSearchOn);  
    }
    return locale;
  }  
  
  protected ResourceContext getPortalResourceContext(Locale locale, HttpServletRequest request) {  
    ResourceContext rc = ResourceContext.createResourceContext(locale, request, false);
    // With no locale, results without a localization are still returned; with a locale, only
    // results for that locale are returned.
    if (locale == null) {
      rc.setRetrieveResultsIfNoLocale(true);
    } else {
      rc.setRetrieveResultsIfNoLocale(false);  
    }
    return rc;
  } 

  protected Map<DesktopDefinition.AsyncModeType,String> getAsyncModeMap(ResourceBundle bundle) {
    LinkedHashMap<DesktopDefinition.AsyncModeType,String> map = new LinkedHashMap<DesktopDefinition.AsyncModeType,String>();
    // Insertion order sets display order: compatibility, then enabled, then disabled. A missing
    // bundle key throws MissingResourceException.
    map.put(DesktopDefinition.AsyncModeType.compat_9_2, bundle.getString("compatibilityLbl"));
    map.put(DesktopDefinition.AsyncModeType.enabled, bundle.getString("enableLbl"));
    map.put(DesktopDefinition.AsyncModeType.disabled,bundle.getString("disableLbl"));
    return map;
  }
}
