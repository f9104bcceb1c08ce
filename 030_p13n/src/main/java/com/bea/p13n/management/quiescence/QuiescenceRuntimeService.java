/*
 * Holds the quiesced flag. Until setQuiescenceEnabled is first called, every read falls back to
 * the server setting; after that, the value set is kept in memory and the setting is no longer
 * read.
 */
package com.bea.p13n.management.quiescence;

/**
 * Tells whether the application is quiesced (in maintenance mode): while it
 * is, the administration tools hide the editors that change the portal.
 */
public class QuiescenceRuntimeService {

    /** Setting that starts the application quiesced ("true"). */
    public static final String QUIESCENCE_SETTING = "portal.quiescence.enabled";

    /**
     * null means the flag has not been set yet; volatile makes a value set by one thread visible
     * to the others.
     */
    private volatile Boolean enabled;

    QuiescenceRuntimeService() {
    }

    /** Tells whether the application is quiesced; at first as the setting says (default no). */
    public boolean isQuiescenceEnabled() {
        Boolean e = enabled;
        if (e == null) {
            // Boolean.valueOf(String) gives true only for "true", in any case; any other text, or
            // the default "false", means not quiesced.
            return Boolean.valueOf(weblogic.servlet.internal.ServerStartListener.getSetting(QUIESCENCE_SETTING,
                                                                                          "false")).booleanValue();
        }
        return e.booleanValue();
    }

    /** Quiesces the application or ends it. */
    public void setQuiescenceEnabled(boolean enabled) {
        this.enabled = Boolean.valueOf(enabled);
    }
}
