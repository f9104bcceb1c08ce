<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://www.bea.com/servers/p13n/tags/tracking" prefix="tr" %>
<c:set var="doc" value="${empty param.documentId ? 'welcome' : param.documentId}"/>
<html>
<head><title>Tracking</title></head>
<body>
<h1>Behaviour tracking</h1>
<form method="get">document <input name="documentId" value="<c:out value='${doc}'/>"/> type <input name="documentType" value="<c:out value='${param.documentType}'/>"/> <input type="submit" value="Show"/></form>
<tr:displayContentEvent documentId="${doc}" documentType="${empty param.documentType ? 'text/html' : param.documentType}"/>
<p id="shown">shown: <c:out value="${doc}"/> (a display-content event was sent)</p>
<tr:clickContent id="clickQuery" documentId="${doc}" documentType="${empty param.documentType ? 'text/html' : param.documentType}"/>
<p><a id="click" href="tracking.jsp?<c:out value='${clickQuery}'/>">open <c:out value="${doc}"/> (sends a click-content event)</a></p>
</body>
</html>
