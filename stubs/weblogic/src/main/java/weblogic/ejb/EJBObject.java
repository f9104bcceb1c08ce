// Stand-in for the application server's API weblogic.ejb.EJBObject.
package weblogic.ejb;

/** The server's remote EJB object type. */
public interface EJBObject extends javax.ejb.EJBObject {
}
