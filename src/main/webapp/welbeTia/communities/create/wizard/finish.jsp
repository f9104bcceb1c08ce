<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Create a community, done: links to the new community's desktop and to the wizard that
     invites its members. --%>
<html>
<head><title>Visitor tools - community created</title></head>
<body>
<h1>Community created</h1>
<%@ include file="/welbeTia/messages.jspf" %>
<p><a id="community" href="<c:out value='${requestScope.communityUrl}' default='${pageFlow.communityURL}'/>">Go to the community</a></p>
<p><a id="invite" href="<c:out value='${pageFlow.invitationWizardUrl}'/>">Invite members</a></p>
<p><a href="<c:out value='${pageFlow.portalURL}'/>">Back to the portal</a></p>
</body>
</html>
