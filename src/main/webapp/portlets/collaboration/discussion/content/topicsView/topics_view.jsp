<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The topics of a forum (topicsViewController; pageFlow.pageModel.itemList); new topic, delete
     a topic or the forum (the nested deleteTopic and deleteForum flows), search the forum. --%>
<c:set var="base" value="/portlets/collaboration/discussion/content/topicsView"/>
<html>
<head><title>Topics</title></head>
<body>
<h2>Topics</h2>
<p><a href="<c:url value="${base}/addEditTopicAction.do"><c:param name="parentForumID" value="${actionForm.parentForumID}"/></c:url>">New topic</a>
 | <a href="<c:url value="${base}/searchAction.do"/>">Search</a>
 | <a href="<c:url value="${base}/deleteForumAction.do"><c:param name="parentForumID" value="${actionForm.parentForumID}"/><c:param name="parentCategoryID" value="${pageFlow.pageModel.forum.parentID}"/></c:url>">Delete this forum</a>
 | <a href="<c:url value="${base}/categoriesViewAction.do"/>">All categories</a></p>
<table class="topics">
  <tr><th>Topic</th><th>Author</th><th>Replies</th><th></th></tr>
  <c:forEach var="topic" items="${pageFlow.pageModel.itemList.items}">
  <tr class="topic">
    <td><a href="<c:url value="${base}/topicDetailsAction.do"><c:param name="ID" value="${topic.ID}"/><c:param name="parentForumID" value="${actionForm.parentForumID}"/></c:url>"><c:out value="${topic.name}"/></a></td>
    <td><c:out value="${topic.author}"/></td>
    <td><c:out value="${topic.topicReplyCount}"/></td>
    <td><a class="delete" href="<c:url value="${base}/deleteTopicAction.do"><c:param name="ID" value="${topic.ID}"/><c:param name="parentForumID" value="${actionForm.parentForumID}"/></c:url>">Delete</a></td>
  </tr>
  </c:forEach>
</table>
<c:if test="${empty pageFlow.pageModel.itemList.items}"><p class="empty">No topics.</p></c:if>
</body>
</html>
