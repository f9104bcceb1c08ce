<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="welbetia" uri="http://www.bea.com/servers/portal/tags/welbetia" %>
<%-- Invite members, step 3: who the invitation is from and its message. --%>
<html>
<head><title>Visitor tools - invite members: invitation</title></head>
<body>
<%@ include file="head.jspf" %>
<form method="post" action="updateInvitation.do">
  <welbetia:membershipRequestPersistence memberActionForm="${actionForm}" capabilities="${pageFlow.capabilities}" noFromRender="true" noMessageRender="true"/>
  <p><label>From <input name="from" value="<c:out value='${actionForm.from}'/>"/></label></p>
  <p><label>Message <textarea name="message"><c:out value="${actionForm.message}"/></textarea></label></p>
  <p><button name="wzdCmdKey" value="prev">Back</button> <button name="wzdCmdKey" value="next">Next</button></p>
</form>
</body>
</html>
