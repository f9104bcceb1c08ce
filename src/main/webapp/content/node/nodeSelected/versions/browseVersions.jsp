<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/content/console.jspf" %>
<%-- The versions of the content node selected in the content tree
     (content.node.nodeSelected.versions.VersionHistoryController): each with its status, comment
     and author, a link to the version (ViewVersionController) and a form that checks the version
     out as the node's working version (checkoutVersion, parameter ver); a form filters the list by
     status (search). --%>
<html>
<head><title>Portal administration - versions</title></head>
<body>
<h1>Versions of <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/></h1>
<%@ include file="/content/messages.jspf" %>
<form method="post" action="${base}/search.do">
  <p><input type="hidden" name="filterType" value="STATUS"/>
     <label>Status <select name="workflowStatus"><c:forEach items="${pageInput.workflowStatuses}" var="s">
     <option value="${s.key}"><c:out value="${s.value}"/></option></c:forEach></select></label>
     <input type="submit" value="Filter"/> <a href="${base}/clearSearch.do">Show all</a></p>
</form>
<p:queryResponseList id="versions" queryResponseKey="PR_ver	${sessionScope.tsBean.selectedTaxonomy}" emptyListMessage="The node has no versions.">
  <p:listFields var="ver">
    <p:listFieldHtml displayName="Version"><a href="<c:out value='${ver.viewVersionURL}'/>"><c:out value="${ver.versionName}"/></a></p:listFieldHtml>
    <p:listFieldHtml displayName="Status"><c:out value="${ver.status}"/><c:if test="${ver.activePublished}"> (published)</c:if></p:listFieldHtml>
    <p:listFieldHtml displayName="Comment"><c:out value="${ver.comment}"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Modified"><c:out value="${ver.modifiedBy}"/> <fmt:formatDate value="${ver.modifiedDate.time}" type="both"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Checked out"><c:if test="${ver.checkedOut}">yes</c:if></p:listFieldHtml>
    <p:listFieldHtml displayName="Check out">
      <form method="post" action="${base}/checkoutVersion.do"><input type="hidden" name="ver" value="${ver.versionName}"/><input type="submit" value="Check out this version"/></form>
    </p:listFieldHtml>
  </p:listFields>
  <p:listControl displayPrevNext="true"/>
</p:queryResponseList>
<p><a href="${ctx}/content/node/nodeSelected/summary/view.do">Summary</a> |
   <a href="${ctx}/util/tree/view.do">Resource tree</a> | <a href="${ctx}/portal.portal">Console</a></p>
</body>
</html>
