/*
 * Adds a JspContentELResolver to the JSP application context of the web application when it
 * starts; nothing is undone when it stops.
 */
package com.bea.content.el;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.jsp.JspFactory;

/**
 * Registers the content EL resolver with the web application's JSP container, so that pages can
 * write <code>${node.properties}</code>, <code>${node.url}</code>, <code>${node.icon}</code> and
 * <code>${node.versions}</code> for a content node.
 */
public class JspContentELResolverListener implements ServletContextListener {

    public void contextInitialized(ServletContextEvent event) {
        // Has to run at context start-up, because the JSP application context accepts new EL
        // resolvers only before the application serves its first request.
        JspFactory.getDefaultFactory().getJspApplicationContext(event.getServletContext())
            .addELResolver(new JspContentELResolver());
    }

    public void contextDestroyed(ServletContextEvent event) {
    }
}
