// Stand-in for the page-flow framework API interface org.apache.beehive.netui.pageflow.Validatable.
package org.apache.beehive.netui.pageflow;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessages;

/**
 * A form bean that checks itself after the request was bound to it; errors added to the
 * messages send the action to its validationErrorForward (or back to the current page).
 */
public interface Validatable {
    void validate(ActionMapping mapping, HttpServletRequest request, ActionMessages errors);
}
