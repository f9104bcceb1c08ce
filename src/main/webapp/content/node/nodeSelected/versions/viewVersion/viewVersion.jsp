<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/content/console.jspf" %>
<%@ taglib prefix="cm" uri="http://www.bea.com/servers/portal/tools/tags/content" %>
<%-- One version of a node (content.node.nodeSelected.versions.viewVersion.ViewVersionController,
     parameters nodeUid, repoName, versionName): its properties (viewProperties tag). --%>
<html>
<head><title>Portal administration - version</title></head>
<body>
<h1>Version <c:out value="${param.versionName}"/> of <c:out value="${requestScope.nodeObj.name}"/></h1>
<%@ include file="/content/messages.jspf" %>
<c:if test="${not empty requestScope.nodeObj}">
<p>Status: <c:out value="${requestScope.versionObj.status}"/>, comment: <c:out value="${requestScope.versionObj.comment}"/>,
   by <c:out value="${requestScope.versionObj.modifiedBy}"/></p>
<cm:viewProperties node="nodeObj" objectClass="ObjCls" version="versionObj" repoIsManaged="true" isCheckedOut="false" showDescription="true"/>
</c:if>
<p><a href="${ctx}/content/node/nodeSelected/versions/view.do">Versions</a> | <a href="${ctx}/portal.portal">Console</a></p>
</body>
</html>
