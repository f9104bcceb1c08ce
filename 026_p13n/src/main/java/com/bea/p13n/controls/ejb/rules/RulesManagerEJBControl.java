/*
 * Combines the rules manager home and remote interfaces with a session EJB control, bound through
 * annotations to the RulesManager bean link.
 */
package com.bea.p13n.controls.ejb.rules;

import com.bea.p13n.rules.manager.RulesManager;
import com.bea.p13n.rules.manager.RulesManagerHome;

@org.apache.beehive.controls.api.bean.ControlExtension
@org.apache.beehive.controls.system.ejb.EJBControl.EJBHome( ejbLink="p13n_ejb.jar#RulesManager")
public interface RulesManagerEJBControl extends RulesManagerHome, RulesManager,
        org.apache.beehive.controls.system.ejb.SessionEJBControl  {
}
