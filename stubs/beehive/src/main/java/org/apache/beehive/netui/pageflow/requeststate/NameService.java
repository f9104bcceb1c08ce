// Stand-in for the page-flow framework API class org.apache.beehive.netui.pageflow.requeststate.NameService.
package org.apache.beehive.netui.pageflow.requeststate;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpSession;

/**
 * Keeps named objects (trees, for example) for a session, so that later requests can find them
 * by name.
 */
public class NameService implements Serializable {
    private static final long serialVersionUID = 1L;

    private static final String NAME_SERVICE_ATTR = "netui.nameService";

    private final Map<String, INameable> objects = new HashMap<String, INameable>();
    private int counter;

    private NameService() {
    }

    /** The name service of a session (made on first use). */
    public static NameService instance(HttpSession session) {
        synchronized (session) {
            NameService ns = (NameService) session.getAttribute(NAME_SERVICE_ATTR);
            if (ns == null) {
                ns = new NameService();
                session.setAttribute(NAME_SERVICE_ATTR, ns);
            }
            return ns;
        }
    }

    /** Gives the object a new name (the prefix and a number) and keeps it under that name. */
    public synchronized void nameObject(String namePrefix, INameable object) {
        String name = namePrefix + (++counter);
        object.setObjectName(name);
        objects.put(name, object);
    }

    /** Keeps the object under its name. */
    public synchronized void put(INameable object) {
        if (object.getObjectName() == null) {
            throw new IllegalStateException("The object has no name");
        }
        objects.put(object.getObjectName(), object);
    }

    /** The object of the name, or null. */
    public synchronized INameable get(String name) {
        return name == null ? null : objects.get(name);
    }
}
