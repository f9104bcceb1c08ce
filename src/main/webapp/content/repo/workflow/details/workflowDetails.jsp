<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/content/console.jspf" %>
<%-- The workflow selected in the repositories tree
     (content.repo.workflow.details.WorkflowDetailsController): its statuses, the nodes and types
     it is assigned to; forms change its name and comment (updateWorkflowDetails) and replace its
     document (uploadWorkflow); the document is downloaded through DownloadWorkflowController. --%>
<c:set var="wf" value="${pageInput.workflow}"/>
<html>
<head><title>Portal administration - workflow</title></head>
<body>
<h1>Workflow <c:out value="${wf.name}"/></h1>
<%@ include file="/content/messages.jspf" %>
<p><c:out value="${wf.comment}"/></p>
<h2>Statuses</h2>
<ul><c:forEach items="${wf.statusText}" var="s"><li><c:out value="${s.key}"/>: <c:out value="${s.value}"/></li></c:forEach></ul>
<h2>Assigned content</h2>
<ul><c:if test="${pageInput.nodes.totalItemCount > 0}"><c:forEach items="${pageInput.nodes.getPage(0)}" var="n"><li><c:out value="${n.path}"/></li></c:forEach></c:if></ul>
<h2>Assigned types</h2>
<ul><c:if test="${pageInput.types.totalItemCount > 0}"><c:forEach items="${pageInput.types.getPage(0)}" var="t"><li><c:out value="${t.name}"/></li></c:forEach></c:if></ul>
<c:if test="${not requestScope.isDefault}">
<h2>Edit</h2>
<form method="post" action="${base}/updateWorkflowDetails.do">
  <input type="hidden" name="workflowId" value="<c:out value='${wf.id}'/>"/>
  <p><label>Name <input type="text" name="name" value="<c:out value='${wf.name}'/>"/></label></p>
  <p><label>Comment <input type="text" name="description" size="60" value="<c:out value='${wf.comment}'/>"/></label></p>
  <p><input type="submit" value="Save"/></p>
</form>
<form method="post" enctype="multipart/form-data" action="${base}/uploadWorkflow.do">
  <input type="hidden" name="workflowId" value="<c:out value='${wf.id}'/>"/>
  <p><label>Workflow document <input type="file" name="workflow"/></label> <input type="submit" value="Replace"/></p>
</form>
</c:if>
<p><a href="<c:url value="/content/repo/workflow/download/DownloadWorkflowController.jpf"><c:param name="workflowId" value="${wf.id}"/></c:url>">Download the workflow document</a> |
   <a href="${ctx}/util/tree/view.do">Resource tree</a> | <a href="${ctx}/portal.portal">Console</a></p>
</body>
</html>
