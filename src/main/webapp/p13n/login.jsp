<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://www.bea.com/servers/p13n/tags/authentication" prefix="auth" %>
<%@ taglib uri="http://www.bea.com/servers/p13n/tags/entitlements" prefix="ent" %>
<html>
<head><title>Login and access</title></head>
<body>
<h1>Login and access</h1>
<c:if test="${param.op == 'login'}"><auth:login result="loggedIn"/><p id="login">login: ${loggedIn}</p></c:if>
<c:if test="${param.op == 'logout'}"><auth:logout/><p id="login">logged out</p></c:if>
<p id="user">user: <%= com.bea.p13n.security.Authentication.getUserPrincipal(com.bea.p13n.security.Authentication.getCurrentSubject()) %></p>
<form method="post"><input type="hidden" name="op" value="login"/>user <input name="username"/> password <input name="password" type="password"/> <input type="submit" value="Log in"/></form>
<form method="post"><input type="hidden" name="op" value="logout"/><input type="submit" value="Log out"/></form>

<h2>Role</h2>
<form method="get">role <input name="roleName" value="<c:out value='${param.roleName}'/>"/> <input type="submit" value="Check"/></form>
<c:if test="${not empty param.roleName}">
  <p id="role">in role <c:out value="${param.roleName}"/>: <ent:isUserInRole roleName="${param.roleName}" id="inRole">yes</ent:isUserInRole> (${inRole})</p>
</c:if>

<h2>Entitlement</h2>
<form method="get">resource (TYPE/NAME for a portal resource, e.g. Portlet/weather) <input name="resourceId" value="<c:out value='${param.resourceId}'/>"/> capability <input name="capability" value="<c:out value='${param.capability}'/>"/> <input type="submit" value="Check"/></form>
<c:if test="${not empty param.resourceId}">
  <p id="access">access to <c:out value="${param.resourceId}"/>: <ent:isAccessAllowed resourceId="${param.resourceId}" capability="${param.capability}" id="allowed">allowed</ent:isAccessAllowed> (${allowed})</p>
</c:if>
</body>
</html>
