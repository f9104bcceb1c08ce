/*
 * Reports each servlet request's activity to an analytics service as ASEventFactory managed
 * events. doFilter times the rest of the filter chain, then adds browser, referrer, session,
 * web-app, user and client details to a per-thread map whose "EVENTS" list was filled while the
 * chain ran, and passes that map to sendEvents. sendEvents turns each queued tracking or render
 * event into a named managed event: setCommon adds the shared request dimensions, and
 * setContentEventData adds the content-node dimension. The thread-local map is cleared before the
 * chain runs and again in a finally block, including when the chain throws.
 */
package com.bea.analytics;

import com.bea.analytics.config.AnalyticsConfigBean;
import com.bea.analytics.config.AnalyticsConfigHelper;
import com.bea.analytics.config.OpenApiConfigBean;
import com.bea.analytics.msgcat.AnalyticsLogger;
import com.bea.content.federated.events.ContentCreateEvent;
import com.bea.content.federated.events.ContentDeleteEvent;
import com.bea.content.federated.events.ContentUpdateEvent;
import com.bea.netuix.servlets.controls.analytics.AnalyticEvent;
import com.bea.netuix.servlets.manager.AppContext;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.property.PropertyMapKey;
import com.bea.p13n.tracking.events.SearchEvent;
import com.bea.p13n.tracking.events.SessionEndEvent;
import com.bea.p13n.tracking.events.SessionLoginEvent;
import com.bea.p13n.tracking.events.TrackingEvent;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.util.debug.Debug;
import com.plumtree.analytics.openusage.ASEventFactory;
import com.plumtree.analytics.openusage.IManagedEvent;
import com.plumtree.analytics.openusage.ManagedDimension;

import java.io.IOException;
import java.security.Principal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

public final class AnalyticsFilter implements Filter {
    /**
     * Namespace passed with every event name to ASEventFactory.createManagedEvent, so every event
     * this filter creates is resolved within this one namespace.
     */
    public static final String NAMESPACE = "http://www.bea.com/analytics/wlp";
    private static final Debug debug = Debug.getInstance(AnalyticsFilter.class);


    /**
     * Managed-event names sent to the analytics service; the search and profile events in
     * sendEvents use inline literals instead of constants.
     */
    public static final String       ANALYTICS_PAGE_VIEW_EVENT        = "PAGEVIEWS";
    public static final String       ANALYTICS_PORTLET_VIEW_EVENT     = "PORTLETVIEWS";
    public static final String       ANALYTICS_CONTENT_CREATE_EVENT   = "CONTENTCREATES";
    public static final String       ANALYTICS_CONTENT_DELETE_EVENT   = "CONTENTDELETES";
    public static final String       ANALYTICS_CONTENT_UPDATE_EVENT   = "CONTENTUPDATES";
    public static final String       ANALYTICS_LOGIN_EVENT            = "LOGINS";
    public static final String       ANALYTICS_SESSION_BEGIN_EVENT    = "SESSIONBEGIN";
    public static final String       ANALYTICS_SESSION_END_EVENT      = "SESSIONEND";
    public static final String       ANALYTICS_CONTENT_USAGE_EVENT   = "CONTENT_USAGE";


    /**
     * Name of the desktop render event, which sendEvents sends at most once per request.
     */
    private static final String ANALYTICS_DESKTOP_EVENT        = "DESKTOPVIEWS";

    public static short visitcount = 0;




