<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%-- The portlet category selected in the resource tree
     (lorraZo.definitions.portletCategories.details.DetailsController). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/portletCategories/details"/>
<html>
<head><title>Portal administration - portlet category</title></head>
<body>
<h1>Portlet category <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/></h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<%@ include file="/lorraZo/common/outputs.jspf" %>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
