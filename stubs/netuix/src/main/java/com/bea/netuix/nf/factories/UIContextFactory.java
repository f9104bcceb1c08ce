// Stand-in for the portal framework's API of this name (com.bea.netuix.nf.factories.UIContextFactory).
package com.bea.netuix.nf.factories;

public class UIContextFactory {
}
