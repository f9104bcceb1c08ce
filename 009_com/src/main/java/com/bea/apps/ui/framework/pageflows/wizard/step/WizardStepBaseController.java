package com.bea.apps.ui.framework.pageflows.wizard.step;

import com.bea.apps.ui.framework.forms.WizardStepForm;
import com.bea.apps.ui.framework.pageflows.wizard.WizardBaseController;
import com.bea.content.ui.framework.exception.IllegalWizardStateException;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.PageFlowController;
import org.apache.beehive.netui.pageflow.PageFlowUtils;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

/**
 * Abstract base class for all wizard steps
 */
@Jpf.Controller(nested = true, longLived = true)
public abstract class WizardStepBaseController extends PageFlowController {
	// -----------------------------------------------------------------------
	// Fields
	// -----------------------------------------------------------------------
	
	/**
	 * WizardStepForm associated with the step
	 */
	protected WizardStepForm stepForm;

    /**
     * Flag to say whether the next step link should be shown
     */
    private boolean showNextStep = true;
    
    // -----------------------------------------------------------------------
    // Pageflow Actions
    // -----------------------------------------------------------------------
    
    protected abstract String getForwardName();
    
    /**
     * Entry action run when the nesting wizard starts this step. The view to show comes from the
     * subclass through getForwardName.
     */
    @Jpf.Action
    protected Forward begin(WizardStepForm form) throws Throwable {
        // Must be stored before initializeStep and before any bean getter runs, because
        // getShowFinish, getHasNextStep, getHasPrevStep and getCurrentStep all dereference
        // stepForm.
        this.stepForm = form;
        
        // allow subclasses to initialize the step
        initializeStep();
                
        Forward forward = new Forward(getForwardName());
        return forward;
    }
    
    /**
     * Action for finishing the step step.  It sets the action appropriately and then forwards to 
     * the parent controller.  The action is executed through the Next button
     * @param form WizardStepForm associated with the step
     * @return Forward to the next step action
     * @throws Throwable on any failure 
     */
    @Jpf.Action(forwards = {
            @Jpf.Forward(name = "return", returnAction = "returnFromCurrentStep",
                         outputFormBeanType = WizardStepForm.class)
    })
    protected Forward gotoNextStep(WizardStepForm form) throws Throwable {
            // on failure validate step will throw an exception
            form.setTransitionType(WizardBaseController.TransitionType.NEXT_STEP);
            // Validation runs before stepForm is replaced. If it throws, the step keeps its
            // previous form and no return forward is issued.
            validateStep(form);
            stepForm = form;

        // The "return" forward hands the form to the nesting wizard's returnFromCurrentStep
        // action. The transition type set above tells the wizard which way to move.
        final WizardStepForm returnedForm = stepForm;
        return new Forward("return", returnedForm);
    }

    /**
     * Action for finishing the step step.  It sets the action appropriately and then forwards to 
     * the parent controller.  The action is executed through the Previous button
     * @param form WizardStepForm associated with the step
     * @return Forward to the previous step action
     * @throws Throwable on any failure 
     */
    @Jpf.Action(forwards = {
            @Jpf.Forward(name = "return", returnAction = "returnFromCurrentStep",
                         outputFormBeanType = WizardStepForm.class)
    })
    protected Forward gotoPrevStep(WizardStepForm form) throws Throwable {
            // on failure validate step will throw an exception
            form.setTransitionType(WizardBaseController.TransitionType.PREV_STEP);
            validateStep(form);
            stepForm = form;

        final WizardStepForm returnedForm = stepForm;
        return new Forward("return", returnedForm);
    }

