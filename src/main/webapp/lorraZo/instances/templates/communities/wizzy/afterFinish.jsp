<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The community template wizard
     (lorraZo.instances.templates.communities.wizzy.AddCommunityTemplateWizardController), after
     finishAction: the wizard is over. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/instances/templates/communities/wizzy"/>
<html>
<head><title>Portal administration - add a community template</title></head>
<body>
<h1>Add a community template to <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/></h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<p>The community template is made. <a href="${ctx}/util/tree/refreshTreeCache.do">Refresh the resource tree</a> to see it.</p>
<p><a href="${flow}/AddCommunityTemplateWizardController.jpf">Add another</a></p>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
