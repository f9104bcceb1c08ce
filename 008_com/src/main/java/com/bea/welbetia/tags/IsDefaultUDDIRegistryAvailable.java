/*
 * Reports whether a default UDDI registry config exists for the servlet context. The body is
 * included only when a config is found. When an id is given, the same boolean is stored as a
 * request attribute under that id, so later markup can test it.
 */
package com.bea.welbetia.tags;

import com.bea.wsrp.registry.RegistryConfig;
import com.bea.wsrp.registry.find.RegistryFinder;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * @jsp.tag
 * description="Checks if there is a default UDDI registry config."
 */
public class IsDefaultUDDIRegistryAvailable extends TagSupport {

	private static final long serialVersionUID = 1L;

	public IsDefaultUDDIRegistryAvailable() {
		super();
	}

	public int doStartTag() throws JspException {
		
        RegistryFinder registryFinder = RegistryFinder.Factory.getInstance();
        RegistryConfig registryConfig = registryFinder.getDefaultRegistryConfig(pageContext.getServletContext());
        boolean value = (registryConfig != null);
        
        // 1 and 0 are the values of EVAL_BODY_INCLUDE and SKIP_BODY, so a missing config skips the
        // body.
        int returnValue = 1;
        if(!value)
            returnValue = 0;
		
		String var = getId();
        if(var != null)
        {
            ServletRequest request = pageContext.getRequest();
            request.setAttribute(var, value);
        }
		
        return returnValue;
	}

}
