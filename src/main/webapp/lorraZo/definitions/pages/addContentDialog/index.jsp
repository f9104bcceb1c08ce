<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The page screen (lorraZo.definitions.pages.addContentDialog.AddContentDialogController) when
     the selected tree node does not name a page (its invalid id forward). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/pages/addContentDialog"/>
<html>
<head><title>Portal administration - page</title></head>
<body>
<h1>Page</h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<p class="error">Select a page in the portal resource tree first.</p>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
