<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="welbetia" uri="http://www.bea.com/servers/portal/tags/welbetia" %>
<%-- Community members (welbeTia.communities.manage.members.MembersController): search the
     members by name and capability, remove members, give every listed member a capability, open
     a member's capabilities (with those the member has). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html>
<head><title>Visitor tools - members</title></head>
<body>
<h1>Members of <c:out value="${sessionScope['com.bea.welbetia.vStateBean'].desktopTitle}"/></h1>
<%@ include file="../tabs.jspf" %>
<%@ include file="/welbeTia/messages.jspf" %>
<form method="post" action="search.do">
  <p><input name="search" value="<c:out value='${pageFlow.searchStr}'/>"/>
  <select name="capFilter"><option value="">any capability</option>
    <c:forEach items="${pageFlow.capabilities}" var="cap"><option value="${cap.capability.canonicalName}" <c:if test="${cap.capability.canonicalName == pageFlow.capabilityFilter}">selected="selected"</c:if>><c:out value="${cap.label}"/></option></c:forEach>
  </select> <input type="submit" value="Search"/></p>
</form>
<welbetia:queryResponseList id="members" queryResponseKey="${pageFlow.pagedResultKey}" emptyListMessage="No member found.">
  <welbetia:listFields var="membership">
    <welbetia:listFieldHtml displayName="Remove"><input type="checkbox" form="removeForm" name="removeMembershipIds" value="${membership.memberId.id}"/></welbetia:listFieldHtml>
    <%-- the member's capabilities page, reached with the member's current capabilities (updateCapabilities keeps the ones it is given) --%>
    <welbetia:listFieldHtml displayName="Member"><c:url var="capsUrl" value="updateCapabilities.do"><c:param name="memberId" value="${membership.memberId.id}"/><c:forEach items="${membership.capabilities}" var="cap"><c:param name="updateCaps" value="${cap.canonicalName}"/></c:forEach></c:url><a href="<c:out value='${capsUrl}'/>"><c:out value="${membership.member.username}"/></a></welbetia:listFieldHtml>
    <welbetia:listFieldHtml displayName="Capabilities"><c:forEach items="${membership.capabilities}" var="cap"><c:out value="${cap.canonicalName}"/> </c:forEach></welbetia:listFieldHtml>
  </welbetia:listFields>
  <welbetia:listControl/>
</welbetia:queryResponseList>
<form id="removeForm" method="post" action="removeMembers.do"><p><input type="submit" value="Remove selected members"/></p></form>
<form method="post" action="assignToAll.do">
  <p><select name="assignCap"><c:forEach items="${pageFlow.capabilities}" var="cap"><option value="${cap.capability.canonicalName}"><c:out value="${cap.label}"/></option></c:forEach></select>
  <input type="submit" value="Give every listed member"/></p>
</form>
</body>
</html>
