/*
 * Identifies a portal by its web application name, which serves as both its id and its name, and
 * keeps the enterprise application name beside it. The page, portlet, layout and skin identifiers
 * prefix their ids with this id.
 */
package com.bea.portal.model;

/**
 * Identifies a portal: the portal of a web application of an enterprise
 * application. Its id and name are the web application's name.
 */
public class PortalIdentifier extends NamedIdentifier {

    private static final long serialVersionUID = 1L;

    private final String applicationName;

    public PortalIdentifier(String applicationName, String webAppName) {
        super(webAppName, webAppName);
        this.applicationName = applicationName;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getWebAppName() {
        return getName();
    }
}
