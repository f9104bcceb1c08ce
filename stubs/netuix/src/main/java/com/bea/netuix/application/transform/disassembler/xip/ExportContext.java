// Stand-in for the portal framework's API of this name (com.bea.netuix.application.transform.disassembler.xip.ExportContext).
package com.bea.netuix.application.transform.disassembler.xip;

public class ExportContext {
}
