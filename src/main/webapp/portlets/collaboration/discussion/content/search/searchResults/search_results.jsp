<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The topics found (searchResultsController; pageFlow.pageModel: forum, searchTerm, itemList,
     pagination): open or delete one, search again, back to the forum; the tabs (request
     attribute advancedSearchTabs). --%>
<fmt:setLocale value="${pageContext.request.locale}"/>
<c:set var="base" value="/portlets/collaboration/discussion/content/search/searchResults"/>
<c:set var="m" value="${pageFlow.pageModel}"/>
<html>
<head><title>Search results</title></head>
<body>
<p class="tabs">
<c:forEach var="tab" items="${advancedSearchTabs}">
  <c:choose><c:when test="${empty tab[1]}"><strong><c:out value="${tab[0]}"/></strong></c:when>
  <c:otherwise><a href="${tab[1]}"><c:out value="${tab[0]}"/></a></c:otherwise></c:choose>
</c:forEach>
</p>
<h2>Search results in <c:out value="${m.forum.name}"/></h2>
<p class="criteria">Words: <c:out value="${m.searchTerm}"/></p>
<table class="topics">
  <tr><th>Topic</th><th>Author</th><th>Posted</th><th></th></tr>
  <c:forEach var="topic" items="${m.itemList.items}">
  <tr class="topic">
    <td><a href="<c:url value="${base}/topicDetailsAction.do"><c:param name="ID" value="${topic.ID}"/></c:url>"><c:out value="${topic.name}"/></a></td>
    <td><c:out value="${topic.author}"/></td>
    <td><c:if test="${not empty topic.dateCreated}"><fmt:formatDate value="${topic.dateCreated}" type="both" dateStyle="medium" timeStyle="short" timeZone="${m.groupwarePreferences.timeZone}"/></c:if></td>
    <td><a class="delete" href="<c:url value="${base}/deleteTopicAction.do"><c:param name="ID" value="${topic.ID}"/><c:param name="parentForumID" value="${actionForm.parentForumID}"/></c:url>">Delete</a></td>
  </tr>
  </c:forEach>
</table>
<c:if test="${empty m.itemList.items}"><p class="empty">No topics found.</p></c:if>
<p><a href="<c:url value="${base}/searchAgainAction.do"><c:param name="parentForumID" value="${actionForm.parentForumID}"/></c:url>">Search again</a>
 | <a href="<c:url value="${base}/doneAction.do"/>">Back to the forum</a></p>
</body>
</html>
