package portlets.wlp.contentpresenter.config;

import com.bea.apps.ui.framework.forms.WizardStepForm;
import com.bea.apps.ui.framework.pageflows.wizard.WizardBaseController;
import com.bea.content.ui.ContentPresenterLogger;
import com.bea.content.ui.framework.info.IContentUIPortletInfo;
import com.bea.content.ui.framework.preferences.ContentUIPreferences;
import com.bea.content.ui.framework.services.PortletManagementService;
import com.bea.netuix.application.exception.NotEntitledException;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import javax.portlet.PortletException;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

@Jpf.Controller(nested = true, longLived = true,
		catches = {
			@Jpf.Catch(type = PortletException.class, method = "handlePortletException")
		},
		forwards = {
	        @Jpf.Forward(name = "step1", path = "/portlets/wlp/contentpresenter/config/singlemulti/begin.do"),
	        @Jpf.Forward(name = "step2", path = "/portlets/wlp/contentpresenter/config/content/begin.do"),
	        @Jpf.Forward(name = "step3", path = "/portlets/wlp/contentpresenter/config/gtv/begin.do"),
	        @Jpf.Forward(name = "step4", path = "/portlets/wlp/contentpresenter/config/portletprops/begin.do"),
	        @Jpf.Forward(name = "step5", path = "/portlets/wlp/contentpresenter/config/savetype/begin.do")
	},
    messageBundles = {
        @Jpf.MessageBundle(bundlePath = "portlets.wlp.contentpresenter.config.ConfigurationWizard")
	}
)

public class ConfigurationWizard extends WizardBaseController {
	private static final long serialVersionUID = 1L;
	
	/**
     * Gets the number of steps of this wizard.
     */
    @Override
    public int getNumberOfSteps() {
    	// The step count follows the registered forward names, which is five here.
    	return getStepForwardNames().size();
    }
    
    /**
     * Maps each step key to its forward name.
     */
    @Override
    protected void initStepForwardNames()
    {
        // These keys must match those used for wizardStepForms, and each name must match a
        // @Jpf.Forward declared on the class.
        addStepForwardName(ConfigurationWizardConstants.STEP_ONE_KEY, "step1");
        addStepForwardName(ConfigurationWizardConstants.STEP_TWO_KEY, "step2");
        addStepForwardName(ConfigurationWizardConstants.STEP_THREE_KEY, "step3");
        addStepForwardName(ConfigurationWizardConstants.STEP_FOUR_KEY, "step4");
        addStepForwardName(ConfigurationWizardConstants.STEP_FIVE_KEY, "step5");
    }
         
