package com.bea.apps.groupspace.listener;

import com.bea.apps.groupspace.logging.GroupspaceLogFilter;

import java.util.logging.Filter;
import java.util.logging.Logger;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import weblogic.logging.LoggingHelper;

/**
 * GroupspaceLoggingWebAppListener manages lifecycle of the GroupspaceLogFilter.
 * This is <code>ServletContextListener</code>  responsible for  creating
 * an instance of the <code>GroupspaceLogFilter</code> on application startup,
 * unless disabled by the
 * <code>com.bea.apps.groupspace.logging.LogFilterEnabled</code> property,
 * and removing it on shutdown.
 * In this listener we look for the system property first, if none
 * found then we look to the web application context parameter.  If neither
 * is present, the logging filter is enabled.
 */

public class GroupspaceLoggingWebAppListener implements ServletContextListener {

    private final static String ENABLED_CONTEXT_PARAM =
        "com.bea.apps.groupspace.logging.LogFilterEnabled";


    public GroupspaceLoggingWebAppListener() {
        super();
    }

    /**
     * Enables application log filtering. This method obtains a reference to
     * ServerLog and DomainLog using <code>LoggingHelper</code> and then sets
     * the filter on those loggers unless filtering is disabled.
     *
     * @param event
     */
    public void contextInitialized(ServletContextEvent event) {
        // The filter is installed only when isEnabled returns true. Neither a set system property
        // nor a context parameter counts as enabled.
        if (isEnabled(event.getServletContext())) {
            Logger serverLog = null;
            Logger domainLog = null;
            // Any failure looking up the loggers is swallowed so that application startup
            // continues. A logger that could not be obtained stays null and is skipped below.
            try {
                serverLog = LoggingHelper.getServerLogger();
                domainLog = LoggingHelper.getDomainLogger();
            } catch (Throwable t) {
            }

            // A single filter instance is shared by both loggers. setFilter replaces whatever
            // filter each logger had before.
            Filter filter = new GroupspaceLogFilter();
            // The loggers may not be available at this point
            if (serverLog != null) {
                serverLog.setFilter(filter);
            }
            if (domainLog != null) {
                domainLog.setFilter(filter);
            }
        }
    }

    /**
     * Removes application log filtering.  If a <code>GroupspaceLogFilter</code>
     * is set on the server or domain logger, it is removed.
     *
     * @param event
     */
    public void contextDestroyed(ServletContextEvent event) {
        // Removal does not consult isEnabled. This is harmless when filtering was disabled,
        // because only a GroupspaceLogFilter is ever cleared.
        Logger serverLog = null;
        Logger domainLog = null;
        try {
            serverLog = LoggingHelper.getServerLogger();
            domainLog = LoggingHelper.getDomainLogger();
        } catch (Throwable t) {
        }

        // The loggers may not be available at this point
        if (serverLog != null) {
            Filter filter = serverLog.getFilter();
            // A filter of any other type is left in place, so a filter installed by other code
            // survives shutdown.
            if (filter != null && filter instanceof GroupspaceLogFilter) {
                serverLog.setFilter(null);
            }
        }
        if (domainLog != null) {
            Filter filter = domainLog.getFilter();
            if (filter != null && filter instanceof GroupspaceLogFilter) {
                domainLog.setFilter(null);
            }
        }
    }

    /*
    * Looks for <code>com.bea.apps.groupspace.logging.LogFilterEnabled</code>
    * system or webapplication context property.  The application property
    * is ignored in the presence of the system one.
    *
    * @param sc the reference to the <code>ServletContext</code>
    * @return the boolean value of the property if present, true if neither
    *             the system property nor the context parameter is defined.
    *
    */

    private boolean isEnabled(ServletContext sc) {
        boolean rv = true;
        String paramValue = null;

        // the system property takes precedence over the context parameter
        paramValue = System.getProperty(ENABLED_CONTEXT_PARAM);
        if (paramValue == null) {
            // The context parameter is read only when the system property is absent.
            // Boolean.parseBoolean yields true only for "true", ignoring case, so any other value
            // such as "yes" disables filtering.
            paramValue = sc.getInitParameter(ENABLED_CONTEXT_PARAM);
            if (paramValue != null)
                rv = Boolean.parseBoolean(paramValue);
        } else {
            // Boolean.getBoolean re-reads the same system property. It is true only for "true",
            // ignoring case, so "false", "0" or an empty value all disable filtering.
            rv = Boolean.getBoolean(ENABLED_CONTEXT_PARAM);
        }

        return rv;
    }

}
