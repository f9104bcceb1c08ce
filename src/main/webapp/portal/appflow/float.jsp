<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="com.bea.portal.appflow.PortalAppflowFactory" %>
<%@ taglib uri="http://www.bea.com/servers/portal/tags/render" prefix="render" %>
<%-- A floated portlet (node floatPage of the portal webflow): the portlet the request names, alone. --%>
<html>
<head><title>Portlet</title></head>
<body>
<render:setPortletIdentifier portletIdentifier="<%= PortalAppflowFactory.getPortalRequest(request).getPortalAppflowEvent().getPortletIdentifier() %>"/>
<jsp:include page="/portal/portlet.jsp"/>
<p><a href="${pageContext.request.contextPath}/application">back to the portal</a></p>
</body>
</html>
