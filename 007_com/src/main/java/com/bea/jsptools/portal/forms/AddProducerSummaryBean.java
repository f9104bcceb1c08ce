/*
 * Wizard bean for a single summary step that accepts any input: validate always passes, the step
 * is both first and last, and it can be finished but not cancelled.
 */
package com.bea.jsptools.portal.forms;

import com.bea.jsptools.patterns.wizard.WizardBean;

import javax.servlet.http.HttpServletRequest;

public class AddProducerSummaryBean
    extends WizardBean
{

    private static final long serialVersionUID = 1L;

    //~ Constructors

    // --------------------------------------------------------- Constructors

    /** Creates a new instance of AddProducerSummaryBean */
    public AddProducerSummaryBean()
    {
        // Runs the inherited reset during construction, before any property is set.
        reset();
    }

    //~ Methods

    // ------------------------------------------------------------- Properties
    public String getFormId()
    {
        // The same fixed form id for every instance.
        return "addProducerSummaryForm";
    }

    public boolean validate(HttpServletRequest request)
    {
        // always valid
        return true;
    }

    public Boolean getIsFirst()
    {
        return true;
    }

    public Boolean getIsLast()
    {
        return true;
    }

    public Boolean getIsFinishable()
    {
        return true;
    }

    public Boolean getIsCancelable()
    {
        return false;
    }
}
