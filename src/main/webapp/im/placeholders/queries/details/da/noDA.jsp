<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Delegated administration of a query (im.placeholders.queries.details.da.QueryDAController):
     a query without a name of its own has none. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html>
<head><title>Portal administration - query</title></head>
<body>
<h1>Delegated administration</h1>
<%@ include file="/global/messages.jspf" %>
<p>A query without a name has no delegated administration; name the query first.</p>
<p><a href="${ctx}/im/placeholders/queries/details/QueryDetailsController.jpf">Query</a></p>
</body>
</html>
