<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://www.bea.com/servers/p13n/tags/webflow" prefix="webflow" %>
<%-- Registration (node registerPage of the security webflow): the new user is checked (special
     characters, lengths, the same password twice), created in the default group and logged in. --%>
<html>
<head><title>Portal registration</title></head>
<body>
<h1>Portal registration</h1>
<c:if test="${not empty webflowException}"><p id="error"><c:out value="${webflowException.message}"/></p></c:if>
<webflow:validatedForm namespace="security" origin="registerPage" event="button.register">
user <input name="j_username" value="<c:out value='${param.j_username}'/>"/>
display name <input name="displayName" value="<c:out value='${param.displayName}'/>"/>
password <input name="j_password" type="password"/> again <input name="password2" type="password"/>
<input type="submit" value="Register"/>
</webflow:validatedForm>
<p><a href="<webflow:createWebflowURL namespace="security"/>">log in</a>
| <a href="${pageContext.request.contextPath}/application">the portal</a></p>
</body>
</html>
