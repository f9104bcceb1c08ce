/*
 * Session bean that turns an ActionDef into a ready Action: ActionFactory maps the definition's
 * type name to a class, the bean builds it with its no-argument constructor, and then it passes
 * the definition's parameters to init. The license check sits in the constructor, so it runs for
 * each instance the container creates.
 */
package com.bea.campaign.action.internal;

import com.bea.campaign.CampaignProduct;
import com.bea.campaign.action.Action;
import com.bea.campaign.action.ActionDef;
import com.bea.campaign.action.ActionException;
import com.bea.p13n.license.LicenseHelper;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Campaign Action Service Bean.
 *
 */
public class ActionServiceBean implements SessionBean
{
    private SessionContext sessionContext = null;

    public ActionServiceBean() {
       LicenseHelper.getInstance().checkLicense(CampaignProduct.CORE);
    }
    public void ejbCreate()
    {
    }

    public void ejbActivate()
    {
    }

    public void ejbRemove()
    {
    }

    public void ejbPassivate()
    {
    }

    /**
     * Kept so subclasses can reach the container context through getSessionContext; the field
     * stays null until the container calls this.
     */
    public void setSessionContext(SessionContext sessionContext)
    {
        this.sessionContext = sessionContext;
    }

    protected SessionContext getSessionContext()
    {
        return sessionContext;
    }

    /**
     * Create an Action object.
     *
     * @param def Action Definition
     *
     * @return Action
     *
     * @throws com.bea.campaign.action.ActionException
     *          Thrown when the Action could not be
     *          created.
     */
    public Action createAction(ActionDef def)
            throws ActionException
	{
	    Action action = null;

	    // Any failure in the lookup, cast, construction or init, checked or unchecked, is wrapped
	    // in one ActionException that names the type.
	    try {
		    Class clz = ActionFactory.getActionClass(def.getActionType());
		    action = (Action) clz.newInstance();
		    action.init(def.getActionParams());
	    }
	    catch (Exception e)
	    {
	        throw new ActionException(e, "Unable to instantiate action impl for type " + def.getActionType());
	    }

	    return action;
	}
}
