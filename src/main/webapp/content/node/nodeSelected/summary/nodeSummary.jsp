<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/content/console.jspf" %>
<%-- The summary of the content node selected in the content tree
     (content.node.nodeSelected.summary.NodeSummaryController): its name (changed by updateName),
     type, version and workflow status; the node is checked out (checkOutLatestVersion), checked in
     with the next workflow status (checkInLatestVersion: a workflow step) or its check out
     cancelled (cancelCheckout); its workflow is chosen by updateWorkflow; the node is deleted by the
     console's popup actions (content.popupsAndButtons.PopupButtonController deleteNode, returning
     to the tree: pbu). --%>
<c:set var="v" value="${pageInput.nodeView}"/>
<html>
<head><title>Portal administration - content node</title></head>
<body>
<h1>Summary: <c:out value="${v.node.name}"/></h1>
<%@ include file="/content/messages.jspf" %>
<table border="1">
  <tr><th>Path</th><td><c:out value="${v.nodePath}"/></td></tr>
  <tr><th>Type</th><td><c:out value="${v.objectClass.name}"/></td></tr>
  <tr><th>Created</th><td><c:out value="${v.createdBy}"/> <fmt:formatDate value="${v.createdDate}" type="both"/></td></tr>
  <tr><th>Modified</th><td><fmt:formatDate value="${v.lastModified}" type="both"/></td></tr>
  <c:if test="${v.repoIsManaged}">
  <tr><th>Version</th><td><c:out value="${v.currentVersion.versionName}"/></td></tr>
  <tr><th>Status</th><td><c:out value="${v.status}"/></td></tr>
  <tr><th>Published version</th><td><c:out value="${v.activePublishedVersion}"/></td></tr>
  <tr><th>Checked out</th><td><c:if test="${v.checkedOut}">by <c:out value="${v.checkedOutBy}"/></c:if></td></tr>
  <tr><th>Workflow</th><td><c:out value="${v.explicitWorkflowName}"/></td></tr>
  </c:if>
</table>

<h2>Rename</h2>
<form method="post" action="${base}/updateName.do">
  <p><input type="text" name="name" value="<c:out value='${v.node.name}'/>"/> <input type="submit" value="Rename"/></p>
</form>
<c:if test="${v.repoIsManaged}">
<h2>Version and workflow</h2>
<c:choose>
  <c:when test="${not v.checkedOut}">
    <form method="post" action="${base}/checkOutLatestVersion.do"><p><input type="submit" value="Check out"/></p></form>
  </c:when>
  <c:when test="${v.checkedOutByCurrentUser}">
    <form method="post" action="${base}/checkInLatestVersion.do">
      <p><label>Status <select name="wfCheckinStat"><c:forEach items="${v.statusOptions}" var="o">
         <option value="<c:out value='${o.value}'/>"><c:out value="${o.value}"/></option></c:forEach></select></label>
         <label>Comment <input type="text" name="checkinComment"/></label>
         <input type="submit" value="Check in"/></p>
    </form>
  </c:when>
</c:choose>
<c:if test="${v.showCancelCheckoutButton}">
  <form method="post" action="${base}/cancelCheckout.do"><p><input type="submit" value="Cancel check out"/></p></form>
</c:if>
<form method="post" action="${base}/updateWorkflow.do">
  <p><label>Workflow <select name="workFlow"><option value="">(inherited)</option><c:forEach items="${v.availableWorkflows}" var="w">
     <option value="<c:out value='${w.key}'/>"><c:out value="${w.value}"/></option></c:forEach></select></label>
     <input type="submit" value="Set workflow"/></p>
</form>
</c:if>
<h2>Delete</h2>
<form method="post" action="${ctx}/content/popupsAndButtons/deleteNode.do">
  <input type="hidden" name="pbu" value="${ctx}/portal.portal?_pageLabel=content_landingPage"/>
  <p><input type="submit" value="Delete this node"/></p>
</form>
<p><a href="${ctx}/content/node/nodeSelected/properties/NodePropertiesController.jpf">Properties</a> |
   <a href="${ctx}/content/node/nodeSelected/versions/view.do">Versions</a> |
   <a href="${ctx}/util/tree/view.do">Resource tree</a> | <a href="${ctx}/portal.portal">Console</a></p>
</body>
</html>
