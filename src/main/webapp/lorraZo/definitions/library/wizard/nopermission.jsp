<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The library import wizard (lorraZo.definitions.library.wizard.XipWizardController), when the
     user may not import. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/library/wizard"/>
<html>
<head><title>Portal administration - import into the library</title></head>
<body>
<h1>Import into the library: not allowed</h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<p class="error">You are not allowed to import into the library.</p>
<p><a href="${flow}/XipWizardController.jpf">Start again</a></p>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
