<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The library book selected in the resource tree
     (lorraZo.definitions.books.details.DetailsController): what it holds, its menu and theme
     (updateAppearance). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/books/details"/>
<html>
<head><title>Portal administration - book</title></head>
<body>
<h1>Book <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/></h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<c:set var="book" value="${pageInput.book}"/>
<table>
  <tr><th>Title</th><td><c:out value="${book.bookDefinition.title}"/></td></tr>
  <tr><th>Definition</th><td><c:out value="${book.bookDefinition.definitionLabel}"/></td></tr>
  <tr><th>Pages</th><td><c:out value="${book.pageCount}"/></td></tr>
  <tr><th>Books</th><td><c:out value="${book.bookCount}"/></td></tr>
</table>
<h2>Appearance</h2>
<form method="post" action="${flow}/updateAppearance.do">
  <p><label for="menuDefId">Menu</label>
  <select id="menuDefId" name="menuDefId">
    <option value="-1">none</option>
    <c:forEach items="${pageInput.availableMenus}" var="menu"><option value="${menu.key}" <c:if test="${menu.key == book.bookDefinition.menuDefinitionId.id}">selected="selected"</c:if>><c:out value="${menu.value}"/></option></c:forEach>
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
