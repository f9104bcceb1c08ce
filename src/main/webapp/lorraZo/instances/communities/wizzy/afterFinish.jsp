<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The community wizard (lorraZo.instances.communities.wizzy.AddCommunityWizardController), after
     finishAction: the wizard is over. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/instances/communities/wizzy"/>
<html>
<head><title>Portal administration - add a community</title></head>
<body>
<h1>Add a community to <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/></h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<p>The community is made. <a href="${ctx}/util/tree/refreshTreeCache.do">Refresh the resource tree</a> to see it.</p>
<p><a href="${flow}/AddCommunityWizardController.jpf">Add another</a></p>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
