<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The "invalidResourceType" forward: no resource (of a type the screen manages) is selected. --%>
<html>
<head><title>Portal administration</title></head>
<body>
<p>Select a resource in the resource tree first.</p>
<%@ include file="/global/messages.jspf" %>
<p><a href="${pageContext.request.contextPath}/portal.portal">Back to the console</a></p>
</body>
</html>
