<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The desktop wizard when the user may not do a step (EntitlementsException,
     NotEntitledException). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/instances/desktops/wizzy"/>
<html>
<head><title>Portal administration - add a desktop</title></head>
<body>
<h1>Add a desktop to <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/>: not allowed</h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<p class="error">You are not allowed to add desktops to this portal.</p>
<p><a href="${flow}/AddDesktopWizardController.jpf">Start again</a></p>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
