package com.bea.p13n.controls.ejb.usermgmt.profile;

import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileManagerHome;

import org.apache.beehive.controls.api.bean.ControlExtension;
import org.apache.beehive.controls.system.ejb.EJBControl;
import org.apache.beehive.controls.system.ejb.SessionEJBControl;

/**
 * Control interface.
 */
@ControlExtension
@EJBControl.EJBHome(ejbLink = "p13n_ejb.jar#GroupProfileManager")
public interface GroupProfileManagerEJBControl extends ProfileManagerHome,
ProfileManager, SessionEJBControl {

}
