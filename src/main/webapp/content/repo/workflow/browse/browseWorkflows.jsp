<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/content/console.jspf" %>
<%-- The workflows of the repository whose workflows folder is selected in the repositories tree
     (content.repo.workflow.browse.BrowseWorkflowsController): each selects the workflow in the
     tree; forms delete the checked workflows (deleteWorkflows, parameter deleteWF) and add a
     workflow from an uploaded workflow document (addWorkflow). --%>
<c:set var="wfTax" value="${sessionScope.tsBean.selectedTaxonomy}"/>
<html>
<head><title>Portal administration - workflows</title></head>
<body>
<h1>Workflows of <c:out value="${pageInput.repositoryName}"/></h1>
<%@ include file="/content/messages.jspf" %>
<p:queryResponseList id="workflows" queryResponseKey="Virtual Content Repository	${pageInput.repositoryName}	Workflows" emptyListMessage="There are no workflows.">
  <p:listFields var="wf">
    <p:listFieldHtml displayName="Delete"><input type="checkbox" form="deleteWFForm" name="deleteWF" value="<c:out value='${wf.name}'/>"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Name">
      <c:url var="select" value="/util/tree/selectNode.do">
        <c:param name="taxId" value="${wfTax}	${wf.name}"/>
        <c:param name="nodeId" value="${wf.name}"/>
        <c:param name="label" value="${wf.name}"/>
      </c:url>
      <a href="${select}"><c:out value="${wf.name}"/></a>
    </p:listFieldHtml>
    <p:listFieldHtml displayName="Comment"><c:out value="${wf.comment}"/></p:listFieldHtml>
  </p:listFields>
  <p:listControl displayPrevNext="true"/>
</p:queryResponseList>
<form id="deleteWFForm" method="post" action="${base}/deleteWorkflows.do">
  <p><input type="submit" value="Delete selected workflows"/></p>
</form>
<h2>Add a workflow</h2>
<form method="post" enctype="multipart/form-data" action="${base}/addWorkflow.do">
  <input type="hidden" name="repositoryName" value="<c:out value='${pageInput.repositoryName}'/>"/>
  <p><label>Name <input type="text" name="name"/></label></p>
  <p><label>Comment <input type="text" name="comment" size="60"/></label></p>
  <p><label>Workflow document <input type="file" name="file"/></label></p>
  <p><input type="submit" value="Add workflow"/></p>
</form>
<p><a href="${ctx}/util/tree/view.do">Resource tree</a> | <a href="${ctx}/portal.portal">Console</a></p>
</body>
</html>
