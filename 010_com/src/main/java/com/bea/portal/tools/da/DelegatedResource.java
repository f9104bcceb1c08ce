package com.bea.portal.tools.da;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.p13n.delegation.DelegationService;
import com.bea.p13n.delegation.common.DelegationSystemException;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.portal.tools.common.exceptions.ArgumentChecker;

import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

/**
 * Base class providing delegated administration access checks.
 */
@ResourceBundlePath(bundlePath="com.bea.portal.tools.da.Da")
public class DelegatedResource extends ArgumentChecker {
  
    /**
     * Checks whether the current request has access to the resource represented
     * by the CapabilityView.  If an access violation is encountered, a
     * DelegationSystemException is thrown.
     * 
     */
    protected void checkResourceAccess(DelegatedResourceView dcv, HttpServletRequest request){
      // A null web app name is passed straight through to the access check.
      checkResourceAccess(dcv, null, request);
    }
	
    protected void checkResourceAccess(DelegatedResourceView dcv, String webappName, HttpServletRequest request ){
        // A missing view is a caller error and raises IllegalArgumentException. A denied access
        // raises DelegationSystemException instead, so callers can tell the two apart.
        if(dcv == null) {
            // no view to check against
            ResourceBundle rb = ToolsFrameworkUtilities.getResourceBundle(request, DelegatedResource.class);
            String message = rb.getString("noCapabilityView");
            throw new IllegalArgumentException(message);
        }
        
        boolean hasAccess = DelegationUtility.isAccessAllowed(dcv.getView().getResourceId(), dcv.getView().getName(), webappName, request);
        if(!hasAccess) {
            ResourceBundle rb = ToolsFrameworkUtilities.getResourceBundle(request, DelegatedResource.class);
            String message = rb.getString("noGroupAccess");
            throw new DelegationSystemException(message);
        }
    }
    
		
    /**
			 * This method will return the list of resources under the given root
			 * which have admin policies declared on them.
			 * 
			 * @return list of resource ids; never null.
			 */
		  protected List<String> getResourcesWithPolicies(HttpServletRequest request, String resourceRoot) throws PolicyRefException {

        P13nContextHandler ctxHandler = DelegationUtility.getP13nContextHandler(request);
        List<String> resourceIds=null;
        // The policy reference list comes from the same context handler that is passed alongside
        // it.
        resourceIds = DelegationService.getAdminPoliciesOnResourceRoot(resourceRoot, DelegationService.getPolicyRefList(ctxHandler),ctxHandler);
				// Return an empty list rather than null.
				if (resourceIds != null) {
					return resourceIds;
				}
				
				// Keeps the never-null contract when the service finds nothing.
				return Collections.<String>emptyList();
	
	    }
}
