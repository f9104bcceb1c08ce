/*
 * Page flow for a community template's details page. getResources reads the template's community
 * definition, copies its community settings into the form, builds a desktop URL and hands
 * everything to TemplateHelper, whose forward carries the page outputs. The three update actions
 * (advanced properties, appearance, community properties) each delegate to a helper and forward
 * back to getResources, so the page reloads with current data. Registration and error page URIs
 * are required and must be 4 to 255 characters. The callback class is capped at 255 characters and
 * checked by a custom rule. A failed check sends updateCommunityProperties to toggleDialog.do.
 */
package lorraZo.instances.templates.communities.details;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.forms.CommunityDefinitionForm;
import com.bea.jsptools.portal.forms.DesktopDefinitionForm;
import com.bea.jsptools.portal.helpers.CommunityHelper;
import com.bea.jsptools.portal.helpers.DesktopHelper;
import com.bea.jsptools.portal.helpers.TemplateHelper;
import com.bea.jsptools.portal.util.PortalUtilities;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.definition.DesktopDefinition;
import com.bea.netuix.application.definition.LookAndFeelDefinition;
import com.bea.netuix.application.definition.ShellDefinition;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.instance.BookInstance;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.DesktopPathProvider;
import com.bea.portal.tools.portal.community.CommunityTemplateFacade;
import com.bea.portal.tools.portal.controls.BookDefinitionControl;
import com.bea.portal.tools.portal.controls.BookInstanceControl;
import com.bea.portal.tools.portal.controls.CommunityManagerControl;
import com.bea.portal.tools.portal.controls.DesktopDefinitionControl;
import com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl;
import com.bea.portal.tools.portal.controls.ShellDefinitionControl;
import com.bea.portal.tools.resource.UnsupportedResourceTypeException;
import com.bea.portlet.DesktopURL;

import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;
import lorraZo.definitions.communities.details.DetailsCommunityController;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * The DetailsTemplatesCommunityController provides the details page of the portal
 * administration tools for a given community template.
 */
@ResourceBundlePath(bundlePath ="wlp.tools.lorraZo.definitions.templates.communities.details.DetailsTemplatesCommunityController")
@Jpf.Controller(messageBundles =
{
    @Jpf.MessageBundle(bundlePath ="wlp.tools.lorraZo.definitions.templates.communities.details.DetailsTemplatesCommunityController")
},
validatableBeans =
{
    @Jpf.ValidatableBean(type = CommunityDefinitionForm.class, validatableProperties =
    {
        @Jpf.ValidatableProperty(
                propertyName = "registrationPage", displayNameKey = "validation.registrationUri.required",
                validateRequired = @Jpf.ValidateRequired(messageKey = "validation.registrationUri"),
                validateMinLength = @Jpf.ValidateMinLength(chars = 4, messageKey = "validation.registrationUri.minchars"),
                validateMaxLength = @Jpf.ValidateMaxLength(chars = 255, messageKey = "validation.registrationUri.maxchars")
        ),
        @Jpf.ValidatableProperty(
                propertyName = "errorPage", displayNameKey = "validation.errorUri",
                validateRequired = @Jpf.ValidateRequired(messageKey = "validation.errorUri.required"),
                validateMinLength = @Jpf.ValidateMinLength(chars = 4, messageKey = "validation.errorUri.minchars"),
                validateMaxLength = @Jpf.ValidateMaxLength(chars = 255, messageKey = "validation.errorUri.maxchars")
        ),
        @Jpf.ValidatableProperty(
                propertyName = "callbackClass", displayNameKey = "validation.callbackClass",
                validateMaxLength = @Jpf.ValidateMaxLength(chars = 255, messageKey = "validation.callbackclass.maxchars"),
                validateCustomRules = @Jpf.ValidateCustomRule(rule = "customRuleCallbackClass", messageKey = "validation.callbackclass.realclass")
        )
    })
},
    customValidatorConfigs = "/lorraZo/definitions/communities/details/customrules.xml"
)
public class DetailsTemplatesCommunityController extends BasePortal<CommunityDefinitionForm>
{
    private static final long serialVersionUID = 1L;

    /**
     * The community definition bean control.
     */
    private CommunityManagerControl communityControl;

    /**
     * The users desktop definition bean control.
     */
    private DesktopDefinitionControl desktopControl;

    /**
     * The desktop shell definition bean control.
     */
    private ShellDefinitionControl shellBean;

    /**
     * The desktop look and feel definition bean control.
     */
    private LookAndFeelDefinitionControl lafBean;

    /**
     * The desktop book definition bean control.
     */
    private BookDefinitionControl bookBean;

    /**
     * The desktop book instance bean control.
     */
    private BookInstanceControl bookInstanceBean;

