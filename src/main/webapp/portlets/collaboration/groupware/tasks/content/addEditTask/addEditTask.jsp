<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- Add or edit a task (addEditTaskController, nested): subject, dates (actionForm.datePattern),
     importance, status, percent complete, notes, an attachment (an attachment of the task is
     deleted through the nested deleteAttachment flow). --%>
<c:set var="base" value="/portlets/collaboration/groupware/tasks/content/addEditTask"/>
<c:set var="f" value="${actionForm}"/>
<html>
<head><title>Task</title></head>
<body>
<h2><c:choose><c:when test="${pageFlow.pageModel.editPage}">Edit task</c:when><c:otherwise>New task</c:otherwise></c:choose></h2>
<fmt:bundle basename="portlets.collaboration.wlp-groupware-resources"><c:forEach var="m" items="${requestScope['org.apache.struts.action.ERROR'].get()}"><p class="error"><fmt:message key="${m.key}"/></p></c:forEach></fmt:bundle>
<form action="<c:url value="${base}/saveAction.do"/>" method="post" enctype="multipart/form-data">
  <input type="hidden" name="ID" value="<c:out value="${f.ID}"/>"/>
  <p>Subject <input type="text" name="subject" value="<c:out value="${f.subject}"/>"/></p>
  <p>Start date (<c:out value="${f.datePattern}"/>) <input type="text" name="startDateString" value="<c:out value="${f.startDateString}"/>"/></p>
  <p>Due date (<c:out value="${f.datePattern}"/>) <input type="text" name="dueDateString" value="<c:out value="${f.dueDateString}"/>"/></p>
  <p>Importance <select name="importance"><c:forEach var="o" items="${f.importanceOptions}"><option value="${o.key}"<c:if test="${o.key == f.importance}"> selected="selected"</c:if>><c:out value="${o.value}"/></option></c:forEach></select></p>
  <p>Status <select name="status"><c:forEach var="o" items="${f.statusOptions}"><option value="${o.key}"<c:if test="${o.key == f.status}"> selected="selected"</c:if>><c:out value="${o.value}"/></option></c:forEach></select></p>
  <p>Percent complete <input type="text" name="percentComplete" value="<c:out value="${f.percentComplete}"/>"/></p>
  <input type="hidden" name="contentType" value="plain/text"/>
  <p>Notes <textarea name="bodyText"><c:out value="${f.bodyText}"/></textarea></p>
  <p>Attachment <input type="file" name="file"/></p>
  <c:forEach var="a" items="${pageFlow.pageModel.attachmentInfoArray}"><p class="attachment"><c:out value="${a.name}"/>
    <a href="<c:url value="${base}/deleteAttachment.do"><c:param name="ID" value="${a.attachmentID}"/></c:url>">Delete</a></p></c:forEach>
  <input type="submit" value="Save"/>
</form>
<p><a href="<c:url value="${base}/cancelAction.do"/>">Cancel</a></p>
</body>
</html>
