/*
 * Page-flow controller that shows and edits the details of a community template. begin leads to
 * getResources.do, which loads the template's CommunityDefinition, copies its community info into
 * the form and lets TemplateHelper produce the forward to detailsTemplatesCommunity.jsp along with
 * the declared outputs for shell, look and feel, books, custom properties and async mode.
 * updateCommunityProperties runs only after validation: registrationPage and errorPage are
 * required and must be 4 to 255 characters, and callbackClass may be at most 255 characters and
 * must pass the custom rule. Validation failures go to toggleDialog.do. Both update actions
 * declare getResources.do as success, so the page is shown again from stored data.
 */
package lorraZo.definitions.templates.communities.details;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.portal.forms.CommunityDefinitionForm;
import com.bea.jsptools.portal.helpers.CommunityHelper;
import com.bea.jsptools.portal.helpers.TemplateHelper;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.definition.DesktopDefinition;
import com.bea.netuix.application.definition.LookAndFeelDefinition;
import com.bea.netuix.application.definition.ShellDefinition;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.portal.controls.BookDefinitionControl;
import com.bea.portal.tools.portal.controls.BookInstanceControl;
import com.bea.portal.tools.portal.controls.CommunityManagerControl;
import com.bea.portal.tools.portal.controls.DesktopDefinitionControl;
import com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl;
import com.bea.portal.tools.portal.controls.ShellDefinitionControl;
import com.bea.portlet.DesktopURL;

import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

/**
 * 
 * Controller class for the details of a community template.
 *
 */
@ResourceBundlePath(bundlePath = "wlp.tools.lorraZo.definitions.templates.communities.details.DetailsTemplatesCommunityController")
@Jpf.Controller(
messageBundles = { 
	@Jpf.MessageBundle(bundlePath = "wlp.tools.lorraZo.definitions.templates.communities.details.DetailsTemplatesCommunityController")
}, validatableBeans = { 
	@Jpf.ValidatableBean(
	type = CommunityDefinitionForm.class,
validatableProperties = { 
	@Jpf.ValidatableProperty(
	propertyName = "registrationPage",
	displayNameKey = "validation.registrationUri.required",
	validateRequired = @Jpf.ValidateRequired(messageKey = "validation.registrationUri"),
	validateMinLength = @Jpf.ValidateMinLength(chars = 4, messageKey = "validation.registrationUri.minchars"),
	validateMaxLength = @Jpf.ValidateMaxLength(chars = 255, messageKey = "validation.registrationUri.maxchars")), 
	@Jpf.ValidatableProperty(
	propertyName = "errorPage",
	displayNameKey = "validation.errorUri",
	validateRequired = @Jpf.ValidateRequired(messageKey = "validation.errorUri.required"),
	validateMinLength = @Jpf.ValidateMinLength(chars = 4, messageKey = "validation.errorUri.minchars"),
	validateMaxLength = @Jpf.ValidateMaxLength(chars = 255, messageKey = "validation.errorUri.maxchars")), 
	@Jpf.ValidatableProperty(
	propertyName = "callbackClass",
	displayNameKey = "validation.callbackClass", 
	validateMaxLength = @Jpf.ValidateMaxLength(chars = 255, messageKey = "validation.callbackclass.maxchars"), 
	validateCustomRules = @Jpf.ValidateCustomRule(rule = "customRuleCallbackClass", messageKey = "validation.callbackclass.realclass"))
	})
}, customValidatorConfigs = {"/lorraZo/definitions/communities/details/customrules.xml"})
public class DetailsTemplatesCommunityController extends BasePortal<CommunityDefinitionForm> 
{
	private static final long serialVersionUID = 1L;	
	// Used to load the template definition and to save community properties.
	private CommunityManagerControl communityControl;
	// Shared by getResources and updateOpt; the only control the advanced-property update needs.
	private DesktopDefinitionControl desktopControl;
	// This control and the next three are used only as arguments to
	// TemplateHelper.getCommunityTemplateDetails.
	private ShellDefinitionControl shellBean;
	private LookAndFeelDefinitionControl lafBean;
	private BookDefinitionControl bookBean;
	private BookInstanceControl bookInstanceBean;
	// A second community control, separate from communityControl, which is passed only to the
	// template details helper.
	protected CommunityManagerControl communityManagerControl;

