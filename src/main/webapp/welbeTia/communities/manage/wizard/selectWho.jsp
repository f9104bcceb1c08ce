<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="com.bea.welbetia.helpers.MemberWizardHelper" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="welbetia" uri="http://www.bea.com/servers/portal/tags/welbetia" %>
<%-- Invite members, step 1 (welbeTia.communities.manage.wizard.MemberWizard): search users, groups
     or members of the user's communities (or type an address), and pick the invitees. --%>
<html>
<head><title>Visitor tools - invite members: who</title></head>
<body>
<%@ include file="head.jspf" %>
<form method="post" action="selectWho.do">
  <%@ include file="state.jspf" %>
  <p><select name="searchType">
    <c:forEach items="${pageFlow.inviteeTypes}" var="t"><option value="${t.key}" <c:if test="${t.key == actionForm.searchType}">selected="selected"</c:if>><c:out value="${t.value}"/></option></c:forEach>
  </select>
  <input name="search" value="<c:out value='${actionForm.search}'/>"/> <button name="wzdCmdKey" value="search">Search</button></p>
  <ul id="candidates">
  <c:forEach items="${pageFlow.potentialInvitees.list}" var="who">
    <c:set var="who" value="${who}" scope="request"/>
    <li><label><input type="checkbox" name="selectedInviteesKey" value="<c:out value='${who}'/>"/> <%= MemberWizardHelper.getInviteeName((String) request.getAttribute("who")) %></label></li>
  </c:forEach>
  </ul>
  <p id="selected">selected: <c:forEach items="${actionForm.selectedInvitees}" var="s"><c:set var="s" value="${s}" scope="request"/><%= MemberWizardHelper.getInviteeName((String) request.getAttribute("s")) %> </c:forEach></p>
  <p><button name="wzdCmdKey" value="next">Next</button></p>
</form>
</body>
</html>
