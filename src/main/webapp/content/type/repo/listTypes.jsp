<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/content/console.jspf" %>
<%-- The content types of the repository selected in the types tree
     (content.type.repo.ListTypesController): each selects the type in the tree; forms filter the
     list (searchTypes), delete the checked types (deleteTypes) and add a type (addType) with its
     parent type and workflow. --%>
<c:set var="repoTax" value="${sessionScope.tsBean.selectedTaxonomy}"/>
<html>
<head><title>Portal administration - content types</title></head>
<body>
<h1>Content types: <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/></h1>
<%@ include file="/content/messages.jspf" %>
<form method="post" action="${base}/searchTypes.do">
  <p><label>Name <select name="queryType"><option value="0">contains</option><option value="1">begins with</option><option value="2">ends with</option></select></label>
     <input type="text" name="query" value="<c:out value='${actionForm.query}'/>"/>
     <input type="submit" value="Search"/></p>
</form>
<p:queryResponseList id="types" queryResponseKey="${repoTax}" emptyListMessage="There are no types.">
  <p:listFields var="type">
    <p:listFieldHtml displayName="Delete"><input type="checkbox" form="deleteTypesForm" name="deleteTypes" value="<c:out value='${type.name}'/>"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Name">
      <c:url var="select" value="/util/tree/selectNode.do">
        <c:param name="taxId" value="${repoTax}	${type.name}"/>
        <c:param name="nodeId" value="${type.name}"/>
        <c:param name="label" value="${type.name}"/>
      </c:url>
      <a href="${select}"><c:out value="${type.name}"/></a>
    </p:listFieldHtml>
    <p:listFieldHtml displayName="Description"><c:out value="${type.description}"/></p:listFieldHtml>
  </p:listFields>
  <p:listControl displayPrevNext="true"/>
</p:queryResponseList>
<form id="deleteTypesForm" method="post" action="${base}/deleteTypes.do">
  <p><input type="submit" value="Delete selected types"/></p>
</form>

<h2>Add a type</h2>
<form method="post" action="${base}/addType.do">
  <p><label>Name <input type="text" name="newTypeName"/></label></p>
  <p><label>Description <input type="text" name="newTypeDescription" size="60"/></label></p>
  <p><label>Inherits from <select name="inheritedTypeSelector"><option value="-1">(none)</option>
    <c:forEach items="${pageInput.viewableTypes}" var="t"><option><c:out value="${t}"/></option></c:forEach></select></label></p>
  <c:if test="${pageInput.repoIsManaged}">
  <p><label>Workflow <select name="workflowSelector"><option value="-1">(none)</option>
    <c:forEach items="${pageInput.availableWorkflows}" var="w"><option><c:out value="${w}"/></option></c:forEach></select></label></p>
  </c:if>
  <p><label><input type="checkbox" name="searchable" value="true" checked="checked"/> Searchable</label>
     <label><input type="checkbox" name="isAbstract" value="true"/> Abstract</label></p>
  <p><input type="submit" value="Add type"/></p>
</form>
<p><a href="${ctx}/util/tree/view.do">Resource tree</a> | <a href="${ctx}/portal.portal">Console</a></p>
</body>
</html>