    /**
     * Creates the wizard step forms from the current portlet preferences.
     */
    @Override
    @SuppressWarnings("rawtypes")
	protected void initWizardStepForms() throws Throwable 
    {
        // Create the wizard step forms.
    	ContentUIPreferences prefs = PortletManagementService.getContentUIPreferences(getRequest());
    	
    	// Only an "activeStatus" of "1" or "2" counts as active. Null or any other value sends the
    	// user back to step 1 and rebuilds every step form from the preferences.
    	String portletStatus = prefs.getValue("activeStatus", null);
		if(!"1".equals(portletStatus) && !"2".equals(portletStatus))
		{
			//portlet is not active yet, so restart the wizard at step1 with the step links disabled
			currentStep = 1;
			furthestStepReached = 1;
			disableStepLinks();
		}
		else
		{
			//portlet is active: on initial entry (currentStep not yet set) go to the last step
			if(currentStep == 0) 
			{
				// A currentStep of 0 marks the first entry. With five forward names, this puts the
				// user on step 5 with every step reachable.
				currentStep = getNumberOfSteps();
				furthestStepReached = getNumberOfSteps();
			}
			
			enableStepLinks();
			// For an active portlet, forms that already exist are kept, so edits made earlier in
			// this session survive re-entry. They are rebuilt only when null.
			if(this.wizardStepForms != null)
				return;
		}	
		
		wizardStepForms = new HashMap<>();
	
		// The step1 fields are: datasource type and content type
        WizardStepForm step1Form = new WizardStepForm(1, true, false);
        String datasourceType = prefs.getValue("cmDatasourceType", null);
        step1Form.put("cmDatasourceType", datasourceType);
        // Only "dsTypeSingleNode" gives SINGLE. A null or any other datasource type gives MULTI.
        if("dsTypeSingleNode".equals(datasourceType))
        	step1Form.put(ConfigurationWizardConstants.CONTENT_TYPE_VALUE_KEY, 
        		ConfigurationWizardConstants.ContentType.SINGLE.toString());
        else
        	step1Form.put(ConfigurationWizardConstants.CONTENT_TYPE_VALUE_KEY, 
        		ConfigurationWizardConstants.ContentType.MULTI.toString());
        wizardStepForms.put(ConfigurationWizardConstants.STEP_ONE_KEY, step1Form);
        
    	//STEP_TWO uses the datasource values and cmDatasourceType to populate display
        WizardStepForm step2Form = new WizardStepForm(2, true, true);
       	step2Form.put(ConfigurationWizardConstants.DATASOURCE_STRING_KEY, 
           		prefs.getValues("cmDatasource", null));
       	step2Form.put("cmDatasourceType", 
       			prefs.getValue("cmDatasourceType", null));
        wizardStepForms.put(ConfigurationWizardConstants.STEP_TWO_KEY, step2Form);
       	
       	WizardStepForm step3Form = new WizardStepForm(3, true, true);
       	String groupName = prefs.getValue("dtGroupName", null);
       	String templateName = prefs.getValue("dtTemplateName", null);
       	step3Form.put("dtGroupName", groupName);
       	step3Form.put("dtTemplateName", templateName);
    	if(prefs.getValue("dtViewName", null) != null)
    		step3Form.put("dtViewName", 
                   	prefs.getValue("dtViewName", null));
    	wizardStepForms.put(ConfigurationWizardConstants.STEP_THREE_KEY, step3Form);
    	
    	WizardStepForm step4Form = new WizardStepForm(4, true, true);
		step4Form.put(ConfigurationWizardConstants.PORTLET_TITLE_KEY, 
				PortletManagementService.getPortletTitle(getRequest()));
		step4Form.put(ConfigurationWizardConstants.PORTLET_DESCRIPTION_KEY, 
				PortletManagementService.getPortletDescription(getRequest()));
		String themeId = PortletManagementService.getPortletThemeId(getRequest());
		// A null theme id is held in the form as NONE_THEME_KEY. finishWizard turns it back into
		// null before calling the service.
		if(null == themeId)
			themeId = ConfigurationWizardConstants.NONE_THEME_KEY;
		step4Form.put(ConfigurationWizardConstants.PORTLET_THEME_KEY, themeId);
    	wizardStepForms.put(ConfigurationWizardConstants.STEP_FOUR_KEY, step4Form);
    	
       	WizardStepForm step5Form = new WizardStepForm(5, false, true);
       	String cmDatasourcePageSize = 
           		prefs.getValue("cmDatasourcePageSize", null);
       	step5Form.put("cmDatasourcePageSize", cmDatasourcePageSize);
       	IContentUIPortletInfo portletInfo = PortletManagementService.getContentUIPortletInfo(getRequest());
    	// The default save choice follows where the portlet came from: LIBRARY for a library
    	// portlet, PAGE otherwise.
    	if (IContentUIPortletInfo.PortletSourceInfo.LIBRARY.equals(portletInfo.getPortletSourceInfo()))
    		step5Form.put("saveType", 
    				ConfigurationWizardConstants.SAVE_CHOICE_LIBRARY);    	
    	else
    		step5Form.put("saveType", 
    			ConfigurationWizardConstants.SAVE_CHOICE_PAGE);
       	wizardStepForms.put(ConfigurationWizardConstants.STEP_FIVE_KEY, step5Form);
    }

    @Override
    public void executeTransition(TransitionType transType)
    {
    	super.executeTransition(transType);
    }
    
