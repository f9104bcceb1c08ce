/*
 * Declares a session EJB control exposing the event service's home and remote interfaces, bound by
 * EJB link to EventService in p13n_ejb.jar.
 */
package com.bea.p13n.controls.ejb.events;

import com.bea.p13n.events.EventServiceHome;

import org.apache.beehive.controls.api.bean.ControlExtension;
import org.apache.beehive.controls.system.ejb.EJBControl;
import org.apache.beehive.controls.system.ejb.SessionEJBControl;

@EJBControl.EJBHome(ejbLink="p13n_ejb.jar#EventService")
@ControlExtension()
public interface EventServiceEJBControl extends EventServiceHome, com.bea.p13n.events.EventService, SessionEJBControl {
   
}
