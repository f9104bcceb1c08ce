<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/content/console.jspf" %>
<%-- The preview of a node (content.node.nodeSelected.preview.PreviewController, parameters
     prev_nodeId, prev_propName, prev_ver; else the selected node): a link to its primary property,
     shown by the content property servlet (/ShowProperty). --%>
<html>
<head><title>Portal administration - preview</title></head>
<body>
<h1>Preview: <c:out value="${requestScope.prev_node.name}"/></h1>
<%@ include file="/content/messages.jspf" %>
<c:if test="${not empty requestScope.prev_node}">
<p><a href="${ctx}/ShowProperty${requestScope.prev_node['URLEncodedPath']}">Show the primary property</a></p>
</c:if>
<p><a href="${ctx}/util/tree/view.do">Resource tree</a> | <a href="${ctx}/portal.portal">Console</a></p>
</body>
</html>
