// Stand-in for the portal framework's API of this name (com.bea.netuix.servlets.controls.portlet.PortletPreferencesImpl).
package com.bea.netuix.servlets.controls.portlet;

public class PortletPreferencesImpl {
}
