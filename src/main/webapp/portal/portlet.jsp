<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="com.bea.portal.appflow.PortalAppflowFactory" %>
<%@ page import="com.bea.portal.model.PortletState" %>
<%@ page import="com.bea.portal.render.servlets.jsp.PortletRenderHelper" %>
<%@ page import="com.bea.portal.render.servlets.jsp.RenderHelper" %>
<%@ taglib uri="http://www.bea.com/servers/portal/tags/portlet" prefix="portlet" %>
<%-- A portlet window (the portlet named by the request attribute portal_render_portlet): its title
     bar with the window-state links, the exception of the last step of its webflow (when it has run
     one), then its content (the URL of its mode), unless minimized. --%>
<%
    PortletState state = RenderHelper.getPortletState(request);
    boolean maximized = PortletRenderHelper.isMaximized(request);
    boolean edited = PortletRenderHelper.isInEditMode(request);
    boolean minimized = PortletRenderHelper.isMinimized(request);
    String url = edited ? state.getUrl(PortletState.EDIT_URL)
        : (maximized && state.getUrl(PortletState.MAXIMIZED_URL) != null ? state.getUrl(PortletState.MAXIMIZED_URL)
        : state.getUrl(PortletState.CONTENT_URL));
%>
<div class="portlet" id="portlet-<%= state.getPortletIdentifier().getName() %>">
<h3><%= state.getDisplayName() %></h3>
<p class="titlebar">
<% if (maximized) { %><a class="unmaximize" href="<portlet:createUnmaximizeURL/>">restore</a><% } else if (PortletRenderHelper.isMaximizable(request)) { %><a class="maximize" href="<portlet:createMaximizeURL/>">maximize</a><% } %>
<% if (minimized) { %><a class="unminimize" href="<portlet:createUnminimizeURL/>">show</a><% } else if (PortletRenderHelper.isMinimizable(request)) { %><a class="minimize" href="<portlet:createMinimizeURL/>">minimize</a><% } %>
<% if (edited) { %><a class="unedit" href="<portlet:createUneditURL/>">done</a><% } else if (PortletRenderHelper.isEditable(request)) { %><a class="edit" href="<portlet:createEditURL/>">edit</a><% } %>
<% if (PortletRenderHelper.isFloatable(request)) { %><a class="float" href="<portlet:createFloatURL/>">float</a><% } %>
</p>
<% if (PortalAppflowFactory.getPortalSession(request).getContentForPortlet(RenderHelper.getPageIdentifier(request),
        state.getPortletIdentifier()) != null) { %><p class="exception"><portlet:getException/></p><% } %>
<% if (!minimized && url != null) { %><div class="content"><jsp:include page="<%= url %>"/></div><% } %>
</div>
