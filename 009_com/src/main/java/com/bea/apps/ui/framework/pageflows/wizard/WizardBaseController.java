package com.bea.apps.ui.framework.pageflows.wizard;

import com.bea.apps.ui.framework.forms.WizardStepForm;
import com.bea.content.ui.ContentPresenterLogger;
import com.bea.content.ui.framework.info.IContentUIPortletInfo;
import com.bea.content.ui.framework.services.PortletManagementService;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.NotLoggedInException;
import org.apache.beehive.netui.pageflow.PageFlowController;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

/**
 * The Base class for all ContentUI Wizards
 * 
 */
@Jpf.Controller(catches = {
        
    @Jpf.Catch(type = NotLoggedInException.class, method = "handleNotLoggedInException"),
    @Jpf.Catch(method = "handleNotEntitledException", type = NotEntitledException.class) },
    
    longLived=false,
    
    loginRequired=true,

    forwards = {
            
        @Jpf.Forward(name = "notEntitled", path = "/portlets/wlp/contentpresenter/config/notEntitled.jsp"),
        @Jpf.Forward(name = "notLoggedIn", path = "/portlets/wlp/contentpresenter/config/notLoggedIn.jsp") })
        
public abstract class WizardBaseController extends PageFlowController
{

    // Only NEXT_STEP and PREV_STEP move currentStep in executeTransition. DIRECT_STEP is applied
    // by the caller from the form's target step.
    public enum TransitionType
    {
        NEXT_STEP, PREV_STEP, DIRECT_STEP, FINISH, CANCEL,
    }

    // Steps are numbered from 1; 0 means no step has been chosen yet.
    protected int currentStep;

    protected int furthestStepReached;

    // Keyed by Integer step number, so a lookup with any other key type never matches.
    protected Map<Integer, WizardStepForm> wizardStepForms;

    // Maps a step to its forward name. Steps without an entry use "step" plus the number.
    private Map<Integer, String> stepForwardNames;

    private boolean showStepLinks = false;

    // While set, displayCurrentStep redirects to begin, which clears it again.
    protected boolean restartWizard = false;

    @Jpf.Action(forwards =
    {
        @Jpf.Forward(name = "success", path = "displayCurrentStep.do")
    })
    protected Forward begin(WizardStepForm form) throws Throwable
    {

        restartWizard = false;

        initStepForwardNames();

        initWizardStepForms();

        // Clearing first removes the incoming form's flags, so populateForm takes next/prev from
        // the stored step form. initWizardStepForms must store a form for currentStep, or
        // populateForm gets null.
        form.clear();
        form.populateForm(this.getCurrentWizardStepForm());

        return new Forward("success");

    }

    /**
     * All extending classes need to implement 'getNumberOfSteps'
     * 
     */
    public abstract int getNumberOfSteps();

    /**
     * All extending classes need to implement 'initStepForwardNames'. Each step must have a forward name.
     * 
     */
    protected abstract void initStepForwardNames();

    /**
     * All extending classes need to implement 'initWizardStepForms'. All instance of wizard forms must be formally
     * initialized here. The wizard can still lazy load additional forms, but the initial set should be placed here.
     * 
     */
    protected abstract void initWizardStepForms() throws Throwable;

    // Builds the names lazily on first access.
    protected Map<Integer, String> getStepForwardNames()
    {
        if (null == stepForwardNames)
        {
            initStepForwardNames();
        }
        return stepForwardNames;
    }

    protected void addStepForwardName(Integer key, String value)
    {
        if (null == stepForwardNames)
        {
            stepForwardNames = new HashMap<Integer, String>();
        }
        stepForwardNames.put(key, value);
    }

    // Reads the field directly with no lazy init. For step 3 with no mapping the result is
    // "step3"; step 0 gives "step0".
    protected String getCurrentStepForwardName()
    {
        Integer step = new Integer(this.currentStep);
        String returnedStepForwardName = "step" + currentStep;
        if (this.stepForwardNames != null)
        {
            String path = this.stepForwardNames.get(step);
            if (path != null)
                returnedStepForwardName = path;
        }
        return returnedStepForwardName;
    }

    // Null when the map is unset or holds no form for this step.
    protected WizardStepForm getCurrentWizardStepForm()
    {

        Integer step = new Integer(this.currentStep);

        if (this.wizardStepForms != null)
        {
            WizardStepForm form = this.wizardStepForms.get(step);
            return form;
        }
        else
        {
            return null;
        }
    }

