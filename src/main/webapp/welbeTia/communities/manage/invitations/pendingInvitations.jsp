<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="welbetia" uri="http://www.bea.com/servers/portal/tags/welbetia" %>
<%-- The community's invitations (welbeTia.communities.manage.invitations.PendingInvitationsController):
     who was invited, by whom, when and how it stands; remove invitations. --%>
<html>
<head><title>Visitor tools - pending invitations</title></head>
<body>
<h1>Invitations to <c:out value="${sessionScope['com.bea.welbetia.vStateBean'].desktopTitle}"/></h1>
<%@ include file="../tabs.jspf" %>
<%@ include file="/welbeTia/messages.jspf" %>
<welbetia:queryResponseList id="invitations" queryResponseKey="${pageFlow.pagedResultKey}" emptyListMessage="No invitation.">
  <welbetia:listFields var="invitation">
    <welbetia:listFieldHtml displayName="Remove"><input type="checkbox" form="removeForm" name="removeInvitations" value="${invitation.inviteeId.id}"/></welbetia:listFieldHtml>
    <welbetia:listFieldHtml displayName="Invitee"><c:out value="${invitation.username}" default="${invitation.messagingAddress.address}"/></welbetia:listFieldHtml>
    <welbetia:listFieldHtml displayName="From"><c:out value="${invitation.inviter}"/></welbetia:listFieldHtml>
    <welbetia:listFieldHtml displayName="Status"><c:out value="${invitation.invitationStatus}"/></welbetia:listFieldHtml>
  </welbetia:listFields>
  <welbetia:listControl/>
</welbetia:queryResponseList>
<form id="removeForm" method="post" action="removeInvitations.do"><p><input type="submit" value="Remove selected invitations"/></p></form>
</body>
</html>
