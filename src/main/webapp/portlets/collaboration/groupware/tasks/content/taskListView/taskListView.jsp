<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<fmt:setLocale value="${pageContext.request.locale}"/>
<%-- The tasks portlet: the list of tasks (taskListViewController; actionForm.tasks), search, new
     task, details. --%>
<c:set var="base" value="/portlets/collaboration/groupware/tasks/content/taskListView"/>
<html>
<head><title>Tasks</title></head>
<body>
<h2>Tasks</h2>
<p><a href="<c:url value="${base}/addTaskAction.do"/>">New task</a></p>
<form action="<c:url value="${base}/searchTasksAction.do"/>" method="post">
  <input type="text" name="searchTerm" value="<c:out value="${actionForm.searchTerm}"/>"/>
  <input type="submit" value="Search"/>
</form>
<table class="tasks">
  <tr><th>Subject</th><th>Status</th><th>Importance</th><th>Due</th><th></th></tr>
  <c:forEach var="task" items="${actionForm.tasks}">
  <tr class="task">
    <td><a href="<c:url value="${base}/detailsAction.do"><c:param name="itemId" value="${task.ID}"/></c:url>"><c:out value="${task.subject}"/></a></td>
    <td><c:out value="${task.statusDisplayName}"/></td>
    <td><c:out value="${task.importanceDisplayName}"/></td>
    <td class="due"><c:if test="${not empty task.dueDate}"><fmt:formatDate value="${task.dueDate}" dateStyle="medium"/></c:if></td>
    <td><a href="<c:url value="${base}/markCompleteAction.do"><c:param name="itemId" value="${task.ID}"/></c:url>">Mark complete</a></td>
  </tr>
  </c:forEach>
</table>
<c:if test="${empty actionForm.tasks}"><p class="empty">No tasks.</p></c:if>
</body>
</html>
