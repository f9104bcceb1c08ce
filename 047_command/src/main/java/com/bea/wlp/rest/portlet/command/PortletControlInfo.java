/*
 * Immutable pair of a portlet's title and content URI; both are stored as given, without null
 * checks.
 */
package com.bea.wlp.rest.portlet.command;

/**
 * What the portal tree tells of one requested portlet: its title and the URI of its content.
 */
public class PortletControlInfo {

    private final String title;
    private final String uri;

    public PortletControlInfo(String title, String uri) {
        this.title = title;
        this.uri = uri;
    }

    public String getTitle() {
        return title;
    }

    public String getUri() {
        return uri;
    }
}
