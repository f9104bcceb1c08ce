package com.bea.p13n.controls.ejb.property;

import com.bea.p13n.property.EntityPropertyManagerHome;

import org.apache.beehive.controls.api.bean.ControlExtension;
import org.apache.beehive.controls.system.ejb.EJBControl;
import org.apache.beehive.controls.system.ejb.SessionEJBControl;

/**
 * An EJBControl for specifying the use of
 * an EJB session bean.  The EJB bean's remote
 * interface methods are available as methods that can
 * be invoked on this EJB control.
 */
@ControlExtension
@EJBControl.EJBHome( ejbLink="p13n_ejb.jar#EntityPropertyManager")
public interface EntityPropertyManagerEJBControl extends EntityPropertyManagerHome, com.bea.p13n.property.EntityPropertyManager, SessionEJBControl
{
}
