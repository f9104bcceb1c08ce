/*
 * Holds one wizard step's data in a single map. The map carries both the input values bound by
 * name and the step's navigation state under fixed keys: step number, target step, transition
 * type, next and previous flags, and a new-form flag. In WizardBaseController,
 * returnFromCurrentStep reads the step, transition and target from a submitted form.
 * updateStepForm and displayCurrentStep move data between the submitted form and the stored
 * per-step form through populateForm. Typed getters fall back to defaults when a key is missing or
 * holds an unexpected type, and validate reports blank required fields for two specific steps.
 */
package com.bea.apps.ui.framework.forms;

import com.bea.apps.ui.framework.pageflows.wizard.WizardBaseController;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Validatable;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * Base class for all WizardStepForms
 * 
 */
@Jpf.FormBean(messageBundle = "com.bea.content.ui.framework.forms.WizardStepForm")
public class WizardStepForm implements Map, Validatable, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Holds every field of the form, both the navigation keys below and any input values, because
     * each Map method of the class delegates to this one map.
     */
    protected Map<Object, Object> properties = new HashMap<>();

    private final static String WIZARD_STEP_KEY = "wizardStep";

    private final static String TRANSITION_KEY = "transition";

    private final static String HAS_NEXT_STEP_KEY = "hasNextStep";

    private final static String HAS_PREV_STEP_KEY = "hasPrevStep";

    private final static String TARGET_STEP = "targetStep";

    private final static String IS_FORM_NEW = "isFormNew";

    public WizardStepForm() {

    }

    /**
     * Sets the target equal to the step, a NEXT_STEP transition and the new-form flag, so a form
     * built for step 3 reports 3 from both getWizardStep and getTargetStep.
     */
    public WizardStepForm(int step, boolean hasNextStep, boolean hasPrevStep) {
        properties.put(WIZARD_STEP_KEY, step);
        properties.put(TARGET_STEP, step);
        properties.put(TRANSITION_KEY, WizardBaseController.TransitionType.NEXT_STEP);
        properties.put(HAS_NEXT_STEP_KEY, hasNextStep);
        properties.put(HAS_PREV_STEP_KEY, hasPrevStep);
        properties.put(IS_FORM_NEW, Boolean.TRUE);
    }

    /**
     * @return Returns the properties.
     */
    public Map getProperties() {
        return properties;
    }

    public void clear() {
        properties.clear();
    }

    public boolean containsKey(Object key) {
        return properties.containsKey(key);
    }

    public boolean containsValue(Object value) {
        return properties.containsValue(value);
    }

    public Set entrySet() {
        return properties.entrySet();
    }

    public Object get(Object key) {
        return properties.get(key);
    }

    public boolean isEmpty() {
        return properties.isEmpty();
    }

    public Set keySet() {
        return properties.keySet();
    }

    public Object put(Object key, Object value) {
        return properties.put(key, value);
    }

    /**
     * The assignment only narrows the raw Map to a wildcard type for putAll; entries are copied as
     * they are and overwrite existing keys.
     */
    public void putAll(Map source) {
        Map<? extends Object, ? extends Object> map = source;
        properties.putAll(map);
    }

    public Object remove(Object key) {
        return properties.remove(key);
    }

    public int size() {
        return properties.size();
    }

    public Collection values() {
        return properties.values();
    }

    public void populateForm(WizardStepForm source) {
        // Keep this form's next/prev info if it has any; otherwise take it from the source form

        boolean hasNextStep=false;
        // The flags must be read here because clear() below wipes them; a flag comes from the
        // source only when this form has no entry for it, so a stored false still wins over the
        // source.
        if (this.properties.get(HAS_NEXT_STEP_KEY)==null){
            hasNextStep = source.getHasNextStep();
        } else {
            hasNextStep = this.getHasNextStep();
        }

        boolean hasPrevStep=false;
        if (this.properties.get(HAS_PREV_STEP_KEY)==null){
            hasPrevStep = source.getHasPrevStep();
        } else {
            hasPrevStep = this.getHasPrevStep();
        }

        this.clear();
        // Every other key, including step, target and transition, now comes from the source and
        // replaces what this form held.
        this.putAll(source.getProperties());

        this.properties.put(HAS_NEXT_STEP_KEY, hasNextStep );
        this.properties.put(HAS_PREV_STEP_KEY, hasPrevStep );

    }

    /**
     * Accepts the step as an Integer or a numeric String, so 3 and "3" both give 3; a missing key
     * or any other type gives 0, and a non-numeric String is rethrown as a RuntimeException.
     */
    public int getWizardStep() {

        int returnedStep = 0;
        Object wizardStepValue = properties.get(WIZARD_STEP_KEY);
        if (wizardStepValue != null) {

            if (wizardStepValue instanceof Integer)
                returnedStep = (Integer) wizardStepValue;

            if (wizardStepValue instanceof String) {
                String wizardStepValueString = (String) wizardStepValue;
                try {
                    returnedStep = Integer.parseInt(wizardStepValueString);
                } catch (NumberFormatException nfe) {
                    throw new RuntimeException(nfe);
                }
            }
        }
        return returnedStep;
    }

    public void setTransitionType(WizardBaseController.TransitionType transType) {
        properties.put(TRANSITION_KEY, transType);
    }

    /**
     * A missing value, or one that is not a TransitionType, reads as NEXT_STEP.
     */
    public WizardBaseController.TransitionType getTransitionType() {
        Object transTypeValue = properties.get(TRANSITION_KEY);
        if (transTypeValue != null && transTypeValue instanceof WizardBaseController.TransitionType)
            return (WizardBaseController.TransitionType) transTypeValue;
        else
            return WizardBaseController.TransitionType.NEXT_STEP;
    }

    public void setHasNextStep(boolean hasNextStep) {
        properties.put(HAS_NEXT_STEP_KEY, hasNextStep);
    }

    /**
     * A missing or non-Boolean value reads as false; getHasPrevStep and getIsFormNew follow the
     * same rule.
     */
    public boolean getHasNextStep() {

        Object value = properties.get(HAS_NEXT_STEP_KEY);
        if (value != null && value instanceof Boolean)
            return (Boolean) value;
        else
            return false;
    }

    public void setHasPrevtStep(boolean hasPrevStep) {
        properties.put(HAS_PREV_STEP_KEY, hasPrevStep);

    }

    public boolean getHasPrevStep() {
        Object value = properties.get(HAS_PREV_STEP_KEY);
        if (value != null && value instanceof Boolean)
            return (Boolean) properties.get(HAS_PREV_STEP_KEY);
        else
            return false;
    }

    public void setTargetStep(Integer step) {
        properties.put(TARGET_STEP, step);

    }

    /**
     * Unlike getWizardStep this converts nothing: it casts the stored value to Integer and returns
     * null when no target is set.
     */
    public Integer getTargetStep() {
        return (Integer) properties.get(TARGET_STEP);
    }

    public void setIsFormNew(boolean formIsNew) {
        properties.put(IS_FORM_NEW, formIsNew);
    }

    public boolean getIsFormNew() {
        Object value = properties.get(IS_FORM_NEW);
        if (value != null && value instanceof Boolean)
            return (Boolean) properties.get(IS_FORM_NEW);
        else
            return false;
    }
    
    public void reset() {
        // Reset will clear all input fields, but leave any values for the step number,
        // target, and flow flags
        int step = getWizardStep();
        // The flags are saved before clear(); the step was read through getWizardStep, so a String
        // step is stored back as an Integer.
        Boolean hasNextStep = (Boolean) properties.get(HAS_NEXT_STEP_KEY);
        Boolean hasPrevStep = (Boolean) properties.get(HAS_PREV_STEP_KEY);
        this.clear();
        properties.put(WIZARD_STEP_KEY, step);
        properties.put(TARGET_STEP, step);
        properties.put(TRANSITION_KEY, WizardBaseController.TransitionType.NEXT_STEP);
        properties.put(HAS_NEXT_STEP_KEY, hasNextStep.booleanValue());
        properties.put(HAS_PREV_STEP_KEY, hasPrevStep.booleanValue());
        // Marking the form new again gives the same navigation state the three-argument
        // constructor produces.
        properties.put(IS_FORM_NEW, true);
    }

    @Override
    public void validate(ActionMapping mapping, HttpServletRequest request, ActionMessages messages) {

        // Required values are checked for steps 2 and 4 only
        if (Integer.toString(2).equals(this.get("wizardStep"))) {
            // The check uses String.equals, so this branch runs only when wizardStep is stored as
            // the String "2", not as an Integer.
            String propertyValue = (String) this.get("propertyValue");

            if (propertyValue == null || propertyValue.trim().equals("")) {
                // Errors are added to the supplied messages rather than thrown, and a value of
                // only spaces counts as missing because of trim().
                messages.add("searchFilterError", new ActionMessage("search.filter.value.required"));
            }
        }
        else if (Integer.toString(4).equals(this.get("wizardStep"))) {
            // Step 4 checks portletTitle the same way, with its own property and message keys.
            String propertyValue = (String) this.get("portletTitle");
            if (propertyValue == null || propertyValue.trim().equals("")) {
                messages.add("portletTitleError", new ActionMessage("portlet.title.value.required"));
            }

        }

    }

}
