// Stand-in for the controls framework system control interface org.apache.beehive.controls.system.ejb.SessionEJBControl.
package org.apache.beehive.controls.system.ejb;

import org.apache.beehive.controls.api.bean.ControlInterface;

/**
 * A control calling a session EJB named by an @EJBControl.EJBHome annotation. Extensions join the
 * bean's home and remote interfaces; their home methods go to the home, the others to the bean
 * made by the last create (or by a no-argument create on the first call).
 * <p>
 * This interface does not extend EJBControl: extensions would then inherit the member type
 * EJBControl.EJBHome, which hides javax.ejb.EJBHome in their generated beans.
 */
@ControlInterface(defaultBinding = "org.apache.beehive.controls.system.ejb.SessionEJBControlImpl")
public interface SessionEJBControl {
}
