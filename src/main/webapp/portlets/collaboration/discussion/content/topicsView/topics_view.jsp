<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The topics of a forum (topicsViewController; pageFlow.pageModel.itemList). --%>
<c:set var="base" value="/portlets/collaboration/discussion/content/topicsView"/>
<html>
<head><title>Topics</title></head>
<body>
<h2>Topics</h2>
<p><a href="<c:url value="${base}/addEditTopicAction.do"><c:param name="parentForumID" value="${actionForm.parentForumID}"/></c:url>">New topic</a>
 | <a href="<c:url value="${base}/categoriesViewAction.do"/>">All categories</a></p>
<table class="topics">
  <tr><th>Topic</th><th>Author</th><th>Replies</th></tr>
  <c:forEach var="topic" items="${pageFlow.pageModel.itemList.items}">
  <tr class="topic">
    <td><a href="<c:url value="${base}/topicDetailsAction.do"><c:param name="ID" value="${topic.ID}"/><c:param name="parentForumID" value="${actionForm.parentForumID}"/></c:url>"><c:out value="${topic.name}"/></a></td>
    <td><c:out value="${topic.author}"/></td>
    <td><c:out value="${topic.topicReplyCount}"/></td>
  </tr>
  </c:forEach>
</table>
<c:if test="${empty pageFlow.pageModel.itemList.items}"><p class="empty">No topics.</p></c:if>
</body>
</html>
