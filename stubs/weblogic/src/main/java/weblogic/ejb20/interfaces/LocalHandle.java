// Stand-in for the application server's API weblogic.ejb20.interfaces.LocalHandle.
package weblogic.ejb20.interfaces;

import javax.ejb.EJBLocalObject;

/** A handle to a local EJB object. */
public interface LocalHandle {

    EJBLocalObject getEJBLocalObject();
}
