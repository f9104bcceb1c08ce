// Stand-in for the portal framework's API of this name (com.bea.netuix.servlets.manager.AppDescriptor).
package com.bea.netuix.servlets.manager;

public class AppDescriptor {
}