    // Keeps currentStep within 1..getNumberOfSteps(). With 4 steps, NEXT_STEP at step 4 stays at 4
    // and PREV_STEP at step 1 stays at 1.
    public void executeTransition(TransitionType transType)
    {

        if (transType == TransitionType.FINISH || transType == TransitionType.CANCEL
                || transType == TransitionType.DIRECT_STEP)
            return;

        if (this.currentStep == 1 && transType.equals(TransitionType.PREV_STEP))
            return;

        if (this.currentStep == this.getNumberOfSteps() && transType.equals(TransitionType.NEXT_STEP))
            return;

        if (transType.equals(TransitionType.PREV_STEP))
            this.currentStep--;
        else
            this.currentStep++;
    }

    // stepKey must match a stored step (an Integer), or getStepForm returns null and this call
    // throws a NullPointerException.
    public Object getStepFormValue(Object stepKey, Object propertyKey)
    {
        return this.getStepForm(stepKey).get(propertyKey);
    }

    public WizardStepForm getStepForm(Object stepKey)
    {
        return this.wizardStepForms.get(stepKey);
    }

    public int getCurrentStep()
    {
        return this.currentStep;
    }

    // Reading this also raises the stored maximum to the current step.
    public int getFurthestStepReached()
    {
        if (this.getCurrentStep() > this.furthestStepReached)
            this.furthestStepReached = this.getCurrentStep();
        return this.furthestStepReached;
    }

    public boolean getHasNextStep()
    {
        if (currentStep < getNumberOfSteps())
        {
            return true;
        }
        else
            return false;
    }

    public boolean getHasPrevStep()
    {
        if (currentStep > 1)
            return true;
        else
            return false;
    }

    // Creates a step form on demand, with both flags true, when none exists for currentStep;
    // wizardStepForms must already be set. Passing the stored instance itself skips the copy.
    protected void updateStepForm(WizardStepForm form)
    {

        WizardStepForm currentForm = getCurrentWizardStepForm();

        if (currentForm == null)
        {
            Integer step = new Integer(this.currentStep);
            this.wizardStepForms.put(step, new WizardStepForm(getCurrentStep(), true, true));
            currentForm = this.wizardStepForms.get(step);
        }

        if (!currentForm.equals(form))
            currentForm.populateForm(form);
    }

    @Jpf.Action(forwards =
    {
        @Jpf.Forward(name = "begin", path = "begin.do")
    })
    protected Forward displayCurrentStep(WizardStepForm form) throws Throwable
    {

        // Reset the step forms if the restart wizard flag has been set:
        if (restartWizard)
        {
            return new Forward("begin");
        }

        // if a current form already exists, then populate the passed in form with
        // the info. This serves to help restore the fields and populate any saved
        // data.
        Forward returnForward;

        WizardStepForm existingForm = getCurrentWizardStepForm();
        if (existingForm != null)
        {
            form.populateForm(existingForm);
        }

        String currentStepForwardName = getCurrentStepForwardName();

        // A currentStep of 0 with no mapped name means the wizard has not started, so it goes back
        // through begin.
        if (currentStepForwardName.equals("step0"))
            return new Forward("begin");

        // The populated form travels with the forward so the step page shows the saved values.
        returnForward = new Forward(currentStepForwardName, form);
        return returnForward;

    }

    @Jpf.Action(forwards =
    {
        @Jpf.Forward(name = "success", path = "displayCurrentStep.do"),
        @Jpf.Forward(name = "finish", path = "finishWizard.do"),
        @Jpf.Forward(name = "cancel", path = "cancelWizard.do")
    })
    protected Forward returnFromCurrentStep(WizardStepForm form) throws Throwable
    {

        // currentStep comes from the submitted form. The data is then saved under the step it was
        // posted from, before the transition moves on.
        currentStep = form.getWizardStep();
        updateStepForm(form);
        executeTransition(form.getTransitionType());

        // If we have a target step, we need to make sure that the current step
        // goes to the target step:
        if (form.getTransitionType() == TransitionType.DIRECT_STEP)
            currentStep = form.getTargetStep();

        if (form.getTransitionType().equals(TransitionType.FINISH))
            return new Forward("finish");
        else if (form.getTransitionType().equals(TransitionType.CANCEL))
            return new Forward("cancel");
        else
            return new Forward("success");
    }

    @Jpf.Action(forwards =
    { @Jpf.Forward(name = "success", path = "displayCurrentStep.do") })
    protected Forward gotoNextStep(WizardStepForm form) throws Throwable
    {
        // Same order as returnFromCurrentStep: save under the posted step, then move.
        currentStep = form.getWizardStep();
        updateStepForm(form);
        executeTransition(TransitionType.NEXT_STEP);
        return new Forward("success");
    }

