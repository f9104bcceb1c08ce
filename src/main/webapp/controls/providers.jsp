<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="org.apache.beehive.controls.api.bean.Controls" %>
<%@ page import="com.bea.p13n.controls.securityProvider.UserProviderControlBean" %>
<%@ page import="com.bea.p13n.controls.securityProvider.GroupProviderControlBean" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- 026 authentication-provider administration: users and groups of the provider that the
     controls' atnProvider property names (the server's is DefaultAuthenticator), through
     UserProviderControl and GroupProviderControl made by Controls.instantiate. --%>
<%!
    static Object control(String bean) throws Exception {
        return Controls.instantiate(Thread.currentThread().getContextClassLoader(), bean, null);
    }
%>
<%
    String provider = request.getParameter("atnProvider");
    if (provider == null || provider.length() == 0) {
        provider = "DefaultAuthenticator";
    }
    String op = request.getParameter("op");
    String user = request.getParameter("username");
    String group = request.getParameter("groupName");
    String parent = request.getParameter("parentGroupName");
    UserProviderControlBean users = (UserProviderControlBean) control("com.bea.p13n.controls.securityProvider.UserProviderControlBean");
    users.setAtnProvider(provider);
    GroupProviderControlBean groups = (GroupProviderControlBean) control("com.bea.p13n.controls.securityProvider.GroupProviderControlBean");
    groups.setAtnProvider(provider);
    Object result = null;
    try {
        if ("createUser".equals(op)) {
            users.createUserSimple(user, request.getParameter("password"));
            result = "created " + user;
        } else if ("setPassword".equals(op)) {
            users.setPassword(user, request.getParameter("password"));
            result = "password set for " + user;
        } else if ("removeUser".equals(op)) {
            users.removeUser(user);
            result = "removed " + user;
        } else if ("createGroup".equals(op)) {
            groups.createGroup(group);
            result = "created " + group;
        } else if ("addGroupToGroup".equals(op)) {
            // GroupProviderControlImpl takes the group first, then the user or the child group
            groups.addGroupToGroup(parent, group);
            result = group + " added to " + parent;
        } else if ("addUserToGroup".equals(op)) {
            groups.addUserToGroup(group, user);
            result = user + " added to " + group;
        } else if ("removeUserFromGroup".equals(op)) {
            groups.removeUserFromGroup(group, user);
            result = user + " removed from " + group;
        } else if ("removeGroup".equals(op)) {
            groups.removeGroup(group);
            result = "removed " + group;
        }
        request.setAttribute("userNames", users.getUserNames("*", 100));
        request.setAttribute("topGroups", groups.getTopLevelGroupNames());
        if (request.getParameter("showUser") != null) {
            request.setAttribute("shownUserExists", users.userExists(request.getParameter("showUser")));
            request.setAttribute("shownUserGroups", groups.getGroupNamesForUser(request.getParameter("showUser")));
        }
        if (request.getParameter("showGroup") != null) {
            String shown = request.getParameter("showGroup");
            request.setAttribute("shownGroupUsers", groups.getUsernamesForGroup(shown));
            request.setAttribute("shownChildGroups", groups.getChildGroupNames(shown));
            if (request.getParameter("showUser") != null) {
                request.setAttribute("shownMember", groups.isMemberOfGroup(shown, request.getParameter("showUser"), true));
            }
        }
    } catch (Exception e) {
        request.setAttribute("error", e.toString());
    }
    request.setAttribute("result", result);
    request.setAttribute("provider", provider);
%>
<html>
<head><title>Authentication provider (controls)</title></head>
<body>
<h1>Authentication provider <c:out value="${provider}"/> (026 controls)</h1>
<c:if test="${not empty result}"><p id="result"><c:out value="${param.op}"/>: <c:out value="${result}"/></p></c:if>
<c:if test="${not empty error}"><p id="error">error: <c:out value="${error}"/></p></c:if>
<p id="users">users: <c:forEach items="${userNames}" var="u"><c:out value="${u}"/> </c:forEach></p>
<p id="groups">top-level groups: <c:forEach items="${topGroups}" var="g"><c:out value="${g}"/> </c:forEach></p>
<c:if test="${not empty shownUserExists}"><p id="shownUser"><c:out value="${param.showUser}"/> exists: ${shownUserExists}, groups: <c:forEach items="${shownUserGroups}" var="g"><c:out value="${g}"/> </c:forEach></p></c:if>
<c:if test="${not empty param.showGroup and empty error}"><p id="shownGroup"><c:out value="${param.showGroup}"/> users: <c:forEach items="${shownGroupUsers}" var="u"><c:out value="${u}"/> </c:forEach>child groups: <c:forEach items="${shownChildGroups}" var="g"><c:out value="${g}"/> </c:forEach></p></c:if>
<c:if test="${not empty shownMember}"><p id="member"><c:out value="${param.showUser}"/> is a member of <c:out value="${param.showGroup}"/> (or a group in it): ${shownMember}</p></c:if>

<form method="get">provider <input name="atnProvider" value="<c:out value='${provider}'/>"/> <input type="submit" value="Use"/></form>
<h2>Users</h2>
<form method="post"><input type="hidden" name="op" value="createUser"/><input type="hidden" name="atnProvider" value="<c:out value='${provider}'/>"/>user <input name="username"/> password <input name="password" type="password"/> <input type="submit" value="Create user"/></form>
<form method="post"><input type="hidden" name="op" value="setPassword"/><input type="hidden" name="atnProvider" value="<c:out value='${provider}'/>"/>user <input name="username"/> new password <input name="password" type="password"/> <input type="submit" value="Set password"/></form>
<form method="post"><input type="hidden" name="op" value="removeUser"/><input type="hidden" name="atnProvider" value="<c:out value='${provider}'/>"/>user <input name="username"/> <input type="submit" value="Remove user"/></form>
<h2>Groups</h2>
<form method="post"><input type="hidden" name="op" value="createGroup"/><input type="hidden" name="atnProvider" value="<c:out value='${provider}'/>"/>group <input name="groupName"/> <input type="submit" value="Create group"/></form>
<form method="post"><input type="hidden" name="op" value="addGroupToGroup"/><input type="hidden" name="atnProvider" value="<c:out value='${provider}'/>"/>group <input name="groupName"/> into <input name="parentGroupName"/> <input type="submit" value="Add group to group"/></form>
<form method="post"><input type="hidden" name="op" value="addUserToGroup"/><input type="hidden" name="atnProvider" value="<c:out value='${provider}'/>"/>user <input name="username"/> group <input name="groupName"/> <input type="submit" value="Add user to group"/></form>
<form method="post"><input type="hidden" name="op" value="removeUserFromGroup"/><input type="hidden" name="atnProvider" value="<c:out value='${provider}'/>"/>user <input name="username"/> group <input name="groupName"/> <input type="submit" value="Remove user from group"/></form>
<form method="post"><input type="hidden" name="op" value="removeGroup"/><input type="hidden" name="atnProvider" value="<c:out value='${provider}'/>"/>group <input name="groupName"/> <input type="submit" value="Remove group"/></form>
<form method="get"><input type="hidden" name="atnProvider" value="<c:out value='${provider}'/>"/>show user <input name="showUser"/> show group <input name="showGroup"/> <input type="submit" value="Show"/></form>
</body>
</html>
