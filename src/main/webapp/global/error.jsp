<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The "error" forward of every console page flow (global.internal.AbstractBaseController). --%>
<html>
<head><title>Portal administration - error</title></head>
<body>
<h1>Error</h1>
<%@ include file="/global/messages.jspf" %>
<p><a href="${pageContext.request.contextPath}/portal.portal">Back to the console</a></p>
</body>
</html>
