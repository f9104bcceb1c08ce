<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- Community dates (welbeTia.communities.manage.properties.date): the community's expiration and
     time zone, and the user's membership in it. --%>
<c:set var="def" value="${pageInput.communityDef}"/>
<html>
<head><title>Visitor tools - dates</title></head>
<body>
<h1>Dates</h1>
<%@ include file="../../tabs.jspf" %>
<%@ include file="/welbeTia/messages.jspf" %>
<p id="expires">expires: <c:choose><c:when test="${empty def.expirationDate}">never</c:when><c:otherwise><fmt:formatDate value="${def.expirationDate}" pattern="${pageFlow.dateFormat}"/></c:otherwise></c:choose></p>
<p id="timeZone">time zone: <c:out value="${def.timeZone.ID}"/></p>
<p id="membership">your membership: <c:out value="${pageInput.membership.active ? 'active' : 'inactive'}"/></p>
</body>
</html>
