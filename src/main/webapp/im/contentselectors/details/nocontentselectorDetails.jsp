<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- No content selector to show (im.contentselectors.details.ContentSelectorDetailsController). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html>
<head><title>Portal administration - content selector</title></head>
<body>
<h1>Content selector</h1>
<%@ include file="/global/messages.jspf" %>
<p>Select a content selector in the resource tree first.</p>
<p><a href="${ctx}/util/tree/view.do?TREE_MODE=contentselectors">Resource tree</a></p>
</body>
</html>
