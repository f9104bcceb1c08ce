/*
 * Declares a Beehive control extension that reaches the RealmConfiguration session EJB through the
 * ejbLink reference and exposes both its home and RealmConfiguration interfaces.
 */
package com.bea.p13n.controls.ejb.usermgmt;

import com.bea.p13n.usermgmt.config.RealmConfigurationHome;

import org.apache.beehive.controls.api.bean.ControlExtension;
import org.apache.beehive.controls.system.ejb.EJBControl;
import org.apache.beehive.controls.system.ejb.SessionEJBControl;

@ControlExtension
@EJBControl.EJBHome(ejbLink = "p13n_ejb.jar#RealmConfiguration")
public interface RealmConfigurationEJBControl extends RealmConfigurationHome, com.bea.p13n.usermgmt.config.RealmConfiguration, SessionEJBControl
{
}
