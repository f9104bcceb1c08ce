/*
 * Loads a web application's URL template file into a P13nUrlTemplateConfigBean.
 * getUrlTemplateConfig looks for the web application's file first and then the class path, reads
 * the file as java.util.Properties and turns each entry into a P13nUrlTemplateBean. The helper
 * keeps no state, so each call reads the file anew.
 */
package com.bea.p13n.url.config;

import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

import javax.servlet.ServletContext;

/**
 * Reads the URL templates of a web application. They are kept as a plain
 * properties file, one template a line (<code>name=definition</code>):
 * <code>/WEB-INF/p13n-url-templates.properties</code> of the web application, else
 * the class path resource <code>p13n-url-templates.properties</code>.
 */
public class P13nUrlConfigurationHelper {

    private static final Debug debug = Debug.getInstance(P13nUrlConfigurationHelper.class);

    /** The web application's template file. */
    public static final String WEBAPP_CONFIG = "/WEB-INF/p13n-url-templates.properties";

    /** The class path template file, read when the web application has none. */
    public static final String CLASSPATH_CONFIG = "p13n-url-templates.properties";

    private P13nUrlConfigurationHelper() {
    }

    /**
     * Returns the URL template configuration of the web application.
     * @param context the web application's servlet context, or null to read the class path only
     * @return the configuration, or null if there is none
     * @throws IOException if the file cannot be read
     */
    public static P13nUrlTemplateConfigBean getUrlTemplateConfig(ServletContext context)
        throws IOException
    {
        InputStream in = null;
        if (context != null) {
            in = context.getResourceAsStream(WEBAPP_CONFIG);
        }
        // The class path is tried when there is no context or the web application has no file. The
        // thread's context class loader comes first, and the loader of this class is used only
        // when that is null.
        if (in == null) {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            if (loader == null) {
                loader = P13nUrlConfigurationHelper.class.getClassLoader();
            }
            in = loader.getResourceAsStream(CLASSPATH_CONFIG);
        }
        if (in == null) {
            // When neither place has a file, this returns null rather than an empty configuration.
            return null;
        }
        Properties props = new Properties();
        try {
            props.load(in);
        } finally {
            // The stream is closed even when loading fails, and the IOException still reaches the
            // caller.
            in.close();
        }
        List<P13nUrlTemplateBean> templates = new ArrayList<P13nUrlTemplateBean>();
        // The keys are sorted because Properties has no order, so the templates come out ordered
        // by name, not in file order.
        for (Iterator it = new TreeSet(props.keySet()).iterator(); it.hasNext();) {
            String name = (String) it.next();
            // Values are trimmed because Properties.load keeps the whitespace at the end of a
            // line.
            String definition = props.getProperty(name).trim();
            if (debug.ON) {
                debug.out("URL template " + name + ": " + definition);
            }
            templates.add(new P13nUrlTemplateBean(name, definition));
        }
        return new P13nUrlTemplateConfigBean(
            templates.toArray(new P13nUrlTemplateBean[templates.size()]));
    }
}
