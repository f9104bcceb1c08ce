<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/content/console.jspf" %>
<%-- The summary of the content type selected in the types tree
     (content.type.type.summary.TypeSummaryController): its details, changed by updateType (the
     parameters newTypeNameKey, newTypeDescriptionKey, isAbstractKey, searchableKey), and its
     workflow, changed by updateWorkflow. --%>
<c:set var="t" value="${pageInput.typeSummaryBean}"/>
<html>
<head><title>Portal administration - content type</title></head>
<body>
<h1>Content type: <c:out value="${t.typeName}"/></h1>
<%@ include file="/content/messages.jspf" %>
<table border="1">
  <tr><th>Description</th><td><c:out value="${t.typeDescription}"/></td></tr>
  <tr><th>Inherits from</th><td><c:out value="${t.inheritsFrom}"/></td></tr>
  <tr><th>Abstract</th><td><c:out value="${t['abstract']}"/></td></tr>
  <tr><th>Searchable</th><td><c:out value="${t.searchable}"/></td></tr>
  <tr><th>Primary property</th><td><c:out value="${t.primaryPropName}"/> <c:out value="${t.primaryPropTypeName}"/></td></tr>
  <tr><th>Workflow</th><td><c:out value="${t.explicitWorkflowName}"/></td></tr>
  <tr><th>Created</th><td><fmt:formatDate value="${t.dateCreated}" type="both"/></td></tr>
  <tr><th>Modified</th><td><fmt:formatDate value="${t.dateModified}" type="both"/></td></tr>
</table>
<p><a href="${ctx}/content/type/type/properties/view.do">Properties of the type</a></p>

<h2>Edit the type</h2>
<form method="post" action="${base}/updateType.do">
  <p><label>Name <input type="text" name="newTypeNameKey" value="<c:out value='${t.typeName}'/>"/></label></p>
  <p><label>Description <input type="text" name="newTypeDescriptionKey" size="60" value="<c:out value='${t.typeDescription}'/>"/></label></p>
  <p><label>Abstract <select name="isAbstractKey"><option value="false">no</option><option value="true" ${t['abstract'] ? 'selected="selected"' : ''}>yes</option></select></label>
     <label>Searchable <select name="searchableKey"><option value="true">yes</option><option value="false" ${t.searchable ? '' : 'selected="selected"'}>no</option></select></label></p>
  <p><input type="submit" value="Save"/></p>
</form>
<c:if test="${t.isManagedRepo}">
<h2>Workflow</h2>
<form method="post" action="${base}/updateWorkflow.do">
  <p><select name="workFlow"><option value="">(inherited)</option>
    <c:forEach items="${t.availableWorkflows}" var="w"><option value="<c:out value='${w.key}'/>"><c:out value="${w.value}"/></option></c:forEach></select>
     <input type="submit" value="Set workflow"/></p>
</form>
</c:if>
<p><a href="${ctx}/util/tree/view.do">Resource tree</a> | <a href="${ctx}/portal.portal">Console</a></p>
</body>
</html>