	/**
	 * Gets the resources for a community template, fills the form with them
	 * and populates the outputs for the template data.
	 *
	 * @param form
	 *            Component form.
	 * @return The resources for the community.
	 */
	@Override
	@Jpf.Action(
	forwards = { 
		@Jpf.Forward(
				name = "success", 
				path = "detailsTemplatesCommunity.jsp", 
				actionOutputs = {
						@Jpf.ActionOutput( name = "communityDef", type = CommunityDefinition.class),
						@Jpf.ActionOutput( name = "desktopDef", type = DesktopDefinition.class), 
						@Jpf.ActionOutput( name = "shellDef", type = ShellDefinition.class), 
						@Jpf.ActionOutput( name = "lafDef", type = LookAndFeelDefinition.class), 
						@Jpf.ActionOutput( name = "getShellDefinitionResult", type = Map.class), 
						@Jpf.ActionOutput( name = "getLafDefinitionResult", type = Map.class),
						@Jpf.ActionOutput( name = "getBookDefinitionResult", type = Map.class), 
						@Jpf.ActionOutput( name = "customPropertyList", type = PagedResult.class),
						@Jpf.ActionOutput( name = "booleanMap", type = Map.class),
						@Jpf.ActionOutput( name = "treeOptimization", type = Boolean.class),
						@Jpf.ActionOutput( name= "asyncModeMap", type = Map.class),
						@Jpf.ActionOutput( name= "scrollToWindow", type = Boolean.class)
				}
				)
	})
	public Forward getResources(CommunityDefinitionForm form) 
	{
		// The outer request is used both to find the template and by the details helper.
		HttpServletRequest outerRequest = getOuterRequest();
		// Every later step reads this definition, so the template lookup must return one.
		CommunityDefinition communityDef = TemplateHelper.getCommunityTemplateDefiniton(communityControl, outerRequest);		
		// The bundle is looked up for this controller's class, and the async mode map is built
		// from it.
		ResourceBundle resourceBundle = ToolsFrameworkUtilities.getResourceBundle(getRequest(), DetailsTemplatesCommunityController.class);
		Map asyncModeMap = getAsyncModeMap(resourceBundle);
		
		// Portal and desktop paths both come from the template's desktop definition id and are
		// combined with the current web app into the desktop URL.
		String portalPath = communityDef.getDesktopDefinitionId().getPortalPath().getPath();		
		String desktopPath = communityDef.getDesktopDefinitionId().getDesktopPath().getPath();
		
		DesktopURL desktopUrl = buildDesktopUrl(Utilities.getCurrentWebApp(getSession()), portalPath, desktopPath);
		// Flags are copied straight from the community info with no inversion: restrictedAccess
		// takes _public, and restrictedMembership takes publicRegistrationEnabled.
		form.setRestrictedAccess(communityDef.getCommunityInfo()._public);
		form.setRestrictedMembership(communityDef.getCommunityInfo().publicRegistrationEnabled);
		form.setPersonalPage(communityDef.getCommunityInfo().personalPagesEnabled);
		// The registration and error URIs fill the fields validated on update, so a stored value
		// shorter than 4 or longer than 255 characters will fail the next update unless it is
		// edited.
		form.setRegistrationPage(communityDef.getCommunityInfo().registrationPageUri);
		form.setErrorPage(communityDef.getCommunityInfo().errorUri);
		form.setActive(communityDef.getCommunityInfo().active);
		form.setExpirationDate(communityDef.getCommunityInfo().expirationDate);
		form.setTrackVisits(communityDef.getCommunityInfo().accessTrackingEnabled);
		form.setTitle(communityDef.getTitle());		

		// The helper assembles the action outputs and the forward, and this method returns that
		// forward as it is.
		Forward forward = TemplateHelper.getCommunityTemplateDetails(desktopUrl, communityDef, desktopControl, shellBean, lafBean, bookBean, communityManagerControl, bookInstanceBean, asyncModeMap, outerRequest);

		return forward;
	}

	/**
	 * Begins the workflow.
	 */
	@Jpf.Action(forwards = { 
			@Jpf.Forward(
					name = "success",
					path = "getResources.do")
	})
	public Forward begin()
	{
		// Skips straight to getResources so the form is filled before the page renders.
		return createActionForward("success");
	}

	/**
	 * Updates the community properties
	 *
	 * @param form
	 *            Component form.
	 */
	@Jpf.Action(
	validationErrorForward = @Jpf.Forward(name = "validationError", path = "toggleDialog.do"), 
	forwards = { @Jpf.Forward(name = "success", path = "getResources.do") })
	public Forward updateCommunityProperties(CommunityDefinitionForm form)
	{
		HttpServletRequest outerRequest = getOuterRequest();
		// Locale comes from the form's localization locale id together with the outer request, and
		// is only passed on to the helper.
		Locale l = getLocale(form.getLocalizationLocaleId(), outerRequest);

		// By this point the declared validation has passed; null is passed as the first argument,
		// and the values come from the form.
		CommunityHelper.updateCommunityProperties(null, form, communityControl, l, outerRequest);

		// Success is returned once the helper returns, whatever it did; an exception from the
		// helper propagates instead.
		return createActionForward("success");
	}

	/**
	 * Updates the advanced properties of the template's desktop.
	 *
	 * @param form
	 *            Component form.
	 */
	@Jpf.Action(forwards = { 
			@Jpf.Forward(
					name = "success",
					path = "getResources.do")
	})
	protected Forward updateOpt(CommunityDefinitionForm form)
	{
		HttpServletRequest outerRequest = getOuterRequest();		
		
		// Only the desktop control and the form are involved, and the helper's forward is returned
		// directly, so its outcome name decides the target.
		return TemplateHelper.updateAdvancedProperties(desktopControl, form, outerRequest);
	}

}
