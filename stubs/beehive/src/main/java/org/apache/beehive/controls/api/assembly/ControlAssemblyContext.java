// Stand-in for the controls framework API interface org.apache.beehive.controls.api.assembly.ControlAssemblyContext.
package org.apache.beehive.controls.api.assembly;

/**
 * What an assembler is told about the control it assembles.
 */
public interface ControlAssemblyContext {
    /** The control interface being assembled. */
    Class getControlType();
}
