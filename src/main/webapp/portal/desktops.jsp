<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="org.apache.beehive.controls.api.bean.Controls" %>
<%@ page import="com.bea.netuix.application.identifier.DesktopPath" %>
<%@ page import="com.bea.netuix.application.identifier.PortalPath" %>
<%@ page import="com.bea.p13n.management.ApplicationHelper" %>
<%@ page import="com.bea.p13n.usermgmt.profile.ProfileFactory" %>
<%@ page import="com.bea.p13n.usermgmt.profile.ProfileIdentity" %>
<%@ page import="com.bea.portal.appflow.PortalAppflowHelper" %>
<%@ page import="com.bea.portal.manager.PortalFactory" %>
<%@ page import="com.bea.portal.manager.ejb.PortalManager" %>
<%@ page import="com.bea.portal.model.PortalIdentifier" %>
<%@ page import="com.bea.portal.tools.common.ResourceContext" %>
<%@ page import="com.bea.portal.tools.portal.controls.DesktopDefinitionControl" %>
<%@ page import="com.bea.portal.tools.portal.controls.PortalDefinitionControl" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The desktops the portal appflow shows: its portal (/application) has the pages of every
     desktop of the web application. A desktop is made here from a portal file (e.g.
     /portals/sample.portal) through the portal definition controls (013). A group portal (the
     portal a group's members start from, see GroupProcessor) is kept here for a group of the
     realm through the portal manager: the portal's default configuration as the group's. --%>
<%
    if ("create".equals(request.getParameter("op"))) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        PortalDefinitionControl portals = (PortalDefinitionControl) Controls.instantiate(loader,
            "com.bea.portal.tools.portal.controls.PortalDefinitionControlBean", null);
        DesktopDefinitionControl desktops = (DesktopDefinitionControl) Controls.instantiate(loader,
            "com.bea.portal.tools.portal.controls.DesktopDefinitionControlBean", null);
        ResourceContext context = ResourceContext.createResourceContext(request, false);
        String webApp = ApplicationHelper.getWebAppName(request);
        PortalPath portalPath = new PortalPath(request.getParameter("portalPath"));
        try {
            portals.createPortalDefinition(webApp, portalPath, request.getParameter("portalPath"), null, null, context);
        } catch (com.bea.netuix.application.exception.DuplicateObjectException e) {
            // the portal is there already
        }
        try {
            // portal file, title, description, web application, portal, desktop, disassembler action
            // (-1: the context's)
            desktops.createDesktopFromPortalFile(request.getParameter("portalFile"), request.getParameter("title"),
                request.getParameter("title"), webApp, portalPath, new DesktopPath(request.getParameter("desktopPath")), -1, context);
            request.setAttribute("result", "created");
        } catch (Exception e) {
            request.setAttribute("result", "not created: " + e);
        }
    }
    if ("groupPortal".equals(request.getParameter("op"))) {
        PortalManager manager = PortalAppflowHelper.createPortalManager();
        PortalIdentifier portalId = PortalFactory.createPortalIdentifier(ApplicationHelper.getApplicationName(),
            ApplicationHelper.getWebAppName(request));
        ProfileIdentity group = ProfileFactory.createProfileIdentity(null, request.getParameter("groupName"));
        manager.setMutablePortalPersonalization(group, manager.getMutablePortalPersonalization(group, portalId));
        request.setAttribute("groupResult", "kept");
    }
%>
<html>
<head><title>Portal desktops</title></head>
<body>
<h1>Portal desktops</h1>
<c:if test="${not empty result}"><p id="result">desktop <c:out value="${param.desktopPath}"/>: <c:out value="${result}"/></p></c:if>
<form method="post"><input type="hidden" name="op" value="create"/>
portal <input name="portalPath" value="appflow"/> desktop <input name="desktopPath" value="home"/>
title <input name="title" value="Home"/> portal file <input name="portalFile" value="/portals/sample.portal"/>
<input type="submit" value="Create desktop"/></form>
<c:if test="${not empty groupResult}"><p id="groupResult">group portal <c:out value="${param.groupName}"/>: <c:out value="${groupResult}"/></p></c:if>
<form method="post"><input type="hidden" name="op" value="groupPortal"/>
group <input name="groupName"/> <input type="submit" value="Keep a group portal"/></form>
<p><a href="${pageContext.request.contextPath}/application">the portal</a></p>
</body>
</html>