    /**
     * Finishes the wizard: stores the configured preferences and either previews
     * or activates the portlet, then resets the wizard and returns from configuration.
     *
     * @param form wizard step form
     */
    @Override
    @Jpf.Action
    (
    	forwards = { 
    		@Jpf.Forward(name="return", returnAction="configurePortletReturn"),
    		@Jpf.Forward(name="begin", path="begin.do")
        }
    )
    protected Forward finishWizard(WizardStepForm form) throws Throwable
    {
    	updateStepForm(form);
    	
    	String url;
		Forward forward; 
		//collect the preferences from all steps and pass them to the PortletManagementService
    	Map<Object, Object> updatedPrefs = new HashMap<Object, Object>();
    	
    	WizardStepForm step2Form = wizardStepForms.get(ConfigurationWizardConstants.STEP_TWO_KEY);
    	// "dataSourceString" equals DATASOURCE_STRING_KEY, the key step 2 was filled under.
    	updatedPrefs.put("cmDatasource", step2Form.get("dataSourceString"));
    	updatedPrefs.put("cmDatasourceType", step2Form.get("cmDatasourceType"));
       	
    	WizardStepForm step3Form = wizardStepForms.get(ConfigurationWizardConstants.STEP_THREE_KEY);
    	updatedPrefs.put("dtGroupName", step3Form.get("dtGroupName"));
    	updatedPrefs.put("dtTemplateName", step3Form.get("dtTemplateName"));
    	updatedPrefs.put("dtViewName", step3Form.get("dtViewName"));
    	
    	WizardStepForm step4Form = wizardStepForms.get(ConfigurationWizardConstants.STEP_FOUR_KEY);
    	WizardStepForm step5Form = wizardStepForms.get(ConfigurationWizardConstants.STEP_FIVE_KEY);

    	// The maximum size is always "500", whatever the steps hold.
    	updatedPrefs.put("cmDatasourceMaxSize", "500");
    	
    	// The page size must be present in step 5. Calling trim() on null throws
    	// NullPointerException.
    	updatedPrefs.put("cmDatasourcePageSize", ((String)step5Form.get("cmDatasourcePageSize")).trim());
    	String saveType = (String)step5Form.get("saveType");
    	String theme = (String)step4Form.get(ConfigurationWizardConstants.PORTLET_THEME_KEY);
    	// Maps the "no theme" form value back to null for previewPortlet and activatePortlet.
    	if(ConfigurationWizardConstants.NONE_THEME_KEY.equals(theme))
    		theme = null;
    	
        String copyToLibrary = getRequest().getParameter("copyToLibrary");
        //preview only, without activating the portlet
        String previewClick = getRequest().getParameter("previewClick");
        // A preview returns before any save strategy is chosen. It leaves currentStep and
        // restartWizard untouched, so the wizard session continues.
        if(previewClick != null)
        {
        	PortletManagementService.previewPortlet(getRequest(), 
        			(String)step4Form.get(ConfigurationWizardConstants.PORTLET_TITLE_KEY),
        			(String)step4Form.get(ConfigurationWizardConstants.PORTLET_DESCRIPTION_KEY),
        			theme, updatedPrefs);

            // create the return url
            url = PortletManagementService.createReturnFromConfigPostback(getRequest(), getResponse());
            if (url != null)
            { //send response to URL
                // The response is redirected to the postback URL rather than forwarded.
                forward = new Forward(new URI(url), true);
                return forward;
            }
            else //goto portlet screen
            {
                return new Forward("begin");
            }
        }
        
        //if neither copyToLibrary nor a known saveType is given, the save strategy stays null
        PortletManagementService.PortletSaveStrategy saveStrategy = null;
        // The copyToLibrary parameter takes precedence over the saveType chosen in step 5.
        if(null != copyToLibrary)
        	saveStrategy = PortletManagementService.PortletSaveStrategy.CREATE_NEW_PRIMARY;
        else if(null != saveType)
        {
	       	if (saveType.equals(ConfigurationWizardConstants.SAVE_CHOICE_PAGE))
	       		saveStrategy = PortletManagementService.PortletSaveStrategy.SAVE_CURRENT_PAGE;
	    	else if(saveType.equals(ConfigurationWizardConstants.SAVE_CHOICE_LIBRARY))
	       		saveStrategy = PortletManagementService.PortletSaveStrategy.SAVE_PRIMARY;
        }

        PortletManagementService.activatePortlet(getRequest(), (String)step4Form.get(ConfigurationWizardConstants.PORTLET_TITLE_KEY),
        		(String)step4Form.get(ConfigurationWizardConstants.PORTLET_DESCRIPTION_KEY), 
        		theme, updatedPrefs, saveStrategy);
        //reset the wizard so that the next entry starts over
        restartWizard = true;
        // With currentStep at 0, the next entry into an active portlet counts as a first entry and
        // lands on the last step.
        currentStep=0;
        
        // create the return url
        url = PortletManagementService.createReturnFromConfigPostback(getRequest(), getResponse());
        if (url != null)
        { //send response to URL
            forward = new Forward(new URI(url), true);
            return forward;
        }
        else //goto portlet screen
        {
            return new Forward("begin");
        }
    }
    
    /**
     * Called when the return button is clicked; reverts the changes and resets the wizard.
     *
     * @param form wizard step form
     */
    @Override
    @Jpf.Action
    (
    	forwards = { 
    		@Jpf.Forward(name="return", returnAction="configurePortletReturn")
        } 
    )
    protected Forward cancelWizard(WizardStepForm form) throws Throwable
    {
        //reset the wizard and drop the step forms so that the next entry starts over
        restartWizard = true;
        // Dropping the forms makes the next initWizardStepForms rebuild them from the stored
        // preferences, discarding unsaved edits.
        wizardStepForms = null;
        currentStep=0;
        
        // The revert runs after the wizard state is reset. A non-null URI is followed as a
        // redirect; otherwise the nested flow returns.
        String uri = PortletManagementService.revertChanges(getRequest(), getResponse());
        
        if (null != uri) 
        {
        	Forward forward = new Forward(new URI(uri), true);
        	return forward;
        }

          return new Forward("return");
    }
    
    /**
     * Exception handler for PortletException raised in this controller. If the cause is
     * a NotEntitledException, a warning is logged and the wizard goes back to begin;
     * otherwise the exception is rethrown.
     *
     * @param ex is the PortletException that was raised.
     * @param actionName is the action that failed
     */ 
    @Jpf.ExceptionHandler ( forwards = {
    	@Jpf.Forward ( name = "begin", path = "begin.do" )
    } ) 
    protected Forward handlePortletException (PortletException ex, String actionName, String message, Object form) throws Throwable {
    	Throwable t = ex.getCause();
    	// Only a NotEntitledException cause is handled: it is logged and the wizard goes back to
    	// begin. Other causes, or none, are rethrown.
    	if ( null != t && t instanceof NotEntitledException )
        {
            ContentPresenterLogger.notEntitledWarning(getCurrentUsername(), t.getMessage());
            return new Forward("begin");
        }
    	throw ex;
    }  
}
