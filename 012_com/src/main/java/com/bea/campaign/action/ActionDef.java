/*
 * Serializable description of an action, a type string and a parameter map, that turns itself into
 * an Action by asking an ActionService session bean found in JNDI. createAction creates a new
 * ActionService from its home on each call. Remote and creation failures are wrapped in
 * ActionException. A subclass can override getActionService to supply the service another way.
 */
package com.bea.campaign.action;

import com.bea.p13n.util.JndiHelper;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.CreateException;
import javax.naming.NamingException;

public class ActionDef implements Serializable {

    private Map actionParams = null;
    private String actionType = null;

    public ActionDef() {

    }

    public Action createAction() throws ActionException {
        Action action = null;
        try {
            final ActionService service = getActionService();
            action = service.createAction(this);
        } catch (RemoteException ex) {
            throw new ActionException(ex, "Error occured while creating Action implementation");
        } catch (CreateException ex) {
            throw new ActionException(ex, "Error occured while creating Action implementation");
        }

        return action;
    }

    /**
     * A naming failure and a home of the wrong type are both reported as CreateException, so
     * createAction sees a single kind of creation failure.
     */
    protected ActionService getActionService() throws CreateException, RemoteException {
        try {
            final ActionServiceHome home = (ActionServiceHome)JndiHelper.lookupNarrow(
                    "java:comp/env/ejb/ActionService", ActionServiceHome.class);
            return home.create();
        } catch (NamingException ex) {
            throw new CreateException(ex.toString());
        } catch (ClassCastException ex) {
            throw new CreateException("Not an ActionService at java:comp/env/ejb/ActionService");
        }
    }

    public void setActionParams(Map map) {
        actionParams = map;
    }

    /**
     * @return the actionParams
     */
    public Map getActionParams() {
        return actionParams;
    }

    public void setActionType(String s) {
        actionType = s;
    }

    /**
     * @return the actionType
     */
    public String getActionType() {
        return actionType;
    }

}