    /**
     * Action for selecting ad direct link step.  It sets the action appropriately and then forwards to 
     * the parent controller.  The action is executed through the direct link option
     * @param form WizardStepForm associated with the step
     * @return Forward to the next step action
     * @throws Throwable on any failure 
     */
    @Jpf.Action(doValidation = true, validationErrorForward = @Jpf.Forward(name = "failure", navigateTo = Jpf.NavigateTo.currentPage), 
                forwards = {
                    @Jpf.Forward(name = "return", returnAction = "returnFromCurrentStep",
                                 outputFormBeanType = WizardStepForm.class)
    })
    protected Forward gotoStep(WizardStepForm form) throws Throwable {
            // on failure validate step will throw an exception
        form.setTransitionType(WizardBaseController.TransitionType.DIRECT_STEP);
            
        // A missing or non-numeric step parameter leaves the form's target step unchanged. For
        // example "3" sets target 3, while "abc" is ignored.
        final String stepString = getRequest().getParameter("step");
        if(stepString != null) {
            try {
                final Integer stepInt = Integer.parseInt(stepString);
                form.setTargetStep(stepInt);
            }
            catch(NumberFormatException nfe) {
                // ignore a non-numeric step parameter
            }
        }
        // Runs after the target step is set, so validateStep can see where the direct link points.
        validateStep(form);
        stepForm = form;

        final WizardStepForm returnedForm = stepForm;
        return new Forward("return", returnedForm);
    }

    /**
     * Utilizes a different tracking method which forces the pageflow to record its previous page.
     * @return boolean value to determine whether to track previous page on each request
     * @see PageFlowController#alwaysTrackPreviousPage()
     */
    @Override
    protected boolean alwaysTrackPreviousPage() {
        // Always true, so the page flow records the previous page on every request.
        return true;
    }

    /**
     * Ensures the nesting wizard is available before every action call
     */
    @Override
    protected synchronized void beforeAction() 
        throws Exception {
        // getWizard throws IllegalWizardStateException when there is no nesting wizard, so every
        // action fails before its body runs.
        super.beforeAction();
        getWizard();
    }
    
    /**
     * Action for finishing the step step.  It sets the action appropriately and then forwards to 
     * the parent controller.  The action is executed through the Finish button
     * @param form WizardStepForm associated with the step
     * @return Forward to the next step action
     * @throws Throwable on any failure 
     */
    @Jpf.Action(doValidation = true, validationErrorForward = @Jpf.Forward(name = "failure", navigateTo = Jpf.NavigateTo.currentPage), 
                forwards = {
                    @Jpf.Forward(name = "return", returnAction = "returnFromCurrentStep",
                                 outputFormBeanType = WizardStepForm.class)
    })
    protected Forward finishWizard(WizardStepForm form) throws Throwable {
        // Unlike next and previous, finish copies the submitted values into the stored step form.
        // It then returns the stored form, not the submitted one.
        form.setTransitionType(WizardBaseController.TransitionType.FINISH);
        
        // valdiate the step
        validateStep(form);
        // Relies on stepForm having been set by begin or an earlier transition.
        this.stepForm.populateForm(form);
        final WizardStepForm returnedForm = this.stepForm;
        
        // start the forward
        return new Forward("return", returnedForm);
    }
    
    /**
     * Action for cancelling the wizard.  It sets the action appropriately and then forwards to 
     * the parent controller.
     * @param form WizardStepForm associated with the step
     * @return Forward to the next step action
     * @throws Throwable on any failure 
     */
    @Jpf.Action(forwards = {
            @Jpf.Forward(name = "return", returnAction = "returnFromCurrentStep",
                         outputFormBeanType = WizardStepForm.class)
    })
    protected Forward cancelWizard(WizardStepForm form) throws Throwable {
        // Cancel skips validation and ignores the submitted form. It marks the stored form, so
        // cancelling works even with invalid input.
        this.stepForm.setTransitionType(WizardBaseController.TransitionType.CANCEL);
        final WizardStepForm returnedForm = this.stepForm;
        
        // start the forward
        return new Forward("return", returnedForm);
    }   
    
    // -----------------------------------------------------------
    // Protected Methods
    // -----------------------------------------------------------

    
	/**
     * Base validation method for all wizard steps. May be overridden by 
     * subclasses
	 * @param form representing the WizardStepForm object
	 * @throws Throwable on failure
	 */
    protected void validateStep(WizardStepForm form) throws Throwable {
		// stub
	}
    
	/**
	 * Empty base class initializer.  Follow-on classes can use this method to
     * initialize the step when the step is created
     * i.e. explore repository, etc.
	 * @throws Throwable on any failure
	 */
    protected void initializeStep() throws Throwable {
        // stub
    }   
    
    // ---------------------------------------------------------------------
    // Wizard Interface Methods
    // ---------------------------------------------------------------------
    
