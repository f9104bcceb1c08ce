<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The library import wizard (lorraZo.definitions.library.wizard.XipWizardController), the import
     is done; finishAction ends the wizard. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/library/wizard"/>
<html>
<head><title>Portal administration - import into the library</title></head>
<body>
<h1>Import into the library: done</h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<p class="success">The import is done.</p>
<form method="post" action="${flow}/finishAction.do">
  <p><button type="submit" name="wzdCmdKey" value="finish">Finish</button></p>
</form>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
