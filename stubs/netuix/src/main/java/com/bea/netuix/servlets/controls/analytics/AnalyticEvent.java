// Stand-in for the portal framework's API of this name (com.bea.netuix.servlets.controls.analytics.AnalyticEvent).
package com.bea.netuix.servlets.controls.analytics;

import com.bea.netuix.servlets.controls.application.DesktopPresentationContext;

import javax.servlet.http.HttpServletRequest;

/**
 * What the portal tells the analytic event handlers about one control it rendered (a page or a
 * portlet): where it was rendered, for whom, and how long each step of its life cycle took (in
 * nanoseconds).
 */
public class AnalyticEvent {

    /** The kinds of controls events are raised for. */
    public enum AnalyticEventObject {
        DESKTOP, BOOK, PAGE, PORTLET
    }

    private final AnalyticEventObject object;
    private final String servletContextName;
    private final String username;
    private final String sessionId;
    private final String requestId;
    private final DesktopPresentationContext desktop;
    private final String pageLabel;
    private final String definitionLabel;
    private final String definitionId;
    private final String instanceId;
    private final String windowLabel;
    private long initLifecycleTime;
    private long raiseEventsLifecycleTime;
    private long preRenderLifecycleTime;
    private long renderLifecycleTime;
    private long disposeLifecycleTime;

    /**
     * An event of a control rendered for a request.
     * @param object what was rendered
     * @param request the request it was rendered for
     * @param desktop the desktop it is on, or null
     * @param pageLabel the label of its page (for a page, its own label)
     * @param definitionLabel the control's definition label
     * @param instanceId the control's instance id (also its window label)
     */
    public AnalyticEvent(AnalyticEventObject object, HttpServletRequest request, DesktopPresentationContext desktop,
            String pageLabel, String definitionLabel, String instanceId) {
        this.object = object;
        this.servletContextName = request.getSession().getServletContext().getServletContextName();
        this.username = request.getRemoteUser();
        this.sessionId = request.getSession().getId();
        this.requestId = Integer.toHexString(System.identityHashCode(request));
        this.desktop = desktop;
        this.pageLabel = pageLabel;
        this.definitionLabel = definitionLabel;
        this.definitionId = definitionLabel;
        this.instanceId = instanceId;
        this.windowLabel = instanceId;
    }

    /** Sets how long each life cycle step took, in nanoseconds. */
    public void setLifecycleTimes(long init, long raiseEvents, long preRender, long render, long dispose) {
        this.initLifecycleTime = init;
        this.raiseEventsLifecycleTime = raiseEvents;
        this.preRenderLifecycleTime = preRender;
        this.renderLifecycleTime = render;
        this.disposeLifecycleTime = dispose;
    }

    public AnalyticEventObject getAnalyticEventObject() {
        return object;
    }

    public String getServletContextName() {
        return servletContextName;
    }

    public String getUsername() {
        return username;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getRequestId() {
        return requestId;
    }

    public DesktopPresentationContext getDesktop() {
        return desktop;
    }

    public String getPageLabel() {
        return pageLabel;
    }

    public String getDefinitionLabel() {
        return definitionLabel;
    }

    public String getDefinitionId() {
        return definitionId;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getWindowLabel() {
        return windowLabel;
    }

    public long getInitLifecycleTime() {
        return initLifecycleTime;
    }

    public long getRaiseEventsLifecycleTime() {
        return raiseEventsLifecycleTime;
    }

    public long getPreRenderLifecycleTime() {
        return preRenderLifecycleTime;
    }

    public long getRenderLifecycleTime() {
        return renderLifecycleTime;
    }

    public long getDisposeLifecycleTime() {
        return disposeLifecycleTime;
    }

    /** The time of all life cycle steps, in nanoseconds. */
    public long getTotalTime() {
        return initLifecycleTime + raiseEventsLifecycleTime + preRenderLifecycleTime + renderLifecycleTime
            + disposeLifecycleTime;
    }
}
