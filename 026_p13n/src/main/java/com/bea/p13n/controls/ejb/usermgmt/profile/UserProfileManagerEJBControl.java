package com.bea.p13n.controls.ejb.usermgmt.profile;

import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileManagerHome;

import org.apache.beehive.controls.api.bean.ControlExtension;
import org.apache.beehive.controls.system.ejb.EJBControl;
import org.apache.beehive.controls.system.ejb.SessionEJBControl;

/**
 * This control is to aid the user in writing applications that are able
 * to set and retrieve user profile attributes
 */
@ControlExtension
@EJBControl.EJBHome(ejbLink="p13n_ejb.jar#UserProfileManager")
public interface UserProfileManagerEJBControl extends ProfileManagerHome, ProfileManager, SessionEJBControl 
{	
	

}
