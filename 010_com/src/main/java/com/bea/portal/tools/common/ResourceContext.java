/*
 * Holds what the console's controls need about one request: the request, response and servlet
 * context, the visitor-mode flag, and optional overrides for the web application, the locales and
 * the delegated-administration capabilities. The factories create the context; the setters fill in
 * the optional values afterwards. Each getter answers from an override when one is set and
 * otherwise works it out from the request each time it is called, so the request is read when
 * asked rather than when the context is built. The request, response and servlet context are
 * transient, so a deserialized context has none of them and its getters fall back to the default
 * locale and the stored web application.
 */
package com.bea.portal.tools.common;

import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.communities.CommunityMembership;
import com.bea.netuix.application.communities.MembershipCapability;
import com.bea.p13n.entitlements.management.internal.SecurityHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * What the console's controls need to know about the request they work for: the request (its
 * locales, session and user), the web application managed, whether the portal is seen as a
 * visitor sees it, and the delegated-administration capabilities asked for.
 */
public class ResourceContext implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Transient, so default serialization leaves these null in a copy; every method that reads the
     * request checks for null first.
     */
    private final transient HttpServletRequest request;
    private final transient HttpServletResponse response;
    private final transient ServletContext servletContext;
    private final boolean visitorMode;
    private String webApp;
    private boolean retrieveResultsIfNoLocale;
    private String[] daCapabilities;
    private boolean communityAdmin;
    /**
     * Null means no override, so getLocales reads the request's locales; it is only set, and never
     * emptied, by the list factory.
     */
    private List<Locale> locales;

    protected ResourceContext(HttpServletRequest request, HttpServletResponse response, ServletContext servletContext,
        boolean visitorMode)
    {
        this.request = request;
        this.response = response;
        this.servletContext = servletContext;
        this.visitorMode = visitorMode;
    }

    /**
     * @param request the current request
     * @param visitorMode whether the portal is seen as a visitor sees it
     * @return a context of the request
     */
    public static ResourceContext createResourceContext(HttpServletRequest request, boolean visitorMode)
    {
        ServletContext servletContext = null;
        // getSession(false) never creates a session; with no request or no session the servlet
        // context stays null.
        if ((request != null) && (request.getSession(false) != null))
        {
            servletContext = request.getSession(false).getServletContext();
        }
        // This path never has a response, so getResponse returns null for contexts made here.
        return new ResourceContext(request, null, servletContext, visitorMode);
    }

    /**
     * @param locales the locales asked for, preferred first (those of the request when empty)
     * @param request the current request
     * @param visitorMode whether the portal is seen as a visitor sees it
     * @return a context of the request
     */
    public static ResourceContext createResourceContext(List<?> locales, HttpServletRequest request, boolean visitorMode)
    {
        ResourceContext context = createResourceContext(request, visitorMode);
        if ((locales != null) && !locales.isEmpty())
        {
            // Copies the caller's list, so later changes to it do not reach the context; each
            // element is cast, and a non-Locale element throws ClassCastException here. For
            // example [fr, en] is stored as [fr, en], and an empty list leaves locales null.
            context.locales = new ArrayList<Locale>();
            for (Object locale : locales)
            {
                context.locales.add((Locale) locale);
            }
        }
        return context;
    }

    /**
     * @param locale the locale asked for (those of the request when null)
     * @param request the current request
     * @param visitorMode whether the portal is seen as a visitor sees it
     * @return a context of the request
     */
    public static ResourceContext createResourceContext(Locale locale, HttpServletRequest request, boolean visitorMode)
    {
        // A null locale becomes a null list, which the list factory treats as "use the request's
        // locales".
        return createResourceContext((locale == null) ? null : Collections.singletonList(locale), request, visitorMode);
    }

    /**
     * @param request the current request
     * @param response the current response
     * @param servletContext the web application's context
     * @param visitorMode whether the portal is seen as a visitor sees it
     * @return a context of the request
     */
    public static ResourceContext createResourceContext(HttpServletRequest request, HttpServletResponse response,
        ServletContext servletContext, boolean visitorMode)
    {
        return new ResourceContext(request, response, servletContext, visitorMode);
    }

    public HttpServletRequest getRequest()
    {
        return request;
    }

    public HttpServletResponse getResponse()
    {
        return response;
    }

    public ServletContext getServletContext()
    {
        return servletContext;
    }

    /**
     * @return the locale the request prefers (the default locale without a request)
     */
    public Locale getPrimaryLocale()
    {
        return (request == null) ? Locale.getDefault() : request.getLocale();
    }

    /**
     * @return the locales the request accepts, preferred first
     */
    public List<Locale> getLocales()
    {
        if (locales != null)
        {
            // Returns a copy on every call, so a caller cannot change the stored override.
            return new ArrayList<Locale>(locales);
        }
        if (request == null)
        {
            // With no request the result is just the JVM default locale.
            return Collections.singletonList(Locale.getDefault());
        }
        List<Locale> locales = new ArrayList<Locale>();
        for (Enumeration<?> e = request.getLocales(); e.hasMoreElements();)
        {
            locales.add((Locale) e.nextElement());
        }
        // If the request yields no locales, the primary locale is used so the list is never empty.
        if (locales.isEmpty())
        {
            locales.add(getPrimaryLocale());
        }
        return locales;
    }

    public boolean getVisitorMode()
    {
        return visitorMode;
    }

    /**
     * @return the web application managed: the one set, else the session's current one
     */
    public String getWebApp()
    {
        // Works out the web application on every call and does not cache it; request.getSession()
        // creates a session when there is none.
        if ((webApp == null) && (request != null))
        {
            return Utilities.getCurrentWebApp(request.getSession());
        }
        return webApp;
    }

    public void setWebApp(String webApp)
    {
        this.webApp = webApp;
    }

    public boolean isRetrieveResultsIfNoLocale()
    {
        return retrieveResultsIfNoLocale;
    }

    public void setRetrieveResultsIfNoLocale(boolean retrieveResultsIfNoLocale)
    {
        this.retrieveResultsIfNoLocale = retrieveResultsIfNoLocale;
    }

    /**
     * @return the delegated-administration capabilities the call needs, or null for the default
     */
    public String[] getDaCapabilities()
    {
        // Both the getter and the setter clone, so the stored array is never shared with a caller.
        return (daCapabilities == null) ? null : daCapabilities.clone();
    }

    public void setDaCapabilities(String[] daCapabilities)
    {
        this.daCapabilities = (daCapabilities == null) ? null : daCapabilities.clone();
    }

    /**
     * @return whether the user administers the community worked on
     */
    public boolean isCommunityAdmin()
    {
        return communityAdmin;
    }

    /**
     * @param membership the user's membership in the community worked on; the user administers
     *        it when the membership is active and makes the user its owner or creator
     */
    public void setCommunityAdmin(CommunityMembership membership)
    {
        // True only when the membership exists, is active and has the owner or the creator
        // capability; for example, an active member with only the creator capability is an admin,
        // and an inactive owner is not. A null membership resets the flag to false.
        this.communityAdmin = (membership != null) && membership.isActive()
            && (membership.hasCapability(MembershipCapability.getCapability("owner"))
                || membership.hasCapability(MembershipCapability.getCapability("creator")));
    }

    /**
     * @return whether the user is in the global administrator role
     */
    public boolean isUserInAdminRole()
    {
        // Ignores this context's request and fields; the answer comes entirely from
        // SecurityHelper.
        return SecurityHelper.isPrivilegedCaller();
    }
}
