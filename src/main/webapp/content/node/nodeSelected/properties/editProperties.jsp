<%@ page contentType="text/html; charset=UTF-8" buffer="none" %>
<%@ include file="/content/console.jspf" %>
<%@ taglib prefix="cm" uri="http://www.bea.com/servers/portal/tools/tags/content" %>
<%-- The property values of a node (or of the node being added) in the property editors
     (content.node.nodeSelected.properties.NodePropertiesController, editProperties): the primary
     property (editPrimaryProperty tag, e.g. an uploaded file) and the others (editOtherProperties);
     the form is sent as an upload (saveProperties, read by the content upload handler: the fields
     named in propertyNames, each with its property's name before its values), optionally
     checking the node in with a workflow status; cancelEditProperties leaves the values. --%>
<html>
<head><title>Portal administration - edit properties</title>
<%-- The property editors write straight to the response (hence buffer="none") and call these
     page functions: a binary value's file input is enabled by its replace button. --%>
<script type="text/javascript">
  var idMap = {};
  function toggleReplaceDiv(id) { document.getElementById(id + '_replaceFile').style.display = 'block'; document.getElementById(id).disabled = false; }
  function cancelFileUpload(id) { document.getElementById(id + '_replaceFile').style.display = 'none'; document.getElementById(id).disabled = true; }
  function toggleRows(id) { var t = document.getElementById(id); t.rows = t.rows > 2 ? 2 : 10; }
  // The form names its fields (propertyNames) and, before each field's values, the property the
  // field is for (what the editors put in idMap).
  function namePropertyFields(form) {
    for (var id in idMap) {
      var name = document.createElement('input'); name.type = 'hidden'; name.name = id; name.value = idMap[id];
      form.insertBefore(name, form.firstChild);
      var field = document.createElement('input'); field.type = 'hidden'; field.name = 'propertyNames'; field.value = id;
      form.insertBefore(field, form.firstChild);
    }
    return true;
  }
</script>
</head>
<body>
<h1>Edit properties: <c:out value="${pageInput.type.name}"/></h1>
<%@ include file="/content/messages.jspf" %>
<form method="post" enctype="multipart/form-data" action="${base}/saveProperties.do" onsubmit="return namePropertyFields(this);">
  <input type="hidden" name="deletearrayindex" value="0"/>
  <input type="hidden" name="deletedplaceholders" value=""/>
  <c:if test="${not pageInput.editOtherPropsOnly}">
    <cm:editPrimaryProperty type="${pageInput.type}" node="${pageInput.node}" virtualNode="${pageInput.vnode}"
        valueSource="${pageInput.valueSource}" managedRepo="${pageInput.isManaged}"/>
  </c:if>
  <c:if test="${not pageInput.editPrimaryPropOnly}">
    <cm:editOtherProperties type="${pageInput.type}" node="${pageInput.node}" virtualNode="${pageInput.vnode}"
        valueSource="${pageInput.valueSource}" managedRepo="${pageInput.isManaged}" propertiesToEdit="${pageInput.propertiesToEdit}"/>
  </c:if>
  <c:if test="${pageInput.renderStatusOptions}">
  <p><label><input type="checkbox" name="checkInNow" value="true"/> Check in now</label>
     <label>Status <select name="checkInStatus"><c:forEach items="${pageInput.statusOptions}" var="o">
       <option value="<c:out value='${o.value}'/>" ${o.key == pageInput.currentStatusCode ? 'selected="selected"' : ''}><c:out value="${o.value}"/></option></c:forEach></select></label>
     <label>Comment <input type="text" name="checkInComment"/></label></p>
  </c:if>
  <p><input type="submit" value="Save"/></p>
</form>
<form method="post" action="${base}/cancelEditProperties.do"><p><input type="submit" value="Cancel"/></p></form>
<p><a href="${ctx}/util/tree/view.do">Resource tree</a> | <a href="${ctx}/portal.portal">Console</a></p>
</body>
</html>
