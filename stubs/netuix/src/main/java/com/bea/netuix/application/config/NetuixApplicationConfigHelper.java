// Stand-in for the portal framework's API of this name (com.bea.netuix.application.config.NetuixApplicationConfigHelper).
package com.bea.netuix.application.config;

/**
 * Reads the portal framework settings of the application.
 */
public final class NetuixApplicationConfigHelper {

    /** Setting (system property) naming the proliferation mode: off, sync or async. */
    public static final String PROLIFERATION_MODE = "netuix.proliferation.mode";

    private NetuixApplicationConfigHelper() {
    }

    /**
     * The settings of the application; the proliferation mode is the setting
     * {@value #PROLIFERATION_MODE} (default "sync").
     */
    public static NetuixApplicationConfigBean getNetuixApplicationConfig() {
        String mode = String.valueOf(System.getProperty(PROLIFERATION_MODE, "sync")).intern();
        return new NetuixApplicationConfigBean(new ProliferationConfigBean(mode));
    }
}
