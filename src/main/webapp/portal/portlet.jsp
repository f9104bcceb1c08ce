<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="com.bea.portal.appflow.PortalAppflowFactory" %>
<%@ page import="com.bea.portal.model.PortletState" %>
<%@ page import="com.bea.portal.render.servlets.jsp.PortletRenderHelper" %>
<%@ page import="com.bea.portal.render.servlets.jsp.RenderHelper" %>
<%@ page import="com.bea.netuix.servlets.manager.PortletWindow" %>
<%@ taglib uri="http://www.bea.com/servers/portal/tags/portlet" prefix="portlet" %>
<%-- A portlet window (the portlet named by the request attribute portal_render_portlet): its title
     bar with the window-state links, the exception of the last step of its webflow (when it has run
     one), then its content (the URL of its mode), unless minimized. A portlet of the portal
     framework (a backing file, page-flow content) is drawn by its window (stubs/netuix
     PortletWindow): the backing file and the page-flow action the request addresses to it run
     first, the mode they ask for becomes the portlet's edit state, a backing file may hide the
     window or its edit link and sets its title, and its action URLs lead here. --%>
<%
    PortletState state = RenderHelper.getPortletState(request);
    String pageName = RenderHelper.getPageIdentifier(request).getName();
    PortletWindow window = PortletWindow.open(request, response, pageName, state.getPortletIdentifier().getName(),
        PortletRenderHelper.isInEditMode(request) ? PortletWindow.EDIT : PortletWindow.VIEW,
        request.getContextPath() + "/application", java.util.Collections.singletonMap("pageid", pageName));
    try {
    if (window != null) {
        window.processPostback();
        String mode = window.getModeChange();
        if (mode != null) {
            PortalAppflowFactory.getPortalSession(request).setEditPortlet(RenderHelper.getPageIdentifier(request),
                PortletWindow.EDIT.equals(mode) ? state.getPortletIdentifier() : null);
            window.setMode(mode);
        }
    }
    if (window == null || window.preRender()) {
    boolean maximized = PortletRenderHelper.isMaximized(request);
    boolean edited = PortletRenderHelper.isInEditMode(request);
    boolean minimized = PortletRenderHelper.isMinimized(request);
    String url = edited ? state.getUrl(PortletState.EDIT_URL)
        : (maximized && state.getUrl(PortletState.MAXIMIZED_URL) != null ? state.getUrl(PortletState.MAXIMIZED_URL)
        : state.getUrl(PortletState.CONTENT_URL));
%>
<div class="portlet" id="portlet-<%= state.getPortletIdentifier().getName() %>">
<h3><%= window != null ? window.getTitle() : state.getDisplayName() %></h3>
<p class="titlebar">
<% if (maximized) { %><a class="unmaximize" href="<portlet:createUnmaximizeURL/>">restore</a><% } else if (PortletRenderHelper.isMaximizable(request)) { %><a class="maximize" href="<portlet:createMaximizeURL/>">maximize</a><% } %>
<% if (minimized) { %><a class="unminimize" href="<portlet:createUnminimizeURL/>">show</a><% } else if (PortletRenderHelper.isMinimizable(request)) { %><a class="minimize" href="<portlet:createMinimizeURL/>">minimize</a><% } %>
<% if (edited) { %><a class="unedit" href="<portlet:createUneditURL/>">done</a><% } else if (PortletRenderHelper.isEditable(request) && (window == null || window.isModeVisible(PortletWindow.EDIT))) { %><a class="edit" href="<portlet:createEditURL/>">edit</a><% } %>
<% if (PortletRenderHelper.isFloatable(request)) { %><a class="float" href="<portlet:createFloatURL/>">float</a><% } %>
</p>
<% if (PortalAppflowFactory.getPortalSession(request).getContentForPortlet(RenderHelper.getPageIdentifier(request),
        state.getPortletIdentifier()) != null) { %><p class="exception"><portlet:getException/></p><% } %>
<% if (!minimized && url != null) { %><div class="content"><% if (window != null) { window.render(url, out); } else { %><jsp:include page="<%= url %>"/><% } %></div><% } %>
</div>
<%
    }
    } finally {
        if (window != null) {
            window.close();
        }
    }
%>
