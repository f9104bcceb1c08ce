<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The calendar portlet: day (dayViewController). --%>
<fmt:setLocale value="${pageContext.request.locale}"/>
<c:set var="tz" value="${pageFlow.pageModel.groupwarePreferences.timeZone}"/>
<c:set var="base" value="/portlets/collaboration/groupware/calendar/content/dayView"/>
<c:set var="tabsName" value="DayViewTabs"/>
<c:set var="calendarView" value="0"/>
<html>
<head><title>Calendar</title></head>
<body>
<h2>Calendar: day</h2>
<%@ include file="../calendar.jspf" %>
<h3><fmt:formatDate value="${actionForm.day.startTime}" dateStyle="full" timeZone="${tz}"/></h3>
<ul class="day">
<c:set var="apts" value="${actionForm.day.allDayEvents}"/><%@ include file="../appointments.jspf" %>
<c:forEach var="interval" items="${actionForm.day.intervals}"><c:set var="apts" value="${interval.appointments}"/><%@ include file="../appointments.jspf" %></c:forEach>
</ul>
</body>
</html>
