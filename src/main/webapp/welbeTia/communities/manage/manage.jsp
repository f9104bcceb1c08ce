<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="com.bea.welbetia.Utilities" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The community management desktop (manage.portal, the address the visitor tools menu gives a
     community's managers; the community guard ManageCommunityFilter lets only them in): the
     community of the request's portalPath/desktopPath and the management page flows. --%>
<% Utilities.getVisitorStateBeanForManageCommunity(request); %>
<html>
<head><title>Visitor tools - manage <c:out value="${param.desktopTitle}"/></title></head>
<body>
<h1>Manage <c:out value="${sessionScope['com.bea.welbetia.vStateBean'].desktopTitle}"/></h1>
<%@ include file="tabs.jspf" %>
</body>
</html>
