/*
 * A servlet filter that turns click-through requests into tracking events. init fills a map from
 * event type to validator class, starting with the content click and adding every init parameter
 * that begins with "validator.". doFilter looks for the event type parameter and, when it is
 * present, creates a fresh validator that dispatches the event. Failures are logged and never stop
 * the request, which always continues down the chain.
 */
package com.bea.p13n.tracking.clickthrough;

import com.bea.p13n.i18n.TrackingLogger;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

/**
 * Click-through tracking: a request that carries the parameter
 * <code>com.bea.event.type</code> (a link made with a click tag's query string)
 * has its click event dispatched by the validator of that event type before
 * the request goes on to the page it names. Validators are
 * {@link AbstractClickEventValidator} classes, named by init parameters
 * <code>validator.EVENTTYPE=class</code>; the content click
 * (<code>com.bea.content.click.event</code>) is known without one.
 */
public class ClickThroughEventFilter implements Filter {

    private static final Debug debug = Debug.getInstance(ClickThroughEventFilter.class);

    private static final String VALIDATOR_PREFIX = "validator.";

    /**
     * Written only in init and read in doFilter; each entry maps an event type to a class that is
     * instantiated once per request.
     */
    private final Map<String, Class> validators = new HashMap<String, Class>();

    public void init(FilterConfig config) throws ServletException {
        // Put first, so an init parameter validator.com.bea.content.click.event replaces the
        // built-in validator.
        validators.put(ClickThroughConstants.CLICK_CONTENT_EVENT, ClickContentEventValidator.class);
        for (Enumeration e = config.getInitParameterNames(); e.hasMoreElements();) {
            String name = (String) e.nextElement();
            if (name.startsWith(VALIDATOR_PREFIX)) {
                // Whitespace around the configured class name is dropped before loading.
                String className = config.getInitParameter(name).trim();
                try {
                    // The key is the text after the prefix; for example,
                    // validator.my.event=example.MyValidator maps "my.event" to that class. The
                    // context class loader finds the web application's classes, and
                    // initialize=true runs the class's static initializers now.
                    validators.put(name.substring(VALIDATOR_PREFIX.length()),
                                   Class.forName(className, true,
                                                 Thread.currentThread().getContextClassLoader()));
                } catch (ClassNotFoundException ex) {
                    // A class that cannot be found fails init, so the filter is not put into
                    // service.
                    throw new ServletException("Click-through validator not found: " + className, ex);
                }
            }
        }
    }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
        throws IOException, ServletException
    {
        if (request instanceof HttpServletRequest) {
            // Reading a parameter can parse a POST form body before the target page runs.
            String type = request.getParameter(ClickThroughConstants.EVENT_TYPE);
            if (type != null) {
                fire((HttpServletRequest) request, type);
            }
        }
        // Reached for every request, with or without a click event and whether or not the dispatch
        // failed.
        chain.doFilter(request, response);
    }

    private void fire(HttpServletRequest request, String type) {
        // An unknown event type is logged and ignored; the request still goes on.
        Class validatorClass = validators.get(type);
        if (validatorClass == null) {
            TrackingLogger.invalidClickThrough(type, "no validator for this event type");
            return;
        }
        try {
            // A new validator is made for each request, because validators keep the request's
            // values in fields.
            AbstractClickEventValidator validator =
                (AbstractClickEventValidator) validatorClass.newInstance();
            validator.validateAndFire(request);
            if (debug.ON) {
                debug.out("Fired click-through event " + type);
            }
        } catch (InvalidArgumentException e) {
            // The validator's message becomes the logged reason, for example "Parameter
            // com.bea.event.documentid is missing".
            TrackingLogger.invalidClickThrough(type, e.getMessage());
        } catch (InstantiationException e) {
            TrackingLogger.invalidClickThrough(type, e.toString());
        } catch (IllegalAccessException e) {
            TrackingLogger.invalidClickThrough(type, e.toString());
        }
    }

    public void destroy() {
    }
}
