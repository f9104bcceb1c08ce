<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Login view of the console (login.LoginController). Posts to the login action the flow
     inherits from global.GlobalController; a failed login comes back here with the exception. --%>
<html>
<head><title>Portal administration - log in</title></head>
<body>
<h1>Portal administration</h1>
<%@ include file="/global/messages.jspf" %>
<form method="post" action="${pageContext.request.contextPath}/login/login.do">
  <p><label for="username">User name</label>
     <input type="text" id="username" name="username" value="<c:out value='${param.username}'/>"/></p>
  <p><label for="password">Password</label>
     <input type="password" id="password" name="password"/></p>
  <p><input type="submit" value="Log in"/></p>
</form>
</body>
</html>
