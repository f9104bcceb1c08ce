<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%-- The community template selected in the resource tree
     (lorraZo.instances.templates.communities.details.DetailsTemplatesCommunityController). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/instances/templates/communities/details"/>
<html>
<head><title>Portal administration - community template</title></head>
<body>
<h1>Community template <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/></h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<%@ include file="/lorraZo/common/outputs.jspf" %>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
