// Stand-in for the portal framework's API of this name (com.bea.netuix.servlets.controls.portlet.Portlet).
package com.bea.netuix.servlets.controls.portlet;

public class Portlet {
}
