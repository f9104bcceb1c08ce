// Stand-in for the page-flow framework API class org.apache.beehive.netui.pageflow.FlowController.
package org.apache.beehive.netui.pageflow;

import java.io.Serializable;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.struts.util.MessageResources;

import weblogic.servlet.security.ServletAuthentication;

/**
 * Base of page flow controllers: what an action method can ask about the request it runs in,
 * and the hooks the runtime calls around actions.
 */
public abstract class FlowController implements Serializable, HttpSessionBindingListener {
    private static final long serialVersionUID = 1L;

    private static final Map<String, MessageResources> BUNDLES = new ConcurrentHashMap<String, MessageResources>();

    private transient HttpServletRequest request;
    private transient HttpServletResponse response;
    private transient ServletContext servletContext;

    /** Container of the beans of the controller's control fields. */
    private org.apache.beehive.controls.runtime.bean.ControlBeanContext controlContainer;

    // ------------------------------------------------------------------ the current request

    /** The request the current action runs in. */
    public HttpServletRequest getRequest() {
        return request;
    }

    /** The response of the current request. */
    public HttpServletResponse getResponse() {
        return response;
    }

    /** The session of the current request (created when there is none). */
    public HttpSession getSession() {
        return request == null ? null : request.getSession(true);
    }

    public ServletContext getServletContext() {
        return servletContext;
    }

    /** The locale of the current request. */
    protected Locale getLocale() {
        return request == null ? Locale.getDefault() : request.getLocale();
    }

    /** Sets the request the next action runs in. */
    void reinitialize(HttpServletRequest request, HttpServletResponse response, ServletContext servletContext) {
        this.request = request;
        this.response = response;
        this.servletContext = servletContext;
    }

    /** The container of the control beans of this controller's @Control fields. */
    org.apache.beehive.controls.runtime.bean.ControlBeanContext getControlContainer() {
        if (controlContainer == null) {
            controlContainer = new org.apache.beehive.controls.runtime.bean.ControlBeanContext(null);
        }
        return controlContainer;
    }

    // ------------------------------------------------------------------ hooks

    /** Called once, after the controller was made and its control fields were filled. */
    protected void onCreate() throws Exception {
    }

    /** Called before each action. */
    protected void beforeAction() throws Exception {
    }

    /** Called after each action that did not fail. */
    protected void afterAction() throws Exception {
    }

    /** Called when the controller leaves the session (the session ends or a nested flow returned). */
    protected void onDestroy(HttpSession session) {
    }

    public void valueBound(HttpSessionBindingEvent event) {
    }

    public void valueUnbound(HttpSessionBindingEvent event) {
        onDestroy(event.getSession());
    }

    // ------------------------------------------------------------------ messages

    /** The message bundle declared with @Jpf.MessageBundle without a bundleName, or null. */
    protected MessageResources getMessageResources() {
        return getMessageResources("");
    }

    /** The message bundle declared with @Jpf.MessageBundle under the name, or null. */
    protected MessageResources getMessageResources(String bundleName) {
        String key = bundleName == null ? "" : bundleName;
        for (Class c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Jpf.Controller jc = (Jpf.Controller) c.getAnnotation(Jpf.Controller.class);
            if (jc == null) {
                continue;
            }
            for (Jpf.MessageBundle mb : jc.messageBundles()) {
                if (mb.bundleName().equals(key)) {
                    return messageResources(mb.bundlePath());
                }
            }
        }
        return null;
    }

    static MessageResources messageResources(String bundlePath) {
        MessageResources mr = BUNDLES.get(bundlePath);
        if (mr == null) {
            mr = MessageResources.getMessageResources(bundlePath);
            mr.setReturnNull(false);
            BUNDLES.put(bundlePath, mr);
        }
        return mr;
    }

    /** Adds an error for a form property, shown by the view the action goes to. */
    protected void addActionError(String propertyName, String messageKey, Object[] messageArgs) {
        PageFlowUtils.addActionError(getRequest(), propertyName, messageKey, messageArgs);
    }

    // ------------------------------------------------------------------ login

    /**
     * Logs the user in for the session of the current request.
     *
     * @throws LoginException the name and password do not authenticate
     */
    public void login(String username, String password) throws LoginException {
        if (username == null || password == null
            || ServletAuthentication.login(username, password, getRequest()) != ServletAuthentication.AUTHENTICATED) {
            throw new FailedLoginException("Authentication failed for user " + username);
        }
    }

    /** Logs the user of the current request out, invalidating the session when asked to. */
    public void logout(boolean invalidateSessions) {
        ServletAuthentication.logout(getRequest());
        if (invalidateSessions) {
            ServletAuthentication.invalidateAll(getRequest());
        }
    }
}