    @Jpf.Action(forwards =
    { @Jpf.Forward(name = "success", path = "displayCurrentStep.do") })
    protected Forward gotoPrevStep(WizardStepForm form) throws Throwable
    {
        currentStep = form.getWizardStep();

        updateStepForm(form);

        executeTransition(TransitionType.PREV_STEP);
        return new Forward("success");
    }

    // Returns no forward; subclasses decide where finishing leads.
    @Jpf.Action
    protected Forward finishWizard(WizardStepForm form) throws Throwable
    {
        return null;
    }

    @Jpf.Action
    protected Forward cancelWizard(WizardStepForm form) throws Throwable
    {
        return null;
    }

    @Jpf.Action
    protected Forward restartWizard(WizardStepForm form) throws Throwable
    {
        return null;
    }

    /**
     * Processes NotLoggedInExceptions that are thrown anywhere in the Action.
     * 
     * @param ex
     * @param actionName
     * @param message
     * @param form
     * @return The forward to display the notLoggedIn error message
     */
    @Jpf.ExceptionHandler
    protected Forward handleNotLoggedInException(NotLoggedInException ex, String actionName, String message,
            Object form)
    {
        // "notLoggedIn" and "notEntitled" are the forwards declared on the controller annotation.
        return new Forward("notLoggedIn");
    }

    /**
     * Processes NotEntitledExceptions that are thrown anywhere in the Action.
     * 
     * @param ex
     * @param actionName
     * @param message
     * @param form
     * @return The forward to display the not entitled message.
     */
    @Jpf.ExceptionHandler
    protected Forward handleNotEntitledException(NotEntitledException ex, String actionName, String message,
            Object form)
    {
        return new Forward("notEntitled");
    }

    // Clears link navigation history back to the current step.
    public void disableStepLinks()
    {
        this.furthestStepReached = this.getCurrentStep();
        this.showStepLinks = false;
    }

    public void enableStepLinks()
    {
        this.showStepLinks = true;
    }

    public boolean getShowStepLinks()
    {
        return this.showStepLinks;
    }

    /**
     * Returns the current username if the user is logged in, or 'Anonymous' otherwise.
     * 
     * @return the current username
     */
    protected String getCurrentUsername()
    {
        String rv = "Anonymous";
        if (isUserLoggedIn())
        {
            rv = getRequest().getUserPrincipal().getName();
        }
        return rv;
    }

    /**
     * Enforces authentication and authorization for all ContentUI Wizards before each action.
     * 
     * @throws Exception
     */
    protected synchronized void beforeAction() throws Exception
    {
        super.beforeAction();

        // authentication check
        if (isUserLoggedIn() == false)
        {
            throw new NotLoggedInException("beforeAction", this);
        }

        try
        {
            // The authorization check is based on whether the user can configure the portlet from which this
            // wizard was launched. If the portlet info can't be obtained (IllegalStateException), a warning is
            // logged and the user is treated as not entitled.
            IContentUIPortletInfo portletInfo = PortletManagementService.getContentUIPortletInfo(getRequest());
            
            // authorize check
            if (portletInfo.getEntitlementInfo().canConfigurePortlet() == false)
            {
                throw new NotEntitledException("User '" + getCurrentUsername() + "' cannot configure this portlet.");
            }
        }
        catch (IllegalStateException e)
        {
            ContentPresenterLogger.portletStateWarning(getPortletInstanceLabel(getRequest()), e.getMessage());
            throw new NotEntitledException("User '" + getCurrentUsername() + "' cannot configure this portlet.");
        }
    }

    private String getPortletInstanceLabel(HttpServletRequest request)
    {
        String rv = "Unavailable";

        try
        {
            rv = PortletBackingContext.getPortletBackingContext(request).getInstanceLabel();
            return rv;
        }
        catch (Throwable e)
        {
            // Any failure falls back to the 'Unavailable' label, so beforeAction's
            // IllegalStateException path still throws the NotEntitledException.
            return rv;
        }
    }

    /**
     * Returns true if the request carries a user principal.
     * 
     * @return boolean: true if the user is logged in
     */
    protected boolean isUserLoggedIn()
    {
        boolean rv = false;
        // Logged in means only that the request has a user principal.
        if (getRequest().getUserPrincipal() != null)
        {
            rv = true;
        }
        return rv;
    }

}
