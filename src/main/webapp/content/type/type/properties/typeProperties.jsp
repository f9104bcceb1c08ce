<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/content/console.jspf" %>
<%-- The property definitions of the content type selected in the types tree
     (content.type.type.properties.TypePropertiesController): each selects the property in the
     tree; forms filter the list (searchProperties), delete the checked properties
     (deleteProperties) and add a property (addProperty, its data type in propType: 0 boolean,
     1 integer, 2 float, 3 text, 4 date and time, 5 binary, 6 nested type, 7 link). --%>
<c:set var="typeTax" value="${sessionScope.tsBean.selectedTaxonomy}"/>
<html>
<head><title>Portal administration - type properties</title></head>
<body>
<h1>Properties of type <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/></h1>
<%@ include file="/content/messages.jspf" %>
<form method="post" action="${base}/searchProperties.do">
  <p><label>Name contains <input type="text" name="query" value="<c:out value='${actionForm.query}'/>"/></label>
     <input type="hidden" name="queryType" value="0"/><input type="submit" value="Search"/></p>
</form>
<p:queryResponseList id="properties" queryResponseKey="${typeTax}" emptyListMessage="The type has no properties.">
  <p:listFields var="prop">
    <p:listFieldHtml displayName="Delete"><input type="checkbox" form="deletePropertiesForm" name="deleteProperties" value="<c:out value='${prop.name}'/>"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Name">
      <c:url var="select" value="/util/tree/selectNode.do">
        <c:param name="taxId" value="${typeTax}	${prop.name}"/>
        <c:param name="nodeId" value="${prop.name}"/>
        <c:param name="label" value="${prop.name}"/>
      </c:url>
      <a href="${select}"><c:out value="${prop.name}"/></a>
    </p:listFieldHtml>
    <p:listFieldHtml displayName="Data type"><c:out value="${prop.type}"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Required"><c:out value="${prop.mandatory}"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Primary"><c:out value="${prop.primary}"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Description"><c:out value="${prop.description}"/></p:listFieldHtml>
  </p:listFields>
  <p:listControl displayPrevNext="true"/>
</p:queryResponseList>
<form id="deletePropertiesForm" method="post" action="${base}/deleteProperties.do">
  <p><input type="submit" value="Delete selected properties"/></p>
</form>

<h2>Add a property</h2>
<form method="post" action="${base}/addProperty.do">
  <p><label>Name <input type="text" name="newPropertyName"/></label></p>
  <p><label>Description <input type="text" name="newPropertyDescription" size="60"/></label></p>
  <p><label>Data type <select name="propType">
    <option value="3">Text</option><option value="1">Integer</option><option value="2">Float</option>
    <option value="0">Boolean</option><option value="4">Date and time</option><option value="5">Binary</option>
    <option value="7">Link</option><option value="6">Nested type</option></select></label>
     <label>Nested type <select name="nestedParent"><c:forEach items="${pageInput.typePropertiesBean.viewableTypes}" var="vt"><option><c:out value="${vt}"/></option></c:forEach></select></label></p>
  <p><label><input type="checkbox" name="isRequired" value="true"/> Required</label>
     <label><input type="checkbox" name="isMultiValued" value="true"/> Multiple values</label>
     <label><input type="checkbox" name="isPrimary" value="true"/> Primary</label>
     <label><input type="checkbox" name="isReadOnly" value="true"/> Read only</label>
     <label><input type="checkbox" name="isSearchable" value="true" checked="checked"/> Searchable</label></p>
  <p><input type="submit" value="Add property"/></p>
</form>
<p><a href="${ctx}/content/type/type/summary/TypeSummaryController.jpf">Type summary</a> |
   <a href="${ctx}/util/tree/view.do">Resource tree</a> | <a href="${ctx}/portal.portal">Console</a></p>
</body>
</html>
