<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The library import wizard (lorraZo.definitions.library.wizard.XipWizardController), step 3
     (setRulesAction, the flow's importBean): where and how it is imported. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/library/wizard"/>
<html>
<head><title>Portal administration - import into the library</title></head>
<body>
<h1>Import into the library: rules</h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<c:set var="rules" value="${pageFlow.importBean}"/>
<c:set var="rulesPublic" value="${rules['public']}"/>
<form method="post" action="${flow}/setRulesAction.do">
  <p><label>Scope <input type="text" name="scope" value="<c:out value='${rules.scope}'/>"/></label> <c:out value="${rules.scopeDisplay}"/></p>
  <p><label>Portal path <input type="text" name="portalPath" value="<c:out value='${rules.portalPath}'/>"/></label>
     <label>Desktop path <input type="text" name="desktopPath" value="<c:out value='${rules.desktopPath}'/>"/></label>
     <label>User <input type="text" name="username" value="<c:out value='${rules.username}'/>"/></label></p>
  <p><label>Modify definitions <input type="text" name="modifyDefinitions" value="<c:out value='${rules.modifyDefinitions}'/>"/></label>
     <label>Proliferation <input type="text" name="proliferation" value="<c:out value='${rules.proliferation}'/>"/></label>
     <label>Locale <input type="text" name="locale" value="<c:out value='${rules.locale}'/>"/></label>
     <label>Public <input type="text" name="public" value="<c:out value='${rulesPublic}'/>"/></label></p>
  <p><button type="submit" name="wzdCmdKey" value="prev">Previous</button>
     <button type="submit" name="wzdCmdKey" value="next">Next</button>
     <button type="submit" name="wzdCmdKey" value="cancel">Cancel</button></p>
</form>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
