<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The "error" forward of the visitor tools' page flows (welbeTia). --%>
<html>
<head><title>Visitor tools - error</title></head>
<body>
<h1>Error</h1>
<%@ include file="/welbeTia/messages.jspf" %>
<p><a href="${pageContext.request.contextPath}/application">Back to the portal</a></p>
</body>
</html>
