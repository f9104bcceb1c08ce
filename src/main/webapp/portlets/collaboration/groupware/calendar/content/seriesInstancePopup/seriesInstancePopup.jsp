<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- Asks whether an action (actionForm.action: details, edit or delete) on a repeating appointment
     is meant for the one occurrence (seriesInstance 1, at actionForm.instanceDate, in epoch
     milliseconds) or for the whole series (seriesInstance 0) (seriesInstancePopupController,
     nested). The choice runs the action in the calendar view that asked (actionForm.calendarView:
     0 day, 1 week, 2 month, 3 upcoming); cancel returns to it unchanged. --%>
<fmt:setLocale value="${pageContext.request.locale}"/>
<c:set var="base" value="/portlets/collaboration/groupware/calendar/content/seriesInstancePopup"/>
<c:set var="f" value="${actionForm}"/>
<c:set var="views" value="${['dayView', 'weekView', 'monthView', 'upcomingView']}"/>
<c:set var="view" value="/portlets/collaboration/groupware/calendar/content/${views[f.calendarView]}"/>
<jsp:useBean id="instance" class="java.util.Date"/><jsp:setProperty name="instance" property="time" value="${f.instanceDate}"/>
<html>
<head><title>Repeating appointment</title></head>
<body>
<h2>Repeating appointment</h2>
<p>This appointment repeats. <c:out value="${f.action}"/>:</p>
<ul>
  <li><a class="instance" href="<c:url value="${view}/begin.do"><c:param name="action" value="${f.action}"/><c:param name="ID" value="${f.ID}"/><c:param name="seriesInstance" value="1"/><c:param name="instanceDate" value="${f.instanceDate}"/><c:param name="calendarView" value="${f.calendarView}"/></c:url>">only the occurrence of <fmt:formatDate value="${instance}" type="both" dateStyle="medium" timeStyle="short" timeZone="${pageFlow.pageModel.groupwarePreferences.timeZone}"/></a></li>
  <li><a class="series" href="<c:url value="${view}/begin.do"><c:param name="action" value="${f.action}"/><c:param name="ID" value="${f.ID}"/><c:param name="seriesInstance" value="0"/><c:param name="calendarView" value="${f.calendarView}"/></c:url>">the whole series</a></li>
</ul>
<p><a href="<c:url value="${base}/cancelAction.do"/>">Cancel</a></p>
</body>
</html>
