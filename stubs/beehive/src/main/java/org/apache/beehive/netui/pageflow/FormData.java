// Stand-in for the page-flow framework API class org.apache.beehive.netui.pageflow.FormData.
package org.apache.beehive.netui.pageflow;

import org.apache.struts.action.ActionForm;

/**
 * Base class of form beans.
 */
public class FormData extends ActionForm {
    private static final long serialVersionUID = 1L;

    public FormData() {
    }
}
