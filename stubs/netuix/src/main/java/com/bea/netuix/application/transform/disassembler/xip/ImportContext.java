// Stand-in for the portal framework's API of this name (com.bea.netuix.application.transform.disassembler.xip.ImportContext).
package com.bea.netuix.application.transform.disassembler.xip;

public class ImportContext {
}
