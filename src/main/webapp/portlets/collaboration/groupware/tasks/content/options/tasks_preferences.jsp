<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The options of the tasks portlet (edit mode; tasks optionsController): tasks per page and the
     general preferences; save, or cancel back to the task list (view mode). --%>
<c:set var="base" value="/portlets/collaboration/groupware/tasks/content/options"/>
<html>
<head><title>Tasks options</title></head>
<body>
<h2>Tasks options</h2>
<form action="<c:url value="${base}/saveTasksPreferencesAction.do"/>" method="post">
  <p><label>Tasks per page <select name="numTasksPerPage"><c:forEach var="n" items="${pageFlow.pageModel.tasksPreferences.numTasksPerPageChoicesArray}"><option value="${n}"<c:if test="${n == actionForm.numTasksPerPage}"> selected="selected"</c:if>>${n}</option></c:forEach></select></label></p>
  <%@ include file="/portlets/collaboration/common/content/options/general/generalPreferences.jspf" %>
  <input type="submit" value="Save"/>
</form>
<p><a href="${actionForm.cancelURL}">Cancel</a></p>
</body>
</html>
