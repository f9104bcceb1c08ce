<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Shown by the collaboration portlets when the visitor is not logged in (or the login expired). --%>
<html>
<head><title>Not logged in</title></head>
<body>
<h2 class="not-logged-in">Please log in to use this portlet.</h2>
<form action="<c:url value="/j_security_check"/>" method="post">
  <p>User <input type="text" name="j_username"/> Password <input type="password" name="j_password"/>
  <input type="submit" value="Log in"/></p>
</form>
</body>
</html>
