<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://www.bea.com/servers/p13n/tags/usermgmt" prefix="um" %>
<html>
<head><title>Users and groups</title></head>
<body>
<h1>Users and groups</h1>
<c:choose>
  <c:when test="${param.op == 'createUser'}"><um:createUser username="${param.username}" password="${param.password}" result="createUserResult"/><p id="result">createUser: ${createUserResult}</p></c:when>
  <c:when test="${param.op == 'removeUser'}"><um:removeUser username="${param.username}" result="removeUserResult"/><p id="result">removeUser: ${removeUserResult}</p></c:when>
  <c:when test="${param.op == 'setPassword'}"><um:setPassword username="${param.username}" password="${param.password}" result="setPasswordResult"/><p id="result">setPassword: ${setPasswordResult}</p></c:when>
  <c:when test="${param.op == 'createGroup' and empty param.parentName}"><um:createGroup groupName="${param.groupName}" result="createGroupResult"/><p id="result">createGroup: ${createGroupResult}</p></c:when>
  <c:when test="${param.op == 'createGroup'}"><um:createGroup groupName="${param.groupName}" parentName="${param.parentName}" result="createSubGroupResult"/><p id="result">createGroup: ${createSubGroupResult}</p></c:when>
  <c:when test="${param.op == 'removeGroup'}"><um:removeGroup groupName="${param.groupName}" result="removeGroupResult"/><p id="result">removeGroup: ${removeGroupResult}</p></c:when>
  <c:when test="${param.op == 'addUserToGroup'}"><um:addUserToGroup username="${param.username}" groupName="${param.groupName}" result="addUserResult"/><p id="result">addUserToGroup: ${addUserResult}</p></c:when>
  <c:when test="${param.op == 'removeUserFromGroup'}"><um:removeUserFromGroup username="${param.username}" groupName="${param.groupName}" result="removeUserFromResult"/><p id="result">removeUserFromGroup: ${removeUserFromResult}</p></c:when>
  <c:when test="${param.op == 'addGroupToGroup'}"><um:addGroupToGroup childGroupName="${param.childGroupName}" parentGroupName="${param.parentGroupName}" result="addGroupResult"/><p id="result">addGroupToGroup: ${addGroupResult}</p></c:when>
  <c:when test="${param.op == 'removeGroupFromGroup'}"><um:removeGroupFromGroup childGroupName="${param.childGroupName}" parentGroupName="${param.parentGroupName}" result="removeGroupFromResult"/><p id="result">removeGroupFromGroup: ${removeGroupFromResult}</p></c:when>
</c:choose>

<h2>Users</h2>
<um:getUserNames id="userNames" result="userNamesResult" searchExp="${empty param.searchExp ? '*' : param.searchExp}"/>
<ul id="users"><c:forEach var="u" items="${userNames}"><li><c:out value="${u}"/></li></c:forEach></ul>
<h2>Top-level groups</h2>
<um:getTopLevelGroups id="topGroups"/>
<ul id="groups"><c:forEach var="g" items="${topGroups}"><li><c:out value="${g}"/></li></c:forEach></ul>
<c:if test="${not empty param.showUser}">
  <h2>Groups of <c:out value="${param.showUser}"/></h2>
  <um:getGroupNamesForUser id="userGroups" username="${param.showUser}"/>
  <ul id="userGroups"><c:forEach var="g" items="${userGroups}"><li><c:out value="${g}"/></li></c:forEach></ul>
</c:if>
<c:if test="${not empty param.showGroup}">
  <h2>Group <c:out value="${param.showGroup}"/></h2>
  <um:getUserNamesForGroup id="groupUsers" result="groupUsersResult" groupName="${param.showGroup}"/>
  <um:getChildGroupNames id="childGroups" groupName="${param.showGroup}"/>
  <um:getParentGroupNames id="parentGroups" groupName="${param.showGroup}"/>
  <p id="groupUsers">users: <c:forEach var="u" items="${groupUsers}"><c:out value="${u}"/> </c:forEach></p>
  <p id="childGroups">child groups: <c:forEach var="g" items="${childGroups}"><c:out value="${g}"/> </c:forEach></p>
  <p id="parentGroups">parent groups: <c:forEach var="g" items="${parentGroups}"><c:out value="${g}"/> </c:forEach></p>
</c:if>

<h2>Change</h2>
<form method="post"><input type="hidden" name="op" value="createUser"/>user <input name="username"/> password <input name="password" type="password"/> <input type="submit" value="Create user"/></form>
<form method="post"><input type="hidden" name="op" value="setPassword"/>user <input name="username"/> new password <input name="password" type="password"/> <input type="submit" value="Set password"/></form>
<form method="post"><input type="hidden" name="op" value="removeUser"/>user <input name="username"/> <input type="submit" value="Remove user"/></form>
<form method="post"><input type="hidden" name="op" value="createGroup"/>group <input name="groupName"/> parent (optional) <input name="parentName"/> <input type="submit" value="Create group"/></form>
<form method="post"><input type="hidden" name="op" value="removeGroup"/>group <input name="groupName"/> <input type="submit" value="Remove group"/></form>
<form method="post"><input type="hidden" name="op" value="addUserToGroup"/>user <input name="username"/> group <input name="groupName"/> <input type="submit" value="Add user to group"/></form>
<form method="post"><input type="hidden" name="op" value="removeUserFromGroup"/>user <input name="username"/> group <input name="groupName"/> <input type="submit" value="Remove user from group"/></form>
<form method="post"><input type="hidden" name="op" value="addGroupToGroup"/>child <input name="childGroupName"/> parent <input name="parentGroupName"/> <input type="submit" value="Add group to group"/></form>
<form method="post"><input type="hidden" name="op" value="removeGroupFromGroup"/>child <input name="childGroupName"/> parent <input name="parentGroupName"/> <input type="submit" value="Remove group from group"/></form>
<form method="get">show user <input name="showUser"/> show group <input name="showGroup"/> <input type="submit" value="Show"/></form>
</body>
</html>
