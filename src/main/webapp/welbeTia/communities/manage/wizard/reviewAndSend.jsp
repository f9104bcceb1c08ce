<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="com.bea.welbetia.helpers.MemberWizardHelper" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="welbetia" uri="http://www.bea.com/servers/portal/tags/welbetia" %>
<%-- Invite members, step 4: the invitees with their capabilities, the sender and message; send. --%>
<html>
<head><title>Visitor tools - invite members: review and send</title></head>
<body>
<%@ include file="head.jspf" %>
<ul id="review">
<c:forEach items="${actionForm.selectedInvitees}" var="who"><c:set var="who" value="${who}" scope="request"/>
  <li><%= MemberWizardHelper.getInviteeName((String) request.getAttribute("who")) %>:
    <c:forEach items="${actionForm.selectedInviteeCapabilities}" var="cap"><c:if test="${cap.value.contains(who)}"><c:out value="${cap.key}"/> </c:if></c:forEach></li>
</c:forEach>
</ul>
<p id="from">from: <c:out value="${actionForm.from}"/></p>
<p id="message">message: <c:out value="${actionForm.message}"/></p>
<form method="post" action="actionReviewSend.do">
  <welbetia:membershipRequestPersistence memberActionForm="${actionForm}" capabilities="${pageFlow.capabilities}"/>
  <p><button name="wzdCmdKey" value="prev">Back</button> <button name="wzdCmdKey" value="finish">Send</button></p>
</form>
</body>
</html>
