<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The library import wizard (lorraZo.definitions.library.wizard.XipWizardController), step 4
     (reviewAction): what the import changes. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/library/wizard"/>
<html>
<head><title>Portal administration - import into the library</title></head>
<body>
<h1>Import into the library: review</h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<c:set var="rules" value="${pageFlow.importBean}"/>
<table>
  <tr><th>Scope</th><td><c:out value="${rules.scopeDisplay}"/></td></tr>
  <tr><th>Additions</th><td><c:out value="${rules.additions}"/></td></tr>
  <tr><th>Deletions</th><td><c:out value="${rules.deletions}"/></td></tr>
  <tr><th>Moves</th><td><c:out value="${rules.innerMoves}"/> <c:out value="${rules.outerMoves}"/></td></tr>
  <tr><th>Missing portlets</th><td><c:out value="${rules.missingPortlets}"/></td></tr>
</table>
<form method="post" action="${flow}/reviewAction.do">
  <p><button type="submit" name="wzdCmdKey" value="prev">Previous</button>
     <button type="submit" name="wzdCmdKey" value="next">Next</button>
     <button type="submit" name="wzdCmdKey" value="cancel">Cancel</button></p>
</form>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
