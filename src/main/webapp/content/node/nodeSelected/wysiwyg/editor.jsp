<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/content/console.jspf" %>
<%-- The HTML editor of a binary property value (content.node.nodeSelected.wysiwyg.WysiwygController,
     modes create and update): the document's text, which the properties form of the node takes
     over as the value of the binary field (binaryId) under the file name given. --%>
<html>
<head><title>Portal administration - edit document</title></head>
<body>
<h1>Document <c:out value="${requestScope.fileName}"/> (<c:out value="${requestScope.propertyName}"/>)</h1>
<%@ include file="/content/messages.jspf" %>
<form onsubmit="if (window.opener) { var f = window.opener.document.getElementById('${fn:escapeXml(requestScope.binaryId)}_htmlValue'); if (f) { f.disabled = false; f.value = this.html.value; } window.close(); } return false;">
  <p><textarea name="html" rows="20" cols="80"><c:out value="${requestScope.htmlValue}"/></textarea></p>
  <p><input type="submit" value="Done"/></p>
</form>
</body>
</html>
