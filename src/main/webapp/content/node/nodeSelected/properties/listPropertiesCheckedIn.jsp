<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/content/console.jspf" %>
<%@ taglib prefix="cm" uri="http://www.bea.com/servers/portal/tools/tags/content" %>
<%-- The properties of the content node selected in the content tree, checked in
     (content.node.nodeSelected.properties.NodePropertiesController, listPropertiesCheckedIn): the
     node's properties (viewProperties tag) and its workflow status; the node is checked out
     (checkOutLatestVersion) to edit them. --%>
<html>
<head><title>Portal administration - node properties</title></head>
<body>
<h1>Properties of <c:out value="${requestScope.nodeReqAttr.name}"/></h1>
<%@ include file="/content/messages.jspf" %>
<p>Version <c:out value="${requestScope.versionReqAttr.versionName}"/>, status:
   <c:out value="${requestScope.wfStatusReqAttr}"/>
   <c:if test="${requestScope.isLockedReqAttr}">(checked out)</c:if></p>
<cm:viewProperties node="nodeReqAttr" objectClass="OCAttr" version="versionReqAttr"
    repoIsManaged="${requestScope.isMgdRepoReqAttr}" isCheckedOut="${requestScope.isLockedReqAttr}" showDescription="true"/>
<c:if test="${not requestScope.isLockedReqAttr}">
<form method="post" action="${base}/checkOutLatestVersion.do"><p><input type="submit" value="Check out"/></p></form>
</c:if>
<c:if test="${requestScope.showCancelChckOut}">
<form method="post" action="${base}/cancelCheckout.do"><p><input type="submit" value="Cancel check out"/></p></form>
</c:if>
<p><a href="${ctx}/content/node/nodeSelected/summary/view.do">Summary</a> |
   <a href="${ctx}/content/node/nodeSelected/versions/view.do">Versions</a> |
   <a href="${ctx}/util/tree/view.do">Resource tree</a> | <a href="${ctx}/portal.portal">Console</a></p>
</body>
</html>
