// Stand-in for the page-flow framework API class org.apache.beehive.netui.pageflow.PreviousPageInfo.
package org.apache.beehive.netui.pageflow;

import java.io.Serializable;

/**
 * A page (view) a controller showed, with the form bean it was shown with.
 */
public class PreviousPageInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String path;
    private final Object form;

    public PreviousPageInfo(String path, Object form) {
        this.path = path;
        this.form = form;
    }

    /** The web-app path of the page. */
    public String getPath() {
        return path;
    }

    public Object getForm() {
        return form;
    }
}