    /**
     * The community manager control.
     */
    protected CommunityManagerControl communityManagerControl;

    @Override
    @Jpf.Action
    (
        forwards =
        {
            @Jpf.Forward
            (
                name = "success",
                path = "detailsTemplatesCommunity.jsp",
                actionOutputs =
                {
                    @Jpf.ActionOutput(name = "communityDef", type = CommunityDefinition.class),
                    @Jpf.ActionOutput(name = "desktopDef", type = DesktopDefinition.class),
                    @Jpf.ActionOutput(name = "shellDef", type = ShellDefinition.class),
                    @Jpf.ActionOutput(name = "lafDef", type = LookAndFeelDefinition.class),
                    @Jpf.ActionOutput(name = "bookInstance", type = BookInstance.class),
                    @Jpf.ActionOutput(name = "customPropertyList", type = PagedResult.class),
                    @Jpf.ActionOutput(name = "getShellDefinitionResult", type = Map.class),
                    @Jpf.ActionOutput(name = "getLafDefinitionResult", type = Map.class),
                    @Jpf.ActionOutput(name = "getBookDefinitionResult", type = Map.class),
                    @Jpf.ActionOutput(name = "url", type = DesktopURL.class),
                    @Jpf.ActionOutput(name = "treeOptimization", type = Boolean.class),
                    @Jpf.ActionOutput(name = "asyncModeMap", type = Map.class),
                    @Jpf.ActionOutput(name = "scrollToWindow", type = Boolean.class)
                }
            )
        }

    )
    public Forward getResources(CommunityDefinitionForm form)
    {
        // The async mode map is built from this controller's own bundle and passed through to the
        // details helper.
        HttpServletRequest outerRequest = this.getOuterRequest();
        ResourceBundle resourceBundle = ToolsFrameworkUtilities.getResourceBundle(getRequest(), DetailsTemplatesCommunityController.class);
        Map asyncModeMap = getAsyncModeMap(resourceBundle);
        // Get the community template definition.
        
        final CommunityDefinition communityDef = TemplateHelper.getCommunityTemplateDefiniton(communityControl, outerRequest);

        // Both paths come from the template's desktop definition ID. The chained calls need
        // communityDef and each ID along the chain to be non-null.
        final String portalPath = communityDef.getDesktopDefinitionId().getPortalPath().getPath();
        final String desktopPath = communityDef.getDesktopDefinitionId().getDesktopPath().getPath();
        // URL of the template's desktop in the current web application, handed to the helper.
        final DesktopURL desktopUrl = buildDesktopUrl(Utilities.getCurrentWebApp(this.getSession()), portalPath, desktopPath);
        // Form fields are filled from the stored community info so the page shows current values.
        // restrictedAccess is set from _public and restrictedMembership from
        // publicRegistrationEnabled.
        form.setRestrictedAccess(communityDef.getCommunityInfo()._public);
        form.setRestrictedMembership(communityDef.getCommunityInfo().publicRegistrationEnabled);
        form.setPersonalPage(communityDef.getCommunityInfo().personalPagesEnabled);
        form.setRegistrationPage(communityDef.getCommunityInfo().registrationPageUri);
        form.setErrorPage(communityDef.getCommunityInfo().errorUri);
        form.setActive(communityDef.getCommunityInfo().active);
        form.setExpirationDate(communityDef.getCommunityInfo().expirationDate);
        form.setTrackVisits(communityDef.getCommunityInfo().accessTrackingEnabled);
        form.setTitle(communityDef.getTitle());

        // Uses both community controls: communityControl read the template above, and
        // communityManagerControl goes to the helper here. The helper's forward is returned as is.
        Forward forward = TemplateHelper.getCommunityTemplateDetails(
                                        desktopUrl,
                                        communityDef,
                                        desktopControl,
                                        shellBean,
                                        lafBean,
                                        bookBean,
                                        communityManagerControl,
                                        bookInstanceBean,
                                        asyncModeMap,
                                        outerRequest);
        return forward;
    }

    /* Begin entry point for JSP */
    @Jpf.Action
    (
        forwards =
        {
            @Jpf.Forward
            (
                name = "success",
                path = "getResources.do"
            )
        }
    )
    public Forward begin()
    {
        // Entry point; it forwards to getResources.
        return createActionForward("success");
    }
    /* End entry point for JSP */
    @Jpf.Action
    (
        forwards =
        {
            @Jpf.Forward
            (
                name = "success",
                path = "getResources.do"
            )
        }
    )
    protected Forward updateOpt(CommunityDefinitionForm form)
    {
        // Advanced properties are saved through the desktop control, and the helper's forward is
        // returned unchanged.
        HttpServletRequest outerRequest = this.getOuterRequest();
        return TemplateHelper.updateAdvancedProperties(
                desktopControl,
                form,
                outerRequest
        );
    }

