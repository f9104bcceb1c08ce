<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="welbetia" uri="http://www.bea.com/servers/portal/tags/welbetia" %>
<%-- Invite members, step 2: the capabilities each invitee gets in the community. --%>
<html>
<head><title>Visitor tools - invite members: membership level</title></head>
<body>
<%@ include file="head.jspf" %>
<form method="post" action="updateMembershipLevel.do">
  <table id="levels">
    <welbetia:membershipLevel memberActionForm="${actionForm}" capabilities="${pageFlow.capabilities}" noCapabilityToInviteesRender="true"/>
  </table>
  <p><button name="wzdCmdKey" value="prev">Back</button> <button name="wzdCmdKey" value="next">Next</button></p>
</form>
</body>
</html>
