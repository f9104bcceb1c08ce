/*
 * At assembly time, ensures that an application using a timer control lists the timer control EJB
 * jar as a module. assemble ignores control types that are not TimerControl and then locates
 * application.xml. ensureTimerControlEjbModule reads the sibling weblogic-application.xml. Only
 * when that file lacks a library reference to the controls library does it add or reuse an EJB
 * module entry for the jar in application.xml and write the file back. Missing descriptors are
 * logged and skipped instead of failing assembly; IO errors become ControlAssemblyException.
 */
package com.bea.control.timer;

import com.bea.control.TimerControl;
import com.bea.control.assembly.internal.AssemblyUtils;
import com.bea.control.assembly.internal.DescriptorFile;
import com.bea.control.assembly.internal.WlwControlAssembler;
import com.bea.wlw.util.internal.ControlResources;
import com.bea.wlw.util.internal.WlwLogger;

import java.io.File;
import java.io.IOException;

import org.apache.beehive.controls.api.assembly.ControlAssemblyContext;
import org.apache.beehive.controls.api.assembly.ControlAssemblyException;

import weblogic.j2ee.descriptor.ApplicationBean;
import weblogic.j2ee.descriptor.ModuleBean;
import weblogic.j2ee.descriptor.wl.LibraryRefBean;
import weblogic.j2ee.descriptor.wl.WeblogicApplicationBean;

public class TimerControlAssembler implements WlwControlAssembler {

    public void assemble(File appRoot, ControlAssemblyContext cac) throws ControlAssemblyException {
        Class controlIFace = cac.getControlType();
        // Runs for every control type being assembled; only TimerControl and its subtypes proceed.
        if (!TimerControl.class.isAssignableFrom(controlIFace)) {
            return;
        }
        File appplicationXml = AssemblyUtils.getApplicationXml(appRoot);
        if (appplicationXml == null || !appplicationXml.exists()) {
            final String message = ControlResources.getString("assembly_timer_application_xml_not_found");
            _logger.error(message);
            return;
        }
        ensureTimerControlEjbModule(appplicationXml);
    }

    private void ensureTimerControlEjbModule (File applicationXmlFile) throws ControlAssemblyException {
        try {
            // weblogic-application.xml is expected in the same directory as application.xml.
            File wlApplicationXml = new File(applicationXmlFile.getParent() + File.separator +
                    "weblogic-application.xml");
            if (!wlApplicationXml.exists()) {
                // Fall back to skip updating any descriptors
                final String message = ControlResources.getString("assembly_timer_wl_application_xml_not_found");
                _logger.error(message);
                return;
            }
            WeblogicApplicationBean wlApplicationXmlBean =
                (WeblogicApplicationBean)DescriptorFile.loadDescriptor(wlApplicationXml);
            LibraryRefBean [] libRefBeans = wlApplicationXmlBean.getLibraryRefs();
            LibraryRefBean wlBeehiveLibMod = DescriptorFile.findLibraryRef(libRefBeans,
                                            WL_CONTROLS_APP_LIB_MOD);
            // With the library reference present, neither descriptor is changed; only its absence
            // leads to editing application.xml.
            if (wlBeehiveLibMod == null) {
                // Add the module ref to application.xml if necessary
                ApplicationBean applicationXml =
                    (ApplicationBean)DescriptorFile.loadDescriptor(applicationXmlFile);
                ModuleBean [] moduleBeans = applicationXml.getModules();
                ModuleBean ejbModule =
                    DescriptorFile.findEjbModule(moduleBeans, TIMER_CONTROL_EJB_JAR);
                // Reusing a module already naming the jar avoids a duplicate entry; a new module
                // is created only when none matches, and setEjb is applied in both cases.
                if (ejbModule == null) {
                    ejbModule = applicationXml.createModule();
                }
                ejbModule.setEjb(TIMER_CONTROL_EJB_JAR);
                // The descriptor is rewritten whenever this branch runs, even when the module
                // entry already existed.
                DescriptorFile.writeDescriptor(applicationXmlFile, applicationXml);
            }
        } catch (IOException ioe) {
            final String message = ControlResources.getString("assembly_timer_update_error",
                new Object[] { applicationXmlFile.getAbsolutePath() });
            throw new ControlAssemblyException(message, ioe);
        }
    }

    private static final String WL_CONTROLS_APP_LIB_MOD = "weblogic-controls-1.0";
    private static final String TIMER_CONTROL_EJB_JAR   = "weblogic-timer-control.jar";
    private static final WlwLogger _logger = WlwLogger.getInstance(TimerControlAssembler.class);
}
