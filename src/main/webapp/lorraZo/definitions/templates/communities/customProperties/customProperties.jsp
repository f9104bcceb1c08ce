<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%-- The custom properties of the community template selected in the resource tree
     (lorraZo.definitions.templates.communities.customProperties.CustomPropertiesController). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/templates/communities/customProperties"/>
<html>
<head><title>Portal administration - custom properties</title></head>
<body>
<h1>Custom properties of <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/></h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<%@ include file="/lorraZo/common/outputs.jspf" %>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
