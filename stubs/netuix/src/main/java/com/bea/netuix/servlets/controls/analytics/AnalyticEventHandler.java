// Stand-in for the portal framework's API of this name (com.bea.netuix.servlets.controls.analytics.AnalyticEventHandler).
package com.bea.netuix.servlets.controls.analytics;

/**
 * Receives the analytic events the portal raises while rendering.
 */
public interface AnalyticEventHandler {

    void init();

    void log(AnalyticEvent event);

    void dispose();
}
