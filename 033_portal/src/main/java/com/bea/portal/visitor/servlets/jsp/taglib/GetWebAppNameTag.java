/*
 * Works out the servlet context path of a portal's web application and publishes it under the
 * tag's id. Without a portalIdentifier, it uses the context path of the current request. Otherwise
 * it scans the application's components for a web app whose URI ends with the portal's web app
 * name. A match gives "" when that web app is the server's default web app, and "/" plus its
 * context path otherwise. When nothing matches, context stays null.
 */
package com.bea.portal.visitor.servlets.jsp.taglib;

import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.management.ServerConfiguration;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.i18n.VisitorExceptionTextFormatter;
import com.bea.portal.model.PortalIdentifier;

import javax.management.InstanceNotFoundException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import weblogic.management.configuration.ApplicationMBean;
import weblogic.management.configuration.ComponentMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.configuration.WebAppComponentMBean;
import weblogic.management.configuration.WebServerMBean;

public class GetWebAppNameTag extends VisitorBaseTag {
    private static Debug debug = Debug.getInstance(GetWebAppNameTag.class);
    private static final VisitorExceptionTextFormatter textFormatter =
	new VisitorExceptionTextFormatter();
    /**
     * Optional tag attribute; when it is left null, the current request decides the context path.
     */
    private PortalIdentifier portalIdentifier = null;

    public void setPortalIdentifier(PortalIdentifier portalIdentifier) {
	this.portalIdentifier = portalIdentifier;
    }

    public int doStartTag() throws JspException {
	String context = null;
	
	if (portalIdentifier != null) {
	    String root = portalIdentifier.getWebAppName();
	    ApplicationMBean appMBean = null;
	    try {
		appMBean = ApplicationHelper.getApplicationMBean(); 
	    }
	    catch ( InstanceNotFoundException ex ) {
		// A missing application management bean aborts the tag, with the portal identifier
		// included in the message.
		throw new JspException(textFormatter.portalWebAppNotFound(portalIdentifier.toString()), ex);
	    }
	    ComponentMBean[] components = appMBean.getComponents();
	    for (int i=0;i<components.length;i++) {
		if (components[i] instanceof WebAppComponentMBean) {
		    String uri = components[i].getURI();  
		    if (debug.ON) debug.out("URI: "+uri + " Context: "+((WebAppComponentMBean)components[i]).getContextPath());
		    boolean found = false;
		    // The trailing slash is matched on both sides. For example, with root "portal", the
		    // URI "apps/portal/" matches as "portal/" and "apps/portal" matches as "portal".
		    if (uri.endsWith("/")) {
			found = uri.endsWith(root+"/");
		    }
		    else {
			found = uri.endsWith(root);
		    }
		    if (found) {
			ServerMBean server = ServerConfiguration.getServerMBean();
			WebServerMBean webServer = server.getWebServer();
			WebAppComponentMBean mbean =
			    webServer.getDefaultWebApp();
			// The default web app is served at the server root, so its context prefix is empty
			// rather than "/".
			if (components[i].equals(mbean)) {
			    context = "";
			}
			else {
			    String cpath = ((WebAppComponentMBean)components[i]).getContextPath();
			    context =  "/"+cpath;
			}
			debug.out("Found "+context);
			// The first matching component wins and the rest are not examined.
			break;
		    }
		}
	    }
	}
	else {
	    // The servlet API returns the request's own context path, which is "" for the root context
	    // and otherwise begins with "/".
	    context = ((HttpServletRequest)pageContext.getRequest()).getContextPath();
	}
	pageContext.setAttribute(id, context); 
	return SKIP_BODY;
    }
}
