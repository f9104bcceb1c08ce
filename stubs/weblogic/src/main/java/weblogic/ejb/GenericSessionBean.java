// Stand-in for the application server's API weblogic.ejb.GenericSessionBean.
package weblogic.ejb;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/** A session bean base with empty lifecycle callbacks. */
public abstract class GenericSessionBean implements SessionBean {

    private static final long serialVersionUID = 1L;

    public void setSessionContext(SessionContext ctx) {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
