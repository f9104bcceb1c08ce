package com.bea.p13n.controls.ejb.usermgmt;

import com.bea.p13n.usermgmt.UserManagerHome;

import org.apache.beehive.controls.api.bean.ControlExtension;
import org.apache.beehive.controls.system.ejb.EJBControl;
import org.apache.beehive.controls.system.ejb.SessionEJBControl;

/**
 * The typed interface of the control to specify the type of control.
 */
@ControlExtension
@EJBControl.EJBHome(ejbLink="wps.jar#UserManager")
public interface UserManagerEJBControl extends UserManagerHome, com.bea.p13n.usermgmt.UserManager, SessionEJBControl
{
}