    /**
     *  This method will process filtering requests
     * @param request Request object
     * @param response Response object
     * @param chain Filter chain
     * @throws ServletException Exception if errors occur
     * @throws IOException Exception if errors occur
     */
    public void doFilter(ServletRequest request, ServletResponse response,
                         FilterChain chain)
            throws ServletException, IOException
    {
        // The try covers the whole method so the finally clear still runs if the chain or data
        // collection throws; errors inside sendEvents are caught there and do not reach this
        // level.
        try{
            AnalyticsP13nEventListener.clearThreadLocal();

            // The map reference is taken before the chain runs. During the chain,
            // AnalyticsListener.log appends render events to its "EVENTS" list through the same
            // thread-local accessor, and sendEvents reads that list afterwards.
            HashMap data = (HashMap)AnalyticsP13nEventListener.getThreadLocal().get();
            // Timing brackets the whole downstream chain, so the difference is the full request
            // time in milliseconds; for example, start 1000 and stop 1250 give 250, which becomes
            // the desktop event's RESPONSETIME.
            long startTime = System.currentTimeMillis();
            chain.doFilter(request, response);
            long stopTime = System.currentTimeMillis();

            if ( request instanceof HttpServletRequest )
            {
                HttpServletRequest hrequest = (HttpServletRequest) request;
                data.put("BROWSER",hrequest.getHeader("User-Agent"));
                data.put("REFERRER",hrequest.getHeader("Referer"));
                // The session id string is reduced to its hashCode and boxed as an Integer, the
                // type setCommon casts SESSIONID to; getSession() with no argument creates a
                // session if the request has none.
                data.put("SESSIONID",new Integer(hrequest.getSession().getId().hashCode()));
                data.put("WEB_APP",ApplicationHelper.getWebAppName(hrequest));
                Principal principal = hrequest.getUserPrincipal();
                // USERNAME is set only for authenticated requests, and setCommon skips the
                // USERNAME dimension when the key is absent.
                if ( principal != null )
                    data.put("USERNAME",principal.getName());
            }
            else {
                // Non-HTTP requests get placeholder strings in place of the header, session and
                // web-app values.
                data.put("BROWSER","unknown");
                data.put("REFERRER","unknown");
                data.put("SESSIONID","unknown");
                data.put("WEB_APP","unknown");
            }

            // Client IP and application name are available for any request type, so they are set
            // outside the HTTP branch.
            data.put("CLIENT_IP",request.getRemoteAddr());
            data.put("APP",ApplicationHelper.getNonVersionedAppName());

            sendEvents(data,request,(stopTime - startTime));
        }
        finally{
            AnalyticsP13nEventListener.clearThreadLocal();
        }

    }

    /**
     *  Sets common event data
     * @param data Member data
     * @param pve Event Obj
     */
    private void setCommon(HashMap data, IManagedEvent pve)
    {
        // Copies each request-level value into its dimension only when it is present, so a missing
        // header such as Referer leaves that dimension unset rather than writing null; for
        // example, CLIENT_IP feeds the CLIENTIP dimension's IP property.
        if ( data.get("BROWSER") != null )
            pve.getDimensionParameter("BROWSER").setProperty("NAME",(String)data.get("BROWSER"));
        if ( data.get("CLIENT_IP") != null )
            pve.getDimensionParameter("CLIENTIP").setProperty("IP",(String)data.get("CLIENT_IP"));
        if ( data.get("REFERRER") != null )
            pve.getDimensionParameter("REFURL").setProperty("URL",(String)data.get("REFERRER"));
        if ( data.get("APP") != null )
            pve.getDimensionParameter("APP").setProperty("NAME",(String)data.get("APP"));
        if ( data.get("WEB_APP") != null )
            pve.getDimensionParameter("WEBAPP").setProperty("NAME",(String)data.get("WEB_APP"));
        // The session id is a plain event parameter rather than a dimension property.
        if ( data.get("SESSIONID") != null )
            pve.setParameter("SESSION_ID",(Integer)data.get("SESSIONID"));   
        if ( data.get("USERNAME") != null )
            pve.getDimensionParameter("USERNAME").setProperty("USERID",(String)data.get("USERNAME"));
    }

