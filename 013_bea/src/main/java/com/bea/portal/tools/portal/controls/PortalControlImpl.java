/*
 * Runs a list of ControlAction objects against one ResourceContext, acting as the implementation
 * behind PortalControlBean; isTransient=true marks the implementation as transient for the Beehive
 * runtime.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.portal.tools.common.ControlAction;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.portal.ResourceManager;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.apache.beehive.controls.api.bean.ControlImplementation;

@ControlImplementation(isTransient=true)
public class PortalControlImpl extends ResourceManager  implements PortalControl, Serializable{

	private static final long serialVersionUID = 1L;

	public PortalControlImpl(){
		
	}
	
    public void executeActions(List<ControlAction> actions,ResourceContext context) throws Exception{
        // Both inherited checks run before iteration begins, so nothing is executed for a rejected
        // context or actions list.
        checkResourceContext(context);
        checkArgumentNotNull(context, actions, "actions");
        Iterator iterator = actions.iterator();
        // Actions run in list order, null entries are skipped, and an exception from any action
        // stops the rest and propagates to the caller.
        while(iterator.hasNext()) {
            ControlAction action = (ControlAction) iterator.next();
            if(action != null) {
                action.doAction(context);
            }
        }
    }

}
