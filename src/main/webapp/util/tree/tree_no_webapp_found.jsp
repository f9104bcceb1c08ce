<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- There is no portal web application to manage. --%>
<html><head><title>Portal administration - resource tree</title></head>
<body>
<p>There is no portal web application to manage.</p>
<%@ include file="/global/messages.jspf" %>
<p><a href="${pageContext.request.contextPath}/portal.portal">Console</a></p>
</body></html>
