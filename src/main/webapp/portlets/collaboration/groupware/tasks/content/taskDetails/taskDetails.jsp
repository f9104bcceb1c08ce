<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The details of a task (taskDetailsController, nested), with its attachments (downloaded
     through the shared downloadAttachment action and the attachment servlet). --%>
<c:set var="base" value="/portlets/collaboration/groupware/tasks/content/taskDetails"/>
<c:set var="f" value="${actionForm}"/>
<html>
<head><title>Task</title></head>
<body>
<h2 class="subject"><c:out value="${f.subject}"/></h2>
<p>Status: <span class="status"><c:out value="${f.statusDisplayName}"/></span></p>
<p>Importance: <c:out value="${f.importanceDisplayName}"/></p>
<p>Percent complete: <c:out value="${f.percentComplete}"/></p>
<c:if test="${not empty f.startDateString}"><p>Start: <c:out value="${f.startDateString}"/></p></c:if>
<c:if test="${not empty f.dueDateString}"><p>Due: <span class="due"><c:out value="${f.dueDateString}"/></span></p></c:if>
<div class="body"><c:out value="${f.bodyForDisplay}" escapeXml="false"/></div>
<c:forEach var="a" items="${pageFlow.pageModel.attachmentInfoArray}">
  <p class="attachment"><a href="<c:url value="${base}/downloadAttachment.do"><c:param name="parentID" value="${a.messageID}"/><c:param name="index" value="${a.index}"/></c:url>"><c:out value="${a.name}"/></a></p>
</c:forEach>
<p><a href="<c:url value="${base}/editAction.do"><c:param name="ID" value="${f.ID}"/></c:url>">Edit</a>
 | <a href="<c:url value="${base}/markCompleteAction.do"><c:param name="ID" value="${f.ID}"/></c:url>">Mark complete</a>
 | <a href="<c:url value="${base}/deleteAction.do"><c:param name="ID" value="${f.ID}"/></c:url>">Delete</a>
 | <a href="<c:url value="${base}/doneAction.do"/>">Back to the list</a></p>
</body>
</html>
