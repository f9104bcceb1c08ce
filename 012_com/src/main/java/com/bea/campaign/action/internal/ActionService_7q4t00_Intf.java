/*
 * Declares the operations ActionService_7q4t00_Impl provides: the session lifecycle callbacks and
 * createAction, which takes an ActionDef and returns an Action or throws ActionException.
 */
package com.bea.campaign.action.internal;

import com.bea.campaign.action.Action;
import com.bea.campaign.action.ActionDef;
import com.bea.campaign.action.ActionException;

import javax.ejb.SessionContext;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;

public interface ActionService_7q4t00_Intf extends WLEnterpriseBean {

   void setSessionContext(SessionContext context);

   void ejbPassivate();

   Action createAction(ActionDef actionDef) throws ActionException;

   void ejbCreate();

   void ejbRemove();

   void ejbActivate();
}
