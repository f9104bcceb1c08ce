<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The community wizard (lorraZo.instances.communities.wizzy.AddCommunityWizardController), when
     the user may not do a step. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/instances/communities/wizzy"/>
<html>
<head><title>Portal administration - add a community</title></head>
<body>
<h1>Add a community to <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/></h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<p class="error">You are not allowed to add this here.</p>
<p><a href="${flow}/AddCommunityWizardController.jpf">Start again</a></p>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
