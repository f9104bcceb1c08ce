<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://www.bea.com/servers/p13n/tags/webflow" prefix="webflow" %>
<%-- Password change (node passwordPage of the security webflow) for the user logged in; the
     remember-me cookies get the new password. --%>
<html>
<head><title>Portal password</title></head>
<body>
<h1>Change password</h1>
<c:if test="${param.changed == 'true'}"><p id="changed">The password is changed.</p></c:if>
<c:if test="${not empty webflowException}"><p id="error"><c:out value="${webflowException.message}"/></p></c:if>
<webflow:validatedForm namespace="security" origin="passwordPage" event="button.password">
new password <input name="password1" type="password"/> again <input name="password2" type="password"/>
<input type="submit" value="Change"/>
</webflow:validatedForm>
<p><a href="${pageContext.request.contextPath}/application">the portal</a></p>
</body>
</html>