    @Jpf.Action
    (
        forwards =
        {
            @Jpf.Forward
            (
                name = "success",
                path = "getResources.do"
            )
        }
    )
    protected Forward updateAppearance(DesktopDefinitionForm form)
    {
        HttpServletRequest outerRequest = this.getOuterRequest();
        TreeStateBean treeState = TreeStateBean.getTreeStateBean(this.getRequest());
        CommunityTemplateFacade communityTemplateFacade = null;
        // Stays null when the selected resource is not a community template. In that case the
        // exception is printed, no update runs, and the action still forwards to success.
        try
        {
            communityTemplateFacade =  getSelectedResource(CommunityTemplateFacade.class);
        }
        catch (UnsupportedResourceTypeException e)
        {
            e.printStackTrace(System.err);
        }

        // Computed before the facade check, from the selected resource's own portal path.
        String portalPath = PortalUtilities.getPortalPath(getSelectedResourceID()).getPath();
        if (communityTemplateFacade != null)
        {
            DesktopDefinition def = null;
            try
            {
                // Reads the template's desktop definition so its title can go into update error
                // messages.
                def = desktopControl.getDesktopDefinition(
                    Utilities.getCurrentWebApp(this.getSession()),
                    new PortalPath(portalPath),
                    communityTemplateFacade.getDesktopDefinitionId().getDesktopPath(),
                    ResourceContext.createResourceContext(this.getRequest(), false));
            }
            catch (ToolsException e)
            {
                // On a read failure, the error is logged and reported with the single read token.
                // The action then returns to the page without updating anything.
                String key = PortalAdminToolsLogger.readDefinitionToolsException(getReadErrorTokens(outerRequest)[0], e);
                ToolsFrameworkUtilities.reportError(outerRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[])getReadErrorTokens(outerRequest));
                return createActionForward("success");
            }
            // The desktop title becomes the third token of the update error messages.
            String title = def.getLocalizationResource().getTitle();
            String[] tokens = getUpdateErrorTokens(title, outerRequest);
            // Look and feel, primary book and shell are updated in that order, each with the same
            // tokens, portal path and selected ID as the path provider. Their return values are
            // not used, so the action forwards to success whatever they report.
            DesktopHelper.updateLookAndFeel(desktopControl, form, portalPath, treeState, tokens, outerRequest, (DesktopPathProvider)this.getSelectedResourceID());
            DesktopHelper.updatePrimaryBook(desktopControl, form, portalPath, treeState, tokens, outerRequest, (DesktopPathProvider)this.getSelectedResourceID());
            DesktopHelper.updateShell(desktopControl, form, portalPath, treeState, tokens, outerRequest, (DesktopPathProvider)this.getSelectedResourceID());
        }
        return createActionForward("success");
    }

    @Jpf.Action
    (
        validationErrorForward = @Jpf.Forward(name = "validationError", path = "toggleDialog.do"),
        forwards =
        {
            @Jpf.Forward
            (
                name = "success",
                path = "getResources.do"
            )
        }
    )
    public Forward updateCommunityProperties(CommunityDefinitionForm form)
    {
        // Updates the community under the selected taxonomy through communityManagerControl. Input
        // failing the declared checks is routed to toggleDialog.do before this body runs.
        final TreeStateBean treeState = TreeStateBean.getTreeStateBean(this.getRequest(), false);
        HttpServletRequest outerRequest = getOuterRequest();
        Locale l = getLocale(form.getLocalizationLocaleId(), outerRequest);
        String taxonomy = treeState.getSelectedTaxonomy();
        return CommunityHelper.updateCommunityProperties(taxonomy, form, communityManagerControl, l, outerRequest);
    }

    // Builds three message arguments: the localized "updateAction" and "communityResource" texts
    // from DetailsCommunityController's bundle, then the title. For example, title "Sales Hub"
    // gives [update text, community text, "Sales Hub"].
    private static String[] getUpdateErrorTokens(String title, HttpServletRequest request)
    {
        String[] tokens =
            {
                ToolsFrameworkUtilities.getMessage("updateAction",
                    request,
                    DetailsCommunityController.class),
                ToolsFrameworkUtilities.getMessage("communityResource",
                    request,
                    DetailsCommunityController.class),
                title
            };
        return tokens;
    }

    // Returns a one-element array holding the localized "communityResource" text. updateAppearance
    // passes element 0 to the logger and the whole array as the report arguments.
    private static String[] getReadErrorTokens(HttpServletRequest request)
    {
        String[] tokens =
        {
             ToolsFrameworkUtilities.getMessage("communityResource",
             request,
             DetailsCommunityController.class)
         };

         return tokens;
    }
}
