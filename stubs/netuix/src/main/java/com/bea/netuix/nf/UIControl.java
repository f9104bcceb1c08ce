// Stand-in for the portal framework's API of this name (com.bea.netuix.nf.UIControl).
package com.bea.netuix.nf;

public class UIControl {
}
