<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The options of the calendar portlet (edit mode; calendar optionsController): the view shown
     first, the time interval of the day and week views, the first day of the week, the working
     hours, the appointments per page of the upcoming view and the general preferences; save, or
     cancel back to the calendar (view mode). Each list is a map value -> label of the form. --%>
<c:set var="base" value="/portlets/collaboration/groupware/calendar/content/options"/>
<c:set var="f" value="${actionForm}"/>
<html>
<head><title>Calendar options</title></head>
<body>
<h2>Calendar options</h2>
<form action="<c:url value="${base}/saveCalendarPreferencesAction.do"/>" method="post">
  <p><label>View <select name="calendarView"><c:forEach var="o" items="${f.calendarViews}"><option value="${o.key}"<c:if test="${o.key == f.calendarView}"> selected="selected"</c:if>><c:out value="${o.value}"/></option></c:forEach></select></label></p>
  <p><label>Time interval <select name="timeInterval"><c:forEach var="o" items="${f.timeIntervals}"><option value="${o.key}"<c:if test="${o.key == f.timeInterval}"> selected="selected"</c:if>><c:out value="${o.value}"/></option></c:forEach></select></label></p>
  <p><label>Week starts on <select name="startingDay"><c:forEach var="o" items="${f.startingDays}"><option value="${o.key}"<c:if test="${o.key == f.startingDay}"> selected="selected"</c:if>><c:out value="${o.value}"/></option></c:forEach></select></label></p>
  <p><label>Working hours from <select name="workingHoursStart"><c:forEach var="o" items="${f.workingHoursStartTimes}"><option value="${o.key}"<c:if test="${o.key == f.workingHoursStart}"> selected="selected"</c:if>><c:out value="${o.value}"/></option></c:forEach></select></label>
    <label>to <select name="workingHoursEnd"><c:forEach var="o" items="${f.workingHoursEndTimes}"><option value="${o.key}"<c:if test="${o.key == f.workingHoursEnd}"> selected="selected"</c:if>><c:out value="${o.value}"/></option></c:forEach></select></label></p>
  <p><label>Appointments per page <select name="numEventsPerPage"><c:forEach var="o" items="${f.numEvents}"><option value="${o.key}"<c:if test="${o.key == f.numEventsPerPage}"> selected="selected"</c:if>><c:out value="${o.value}"/></option></c:forEach></select></label></p>
  <%@ include file="/portlets/collaboration/common/content/options/general/generalPreferences.jspf" %>
  <input type="submit" value="Save"/>
</form>
<p><a href="${f.cancelURL}">Cancel</a></p>
</body>
</html>
