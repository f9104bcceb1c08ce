// Stand-in for the portal framework's API of this name (com.bea.netuix.servlets.controls.application.backing.DesktopBackingContext).
package com.bea.netuix.servlets.controls.application.backing;

public class DesktopBackingContext {
}
