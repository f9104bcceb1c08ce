<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- Add or edit an appointment (addEditAppointmentController, nested): subject, location, date
     (actionForm.datePattern), start and end time or all day, importance, busy status, repeat. --%>
<c:set var="base" value="/portlets/collaboration/groupware/calendar/content/addEditAppointment"/>
<c:set var="f" value="${actionForm}"/>
<html>
<head><title>Appointment</title></head>
<body>
<h2><c:choose><c:when test="${empty f.ID}">New appointment</c:when><c:otherwise>Edit appointment</c:otherwise></c:choose></h2>
<fmt:bundle basename="portlets.collaboration.wlp-groupware-resources"><c:forEach var="m" items="${requestScope['org.apache.struts.action.ERROR'].get()}"><p class="error"><fmt:message key="${m.key}"/></p></c:forEach></fmt:bundle>
<form action="<c:url value="${base}/saveAction.do"/>" method="post" enctype="multipart/form-data">
  <input type="hidden" name="ID" value="<c:out value="${f.ID}"/>"/>
  <input type="hidden" name="seriesInstance" value="<c:out value="${f.seriesInstance}"/>"/>
  <input type="hidden" name="datePattern" value="<c:out value="${f.datePattern}"/>"/>
  <p>Subject <input type="text" name="subject" value="<c:out value="${f.subject}"/>"/></p>
  <p>Location <input type="text" name="location" value="<c:out value="${f.location}"/>"/></p>
  <p>Date (<c:out value="${f.datePattern}"/>) <input type="text" name="startDateString" value="<c:out value="${f.startDateString}"/>"/></p>
  <p><label><input type="checkbox" name="eventType" value="true"<c:if test="${f.eventType == 'true'}"> checked="checked"</c:if>/> All day</label></p>
  <p>From <select name="startHour"><c:forEach var="o" items="${f.startHourOptions}"><option value="${o.key}"<c:if test="${o.key == f.startHour}"> selected="selected"</c:if>><c:out value="${o.value}"/></option></c:forEach></select>
    : <select name="startMinute"><c:forEach var="o" items="${f.startMinuteOptions}"><option value="${o.key}"<c:if test="${o.key == f.startMinute}"> selected="selected"</c:if>><c:out value="${o.value}"/></option></c:forEach></select>
    to <select name="endHour"><c:forEach var="o" items="${f.endHourOptions}"><option value="${o.key}"<c:if test="${o.key == f.endHour}"> selected="selected"</c:if>><c:out value="${o.value}"/></option></c:forEach></select>
    : <select name="endMinute"><c:forEach var="o" items="${f.endMinuteOptions}"><option value="${o.key}"<c:if test="${o.key == f.endMinute}"> selected="selected"</c:if>><c:out value="${o.value}"/></option></c:forEach></select></p>
  <p>Importance <select name="importance"><c:forEach var="o" items="${f.importanceOptions}"><option value="${o.key}"<c:if test="${o.key == f.importance}"> selected="selected"</c:if>><c:out value="${o.value}"/></option></c:forEach></select></p>
  <p>Show as <select name="busyStatus"><c:forEach var="o" items="${f.busyStatusOptions}"><option value="${o.key}"<c:if test="${o.key == f.busyStatus}"> selected="selected"</c:if>><c:out value="${o.value}"/></option></c:forEach></select></p>
  <c:if test="${empty f.ID}">
  <p>Repeat <select name="repeatPattern.repeatType"><c:forEach var="o" items="${f.repeatTypeOptions}"><option value="${o.key}"<c:if test="${o.key == f.repeatPattern.repeatType}"> selected="selected"</c:if>><c:out value="${o.value}"/></option></c:forEach></select>
    until (<c:out value="${f.datePattern}"/>) <input type="hidden" name="repeatPattern.repeatEndType" value="1"/><input type="text" name="repeatUntilString" value="<c:out value="${f.repeatUntilString}"/>"/></p>
  </c:if>
  <input type="hidden" name="contentType" value="plain/text"/>
  <p>Notes <textarea name="bodyText"><c:out value="${f.bodyText}"/></textarea></p>
  <p>Attachment <input type="file" name="file"/></p>
  <input type="submit" value="Save"/>
</form>
<p><a href="<c:url value="${base}/cancelAction.do"/>">Cancel</a></p>
</body>
</html>
