/*
 * Base page-flow controller that binds each action's request and response to HttpContext and makes
 * sure the request carries a portlet backing context. It also offers helpers that build forwards,
 * unwrap the outer request and cache controls per flow instance. Subclass actions return the
 * InternalForward objects made by the static createActionForward and createLocationForward
 * methods. Controls are made through PageFlowHelper on first use and kept in a transient map, so
 * after the flow is deserialized they are made anew.
 */
package global.internal;

import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.portal.tools.common.controls.ControlFactoryException;
import com.bea.portal.tools.servlet.http.HttpContext;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.PageFlowController;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;

/**
 * Base of the console's page flows: forwards, the outer (portal) request, controls made on
 * demand, and the request bound to the thread (see {@link HttpContext}) from the start of each
 * action to the end of its request.
 * <p>
 * The forwards every console flow may return: "view" (the flow's view action), "error" and
 * "handleGenericException" (the status messages and exception of the request) and
 * "invalidResourceType" (the resource selected is not one the flow manages). A flow without a
 * begin action of its own begins with its view action.
 */
@Jpf.Controller(simpleActions = {
    @Jpf.SimpleAction(name = "begin", action = "view")
}, forwards = {
    @Jpf.Forward(name = "view", action = "view"),
    @Jpf.Forward(name = "error", path = "/global/error.jsp"),
    @Jpf.Forward(name = "handleGenericException", path = "/global/error.jsp"),
    @Jpf.Forward(name = "invalidResourceType", path = "/global/invalidResourceType.jsp")
})
public abstract class AbstractBaseController extends PageFlowController
{
    private static final long serialVersionUID = 1L;

    // Keyed by control interface and created lazily in getControl; being transient, it is null
    // again after deserialization.
    private transient Map<Class<?>, Object> controls;
    // Transient, so a forward set here does not survive serialization of the flow.
    private transient Forward eventHandlerForward;

    /**
     * A forward of a console action, which may name the action that shows the portlet again when
     * the page is refreshed.
     */
    public static class InternalForward extends Forward
    {
        private static final long serialVersionUID = 1L;

        private String refreshAction;

        public InternalForward(String name)
        {
            super(name);
        }

        public InternalForward(String name, Object formBean)
        {
            super(name, formBean);
        }

        public InternalForward(URI uri, boolean redirect)
        {
            super(uri, redirect);
        }

        /**
         * @param refreshAction the action that shows the portlet again on a refresh
         */
        public void setRefreshAction(String refreshAction)
        {
            this.refreshAction = refreshAction;
        }

        /**
         * @return the action that shows the portlet again on a refresh, or null
         */
        public String getRefreshAction()
        {
            return refreshAction;
        }
    }

    protected void beforeAction() throws Exception
    {
        super.beforeAction();
        // The binding comes after the superclass's beforeAction and before the action body, so
        // code the action calls can reach the request through HttpContext. The binding stays in
        // place after the action; HttpContext's comparison with the server's current request keeps
        // it from reaching a later request on the same thread.
        HttpContext.setContext(getRequest(), getResponse());
        // A console flow is a portlet of the console desktop: unless the portal gave the request a
        // portlet backing context, it gets one of the flow's own (through which an action asks for
        // another page of the desktop).
        if (PortletBackingContext.getPortletBackingContext(getRequest()) == null)
        {
            // The class name fills all three labels, so the context differs per flow class but is
            // the same for every instance of one class.
            String label = getClass().getName();
            new PortletBackingContext(label, label, label).setOn(getRequest());
        }
    }

    /**
     * @param name the name of a forward the action declares
     * @return the forward
     */
    public static InternalForward createActionForward(String name)
    {
        return new InternalForward(name);
    }

    /**
     * @param name the name of a forward the action declares
     * @param formBean the form bean passed along
     * @return the forward
     */
    public static InternalForward createActionForward(String name, Object formBean)
    {
        return new InternalForward(name, formBean);
    }

    /**
     * @param uri where to go (an absolute URI is redirected to)
     * @return the forward
     */
    public static InternalForward createLocationForward(URI uri)
    {
        return new InternalForward(uri, false);
    }

    /**
     * @param uri where to go
     * @param redirect whether the browser is redirected
     * @return the forward
     */
    public static InternalForward createLocationForward(URI uri, boolean redirect)
    {
        return new InternalForward(uri, redirect);
    }

    /**
     * @param url where to go
     * @return the forward
     */
    protected InternalForward createLocationForward(URL url)
    {
        try
        {
            // URL.toURI fails for a URL that is not a valid URI, such as one with an unescaped
            // space; the checked exception is rethrown unchecked, so callers need not declare it.
            return createLocationForward(url.toURI());
        }
        catch (URISyntaxException e)
        {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * @return the outer (portal) request of the current action's request
     */
    protected HttpServletRequest getOuterRequest()
    {
        return getOuterRequest(getRequest());
    }

    /**
     * @param request a request; may be null
     * @return its outer (portal) request
     */
    protected static HttpServletRequest getOuterRequest(HttpServletRequest request)
    {
        // A null request gives null without calling ScopedServletUtils.
        return (request == null) ? null : ScopedServletUtils.getOuterRequest(request);
    }

    /**
     * The flow's control of an interface, made on first use.
     *
     * @param controlInterface the control interface
     * @return the control
     * @throws ControlFactoryException the control could not be made
     */
    protected Object getControl(Class<?> controlInterface)
    {
        // Creating the map lazily also covers the state after deserialization, when the transient
        // field comes back null.
        if (controls == null)
        {
            controls = new HashMap<Class<?>, Object>();
        }
        Object control = controls.get(controlInterface);
        // A missing entry means no control yet. A creation that throws caches nothing, so the next
        // call tries again. The loader is that of the concrete flow class, which may differ from
        // the control interface's own loader.
        if (control == null)
        {
            control = PageFlowHelper.createControl(getClass().getClassLoader(), controlInterface);
            controls.put(controlInterface, control);
        }
        return control;
    }

    /**
     * Sets the forward that shows this portlet after it handled an event of another portlet.
     *
     * @param forward the forward
     */
    protected void setEventHandlerForward(Forward forward)
    {
        // Replaces any earlier forward; null clears it.
        this.eventHandlerForward = forward;
    }

    /**
     * @return the forward set by the last event this flow handled, or null
     */
    protected Forward getEventHandlerForward()
    {
        return eventHandlerForward;
    }
}
