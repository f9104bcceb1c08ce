/*
 * Scenario action that records an end state for the current user in the current scenario and
 * container through ScenarioService. init reads an endState flag from the parameter map. run does
 * nothing when the flag is false or when the container, scenario or user id is missing. Otherwise
 * it calls setUserEndState and wraps any failure in ActionException.
 */
package com.bea.campaign;

import com.bea.campaign.action.Action;
import com.bea.campaign.action.ActionDef;
import com.bea.campaign.action.ActionException;

import java.util.HashMap;
import java.util.Map;

import javax.ejb.CreateException;

public class EndStateAction extends Action {
    
    protected boolean endState = true;
    
    // default bean value
    public static ActionDef getActionDef() {
        HashMap params = new HashMap();
        // The default stores the string "true", which init accepts alongside a Boolean.
        params.put("endState", "true");
        
        ActionDef def = new ActionDef();
        def.setActionParams(params);
        def.setActionType("EndState");
        return def;
    }
    
    /**
     * Values that are neither Boolean nor String leave the flag at its current value, true by
     * default. Strings go through Boolean.valueOf, so "TRUE" gives true and "yes" gives false.
     */
    public void init(Map params) throws IllegalArgumentException {
        Object o = params.get("endState");
        if (o!=null) {
            if (o instanceof Boolean) {
                endState = ((Boolean)o).booleanValue();
            } else if (o instanceof String) {
                endState = Boolean.valueOf(o.toString()).booleanValue();
            }
        }
    }
    
    public void run() throws ActionException {        
        if (!endState) {
            return;
        }
        
        ScenarioContainer container = getScenarioContainer();
        Scenario scenario = getScenario();
        String userId = getUserId();
        if (container == null || scenario == null || userId == null) {
            return;
        }
        
        ScenarioService service = null;
        try {
            service = getScenarioService();
        } catch (CreateException ex) {            
            throw new ActionException("Unable to get ScenarioService: " + ex.getMessage());
        }
        
        try {
            service.setUserEndState(userId,container,scenario.getUniqueId());
        } catch (Exception ex) {            
            throw new ActionException("Failed to set end state for " + scenario.getUniqueId() + " in " + container.getUniqueId());
        }
    }
    
    /**
     * A located object of the wrong type is treated the same as none found, which raises
     * CreateException.
     */
    public ScenarioService getScenarioService() throws CreateException {        
        ScenarioService service = null;
        try {
            service = (ScenarioService)locateService("ScenarioService");
        } catch (ClassCastException ignore) {
            // this is okay, will be caught by the next if 
        }
        if (service != null) {
            return service;
        }
        throw new CreateException("Unable to locate ScenarioService");
    }
    
    /**
     * Any exception from the lookup becomes null, which makes run return without doing anything.
     */
    public String getUserId() {
        try {
            return ScenarioHelper.getUserId(getEvent());
        } catch (Exception ex) {
            return null;
        }
    }
    
    public String toString() {
        return "EndStateAction[" + endState + ",userId=" + getUserId() + "]";
    }    
}
