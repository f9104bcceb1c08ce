<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The tree could not be built. --%>
<html><head><title>Portal administration - resource tree</title></head>
<body>
<p>The resource tree could not be built.</p>
<%@ include file="/global/messages.jspf" %>
<p><a href="${pageContext.request.contextPath}/portal.portal">Console</a></p>
</body></html>