    /**
     * Retrieves the wizard controller nesting this step
     */
    protected WizardBaseController getWizard() {
        // The nesting page flow is looked up on every call and never cached.
        final WizardBaseController wizard = (WizardBaseController) 
            PageFlowUtils.getNestingPageFlow(getRequest(), getRequest().getSession().getServletContext());
        if(null == wizard) {
            throw new IllegalWizardStateException("Unable to retrieve configuration wizard.");
        }
        
        return wizard;
    }

    // ------------------------------------------------------------
    // Bean Properties 
    // ------------------------------------------------------------
    
    /**
     * Determines whether the view should display the finish button
     * @return if the wizard is on its last step
     */
    public boolean getShowFinish() {
        // Finish is shown only when the form reports no next step. The showNextStep flag has no
        // effect here.
        if (this.stepForm.getHasNextStep()) {
            return false;
        }
        return true;
    }
    
    /**
     * Disable next step button
     */
    protected void disableNextStep() {
        // Affects only getShowNextStep and getHasNextStep, not getShowFinish.
        showNextStep = false;
    }
    
    /**
     * Enable next step button
     */
    protected void enableNextStep() {
        showNextStep = true;
    }
    
    /**
     * Returns the flag to say if the Next button should show
     * @return boolean with next step flag
     */
    public boolean getShowNextStep() {
        return showNextStep;
    } 
    
    /**
     * Determines whether there is a next step.  Wrapper around WizardStepForm.getHasNextStep
     * @return boolean with indication on whether there is a next step
     */
    public boolean getHasNextStep() {
        // When the next step is disabled this returns false regardless of what the form reports.
        if (showNextStep) {
            return this.stepForm.getHasNextStep();
        }
        return false;
    }   
    
    /**
     * Determines whether there is a previous step.  Wrapper around WizardStepForm.getHasPrevStep
     * @return boolean with indication on whether there is a previous step
     */
    public boolean getHasPrevStep() {
        return this.stepForm.getHasPrevStep();
    }
    
    /**
     * Inline replacement method for disableStepLinks call on the base wizard.
     */
    protected void disableStepLinks() {
        final WizardBaseController wizard = getWizard();
        wizard.disableStepLinks();
    }

    /**
     * Inline replacement method for enableStepLinks call on the base wizard.
     */
    protected void enableStepLinks() {
        final WizardBaseController wizard = getWizard();
        wizard.enableStepLinks();
    }

    /**
     * Accesses the underlying wizard to tell whether step links are shown
     * @return boolean declaring the current state
     */
    public boolean getShowStepLinks() {
        final WizardBaseController wizard = getWizard();
        return wizard.getShowStepLinks();
    }    
    
    // ---------------------------- Step Form Value Retrieval Methods ------------------------------
    
    /**
     * Retrieves the data from the step form.
     * @param stepKey Step holding the value
     * @param propertyKey Key for the property
     * @return Reference to the new data
     */
    public Object getStepFormValue(Object stepKey, Object propertyKey) {
        final WizardBaseController wizard = getWizard();
        return wizard.getStepFormValue(stepKey, propertyKey);        
    }    
    
    /**
     * Retrieves the Wizard step form associated with the step specified
     * @param stepKey Step holding the data
     * @return WizardStepForm holding information about the wizard step
     */
    public WizardStepForm getStepForm(Object stepKey) {
        final WizardBaseController wizard = getWizard();
        return wizard.getStepForm(stepKey);
    }
    
    // ---------------------------- Wizard State Call Methods ---------------------------------------

    /**
     * Returns the step number for the current step
     * @return integer position of the current step
     */
    public int getCurrentStep() {
        // Reads the stored form, so it requires begin to have run.
        return this.stepForm.getWizardStep();
    } 
    
    /**
     * Returns the number of the furthest point reached in the wizard
     * @return Integer maximum step reached
     */
    public int getFurthestStepReached() {
        final WizardBaseController wizard = getWizard();
        return wizard.getFurthestStepReached();
    }
    
    /**
     * Provides the total number of steps in the wizard
     * @return Number of steps in the wizard
     */
    public int getNumberOfSteps() {
        final WizardBaseController wizard = getWizard();
        return wizard.getNumberOfSteps();
    }
    
    /**
     * Retrieves the current step's form
     * @return WizardStepForm holding values for the current step
     */
    public WizardStepForm getStepForm() {
        return this.stepForm;
    }    
    
}
