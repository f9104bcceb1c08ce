/*
 * Last, finishable wizard step that holds one action string; validate fails with an actionRequired
 * message when the action is null or blank.
 */
package com.bea.jsptools.portal.forms;

import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.wizard.WizardBean;

import javax.servlet.http.HttpServletRequest;

public class DisassemblerActionBean
    extends WizardBean
{

    private static final long serialVersionUID = 1L;

    private String action;

    public String getAction()
    {
        return action;
    }

    public void setAction(String action)
    {
        this.action = trim(action);
    }

    public boolean validate(HttpServletRequest request)
    {
        boolean result = true;
        // Trims again before comparing, so blank input fails here whatever setAction stored; for
        // example, "  " becomes "" and the error is added.
        if ( this.action == null || this.action.trim().equals("") )
        {
            result = false;
            String message =
                ToolsFrameworkUtilities.getMessage("actionRequired", request,
                                                   this.getClass());
            ToolsFrameworkUtilities.addErrorMessage(request, message);
        }

        return result;
    }

    public Boolean getIsFirst()
    {
        return Boolean.FALSE;
    }

    public Boolean getIsLast()
    {
        return Boolean.TRUE;
    }

    public Boolean getIsFinishable()
    {
        return Boolean.TRUE;
    }

}
