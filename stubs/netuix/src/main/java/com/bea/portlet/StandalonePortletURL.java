// Stand-in for the portal framework's API of this name (com.bea.portlet.StandalonePortletURL).
package com.bea.portlet;

/**
 * A URL that shows one portlet on its own.
 */
public class StandalonePortletURL {

    /** What of the portlet such a URL shows. */
    public enum ContentMode {
        /** The portlet's whole content. */
        FULL
    }
}
