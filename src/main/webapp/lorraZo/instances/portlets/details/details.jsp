<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The portlet selected in the resource tree
     (lorraZo.instances.portlets.details.DetailsController): its definition, categories, theme
     (updateAppearance: themeDefId) and rendering (updateAdvancedProps). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/instances/portlets/details"/>
<html>
<head><title>Portal administration - portlet</title></head>
<body>
<h1>Portlet <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/></h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<c:set var="portlet" value="${pageInput.portlet}"/>
<table>
  <tr><th>Title</th><td><c:out value="${portlet.portletDefinition.title}"/></td></tr>
  <tr><th>Definition</th><td><c:out value="${portlet.portletDefinition.definitionLabel}"/></td></tr>
  <tr><th>Content</th><td><c:out value="${portlet.portletDefinition.contentUri}"/></td></tr>
  <tr><th>Producer</th><td><c:out value="${portlet.producerHandle}"/></td></tr>
  <tr><th>Preferences</th><td><c:out value="${pageInput.supportsPreferences ? 'supported' : 'none'}"/></td></tr>
</table>
<h2>Categories</h2>
<ul><c:if test="${pageInput.categories.totalItemCount > 0}"><c:forEach items="${pageInput.categories.getPage(0)}" var="category"><li><c:out value="${category.title}"/></li></c:forEach></c:if></ul>
<h2>Appearance</h2>
<form method="post" action="${flow}/updateAppearance.do">
  <p><label for="themeDefId">Theme</label>
  <select id="themeDefId" name="themeDefId">
    <option value="-1">none</option>
    <c:forEach items="${pageInput.availableThemes}" var="theme"><option value="${theme.key}"><c:out value="${theme.value}"/></option></c:forEach>
  </select> <input type="submit" value="Save"/></p>
</form>
<h2>Rendering</h2>
<form method="post" action="${flow}/updateAdvancedProps.do">
  <p><label><input type="checkbox" name="forkRender" value="true" <c:if test="${portlet.portletDefinition.forkRender}">checked="checked"</c:if>/> render in parallel</label>
     <label><input type="checkbox" name="renderCacheable" value="true" <c:if test="${portlet.portletDefinition.renderCacheable}">checked="checked"</c:if>/> cache the rendering</label>
     <label>for <input type="text" name="cacheExpires" size="4" value="${portlet.portletDefinition.cacheExpires}"/> seconds</label>
     <input type="submit" value="Save"/></p>
</form>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
