/*
 * First step of a desktop-creation wizard that records the user's selection as a string. Its four
 * fixed option values are exposed through getters so a page can use them as choices. setSelection
 * stores the submitted value through trim. validate rejects a null or empty selection by adding a
 * bundle message to the request and returning false. The step is first, not last, and not
 * finishable.
 */
package com.bea.jsptools.portal.forms;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.wizard.WizardBean;
import com.bea.portal.tools.util.StringUtilities;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

@ResourceBundlePath(bundlePath = "wlp.tools.lorraZo.definitions.desktops.wizard.wizard")
public class CreateDesktopStep1Bean
    extends WizardBean
    implements Serializable
{

    private static final long serialVersionUID = 1L;

    // --------------------------------------------------------- Static Members

    public static final String SELECT_TEMPLATE = "useTemplate";

    public static final String RES_IN_LIB = "resourceInLib";

    public static final String EXISTING_DESKTOP = "existingDesktop";

    public static final String SELECT_DOT_PORTAL = "selectDotPortal";

    //~ Instance fields

    // --------------------------------------------------------- Private Members
    private String selection;

    public String getResInLib()
    {
        return RES_IN_LIB;
    }

    public String getSelectTemplate()
    {
        return SELECT_TEMPLATE;
    }

    public String getSelectDotPortal()
    {
        return SELECT_DOT_PORTAL;
    }

    public String getExistingDesktop()
    {
        return EXISTING_DESKTOP;
    }

    public String getSelection()
    {
        return selection;
    }

    public void setSelection(String selection)
    {
        this.selection = trim(selection);
    }

    public boolean validate(HttpServletRequest request)
    {
        boolean result = true;
        // Only presence is checked; any non-empty value passes, even one that is not among the
        // four constants.
        if ( StringUtilities.isNullOrEmpty(selection) )
        {
            result = false;
            String message =
                ToolsFrameworkUtilities.getMessage("selectionRequired",
                                                     request,
                                                     this.getClass());
            // The message is looked up under selectionRequired in this class's bundle and queued
            // on the request for the page to display.
            ToolsFrameworkUtilities.addErrorMessage(request, message);
        }

        return result;

    }

    public Boolean getIsFirst()
    {
        return Boolean.TRUE;
    }

    public Boolean getIsLast()
    {
        return Boolean.FALSE;
    }

    public Boolean getIsFinishable()
    {
        return Boolean.FALSE;
    }

}
