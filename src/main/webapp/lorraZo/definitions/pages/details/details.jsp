<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The library page selected in the resource tree
     (lorraZo.definitions.pages.details.DetailsController): what is on it, its layout and theme
     (updateAppearance). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/pages/details"/>
<html>
<head><title>Portal administration - page</title></head>
<body>
<h1>Page <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/></h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<c:set var="page" value="${pageInput.page}"/>
<table>
  <tr><th>Title</th><td><c:out value="${page.pageDefinition.title}"/></td></tr>
  <tr><th>Definition</th><td><c:out value="${page.pageDefinition.definitionLabel}"/></td></tr>
  <tr><th>Layout</th><td><c:out value="${page.layoutView.layoutDefinition.title}"/></td></tr>
</table>
<h2>On the page</h2>
<ul><c:if test="${pageInput.children.totalItemCount > 0}"><c:forEach items="${pageInput.children.getPage(0)}" var="child"><li><c:out value="${child.title}"/></li></c:forEach></c:if></ul>
<h2>Appearance</h2>
<form method="post" action="${flow}/updateAppearance.do">
  <p><label for="layoutDefId">Layout</label>
  <select id="layoutDefId" name="layoutDefId">
    <c:forEach items="${pageInput.availableLayouts}" var="layout"><option value="${layout.key}" <c:if test="${layout.key == page.pageDefinition.layoutDefinitionId.id}">selected="selected"</c:if>><c:out value="${layout.value}"/></option></c:forEach>
  </select></p>
  <p><label for="themeDefId">Theme</label>
  <select id="themeDefId" name="themeDefId">
    <option value="-1">none</option>
    <c:forEach items="${pageInput.availableThemes}" var="theme"><option value="${theme.key}"><c:out value="${theme.value}"/></option></c:forEach>
  </select></p>
  <p><label><input type="checkbox" name="hidden" value="true"/> hidden</label></p>
  <p><input type="submit" value="Save"/></p>
</form>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
