/*
 * Declares a Beehive control extension bound to the GroupManager session EJB through its ejbLink,
 * combining the home and business methods in one interface.
 */
package com.bea.p13n.controls.ejb.usermgmt;

import com.bea.p13n.usermgmt.GroupManagerHome;

import org.apache.beehive.controls.api.bean.ControlExtension;
import org.apache.beehive.controls.system.ejb.EJBControl;
import org.apache.beehive.controls.system.ejb.SessionEJBControl;

@ControlExtension
@EJBControl.EJBHome(
    ejbLink = "wps.jar#GroupManager"
)
public interface GroupManagerEJBControl extends GroupManagerHome, com.bea.p13n.usermgmt.GroupManager, SessionEJBControl {
}
