<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/content/console.jspf" %>
<%-- The content items the selected workflow is assigned to
     (content.repo.workflow.assignedContent.AssignedContentController), filtered by name (search). --%>
<html>
<head><title>Portal administration - assigned content</title></head>
<body>
<h1>Content with workflow <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/></h1>
<%@ include file="/content/messages.jspf" %>
<form method="post" action="${base}/search.do">
  <p><input type="hidden" name="filterMethod" value="CONTAINS"/><label>Name contains <input type="text" name="searchString"/></label> <input type="submit" value="Search"/></p>
</form>
<p:queryResponseList id="assigned" queryResponseKey="assignedContent__${sessionScope.tsBean.selectedTaxonomy}" emptyListMessage="No content has this workflow.">
  <p:listFields var="n">
    <p:listFieldHtml displayName="Name"><c:out value="${n.name}"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Path"><c:out value="${n.path}"/></p:listFieldHtml>
  </p:listFields>
  <p:listControl displayPrevNext="true"/>
</p:queryResponseList>
<p><a href="${ctx}/util/tree/view.do">Resource tree</a> | <a href="${ctx}/portal.portal">Console</a></p>
</body>
</html>
