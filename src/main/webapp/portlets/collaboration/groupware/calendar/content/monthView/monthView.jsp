<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The calendar portlet: month (monthViewController). --%>
<fmt:setLocale value="${pageContext.request.locale}"/>
<c:set var="tz" value="${pageFlow.pageModel.groupwarePreferences.timeZone}"/>
<c:set var="base" value="/portlets/collaboration/groupware/calendar/content/monthView"/>
<c:set var="tabsName" value="MonthViewTabs"/>
<c:set var="calendarView" value="2"/>
<html>
<head><title>Calendar</title></head>
<body>
<h2>Calendar: month</h2>
<%@ include file="../calendar.jspf" %>
<h3><fmt:formatDate value="${actionForm.currentDate}" pattern="MMMM yyyy" timeZone="${tz}"/></h3>
<c:forEach var="w" items="${actionForm.maxDaysInMonth.weeks}"><c:forEach var="d" items="${w.daysOfMonth}"><c:if test="${not empty d.appointments}">
<h4><fmt:formatDate value="${d.date}" dateStyle="medium" timeZone="${tz}"/></h4>
<ul class="day"><c:set var="apts" value="${d.appointments}"/><%@ include file="../appointments.jspf" %></ul>
</c:if></c:forEach></c:forEach>
</body>
</html>
