<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/content/console.jspf" %>
<%@ taglib prefix="cm" uri="http://www.bea.com/servers/portal/tools/tags/content" %>
<%-- The properties of the content node selected in the content tree, checked out to the user (or
     in a repository without library services)
     (content.node.nodeSelected.properties.NodePropertiesController, listPropertiesCheckedOut):
     the checked properties are edited (edit) or cleared (clearValues); the node is checked in
     (checkInLatestVersion, with a workflow status) or its check out cancelled. --%>
<html>
<head><title>Portal administration - node properties</title></head>
<body>
<h1>Properties of <c:out value="${requestScope.nodeReqAttr.name}"/></h1>
<%@ include file="/content/messages.jspf" %>
<c:if test="${requestScope.isMgdRepoReqAttr}">
<p>Version <c:out value="${requestScope.versionReqAttr.versionName}"/>, checked out</p>
</c:if>
<form id="candidateForEditPropertyForm" method="post" action="${base}/edit.do">
<cm:viewProperties node="nodeReqAttr" objectClass="OCAttr" version="versionReqAttr"
    repoIsManaged="${requestScope.isMgdRepoReqAttr}" isCheckedOut="true" showDescription="true"
    showEditColumn="true" editCandidateFormTagId="candidateForEditPropertyForm"/>
  <p><input type="submit" value="Edit selected properties"/></p>
</form>
<c:if test="${requestScope.isMgdRepoReqAttr}">
<form method="post" action="${base}/checkInLatestVersion.do">
  <p><label>Status <select name="wfCheckinStat"><c:forEach items="${requestScope.wfCheckinStatusOptReqAttr}" var="o">
     <option value="<c:out value='${o.value}'/>"><c:out value="${o.value}"/></option></c:forEach></select></label>
     <label>Comment <input type="text" name="checkinComment"/></label>
     <input type="submit" value="Check in"/></p>
</form>
</c:if>
<c:if test="${requestScope.showCancelChckOut}">
<form method="post" action="${base}/cancelCheckout.do"><p><input type="submit" value="Cancel check out"/></p></form>
</c:if>
<p><a href="${ctx}/content/node/nodeSelected/summary/view.do">Summary</a> |
   <a href="${ctx}/content/node/nodeSelected/versions/view.do">Versions</a> |
   <a href="${ctx}/util/tree/view.do">Resource tree</a> | <a href="${ctx}/portal.portal">Console</a></p>
</body>
</html>
