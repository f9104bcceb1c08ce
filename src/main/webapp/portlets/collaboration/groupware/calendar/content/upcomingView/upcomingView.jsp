<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The calendar portlet: upcoming appointments (upcomingViewController). --%>
<fmt:setLocale value="${pageContext.request.locale}"/>
<c:set var="tz" value="${pageFlow.pageModel.groupwarePreferences.timeZone}"/>
<c:set var="base" value="/portlets/collaboration/groupware/calendar/content/upcomingView"/>
<c:set var="tabsName" value="UpcomingViewTabs"/>
<c:set var="calendarView" value="3"/>
<html>
<head><title>Calendar</title></head>
<body>
<h2>Calendar: upcoming appointments</h2>
<%@ include file="../calendar.jspf" %>
<c:forEach var="d" items="${actionForm.days}">
<h3><fmt:formatDate value="${d.date}" dateStyle="full" timeZone="${tz}"/></h3>
<ul class="day"><c:set var="apts" value="${d.appointments}"/><%@ include file="../appointments.jspf" %></ul>
</c:forEach>
</body>
</html>
