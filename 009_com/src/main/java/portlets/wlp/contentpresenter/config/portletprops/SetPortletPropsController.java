package portlets.wlp.contentpresenter.config.portletprops;

import com.bea.apps.ui.framework.forms.WizardStepForm;
import com.bea.content.ui.framework.services.PortletManagementService;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.wlp.contentpresenter.config.step.PresenterStepBaseController;

/**
 * The Jpf Controller for the Portlet Configuration Wizard step 4
 * 
 */
@Jpf.Controller(forwards = { @Jpf.Forward(name = "setPortletProps", path = "setPortletProps.jsp") })
public class SetPortletPropsController extends PresenterStepBaseController {
	// serialVersionUID stays at 1, so existing serialized controllers still load after changes to
	// this class.
	private static final long serialVersionUID = 1L; // Required for serialization
	private Map<String, String> availableThemes;

	@Override
	protected String getForwardName() {
		return "setPortletProps"; 
	}
	
	@Override
	protected void initializeStep() throws Throwable {
		String noneThemeDisplay = getMessageResources("ConfigWizard").getMessage("theme.none.display");
		// A LinkedHashMap keeps insertion order, so the "none" entry (key "-1") is listed before
		// the service's themes.
		availableThemes = new LinkedHashMap<String,String>();
		availableThemes.put("-1", noneThemeDisplay);
		
		Map<String, String> themes = PortletManagementService.getAvailableThemes(getRequest());
		// If the service also returns a "-1" key, its label replaces the none label but keeps the
		// first position.
		availableThemes.putAll(themes);
	}

	/**
	 * This jpf method returns the available themes, preceded by the
	 * "none" entry (key "-1")
	 * 
	 * @return Map
	 */
	public Map getAvailableThemes() {
		return availableThemes;
	}

	/**
	 * <p>
	 * This method processes the submission of the Step 4 form and advances the
	 * user to the next step.
	 *</p><p>
	 * The form is validated. If validation fails, the user is
	 * redirected back to this page.
	 * </p>
	 */
	@Override
 	@Jpf.Action(
 			doValidation = true,
			validationErrorForward = @Jpf.Forward(
			        name = "failure",
			        navigateTo = Jpf.NavigateTo.currentPage),
			forwards = { 
		            @Jpf.Forward(
			            name = "return", 
			            returnAction = "returnFromCurrentStep", 
	                    outputFormBeanType = WizardStepForm.class) 
			    })
	protected Forward gotoNextStep(WizardStepForm form) throws Throwable
    {
        // Validation runs before this body, and a failure returns to the current page, so only
        // valid forms reach the base step.
        return super.gotoNextStep(form);
    }
	
	/**
	 * <p>
	 * Allows for vm tag to get config value so it can disable theme selection
	 * if it is a remote presenter portlet
	 * </p>
	 */
	public boolean getDisabledThemeSelection()
	{	
		// Theme selection is disabled exactly when the portlet is a remote presenter portlet.
		return getIsRemotePresenterPortlet();
	}
	
}
