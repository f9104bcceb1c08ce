// Stand-in for the portal framework's API of this name (com.bea.netuix.application.config.ProliferationConfigBean).
package com.bea.netuix.application.config;

/**
 * How changes of the library reach the desktops (proliferation).
 */
public class ProliferationConfigBean {

    private final String mode;

    public ProliferationConfigBean(String mode) {
        this.mode = mode;
    }

    /**
     * "off", "sync" or "async".
     */
    public String getMode() {
        return mode;
    }
}
