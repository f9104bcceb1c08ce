// Stand-in for the application server's API weblogic.j2ee.descriptor.ApplicationBean.
package weblogic.j2ee.descriptor;

import java.util.ArrayList;
import java.util.List;

/** The content of application.xml: its modules. */
public class ApplicationBean {

    private final List<ModuleBean> modules = new ArrayList<ModuleBean>();

    public ModuleBean[] getModules() {
        return modules.toArray(new ModuleBean[modules.size()]);
    }

    /** Adds an empty module entry and returns it. */
    public ModuleBean createModule() {
        ModuleBean module = new ModuleBean();
        modules.add(module);
        return module;
    }
}
