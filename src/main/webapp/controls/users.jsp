<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="org.apache.beehive.controls.api.bean.Controls" %>
<%@ page import="com.bea.p13n.controls.createUser.CreateUserControl" %>
<%@ page import="com.bea.p13n.controls.login.UserLoginControl" %>
<%@ page import="com.bea.p13n.controls.userInfoQuery.UserInfoControl" %>
<%@ page import="com.bea.p13n.controls.ejb.usermgmt.UserManager" %>
<%@ page import="com.bea.p13n.controls.ejb.usermgmt.GroupManager" %>
<%@ page import="com.bea.p13n.controls.ejb.usermgmt.RealmConfiguration" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- 026 controls of registration, login, user information and users and groups, each made by
     the controls runtime (Controls.instantiate) and called with the form's values. --%>
<%!
    static Object control(String bean) throws Exception {
        return Controls.instantiate(Thread.currentThread().getContextClassLoader(), bean, null);
    }
%>
<%
    String op = request.getParameter("op");
    String username = request.getParameter("username");
    String password = request.getParameter("password");
    String groupName = request.getParameter("groupName");
    UserInfoControl info = (UserInfoControl) control("com.bea.p13n.controls.userInfoQuery.UserInfoControlBean");
    UserManager users = (UserManager) control("com.bea.p13n.controls.ejb.usermgmt.UserManagerBean");
    GroupManager groups = (GroupManager) control("com.bea.p13n.controls.ejb.usermgmt.GroupManagerBean");
    RealmConfiguration realm = (RealmConfiguration) control("com.bea.p13n.controls.ejb.usermgmt.RealmConfigurationBean");
    Object result = null;
    try {
        if ("register".equals(op)) {
            CreateUserControl register = (CreateUserControl) control("com.bea.p13n.controls.createUser.CreateUserControlBean");
            result = register.createUser(username, password, request);
        } else if ("login".equals(op)) {
            UserLoginControl login = (UserLoginControl) control("com.bea.p13n.controls.login.UserLoginControlBean");
            result = login.login(username, password, request);
        } else if ("logout".equals(op)) {
            UserLoginControl login = (UserLoginControl) control("com.bea.p13n.controls.login.UserLoginControlBean");
            login.logout(request);
            result = "logged out";
        } else if ("authenticate".equals(op)) {
            info.authenticate(username, password);
            result = "authenticated " + username;
        } else if ("createUser".equals(op)) {
            result = users.createUser(username, password);
        } else if ("setPassword".equals(op)) {
            users.setPassword(username, password);
            result = "password set for " + username;
        } else if ("removeUser".equals(op)) {
            users.removeUser(username);
            result = "removed " + username;
        } else if ("createGroup".equals(op)) {
            result = groups.createGroup(groupName);
        } else if ("addUserToGroup".equals(op)) {
            // GroupManagerImpl (and the EJB it calls) take the user first
            groups.addUserToGroup(username, groupName);
            result = username + " added to " + groupName;
        } else if ("removeUserFromGroup".equals(op)) {
            groups.removeUserFromGroup(username, groupName);
            result = username + " removed from " + groupName;
        } else if ("removeGroup".equals(op)) {
            groups.removeGroup(groupName);
            result = "removed " + groupName;
        }
    } catch (Exception e) {
        request.setAttribute("error", e.getMessage());
    }
    request.setAttribute("result", result);
    String userId = info.getAuthenticatedUserId(request);
    request.setAttribute("userId", userId);
    request.setAttribute("registered", info.userIsRegistered(request));
    request.setAttribute("userGroups", userId == null ? null : info.getGroupNamesForUser(userId));
    request.setAttribute("userNames", users.getUserNames("*", 100));
    request.setAttribute("groupNames", groups.getAllGroupNames());
    if (request.getParameter("showUser") != null) {
        request.setAttribute("shownUserExists", users.userExists(request.getParameter("showUser")));
        request.setAttribute("shownUserGroups", groups.getGroupNamesForUser(request.getParameter("showUser")));
    }
    if (request.getParameter("showGroup") != null) {
        request.setAttribute("shownGroupUsers", groups.getUsernamesForGroup(request.getParameter("showGroup")));
    }
    request.setAttribute("manageable", realm.isManageableRealm());
%>
<html>
<head><title>Users and groups (controls)</title></head>
<body>
<h1>Users and groups (026 controls)</h1>
<c:if test="${not empty result}"><p id="result"><c:out value="${param.op}"/>: <c:out value="${result}"/></p></c:if>
<c:if test="${not empty error}"><p id="error">error: <c:out value="${error}"/></p></c:if>
<p id="current">user: <c:out value="${userId}"/>, registered: ${registered}<c:if test="${registered}">, groups: <c:forEach items="${userGroups}" var="g"><c:out value="${g}"/> </c:forEach></c:if></p>
<p id="users">users: <c:forEach items="${userNames}" var="u"><c:out value="${u}"/> </c:forEach></p>
<p id="groups">groups: <c:forEach items="${groupNames}" var="g"><c:out value="${g}"/> </c:forEach></p>
<c:if test="${not empty param.showUser}"><p id="shownUser"><c:out value="${param.showUser}"/> exists: ${shownUserExists}, groups: <c:forEach items="${shownUserGroups}" var="g"><c:out value="${g}"/> </c:forEach></p></c:if>
<c:if test="${not empty param.showGroup}"><p id="shownGroup"><c:out value="${param.showGroup}"/> users: <c:forEach items="${shownGroupUsers}" var="u"><c:out value="${u}"/> </c:forEach></p></c:if>
<p>realm manageable: ${manageable}</p>

<h2>Registration and login</h2>
<form method="post"><input type="hidden" name="op" value="register"/>user <input name="username"/> password <input name="password" type="password"/> <input type="submit" value="Register (and log in)"/></form>
<form method="post"><input type="hidden" name="op" value="login"/>user <input name="username"/> password <input name="password" type="password"/> <input type="submit" value="Log in"/></form>
<form method="post"><input type="hidden" name="op" value="logout"/><input type="submit" value="Log out"/></form>
<form method="post"><input type="hidden" name="op" value="authenticate"/>user <input name="username"/> password <input name="password" type="password"/> <input type="submit" value="Check password"/></form>
<h2>Users</h2>
<form method="post"><input type="hidden" name="op" value="createUser"/>user <input name="username"/> password <input name="password" type="password"/> <input type="submit" value="Create user"/></form>
<form method="post"><input type="hidden" name="op" value="setPassword"/>user <input name="username"/> new password <input name="password" type="password"/> <input type="submit" value="Set password"/></form>
<form method="post"><input type="hidden" name="op" value="removeUser"/>user <input name="username"/> <input type="submit" value="Remove user"/></form>
<h2>Groups</h2>
<form method="post"><input type="hidden" name="op" value="createGroup"/>group <input name="groupName"/> <input type="submit" value="Create group"/></form>
<form method="post"><input type="hidden" name="op" value="addUserToGroup"/>user <input name="username"/> group <input name="groupName"/> <input type="submit" value="Add user to group"/></form>
<form method="post"><input type="hidden" name="op" value="removeUserFromGroup"/>user <input name="username"/> group <input name="groupName"/> <input type="submit" value="Remove user from group"/></form>
<form method="post"><input type="hidden" name="op" value="removeGroup"/>group <input name="groupName"/> <input type="submit" value="Remove group"/></form>
<form method="get">show user <input name="showUser"/> show group <input name="showGroup"/> <input type="submit" value="Show"/></form>
</body>
</html>
