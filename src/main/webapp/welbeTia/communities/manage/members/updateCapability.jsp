<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- A member's capabilities in the community (MembersController.updateCapabilities): the member
     (parameter memberId), the primary email address, and a check box per capability; the checked
     ones are kept, the others taken off. --%>
<c:set var="details" value="${pageFlow.memberDetailsView}"/>
<html>
<head><title>Visitor tools - member capabilities</title></head>
<body>
<h1>Capabilities of <c:out value="${details.membership.member.username}"/></h1>
<%@ include file="/welbeTia/messages.jspf" %>
<p id="address">email: <c:out value="${details.primaryAddress}"/></p>
<form method="post" action="updateCapabilities.do">
  <input type="hidden" name="memberId" value="<c:out value='${param.memberId}'/>"/>
  <c:forEach items="${pageFlow.capabilities}" var="cap">
    <c:set var="has" value="false"/>
    <c:forEach items="${details.membership.capabilities}" var="mc"><c:if test="${mc.canonicalName == cap.capability.canonicalName}"><c:set var="has" value="true"/></c:if></c:forEach>
    <p><label><input type="checkbox" name="updateCaps" value="${cap.capability.canonicalName}" <c:if test="${has}">checked="checked"</c:if>/> <c:out value="${cap.label}"/></label></p>
  </c:forEach>
  <p><input type="submit" value="Save"/></p>
</form>
<p id="current">capabilities: <c:forEach items="${details.membership.capabilities}" var="mc"><c:out value="${mc.canonicalName}"/> </c:forEach></p>
<p><a href="begin.do">Members</a></p>
</body>
</html>
