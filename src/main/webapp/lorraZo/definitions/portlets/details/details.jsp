<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%-- The library portlet selected in the resource tree
     (lorraZo.definitions.portlets.details.DetailsController: portlet, preferences,
     supportsPreferences, categories, availableThemes, portletpublishinglink). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/portlets/details"/>
<html>
<head><title>Portal administration - portlet</title></head>
<body>
<h1>Portlet <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/></h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<c:set var="definition" value="${pageInput.portlet.portletDefinition}"/>
<table>
  <tr><th>Title</th><td><c:out value="${definition.title}"/></td></tr>
  <tr><th>Definition</th><td><c:out value="${definition.definitionLabel}"/></td></tr>
  <tr><th>Content</th><td><c:out value="${definition.contentUri}"/></td></tr>
  <tr><th>Theme</th><td><c:out value="${pageInput.availableThemes[actionForm.themeDefId]}"/></td></tr>
  <tr><th>Publishing link</th><td><c:out value="${fn:substringBefore(pageInput.portletpublishinglink, '<span')}"/></td></tr>
  <tr><th>Preferences</th><td><c:choose>
    <c:when test="${not pageInput.supportsPreferences}">not supported</c:when>
    <c:when test="${pageInput.preferences.totalItemCount == 0}">none</c:when>
    <c:otherwise><c:forEach items="${pageInput.preferences.getPage(0)}" var="pref"><c:out value="${pref.name}"/> </c:forEach></c:otherwise>
  </c:choose></td></tr>
  <tr><th>Categories</th><td><c:if test="${pageInput.categories.totalItemCount > 0}"><c:forEach items="${pageInput.categories.getPage(0)}" var="category"><c:out value="${category.title}"/> </c:forEach></c:if></td></tr>
</table>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
