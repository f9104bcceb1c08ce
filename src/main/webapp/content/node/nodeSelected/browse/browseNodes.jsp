<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/content/console.jspf" %>
<%-- The children of the repository or content node selected in the content tree
     (content.node.nodeSelected.browse.BrowseNodesController): each selects the child in the tree;
     forms filter the children by name (search), delete the checked ones (deleteNodes) and add a
     content item (addContentNode) or a folder (addFolderNode) of a type (and workflow). A typed
     content item is added through the properties screen of its type (NodePropertiesController). --%>
<c:set var="parentTax" value="${sessionScope.tsBean.selectedTaxonomy}"/>
<html>
<head><title>Portal administration - content</title></head>
<body>
<h1>Content of <c:out value="${pageInput.nodeName}"/></h1>
<%@ include file="/content/messages.jspf" %>
<c:if test="${not empty requestScope.delWithRefs}">
  <p class="warning">Other content refers to the nodes to delete.</p>
  <form method="post" action="${base}/deleteNodes.do"><input type="hidden" name="delWithRefsIsOK" value="true"/>
    <c:forEach items="${requestScope.delCanidateIds}" var="id"><input type="hidden" name="nodeIds" value="<c:out value='${id}'/>"/></c:forEach>
    <input type="submit" value="Delete them anyway"/></form>
</c:if>
<form method="post" action="${base}/search.do">
  <p><input type="hidden" name="filterType" value="NAME"/>
     <label>Name <select name="nameFilterMethod"><option value="CONTAINS">contains</option><option value="BEGINS_WITH">begins with</option>
       <option value="ENDS_WITH">ends with</option><option value="EQUALS">is</option></select></label>
     <input type="text" name="name" value="<c:out value='${actionForm.name}'/>"/>
     <input type="submit" value="Search"/> <a href="${base}/clearSearch.do">Show all</a></p>
</form>
<p:queryResponseList id="children" queryResponseKey="xhttpBrowseContentNodes" emptyListMessage="There is no content here.">
  <p:listFields var="child">
    <p:listFieldHtml displayName="Delete"><input type="checkbox" form="deleteNodesForm" name="nodeIds" value="<c:out value='${child.id}'/>"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Name">
      <c:url var="select" value="/util/tree/selectNode.do">
        <c:param name="taxId" value="${parentTax}	${child.name}"/>
        <c:param name="nodeId" value="${child.name}"/>
        <c:param name="label" value="${child.name}"/>
      </c:url>
      <a href="${select}"><c:out value="${child.name}"/></a>
    </p:listFieldHtml>
    <p:listFieldHtml displayName="Type"><c:out value="${child.typeName}"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Modified"><fmt:formatDate value="${child.modifiedDate.time}" type="both"/></p:listFieldHtml>
  </p:listFields>
  <p:listControl displayPrevNext="true"/>
</p:queryResponseList>
<form id="deleteNodesForm" method="post" action="${base}/deleteNodes.do">
  <p><input type="submit" value="Delete selected"/></p>
</form>

<h2>Add a content item</h2>
<form method="post" action="${base}/addContentNode.do">
  <input type="hidden" name="nodeType" value="1"/>
  <input type="hidden" name="parentPath" value="<c:out value='${pageInput.parentPath}'/>"/>
  <input type="hidden" name="parentUid" value="<c:out value='${pageInput.parentUid}'/>"/>
  <p><label>Name <input type="text" name="contentName"/></label></p>
  <p><label>Type <select name="type"><c:forEach items="${pageInput.instantiableNonFolderTypes}" var="t">
       <option value="<c:out value='${t.key}'/>"><c:out value="${t.value}"/></option></c:forEach></select></label></p>
  <c:if test="${pageInput.repoIsManaged}">
  <p><label>Workflow <select name="workflow"><c:forEach items="${pageInput.availableWorkflows}" var="w">
       <option value="<c:out value='${w.key}'/>"><c:out value="${w.value}"/></option></c:forEach></select></label></p>
  </c:if>
  <p><input type="submit" value="Add content"/></p>
</form>
<h2>Add a folder</h2>
<form method="post" action="${base}/addFolderNode.do">
  <input type="hidden" name="nodeType" value="0"/>
  <input type="hidden" name="parentPath" value="<c:out value='${pageInput.parentPath}'/>"/>
  <input type="hidden" name="parentUid" value="<c:out value='${pageInput.parentUid}'/>"/>
  <p><label>Name <input type="text" name="folderName"/></label></p>
  <p><label>Type <select name="type"><c:forEach items="${pageInput.instantiableFolderTypes}" var="t">
       <option value="<c:out value='${t.key}'/>"><c:out value="${t.value}"/></option></c:forEach></select></label></p>
  <p><input type="submit" value="Add folder"/></p>
</form>
<p><a href="${ctx}/util/tree/view.do">Resource tree</a> | <a href="${ctx}/portal.portal">Console</a></p>
</body>
</html>
