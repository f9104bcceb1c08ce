/*
 * Runs GroupProfileManagerImplClientInitializer when the control runtime sets up an
 * implementation. The target is cast to GroupProfileManagerImpl, so any other object type fails
 * with ClassCastException. The bean's context is passed along so the impl's EJB control field gets
 * filled in.
 */
package com.bea.p13n.controls.ejb.usermgmt.profile;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.runtime.bean.ControlBean;
import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class GroupProfileManagerImplInitializer extends ImplInitializer {

	public void initControls(ControlBean cb, Object obj) {
		GroupProfileManagerImpl impl = (GroupProfileManagerImpl)obj;

		try {
			GroupProfileManagerImplClientInitializer.initialize(cb.getControlBeanContext(), impl);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new ControlException("Client event proxy initialization failure", e);
		}
	}
}
