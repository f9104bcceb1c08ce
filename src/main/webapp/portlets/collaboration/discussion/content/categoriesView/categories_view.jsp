<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The discussion portlet: the categories (categoriesViewController; pageFlow.pageModel.itemList);
     new category, delete a category (the nested deleteCategory flow), the options (edit mode). --%>
<c:set var="base" value="/portlets/collaboration/discussion/content/categoriesView"/>
<html>
<head><title>Discussions</title></head>
<body>
<h2>Discussions</h2>
<p><a href="<c:url value="${base}/addEditCategoryAction.do"/>">New category</a>
 | <a href="${pageContext.request.contextPath}${portletWindowPath}?_mode=edit">Options</a></p>
<table class="categories">
  <tr><th>Category</th><th>Forums</th><th></th></tr>
  <c:forEach var="cat" items="${pageFlow.pageModel.itemList.items}">
  <tr class="category">
    <td><a href="<c:url value="${base}/forumsViewAction.do"><c:param name="ID" value="${cat.ID}"/></c:url>"><c:out value="${cat.name}"/></a></td>
    <td><c:out value="${cat.forumCount}"/></td>
    <td><a class="delete" href="<c:url value="${base}/deleteCategoryAction.do"><c:param name="ID" value="${cat.ID}"/></c:url>">Delete</a></td>
  </tr>
  </c:forEach>
</table>
<c:if test="${empty pageFlow.pageModel.itemList.items}"><p class="empty">No categories.</p></c:if>
</body>
</html>
