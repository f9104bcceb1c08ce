<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The desktop template wizard after finishAction: the wizard is over; the new desktop is in the resource
     tree under its portal (refresh the tree). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/instances/templates/desktops/wizzy"/>
<html>
<head><title>Portal administration - add a desktop template</title></head>
<body>
<h1>Add a desktop template to <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/>: finished</h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<p>The desktop template is made. <a href="${ctx}/util/tree/refreshTreeCache.do">Refresh the resource tree</a> to see it under its portal.</p>
<p><a href="${flow}/AddDesktopTemplateWizardController.jpf">Add another desktop template</a></p>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
