<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/content/console.jspf" %>
<%-- The property definition selected in the types tree
     (content.type.property.PropertyDetailsController): its settings, and a form that changes its
     name and description (updateProp). --%>
<c:set var="s" value="${pageInput.propertySummaryBean}"/>
<c:set var="pd" value="${s.propertyDefinition}"/>
<html>
<head><title>Portal administration - property definition</title></head>
<body>
<h1>Property <c:out value="${pd.name}"/> of type <c:out value="${s.typeName}"/></h1>
<%@ include file="/content/messages.jspf" %>
<table border="1">
  <tr><th>Description</th><td><c:out value="${pd.description}"/></td></tr>
  <tr><th>Data type</th><td><c:out value="${pd.type}"/></td></tr>
  <tr><th>Nested type</th><td><c:out value="${s.nestedTypeName}"/></td></tr>
  <tr><th>Required</th><td><c:out value="${pd.mandatory}"/></td></tr>
  <tr><th>Multiple values</th><td><c:out value="${pd.multiValued}"/></td></tr>
  <tr><th>Primary</th><td><c:out value="${pd.primary}"/></td></tr>
  <tr><th>Read only</th><td><c:out value="${pd.readOnly}"/></td></tr>
  <tr><th>Searchable</th><td><c:out value="${pd.searchable}"/></td></tr>
</table>
<h2>Edit the property</h2>
<form method="post" action="${base}/updateProp.do">
  <p><label>Name <input type="text" name="newPropName" value="<c:out value='${pd.name}'/>"/></label></p>
  <p><label>Description <input type="text" name="newPropDescription" size="60" value="<c:out value='${pd.description}'/>"/></label></p>
  <p><input type="submit" value="Save"/></p>
</form>
<p><a href="${ctx}/content/type/type/properties/view.do">Properties of the type</a> |
   <a href="${ctx}/util/tree/view.do">Resource tree</a> | <a href="${ctx}/portal.portal">Console</a></p>
</body>
</html>
