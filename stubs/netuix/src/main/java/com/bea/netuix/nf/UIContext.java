// Stand-in for the portal framework's API of this name (com.bea.netuix.nf.UIContext).
package com.bea.netuix.nf;

public class UIContext {
}
