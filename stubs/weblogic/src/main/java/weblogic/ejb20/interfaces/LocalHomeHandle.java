// Stand-in for the application server's API weblogic.ejb20.interfaces.LocalHomeHandle.
package weblogic.ejb20.interfaces;

import javax.ejb.EJBLocalHome;

/** A handle to a local home. */
public interface LocalHomeHandle {

    EJBLocalHome getEJBLocalHome();
}
