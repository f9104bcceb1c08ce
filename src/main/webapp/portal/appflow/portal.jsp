<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="com.bea.portal.render.servlets.jsp.PortalRenderHelper" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://www.bea.com/servers/portal/tags/render" prefix="render" %>
<%@ taglib uri="http://www.bea.com/servers/portal/tags/portal" prefix="portal" %>
<%@ taglib uri="http://www.bea.com/servers/p13n/tags/webflow" prefix="webflow" %>
<%-- The portal (node portalPage of the portal webflow, reached through /application): the
     visitor's pages as a navigation bar, the current page's portlets in its layout (or the
     maximized portlet alone), links to the security webflow and to the personalization pages. --%>
<render:getPortalState id="state"/>
<render:getCurrentPageState id="page"/>
<render:getSkinIdName id="skin"/>
<render:getNavBarOrientation id="orientation"/>
<html>
<head><title>Portal</title></head>
<body class="skin-${skin}">
<h1>Portal</h1>
<p id="visitor">visitor: <c:out value="${empty pageContext.request.remoteUser ? 'anonymous' : pageContext.request.remoteUser}"/>, group: <c:out value="${sessionScope.portal_appflow_session.identity.groupname}"/>, skin: <c:out value="${skin}"/></p>
<p id="links">
<c:choose>
  <c:when test="${empty pageContext.request.remoteUser}">
    <a href="<webflow:createWebflowURL namespace="security"/>">log in</a>
    | <a href="<webflow:createWebflowURL namespace="security" event="link.register"/>">register</a>
  </c:when>
  <c:otherwise>
    <a href="<webflow:createWebflowURL namespace="security" event="link.logout"/>">log out</a>
    | <a href="<webflow:createWebflowURL namespace="security" event="link.password"/>">change password</a>
    <c:if test="${not empty page}">
    | <a href="<portal:createPortalURL event="link.personalize"/>">personalize</a>
    | <a href="<portal:createPortalURL event="link.visitor"/>">visitor tools</a>
    </c:if>
  </c:otherwise>
</c:choose>
</p>
<ul id="pages" class="${orientation == 1 ? 'vertical' : 'horizontal'}">
<c:forEach var="ps" items="${state.pageStates}">
  <portal:createPageChangeURL pageName="${ps.pageIdentifier.name}" id="pageUrl"/>
  <li><a href="${pageUrl}"><c:out value="${ps.displayName}"/></a><c:if test="${ps.pageIdentifier == page.pageIdentifier}"> (shown)</c:if></li>
</c:forEach>
</ul>
<c:choose>
  <c:when test="${empty page}"><p id="noPage">The portal has no pages: make a desktop on <a href="${pageContext.request.contextPath}/portal/desktops.jsp">the desktops page</a>.</p></c:when>
  <c:otherwise>
    <h2 id="pageTitle"><c:out value="${page.displayName}"/></h2>
<%  if (PortalRenderHelper.getMaximizedPortlet(request) != null) { %>
    <render:setPortletIdentifier portletIdentifier="<%= PortalRenderHelper.getMaximizedPortlet(request) %>"/>
    <jsp:include page="/portal/portlet.jsp"/>
<%  } else { %>
    <jsp:include page="/portal/layouts/${page.layoutIdentifier.name}/layout.jsp"/>
<%  } %>
  </c:otherwise>
</c:choose>
</body>
</html>
