// Stand-in for the portal framework's API of this name (com.bea.netuix.servlets.controls.portlet.Portlet).
package com.bea.netuix.servlets.controls.portlet;

import com.bea.netuix.nf.UIControl;

/**
 * A portlet control of a portal: its instance label, title and the URI of its content.
 */
public class Portlet extends UIControl {

    private final String instanceLabel;
    private final String title;
    private final String portletUri;

    public Portlet(String instanceLabel, String title, String portletUri) {
        this.instanceLabel = instanceLabel;
        this.title = title;
        this.portletUri = portletUri;
    }

    public String getInstanceLabel() {
        return instanceLabel;
    }

    public String getTitle() {
        return title;
    }

    /** The web application path of what the portlet shows. */
    public String getPortletUri() {
        return portletUri;
    }
}
