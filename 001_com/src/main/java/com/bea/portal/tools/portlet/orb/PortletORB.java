/*
 * Connects page flows that offer interface implementations with callers that want them.
 * getPortletORB wraps the current request and response, and getBroadcastPortletHandle hands out a
 * PortletHandle whose calls come back to getImplementations. That method finds the current page
 * flow, first from the request attribute "pageFlow", otherwise through PageFlowUtils on the outer
 * request, and collects what the flow's ImplementationFactory methods return. Nothing is cached:
 * each lookup works from the request the ORB holds.
 */
package com.bea.portal.tools.portlet.orb;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.netui.pageflow.PageFlowController;
import org.apache.beehive.netui.pageflow.PageFlowUtils;
import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;

/**
 * Lets the console's portlets talk to each other through interfaces. A portlet (its page flow)
 * offers an implementation of an interface by a method annotated
 * {@link ImplementationFactory}; a call through a {@link PortletHandle} narrowed to the interface
 * reaches the implementations of the portlets of the current request.
 * <p>
 * Without a portal desktop, the portlet of a request is the page flow that runs the request's
 * action; the console's shared state (the tree state in the session) carries a selection to the
 * page flows of later requests.
 */
public final class PortletORB
{
    /**
     * Marks a method of a page flow that gives the flow's implementation of an interface.
     */
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface ImplementationFactory
    {
        /** The interface implemented. */
        Class<?> value();
    }

    private final HttpServletRequest request;
    private final HttpServletResponse response;

    private PortletORB(HttpServletRequest request, HttpServletResponse response)
    {
        this.request = request;
        this.response = response;
    }

    /**
     * @param request the current request
     * @param response the current response; may be null
     * @return the ORB of the request
     */
    public static PortletORB getPortletORB(HttpServletRequest request, HttpServletResponse response)
    {
        // A new ORB is made on every call, and it holds only the request and response.
        return new PortletORB(request, response);
    }

    /**
     * @return a handle reaching every portlet of the request
     */
    public PortletHandle getBroadcastPortletHandle()
    {
        return new PortletHandle(this);
    }

    /**
     * @param implementedInterface an interface
     * @return the implementations of the interface the portlets of the request offer
     */
    List<Object> getImplementations(Class<?> implementedInterface)
    {
        List<Object> implementations = new ArrayList<Object>();
        // With no request there is no page flow to ask, so the list stays empty and broadcasts do
        // nothing.
        if (request == null)
        {
            return implementations;
        }
        Object flow = request.getAttribute("pageFlow");
        if (!(flow instanceof PageFlowController))
        {
            // The outer request is the one the current page flow is looked up against. Its session
            // is fetched without creating one, and when there is no session a null servlet context
            // is passed.
            HttpServletRequest outer = ScopedServletUtils.getOuterRequest(request);
            flow = PageFlowUtils.getCurrentPageFlow(outer, (outer.getSession(false) == null) ? null
                : outer.getSession(false).getServletContext());
        }
        if (flow != null)
        {
            addImplementations(flow, implementedInterface, implementations);
        }
        return implementations;
    }

    private static void addImplementations(Object portlet, Class<?> implementedInterface, List<Object> implementations)
    {
        // The search begins at the flow's runtime class and climbs its superclasses, so a factory
        // method in a subclass is found before one for the same interface in a parent class.
        for (Class<?> c = portlet.getClass(); (c != null) && (c != Object.class); c = c.getSuperclass())
        {
            for (Method method : c.getDeclaredMethods())
            {
                ImplementationFactory factory = method.getAnnotation(ImplementationFactory.class);
                // A factory must name exactly the interface asked for, not a sub- or
                // super-interface, and must take no arguments; other annotated methods are passed
                // over.
                if ((factory != null) && (factory.value() == implementedInterface)
                    && (method.getParameterTypes().length == 0))
                {
                    try
                    {
                        if (!method.isAccessible())
                        {
                            method.setAccessible(true);
                        }
                        Object implementation = method.invoke(portlet);
                        // A null result, or one that does not implement the interface, is not
                        // added; contains relies on equals, so an equal implementation is not
                        // added twice.
                        if (implementedInterface.isInstance(implementation) && !implementations.contains(implementation))
                        {
                            implementations.add(implementation);
                        }
                        // The search stops at the first matching factory method, even when its
                        // result was not added, so one flow contributes at most one
                        // implementation.
                        return;
                    }
                    catch (IllegalAccessException e)
                    {
                        throw new IllegalStateException(e);
                    }
                    catch (InvocationTargetException e)
                    {
                        // A runtime exception from the factory is rethrown as it is, and checked
                        // exceptions and errors are wrapped in IllegalStateException.
                        Throwable cause = e.getTargetException();
                        if (cause instanceof RuntimeException)
                        {
                            throw (RuntimeException) cause;
                        }
                        throw new IllegalStateException(cause);
                    }
                }
            }
        }
    }

    /**
     * May be null, since getPortletORB accepts a null response.
     */
    HttpServletResponse getResponse()
    {
        return response;
    }
}
