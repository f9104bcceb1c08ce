// Stand-in for the application server's API weblogic.ejb.EJBLocalObject.
package weblogic.ejb;

/** The server's local EJB object type. */
public interface EJBLocalObject extends javax.ejb.EJBLocalObject {
}
