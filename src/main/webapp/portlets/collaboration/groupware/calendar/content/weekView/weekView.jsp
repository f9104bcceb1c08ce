<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The calendar portlet: week (weekViewController). --%>
<fmt:setLocale value="${pageContext.request.locale}"/>
<c:set var="tz" value="${pageFlow.pageModel.groupwarePreferences.timeZone}"/>
<c:set var="base" value="/portlets/collaboration/groupware/calendar/content/weekView"/>
<c:set var="tabsName" value="WeekViewTabs"/>
<c:set var="calendarView" value="1"/>
<html>
<head><title>Calendar</title></head>
<body>
<h2>Calendar: week</h2>
<%@ include file="../calendar.jspf" %>
<c:forEach var="d" items="${actionForm.daysOfWeek.daysOfMonth}">
<h3><fmt:formatDate value="${d.date}" dateStyle="full" timeZone="${tz}"/></h3>
<ul class="day"><c:set var="apts" value="${d.appointments}"/><%@ include file="../appointments.jspf" %></ul>
</c:forEach>
</body>
</html>
