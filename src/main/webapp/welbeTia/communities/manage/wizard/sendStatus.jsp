<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="com.bea.welbetia.helpers.MemberWizardHelper" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Invite members, done: the invitations sent (or the errors of the send). --%>
<html>
<head><title>Visitor tools - invitations sent</title></head>
<body>
<h1>Invitations to <c:out value="${param.desktopTitle}"/></h1>
<%@ include file="/welbeTia/messages.jspf" %>
<c:if test="${empty requestScope['com.bea.jsptools.common.WebMessages'].errorMessages}">
<p id="sent">Invited: <c:forEach items="${actionForm.selectedInvitees}" var="who"><c:set var="who" value="${who}" scope="request"/><%= MemberWizardHelper.getInviteeName((String) request.getAttribute("who")) %> </c:forEach></p>
</c:if>
<p><a href="MemberWizard.jpf?portalPath=<c:out value='${param.portalPath}'/>&amp;desktopPath=<c:out value='${param.desktopPath}'/>&amp;desktopTitle=<c:out value='${param.desktopTitle}'/>&amp;webapp=<c:out value='${param.webapp}' default='portal'/>">Invite more</a></p>
</body>
</html>
