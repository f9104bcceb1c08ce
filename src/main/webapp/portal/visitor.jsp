<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="java.util.ArrayList" %>
<%@ page import="java.util.Arrays" %>
<%@ page import="java.util.List" %>
<%@ page import="java.util.Vector" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://www.bea.com/servers/portal/tags/visitor" prefix="visitor" %>
<%@ taglib uri="http://www.bea.com/servers/portal/tags/portal" prefix="portal" %>
<%-- The visitor tools (node visitorPage of the portal webflow, /application?event=link.visitor):
     the visitor's home page, pages (selected, available from the group portal, mandatory),
     layouts of a page; set the home page, the pages and their order, a page's layout, and which
     portlets a page shows where ("name:placeholder", or "name:unpositioned" to take one off). --%>
<%!
    static List list(String[] values) {
        return values == null ? new ArrayList() : new ArrayList(Arrays.asList(values));
    }
%>
<c:choose>
  <c:when test="${param.op == 'setHomePage'}"><visitor:setHomePage homePage="${param.homePage}"/></c:when>
  <c:when test="${param.op == 'setSelectedPages'}">
<%  pageContext.setAttribute("selected", list(request.getParameterValues("selected")));
    pageContext.setAttribute("available", list(request.getParameterValues("available"))); %>
    <visitor:setSelectedPages selectedPages="${selected}" availablePages="${available}"/>
  </c:when>
  <c:when test="${param.op == 'setLayout'}"><visitor:setCurrentLayoutForUser pageName="${param.page}" layoutName="${param.layout}"/></c:when>
  <c:when test="${param.op == 'setPortlets'}">
<%  pageContext.setAttribute("portletNames", new Vector(list(request.getParameterValues("portlet")))); %>
    <visitor:setAvailablePortletsForUser pageName="${param.page}" portletNames="${portletNames}"/>
  </c:when>
</c:choose>
<c:if test="${not empty logId}"><p id="logId"><c:out value="${logId}"/></p></c:if>
<visitor:getWebAppName id="webApp"/>
<c:set var="portalId" value="${requestScope.portal_appflow_request.portalContext.portalIdentifier}"/>
<visitor:getWebAppName id="portalWebApp" portalIdentifier="${portalId}"/>
<visitor:getHomePage id="homePage"/>
<visitor:getSelectedPages id="selectedPages"/>
<visitor:getAvailablePages id="availablePages"/>
<c:set var="pageName" value="${empty param.page ? homePage.name : param.page}"/>
<c:if test="${not empty pageName}"><visitor:getAvailableLayoutsForUser id="layouts" pageName="${pageName}"/></c:if>
<html>
<head><title>Visitor tools</title></head>
<body>
<h1>Visitor tools</h1>
<p id="summary">web application: <c:out value="${webApp}"/>, current page: <c:out value="${homePage.name}"/></p>
<p id="portalWebApp">context path of portal <c:out value="${portalId.id}"/>: <c:out value="${portalWebApp}"/></p>
<ul id="selectedPages"><c:forEach var="p" items="${selectedPages}"><li><c:out value="${p.pageIdentifier.name}"/><c:if test="${mandatory[p.pageIdentifier.name]}"> (mandatory)</c:if></li></c:forEach></ul>
<ul id="availablePages"><c:forEach var="e" items="${availablePages}"><li><c:out value="${e.key}"/>: <c:out value="${e.value}"/></li></c:forEach></ul>
<ul id="layouts"><c:forEach var="l" items="${layouts}"><li><c:out value="${l.identifier.name}"/>: <c:out value="${l.displayName}"/></li></c:forEach></ul>
<portal:validatedForm event="link.visitor"><input type="hidden" name="op" value="setHomePage"/>
home page <input name="homePage"/> <input type="submit" value="Set home page"/></portal:validatedForm>
<portal:form event="link.visitor"><input type="hidden" name="op" value="setSelectedPages"/>
selected, in this order <input name="selected"/> <input name="selected"/> <input name="selected"/> available <input name="available"/>
<input type="submit" value="Set pages"/></portal:form>
<portal:form event="link.visitor"><input type="hidden" name="op" value="setLayout"/>
page <input name="page" value="<c:out value='${pageName}'/>"/> layout <input name="layout"/> <input type="submit" value="Set layout"/></portal:form>
<portal:form event="link.visitor"><input type="hidden" name="op" value="setPortlets"/>
page <input name="page" value="<c:out value='${pageName}'/>"/> portlets (name:placeholder) <input name="portlet"/> <input name="portlet"/>
<input type="submit" value="Set portlets"/></portal:form>
<p><a href="${pageContext.request.contextPath}/application">the portal</a></p>
</body>
</html>
