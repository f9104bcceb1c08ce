// Stand-in for the application server's API weblogic.j2ee.descriptor.wl.WeblogicApplicationBean.
package weblogic.j2ee.descriptor.wl;

import java.util.ArrayList;
import java.util.List;

/** The content of weblogic-application.xml: its library references. */
public class WeblogicApplicationBean {

    private final List<LibraryRefBean> libraryRefs = new ArrayList<LibraryRefBean>();

    public LibraryRefBean[] getLibraryRefs() {
        return libraryRefs.toArray(new LibraryRefBean[libraryRefs.size()]);
    }

    /** Adds an empty library reference and returns it. */
    public LibraryRefBean createLibraryRef() {
        LibraryRefBean ref = new LibraryRefBean();
        libraryRefs.add(ref);
        return ref;
    }
}
