<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="org.apache.beehive.controls.api.bean.Controls" %>
<%@ page import="com.bea.netuix.application.communities.invitations.Invitation" %>
<%@ page import="com.bea.netuix.application.communities.invitations.InvitationStatus" %>
<%@ page import="com.bea.netuix.application.definition.CommunityDefinition" %>
<%@ page import="com.bea.netuix.application.identifier.DesktopPath" %>
<%@ page import="com.bea.netuix.application.identifier.PortalPath" %>
<%@ page import="com.bea.p13n.management.ApplicationHelper" %>
<%@ page import="com.bea.portal.tools.common.ResourceContext" %>
<%@ page import="com.bea.portal.tools.portal.controls.CommunityInvitationControl" %>
<%@ page import="com.bea.portal.tools.portal.controls.CommunityManagerControl" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- A community's registration page (the registration page a community names, e.g. the one the
     create-community wizard sets): the logged-in user's invitation to the community of the portal
     and desktop path (parameters portalPath, desktopPath), accepted (op=accept: the user becomes a
     member with the invitation's capabilities) or declined (op=decline) through the community
     controls (013). --%>
<%
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    CommunityManagerControl communities = (CommunityManagerControl) Controls.instantiate(loader,
        "com.bea.portal.tools.portal.controls.CommunityManagerControlBean", null);
    CommunityInvitationControl invitations = (CommunityInvitationControl) Controls.instantiate(loader,
        "com.bea.portal.tools.portal.controls.CommunityInvitationControlBean", null);
    ResourceContext context = ResourceContext.createResourceContext(request, true);
    String user = request.getRemoteUser();
    CommunityDefinition community = null;
    Invitation invitation = null;
    try {
        community = communities.getCommunity(ApplicationHelper.getWebAppName(request),
            new PortalPath(request.getParameter("portalPath")), new DesktopPath(request.getParameter("desktopPath")),
            true, context);
        if (community != null && user != null) {
            invitation = invitations.getInvitation(community.getCommunityDefinitionId(), user, context);
        }
    } catch (Exception e) {
        request.setAttribute("lookupError", e);
    }
    if (invitation != null && invitation.getInvitationStatus() == InvitationStatus.sent && "POST".equals(request.getMethod())) {
        InvitationStatus answer = "accept".equals(request.getParameter("op")) ? InvitationStatus.accepted
            : "decline".equals(request.getParameter("op")) ? InvitationStatus.rejected : null;
        if (answer != null) {
            request.setAttribute("answered", invitations.consumeInvitation(invitation.getInviteeId(), answer, context));
            invitation = invitations.getInvitation(invitation.getInviteeId(), context);
        }
    }
    request.setAttribute("community", community);
    request.setAttribute("invitation", invitation);
%>
<html>
<head><title>Community registration</title></head>
<body>
<h1>Join <c:out value="${community.title}" default="a community"/></h1>
<c:choose>
  <c:when test="${empty community}"><p id="noCommunity">There is no community <c:out value="${param.portalPath}"/>/<c:out value="${param.desktopPath}"/>.</p></c:when>
  <c:when test="${empty pageContext.request.remoteUser}"><p id="noUser">Log in to answer an invitation.</p></c:when>
  <c:when test="${empty invitation}"><p id="noInvitation">You have no invitation to this community.</p></c:when>
  <c:otherwise>
    <p id="invitation">Invitation from <c:out value="${invitation.inviter}"/>: <c:out value="${invitation.invitationStatus}"/>
      (<c:forEach items="${invitation.capabilities}" var="cap" varStatus="s"><c:if test="${not s.first}">, </c:if><c:out value="${cap.canonicalName}"/></c:forEach>)</p>
    <c:if test="${invitation.invitationStatus == 'sent'}">
      <form method="post">
        <input type="hidden" name="portalPath" value="<c:out value='${param.portalPath}'/>"/>
        <input type="hidden" name="desktopPath" value="<c:out value='${param.desktopPath}'/>"/>
        <button name="op" value="accept">Accept</button> <button name="op" value="decline">Decline</button>
      </form>
    </c:if>
    <c:if test="${invitation.invitationStatus == 'accepted'}">
      <p id="member"><a href="${pageContext.request.contextPath}/welbeTia/desktop.jsp?portalPath=<c:out value='${param.portalPath}'/>&amp;desktopPath=<c:out value='${param.desktopPath}'/>">Go to the community</a></p>
    </c:if>
  </c:otherwise>
</c:choose>
</body>
</html>
