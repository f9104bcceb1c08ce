<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- No query to show (im.placeholders.queries.details.QueryDetailsController). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html>
<head><title>Portal administration - query</title></head>
<body>
<h1>Query</h1>
<%@ include file="/global/messages.jspf" %>
<p>Select a query of a placeholder in the resource tree first.</p>
<p><a href="${ctx}/util/tree/view.do?TREE_MODE=placeholders">Resource tree</a></p>
</body>
</html>
