// Stand-in for the portal framework's API of this name (com.bea.netuix.servlets.controls.application.LookAndFeel).
package com.bea.netuix.servlets.controls.application;

public class LookAndFeel {
}
