<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- A topic with its replies (topicDetailsController; pageFlow.pageModel.topic, treeItemList);
     reply, delete the topic (the nested deleteTopic flow), search the forum. --%>
<c:set var="base" value="/portlets/collaboration/discussion/content/topicDetails"/>
<c:set var="topic" value="${pageFlow.pageModel.topic}"/>
<html>
<head><title>Topic</title></head>
<body>
<h2 class="topic-name"><c:out value="${topic.name}"/></h2>
<p>By <c:out value="${topic.author}"/></p>
<div class="body"><c:out value="${topic.bodyForDisplay}" escapeXml="false"/></div>
<c:forEach var="a" items="${topic.attachmentInfoArray}">
  <p class="attachment"><a href="<c:url value="${base}/downloadAttachment.do"><c:param name="parentID" value="${a.messageID}"/><c:param name="index" value="${a.index}"/></c:url>"><c:out value="${a.name}"/></a></p>
</c:forEach>
<p><a href="<c:url value="${base}/addEditTopicAction.do"><c:param name="parentTopicID" value="${topic.ID}"/><c:param name="parentForumID" value="${actionForm.parentForumID}"/></c:url>">Reply</a>
 | <a href="<c:url value="${base}/deleteTopicAction.do"><c:param name="ID" value="${topic.ID}"/><c:param name="parentForumID" value="${actionForm.parentForumID}"/></c:url>">Delete</a>
 | <a href="<c:url value="${base}/searchAction.do"/>">Search</a>
 | <a href="<c:url value="${base}/parentViewAction.do"><c:param name="ancestorLevel" value="2"/></c:url>">Back to the topics</a></p>
<h3>Thread</h3>
<ul class="thread">
<c:forEach var="t" items="${pageFlow.pageModel.treeItemList}">
  <li class="reply" style="margin-left: ${t.depth}em"><a href="<c:url value="${base}/begin.do"><c:param name="ID" value="${t.ID}"/></c:url>"><c:out value="${t.name}"/></a>
    (<c:out value="${t.author}"/>): <c:out value="${t.bodyText}"/></li>
</c:forEach>
</ul>
</body>
</html>
