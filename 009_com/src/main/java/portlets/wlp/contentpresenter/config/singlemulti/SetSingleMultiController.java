package portlets.wlp.contentpresenter.config.singlemulti;

import com.bea.apps.ui.framework.forms.WizardStepForm;
import com.bea.content.ui.framework.preferences.ContentUIPreferences;
import com.bea.content.ui.framework.services.PortletManagementService;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.wlp.contentpresenter.config.ConfigurationWizardConstants;
import portlets.wlp.contentpresenter.config.step.PresenterStepBaseController;

/**
 * The Jpf Controller for the Portlet Configuration Wizard step 1 - Set to
 * display single or multiple content items
 * 
 */
@Jpf.Controller(forwards = {
		@Jpf.Forward(name = "setSingleMulti", path = "setSingleMulti.jsp"),
		@Jpf.Forward(name = "configWizardBegin", path = "/portlets/wlp/contentpresenter/config/begin.do")})
public class SetSingleMultiController extends PresenterStepBaseController {
	private static final long serialVersionUID = 1L; // Required for
														// serialization
	private ConfigurationWizardConstants.ContentType contentType = ConfigurationWizardConstants.ContentType.MULTI;

	@Override
	protected String getForwardName() {
		return "setSingleMulti";
	}
	
	@Override
	protected void initializeStep() throws Throwable {
		// A single node datasource type means single content
		String datasourceType = (String)stepForm.get("cmDatasourceType");
		// Only "dsTypeSingleNode" selects SINGLE, and any other or missing datasource type leaves
		// MULTI.
		if ("dsTypeSingleNode".equals(datasourceType)) {
			contentType = ConfigurationWizardConstants.ContentType.SINGLE;
		}
	}
	
	public String getContentTypeValue() {
		return this.contentType.toString();
	}
	
	
	public String getSingleContentTypeValue() {
		return ConfigurationWizardConstants.ContentType.SINGLE.toString();
	}
	
	public String getMultiContentTypeValue() {
		return ConfigurationWizardConstants.ContentType.MULTI.toString();
	}
			
	/**
	 * <p>
	 * This method processes the submission of the Step 1 form.
	 * </p><p>	
	 * If the contentType does not equal the value in the step form value retrieved
	 * by getStepFormValue(1, "contentType"), the step forms 2 and 3 are either
	 * loaded from the stored preferences (when these match the new contentType,
	 * in which case the wizard is restarted) or reset so the user selection
	 * re-occurs, and links to the following steps are disabled.
	 * </p>
	 */
	@Jpf.Action()
	protected Forward setSingleMulti(WizardStepForm form) throws Throwable {
		// The work below runs only when the submitted content type differs from the stored one,
		// and resubmitting the same value just redisplays this page.
		if (!this.getStepFormValue(1, "contentType")
				.equals(form.get("contentType")) ) {
			this.getStepForm(1).put("contentType",form.get("contentType"));
			
			// Since we have shared preferences across all presenter portlets
			// we sometimes need to check if the contentType is different than current
			// configuration for the multiple portlets
			// if so, set + get preferences so they will populate the step forms
			ContentUIPreferences prefs = PortletManagementService.getContentUIPreferences(getRequest());
			String prefsDatasourceType = prefs.getValue("cmDatasourceType", null);
			// Preferences count as MULTI unless their datasource type is single node, the same
			// rule initializeStep applies.
			String prefsDatasourceSingleMulti = ConfigurationWizardConstants.ContentType.MULTI.toString();
			if ("dsTypeSingleNode".equals(prefsDatasourceType)) {
				prefsDatasourceSingleMulti = ConfigurationWizardConstants.ContentType.SINGLE.toString();
			}
			// When the stored preferences already match the new content type, steps 2 and 3 are
			// refilled from them and the wizard restarts at begin.do.
			if (prefsDatasourceSingleMulti.equals(form.get("contentType"))) {
				//Set step form values
				this.getStepForm(ConfigurationWizardConstants.STEP_TWO_KEY).put("dataSourceString", 
						prefs.getValues("cmDatasource", null));

				// We need to set data source type and template config data to step forms
				// so that these values are retained when the user navigates back through the wizard
				this.getStepForm(ConfigurationWizardConstants.STEP_TWO_KEY).put("cmDatasourceType", 
						prefs.getValue("cmDatasourceType", null));
				this.getStepForm(ConfigurationWizardConstants.STEP_THREE_KEY).put("dtGroupName", 
						prefs.getValue("dtGroupName", null));
				this.getStepForm(ConfigurationWizardConstants.STEP_THREE_KEY).put("dtTemplateName", 
						prefs.getValue("dtTemplateName", null));
				// A view name is only copied when one is stored, and otherwise the step 3 form
				// keeps its current value.
				if (null != prefs.getValue("dtViewName", null)) {
					this.getStepForm(ConfigurationWizardConstants.STEP_THREE_KEY).put("dtViewName", 
							prefs.getValue("dtViewName", null));
				} 
				return new Forward("configWizardBegin");
			}
			
			// For SINGLE the datasource type is forced to single node, and for MULTI the previous
			// type is kept.
			if (((String)form.get("contentType")).equals(ConfigurationWizardConstants.ContentType.SINGLE.toString())) {
				this.getStepForm(2).put("cmDatasourceType",
						"dsTypeSingleNode");
			}
			// The old selection belonged to the other content type, so it is cleared in both
			// cases.
			this.getStepForm(2).put("dataSourceString", null);
			
			WizardStepForm templateViewForm = this.getStepForm(ConfigurationWizardConstants.STEP_THREE_KEY);
			templateViewForm.reset();
			// Links to later steps stay disabled until the user works through them again.
			disableStepLinks();
		} 
		Forward forward = new Forward(getForwardName());
		return(forward);
	}
}
