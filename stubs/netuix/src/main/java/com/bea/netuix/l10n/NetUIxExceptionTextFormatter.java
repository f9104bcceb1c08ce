// Stand-in for the portal framework's API of this name (com.bea.netuix.l10n.NetUIxExceptionTextFormatter).
package com.bea.netuix.l10n;

public class NetUIxExceptionTextFormatter {
}
