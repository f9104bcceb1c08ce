/*
 * Reuses the parent tag's loop and entitlement checks, but renders each viewable page or book as a
 * select option instead of hidden fields. The option whose id matches selectedNavId is marked
 * SELECTED.
 */
package com.bea.welbetia.tags;

import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.netuix.application.identifier.Id;
import com.bea.netuix.application.instance.BookInstance;
import com.bea.netuix.application.instance.NavigableInstance;
import com.bea.netuix.application.instance.PageInstance;
import com.bea.netuix.application.view.NavigableView;
import com.bea.welbetia.Utilities;

import javax.servlet.http.HttpServletRequest;

public class GenerateNavigableViewOptionsTag extends GenerateNavigableViewDataTag {

    private static final long serialVersionUID = 1L;
    /**
     * The first argument is the option value, the rendered id, and the second is its visible text,
     * the converted title.
     */
    private static final String OPTION_STR =
            "<option value='%1$s'>%2$s</option>";
    private static final String OPTION_STR_SELECTED =
            "<option value='%1$s' SELECTED>%2$s</option>";

    /**
     * -1 is the default and the value release restores, so normally no option is preselected.
     */
    private int selectedNavId = -1;

    public int getSelectedNavId() {
        return selectedNavId;
    }

    public void setSelectedNavId(int selectedNavId) {
        this.selectedNavId = selectedNavId;
    }

    @Override
    public void release() {
        // The selected id is reset before the parent clears its own state.
        selectedNavId = -1;
        super.release();
    }

    @Override
    public String renderContent(NavigableView nv) {
        HttpServletRequest request =
            (HttpServletRequest)pageContext.getRequest();
        NavigableInstance ni = nv.getNavigableInstance();
        Object instanceId = null;

        // Only page and book instances produce an option. Any other instance type returns an empty
        // string.
        if (ni instanceof PageInstance) {
            PageInstance pi = (PageInstance)ni;
            instanceId = pi.getPageInstanceId();
        } else if (ni instanceof BookInstance) {
            BookInstance bi = (BookInstance)ni;
            instanceId = bi.getBookInstanceId();
        }

        String option = "";
        if (instanceId != null) {
            String format;
            Object[] args;
            String title;
            title = nv.getTitle();
            title = ToolsFrameworkUtilities.convertSpecialChars(title);
            String renderedId = Utilities.renderId((Id)instanceId);
            // If renderId returns null, no option is written for this navigable.
            if (renderedId != null) {
                // The comparison uses the numeric id. For example, with selectedNavId 7, an
                // instance whose getId() is 7 gets the SELECTED format.
                if (((Id)instanceId).getId() == selectedNavId) {
                    format = OPTION_STR_SELECTED;
                } else {
                    format = OPTION_STR;
                }
                args = new Object[] { renderedId, title };
                // Formatting uses the request's locale.
                option =
                        String.format(request.getLocale(), format, args);
            }
        }
        return option;
    }
}
