<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The details of an appointment (appointmentDetailsController, nested), with its attachments;
     delete one that does not repeat (the nested delete flow). --%>
<fmt:setLocale value="${pageContext.request.locale}"/>
<c:set var="tz" value="${pageFlow.pageModel.groupwarePreferences.timeZone}"/>
<c:set var="base" value="/portlets/collaboration/groupware/calendar/content/appointmentDetails"/>
<c:set var="f" value="${actionForm}"/>
<html>
<head><title>Appointment</title></head>
<body>
<h2 class="subject"><c:out value="${f.subject}"/></h2>
<p>Location: <span class="location"><c:out value="${f.location}"/></span></p>
<p>When: <span class="when"><fmt:formatDate value="${f.startTime}" type="both" dateStyle="medium" timeStyle="short" timeZone="${tz}"/>
  <c:if test="${not f.allDayEvent}"> - <fmt:formatDate value="${f.endTime}" type="time" timeStyle="short" timeZone="${tz}"/></c:if>
  <c:if test="${f.allDayEvent}"> (all day)</c:if></span></p>
<c:if test="${f.repeating}"><p class="repeat"><c:out value="${f.repeatMessage}"/></p></c:if>
<p>Importance: <c:out value="${f.importanceDisplayName}"/></p>
<div class="body"><c:out value="${f.bodyForDisplay}" escapeXml="false"/></div>
<c:forEach var="a" items="${f.attachmentInfoArray}">
  <p class="attachment"><a href="<c:url value="${base}/downloadAttachment.do"><c:param name="parentID" value="${a.messageID}"/><c:param name="index" value="${a.index}"/></c:url>"><c:out value="${a.name}"/></a></p>
</c:forEach>
<p><c:if test="${not f.repeating}"><a href="<c:url value="${base}/deleteAction.do"><c:param name="ID" value="${f.ID}"/><c:param name="seriesInstance" value="0"/><c:param name="calendarView" value="${f.calendarView}"/></c:url>">Delete</a> | </c:if>
<a href="<c:url value="${base}/doneAction.do"/>">Back to the calendar</a></p>
</body>
</html>
