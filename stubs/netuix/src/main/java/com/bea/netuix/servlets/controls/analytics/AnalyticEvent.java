// Stand-in for the portal framework's API of this name (com.bea.netuix.servlets.controls.analytics.AnalyticEvent).
package com.bea.netuix.servlets.controls.analytics;

public class AnalyticEvent {
}
