<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The forums of a category (forumsViewController; pageFlow.pageModel.itemList); new forum,
     delete the category (the nested deleteCategory flow). --%>
<c:set var="base" value="/portlets/collaboration/discussion/content/forumsView"/>
<html>
<head><title>Forums</title></head>
<body>
<h2>Forums</h2>
<p><a href="<c:url value="${base}/addEditForumAction.do"><c:param name="parentForumCategoryID" value="${actionForm.categoryID}"/></c:url>">New forum</a>
 | <a href="<c:url value="${base}/deleteCategoryAction.do"><c:param name="categoryID" value="${actionForm.categoryID}"/></c:url>">Delete this category</a>
 | <a href="<c:url value="${base}/categoriesViewAction.do"/>">All categories</a></p>
<table class="forums">
  <tr><th>Forum</th><th>Topics</th></tr>
  <c:forEach var="forum" items="${pageFlow.pageModel.itemList.items}">
  <tr class="forum">
    <td><a href="<c:url value="${base}/topicsViewAction.do"><c:param name="forumID" value="${forum.ID}"/></c:url>"><c:out value="${forum.name}"/></a></td>
    <td><c:out value="${forum.topicCount}"/></td>
  </tr>
  </c:forEach>
</table>
<c:if test="${empty pageFlow.pageModel.itemList.items}"><p class="empty">No forums.</p></c:if>
</body>
</html>
