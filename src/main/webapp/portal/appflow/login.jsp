<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://www.bea.com/servers/p13n/tags/webflow" prefix="webflow" %>
<%-- Login (node loginPage of the security webflow): the form goes to the login processors; a
     failed login comes back here with failed=true, invalid fields with their messages. --%>
<html>
<head><title>Portal login</title></head>
<body>
<h1>Portal login</h1>
<c:if test="${param.failed == 'true'}"><p id="failed">The user name and password do not match.</p></c:if>
<c:if test="${not empty webflowException}"><p id="error"><c:out value="${webflowException.message}"/></p></c:if>
<webflow:validatedForm namespace="security" origin="loginPage" event="button.login">
user <input name="j_username"/> password <input name="j_password" type="password"/>
<label><input name="autologin" type="checkbox" value="true"/> remember me</label>
<input type="submit" value="Log in"/>
</webflow:validatedForm>
<p><a href="<webflow:createWebflowURL namespace="security" event="link.register"/>">register</a>
| <a href="${pageContext.request.contextPath}/application">the portal</a></p>
</body>
</html>
