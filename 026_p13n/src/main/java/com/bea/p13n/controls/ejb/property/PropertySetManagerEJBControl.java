/*
 * Declares the control extension that reaches the PropertySetManager session EJB named by ejbLink.
 * It combines that bean's home and remote interfaces with SessionEJBControl.
 */
package com.bea.p13n.controls.ejb.property;

import com.bea.p13n.property.PropertySetManagerHome;

import org.apache.beehive.controls.api.bean.ControlExtension;
import org.apache.beehive.controls.system.ejb.EJBControl;
import org.apache.beehive.controls.system.ejb.SessionEJBControl;

@ControlExtension()
@EJBControl.EJBHome(ejbLink="p13n_ejb.jar#PropertySetManager")
public abstract interface PropertySetManagerEJBControl extends PropertySetManagerHome, com.bea.p13n.property.PropertySetManager, SessionEJBControl
{
}
