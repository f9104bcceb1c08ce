/*
 * Loads the localized title and description entries of the theme definition selected in the tools
 * tree and shows them on titleAndDescription.jsp. begin forwards to getResources. getResources
 * turns the selected theme facade into a definition id, reads that definition's localization
 * intersection and locale ids into the form, and then fetches a paged list of localization
 * resources. The paged list is cached in the session per taxonomy, together with the intersection
 * id it was fetched for, so a revisit of the same theme reuses it. A ToolsException in either
 * lookup leaves the result at the "error" forward.
 */
package lorraZo.definitions.themes.titleAndDescription;

import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.forms.LocalizationResourceForm;
import com.bea.jsptools.portal.helpers.LocalizationHelper;
import com.bea.jsptools.util.PagedResultService;
import com.bea.netuix.application.definition.ThemeDefinition;
import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.netuix.application.localization.identifier.LocalizationIntersectionId;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl;
import com.bea.portal.tools.portal.theme.ThemeFacade;
import com.bea.portal.tools.resource.UnsupportedResourceTypeException;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * <p>General controller for editing the title and description of a Theme Definition.
 * </p>
 *
 */
@Jpf.Controller(messageBundles = { @Jpf.MessageBundle(bundlePath = "wlp.tools.lorraZo.definitions.themes.titleAndDescription.titleAndDescription") })
public class TitleAndDescriptionController
  extends BasePortal<LocalizationResourceForm>
{
  private static final long serialVersionUID = 1L;
  // This control is read only in getResources, where it loads the theme definition by id.
  private LookAndFeelDefinitionControl themeControl;

  /**
   * Get the theme definition's title (Locale Intersection Id))
   */
  @Override
  @Jpf.Action(forwards = @Jpf.Forward(name = "success", path = "titleAndDescription.jsp",
      actionOutputs = @Jpf.ActionOutput(name = "locales", type = PagedResult.class)))
  public Forward getResources( LocalizationResourceForm form ) {
    HttpServletRequest outerRequest = getOuterRequest();
    TreeStateBean bean = TreeStateBean.getTreeStateBean( outerRequest, false );
    // The taxonomy of the tree selection scopes the session cache keys used further down.
    String taxonomy = bean.getSelectedTaxonomy();

    // The id stays -1 when no theme facade is selected, and -1 is still passed to the control as
    // the definition id.
    int definitionId = -1;
    ThemeFacade themeFacade = null;
    try {
      themeFacade = getSelectedResource( ThemeFacade.class );
    } catch ( UnsupportedResourceTypeException e ) {
      // A selected resource that is not a theme only prints a stack trace. themeFacade then stays
      // null and the method goes on.
      e.printStackTrace( System.err );
    }

    if ( null != themeFacade ) {
      definitionId = themeFacade.getThemeDefinitionId().getId();
    }

    // Both ids stay -1 if the definition is null or the read throws. An id of -1 makes the method
    // return the error forward.
    int localeId = -1;
    int id = -1;
    try {
      ThemeDefinition def = themeControl.getThemeDefinition(
             new ThemeDefinitionId( definitionId ),
             ResourceContext.createResourceContext( getRequest(), false ) );
      if ( def != null ) {
        id = def.getLocalizationResource().getLocalizationIntersectionId().getId();
        localeId = def.getLocalizationResource().getLocalizationLocale().getLocalizationLocaleId().getId();
      }
    } catch ( ToolsException e ) {
      // The read failure is logged and exposed to the page as the request attribute "exception".
      // Processing continues with id still -1.
      PortalAdminToolsLogger.readDefinitionToolsException( getMessageResources().getMessage( "resourceName" ), e );
      outerRequest.setAttribute( "exception", e );
    }
    // The form always gets type THEME and both ids, even when the ids are still -1.
    form.setType( "THEME" );
    form.setLocalizationIntersectionId( id );
    form.setLocalizationLocaleId( localeId );
    // This is the default result. It is replaced only when id is non-negative and the paged fetch
    // succeeds.
    Forward forward = createActionForward( "error" );
    if ( id > -1 ) {
      PagedResultService prService = PagedResultService.Factory.getInstance();
      // The cache key depends only on the taxonomy. For example, taxonomy "T" gives key "T_L10N";
      // a result stored there is reused only if it was fetched for the same intersection id.
      Object cachedId = outerRequest.getSession().getAttribute( taxonomy + "_L10N_ID" );
      // For example, with cached id 7 and current id 7 the stored result is reused. With current
      // id 9 the cache misses, and the fetch below overwrites both session entries. A missing
      // cached id never matches.
      PagedResult<?> pi = Integer.valueOf( id ).equals( cachedId ) ? prService.getPagedResult( outerRequest, taxonomy + "_L10N" ) : null;
      try {
        if ( pi == null ) {
          // Fetched only on a cache miss and stored under the same key, so later requests for this
          // intersection id in this taxonomy skip the control call.
          pi = l10nControl.getLocalizationResources( pageSize, new LocalizationIntersectionId( id ), ResourceContext.createResourceContext( outerRequest, false ) );
          prService.setPagedResult( outerRequest, taxonomy + "_L10N", pi );
          outerRequest.getSession().setAttribute( taxonomy + "_L10N_ID", Integer.valueOf( id ) );
        }

        // The success forward carries the form, plus the paged locales as the "locales" output
        // declared on this action.
        forward = createActionForward( "success", form );
        forward.addActionOutput( "locales", pi );
      } catch ( ToolsException e ) {
        // On a failed fetch the forward stays "error". The error is reported under the key
        // returned by the logger, with the localization resource name as its only token.
        String[] tokens = { LocalizationHelper.getL10ResourceName( outerRequest ) };
        String key = PortalAdminToolsLogger.readDefinitionToolsException( tokens[ 0 ], e );
        ToolsFrameworkUtilities.reportError( outerRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[])tokens );
      }
    }

    return forward;
  }

  // Entry action that forwards straight to getResources.do.
  @Jpf.Action(forwards = @Jpf.Forward(name = "success", path = "getResources.do"))
  public Forward begin() {
    return createActionForward( "success" );
  }
}