    /**
     *  Content evt data
     * @param pve Event Obj
     * @param evt bea Evt
     */
    private void setContentEventData(IManagedEvent pve, TrackingEvent evt)
    {
        // Fills the CONTENTNODE dimension from up to four tracking-event attributes, converting
        // each with toString and skipping any attribute the event does not carry.
        if (evt.getAttribute("repository") != null)
            pve.getDimensionParameter("CONTENTNODE").setProperty("REPOSITORY", evt.getAttribute("repository").toString());
        if ( evt.getAttribute("node-id") != null )
            pve.getDimensionParameter("CONTENTNODE").setProperty("NODEID",evt.getAttribute("node-id").toString());
        if ( evt.getAttribute("node-name") != null )
            pve.getDimensionParameter("CONTENTNODE").setProperty("NAME",evt.getAttribute("node-name").toString());
        if ( evt.getAttribute("path") != null )
            pve.getDimensionParameter("CONTENTNODE").setProperty("PATH",evt.getAttribute("path").toString());

    }

    /**
     *  Sends events
     * @param data Member data
     * @param request Request Obj
     * @param time ResponseTime
     */
    private void sendEvents(HashMap data, ServletRequest request, long time)
    {
        // Any Throwable from configuration, event creation or sending is caught below and logged.
        // One failing event therefore ends processing of the rest of the list, but it never
        // affects the response, which the chain has already produced.
        try {
            // Configuration is read on every request, so turning analytics on or off takes effect
            // without reinitialising the filter; when it is off, the queued events are dropped.
            AnalyticsConfigBean bean = AnalyticsConfigHelper.getAnalyticConfig();
            if ( !bean.isEnabled()) {
                debug.out("Analytics was not enabled");
                return;
            }
            // The factory is pointed at the configured host and port before any event is created;
            // the debug branch passes extra arguments to the same setter.
            OpenApiConfigBean openbean = AnalyticsConfigHelper.getOpenApiConfig();
            if ( debug.ON )
                ASEventFactory.setConfig(openbean.getHostName(), openbean.getPort(), 1, true, true);
            else
                ASEventFactory.setConfig(openbean.getHostName(), openbean.getPort(), true);
            // Records whether the desktop event has been sent, because every render event in the
            // list reaches the desktop block and would otherwise produce its own desktop event.
            boolean sentdesktop = false;

            // Events are processed in the order they were queued; entries that are neither a
            // TrackingEvent nor an AnalyticEvent are ignored.
            for (Object theEvent : (ArrayList)data.get("EVENTS")) {
                if ( theEvent instanceof TrackingEvent ) {

                    TrackingEvent trackingEvent = (TrackingEvent)theEvent;
                    // Tracking events are dispatched by their type string and then cast to the
                    // matching class; each branch builds one managed event, adds the common
                    // request data and sends it.
                    if ( "SessionBeginEvent".equals(trackingEvent.getType())) {
                        IManagedEvent pve = ASEventFactory.createManagedEvent(ANALYTICS_SESSION_BEGIN_EVENT,NAMESPACE);
                        setCommon(data,pve);
                        debug.out("Sending SessionBeginEvent to analytics");
                        pve.sendEvent();

                    }
                    else if ( "ContentCreateEvent".equals(trackingEvent.getType())) {
                        ContentCreateEvent evt = (ContentCreateEvent)theEvent;
                        IManagedEvent pve = ASEventFactory.createManagedEvent(ANALYTICS_CONTENT_CREATE_EVENT,NAMESPACE);
                        setCommon(data,pve);
                        setContentEventData(pve,evt);
                        debug.out("Sending ContentCreateEvent to analytics");
                        pve.sendEvent();


                    }   else if ( "ContentDeleteEvent".equals(trackingEvent.getType())) {
                        ContentDeleteEvent evt = (ContentDeleteEvent)theEvent;
                        IManagedEvent pve = ASEventFactory.createManagedEvent(ANALYTICS_CONTENT_DELETE_EVENT,NAMESPACE);
                        setCommon(data,pve);
                        setContentEventData(pve,evt);
                        debug.out("Sending ContentDeleteEvent to analytics");
                        pve.sendEvent();


                    }  else if ( "ContentUpdateEvent".equals(trackingEvent.getType())) {
                        ContentUpdateEvent evt = (ContentUpdateEvent)theEvent;
                        IManagedEvent pve = ASEventFactory.createManagedEvent(ANALYTICS_CONTENT_UPDATE_EVENT,NAMESPACE);
                        setCommon(data,pve);
                        setContentEventData(pve,evt);
                        debug.out("Sending ContentUpdateEvent to analytics");
                        pve.sendEvent();

                    }
                    else if ( "SessionLoginEvent".equals(trackingEvent.getType()) ) {
                        // For logins, a PROFILEUPDATE event is sent first when profile properties
                        // are configured and the session holds a ProfileWrapper; the login event
                        // itself is sent afterwards either way.
                        ProfileWrapper result = null;

                        if ( bean.getProfileProperties() != null )   {
                    //       send profile info as well
                            if ( request instanceof HttpServletRequest ) {
                                if ( ((HttpServletRequest)request).getSession() != null ) {
                                    result = (ProfileWrapper)((HttpServletRequest)request).getSession().getAttribute("BEA_personalization.ProfileWrapper");
                                }
                            }
                            if ( result != null )
                            {
                                try{
                                    EntityPropertyCache epc = result.getProperties();
                                    Iterator it = epc.getEntries();
                                    if ( it != null)   {

                                        IManagedEvent profileEvent = ASEventFactory.createManagedEvent("PROFILEUPDATE",NAMESPACE);
                                        profileEvent.setParameter("USERNAME",(String)data.get("USERNAME"));
                                        ManagedDimension properties = profileEvent.getDimensionParameter("PROPERTIES");
                                        while ( it.hasNext() ) {
                                            java.util.Map.Entry entry = (java.util.Map.Entry) it.next();
                                            PropertyMapKey pmKey = (PropertyMapKey)entry.getKey();
                                            // Entries are matched as "propertySet:property"; for
                                            // example, set Demographics and property age give
                                            // "Demographics:age", which must appear in the
                                            // configured list. A matched value is stored under the
                                            // bare property name, and null values are skipped.
                                            String name = pmKey.getPropertySetName() + ":" + pmKey.getPropertyName();
                                            for (String s : bean.getProfileProperties()) {
                                                if ( name.equals(s)) {
                                                    Object value = entry.getValue();
                                                    debug.out("Will send profile update event with " + s + " - " + value);
                                                    if ( value != null )
                                                        properties.setProperty(pmKey.getPropertyName(),value.toString());
                                                    // Scanning of the configured names stops at the
                                                    // first match, so a name listed twice is applied
                                                    // once.
                                                    break;
                                                }
                                            }
                                        }

                                        debug.out("Sending Profile Update Event ");
                                        profileEvent.sendEvent();
                                    }
                                }
                                catch(Exception e) {
                                    // Profile failures are logged here, so the login event below
                                    // is still sent.
                                    AnalyticsLogger.defDataSync(e);
                                }
                            }

                        }

                        
                        SessionLoginEvent evt = (SessionLoginEvent)theEvent;
                        IManagedEvent pve = ASEventFactory.createManagedEvent(ANALYTICS_LOGIN_EVENT,NAMESPACE);
                        setCommon(data,pve);
                        debug.out("Sending Login Event to analytics");
                        pve.sendEvent();

                    }
                    else if ( "SessionEndEvent".equals(trackingEvent.getType())) {
                        SessionEndEvent evt = (SessionEndEvent)theEvent;
                        IManagedEvent pve = ASEventFactory.createManagedEvent(ANALYTICS_SESSION_END_EVENT,NAMESPACE);
                        setCommon(data,pve);
                        debug.out("Sending SessionEndEvent to analytics");
                        pve.sendEvent();

                    }
                    else if ( "ContentUsageEvent".equals(trackingEvent.getType())) {
                        TrackingEvent evt = (TrackingEvent)theEvent;
                        IManagedEvent pve = ASEventFactory.createManagedEvent(ANALYTICS_CONTENT_USAGE_EVENT,NAMESPACE);
                        setCommon(data,pve);
                        // The usage type goes into its own dimension, and the content-node data is
                        // added after it.
                        pve.getDimensionParameter("USAGE_TYPE").setProperty("NAME", (String)evt.getAttribute("usage-type"));
                        setContentEventData(pve,evt);
                        debug.out("Sending ContentUsage to analytics");
                        pve.sendEvent();


                    }
                    else if ( "SearchEvent".equals(trackingEvent.getType())) {
                        SearchEvent evt = (SearchEvent)theEvent;
                        IManagedEvent pve = ASEventFactory.createManagedEvent("SEARCHES",NAMESPACE);
                        setCommon(data, pve);
                        // The search expression is upper-cased, so searches that differ only in
                        // letter case are reported as the same expression.
                        pve.getDimensionParameter("SEARCHEXPRESSION").setProperty("EXPRESSION",((String)evt.getAttribute("search-expression")).toUpperCase());
                        debug.out("Sending SearchEvent to analytics");
                        pve.sendEvent();
                    }
                }
                else if ( theEvent instanceof AnalyticEvent ) {

                    AnalyticEvent evt = (AnalyticEvent)theEvent;

                    // Desktop id and title are derived for every render event from the
                    // AppContext's desktop, using the event's desktop only as a presence check.
                    // For example, in a dot-portal with web app "app" and desktop label "main" the
                    // id is "app:main" plus the desktop title, while other portals give
                    // "app:portalPath:desktopPath" with no title.
                    String desktopid = null;
                    AppContext ac = AppContext.getAppContext((HttpServletRequest)request);
                    boolean isDotPortal = ac.isDotPortal();
                    String desktoptitle = null;
                    if ( evt.getDesktop()  != null ) {
                        if ( isDotPortal ) {
                            desktoptitle = ac.getDesktop().getTitle();
                            desktopid = ((ac.getWebAppName() + ":" +  ac.getDesktop().getDefinitionLabel()));
                        }
                        else {
                            desktopid = (ac.getWebAppName() + ":" + ac.getPortalPath() + ":" + ac.getDesktopPath());
                        }
                    }

                    else {
                        // With no desktop, the title is "No Desktop" and the id ends in "No
                        // Desktop"; the portal path is included only for non-dot-portal requests
                        // that have one.
                        desktoptitle = "No Desktop";
                        if ( !isDotPortal && ac.getPortalPath() != null )
                            desktopid = (ac.getWebAppName() + ":" + ac.getPortalPath() + ":" + "No Desktop");
                        else
                            desktopid = (ac.getWebAppName() + ":" + "No Desktop");
                    }

                    // The desktop event carries the whole-request time measured in doFilter,
                    // whereas page and portlet events carry the event's own total time.
                    if ( !sentdesktop ) {
                        IManagedEvent pve = ASEventFactory.createManagedEvent(ANALYTICS_DESKTOP_EVENT,NAMESPACE);
                        setCommon(data,pve);
                        pve.setParameter("RESPONSETIME",new Long(time));
                        pve.getDimensionParameter("DESKTOP").setProperty("DESKTOPID",desktopid);
                        if ( desktoptitle != null )
                            pve.getDimensionParameter("DESKTOP").setProperty("NAME",desktoptitle);

                        debug.out("Sending DesktopRenderEvent  to analytics");
                        pve.sendEvent();
                        sentdesktop = true;  //sending it just once per server req
                    }

                    if ( evt.getAnalyticEventObject().equals(AnalyticEvent.AnalyticEventObject.PAGE) ) {

                        // Pages without a definition label are skipped, but the desktop event may
                        // already have been sent for this request by then.
                        if ( evt.getDefinitionLabel() == null ) {
                            debug.out("Page Label was null ignoring");
                            continue;
                        }
                        IManagedEvent pve = ASEventFactory.createManagedEvent(ANALYTICS_PAGE_VIEW_EVENT,NAMESPACE);
                        setCommon(data,pve);
                        pve.getDimensionParameter("PAGE_INFO").setProperty("PAGEID",(ApplicationHelper.getWebAppName((HttpServletRequest)request)  + ":" + evt.getDefinitionLabel()));
                        if ( isDotPortal )  {
                            pve.getDimensionParameter("PAGE_INFO").setProperty("NAME",evt.getDefinitionLabel());
                        }

                        pve.getDimensionParameter("DESKTOP").setProperty("DESKTOPID",desktopid);
                        if ( desktoptitle != null )
                            pve.getDimensionParameter("DESKTOP").setProperty("NAME",desktoptitle);
                        // Total time is divided by 1,000,000 with integer division; for example,
                        // 2,500,000 becomes 2, and any value below 1,000,000 reports 0.
                        pve.setParameter("RESPONSETIME",new Long((evt.getTotalTime() / 1000L / 1000L)));
                        debug.out("Sending PageRenderEvent  to analytics");
                        pve.sendEvent();

                    }
                    else if ( evt.getAnalyticEventObject().equals(AnalyticEvent.AnalyticEventObject.PORTLET) ) {

                        if ( evt.getDefinitionLabel() == null ) {
                            debug.out("Portlet Label was null ignoring");
                            continue;
                        }

                        IManagedEvent pve = ASEventFactory.createManagedEvent(ANALYTICS_PORTLET_VIEW_EVENT,NAMESPACE);
                        setCommon(data,pve);
                        // The page dimension is filled only when the portlet carries a page label.
                        // Names are added only for dot-portal requests, while ids always get the
                        // web-app prefix.
                        if ( evt.getPageLabel() != null ) {
                            pve.getDimensionParameter("PAGE_INFO").setProperty("PAGEID",(ApplicationHelper.getWebAppName((HttpServletRequest)request)  + ":" + evt.getPageLabel()));
                            if ( isDotPortal )
                                pve.getDimensionParameter("PAGE_INFO").setProperty("NAME",evt.getPageLabel());
                        }

                        pve.getDimensionParameter("DESKTOP").setProperty("DESKTOPID",desktopid);
                        if ( desktoptitle != null )
                            pve.getDimensionParameter("DESKTOP").setProperty("NAME",desktoptitle);
                        pve.setParameter("RESPONSETIME",new Long((evt.getTotalTime() / 1000L / 1000L)));
                        pve.getDimensionParameter("PORTLET").setProperty("PORTLETID",(ApplicationHelper.getWebAppName((HttpServletRequest)request)  + ":" + evt.getDefinitionLabel()));
                        if ( isDotPortal )
                            pve.getDimensionParameter("PORTLET").setProperty("NAME", evt.getDefinitionLabel());
                        // The container name comes from the WLP_ANALYTICS_CONTAINER request
                        // parameter and defaults to "DESKTOP" when that parameter is absent.
                        if ( request.getParameter("WLP_ANALYTICS_CONTAINER") == null )
                            pve.getDimensionParameter("CONTAINER").setProperty("NAME", "DESKTOP");
                        else
                            pve.getDimensionParameter("CONTAINER").setProperty("NAME",request.getParameter("WLP_ANALYTICS_CONTAINER"));


                        debug.out("Sending PortletRenderEvent  to analytics");
                        pve.sendEvent();
                    }
                }
            }
        }
        catch(Throwable t) {
            AnalyticsLogger.analyticsFilterError(t);
        }

    }


    /**
     * The filter keeps no per-instance state; configuration is fetched on each request inside
     * sendEvents.
     */
    public void init(FilterConfig filterConfig) throws ServletException {

    }

    public void destroy() {
    }
}
