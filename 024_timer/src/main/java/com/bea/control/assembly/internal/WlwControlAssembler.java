package com.bea.control.assembly.internal;

import java.io.File;

import org.apache.beehive.controls.api.assembly.ControlAssemblyContext;
import org.apache.beehive.controls.api.assembly.ControlAssemblyException;

/**
 * A build step of a control type: adjusts the application's descriptors for the controls the
 * application uses.
 */
public interface WlwControlAssembler {

    /**
     * @param appRoot the root folder of the (exploded) application
     * @param cac the control being assembled
     */
    void assemble(File appRoot, ControlAssemblyContext cac) throws ControlAssemblyException;
}
