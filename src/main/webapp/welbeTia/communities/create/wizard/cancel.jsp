<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Create a community, cancelled. --%>
<html>
<head><title>Visitor tools - create a community</title></head>
<body>
<h1>No community created</h1>
<p id="cancelled">The wizard was cancelled.</p>
<p><a href="begin.do?init=true">Start again</a></p>
</body>
</html>
