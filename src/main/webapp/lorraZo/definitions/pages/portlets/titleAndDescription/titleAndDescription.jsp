<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- Title and description of the portlet of the library page selected in the resource tree
     (lorraZo.definitions.pages.portlets.titleAndDescription.TitleAndDescriptionController). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/pages/portlets/titleAndDescription"/>
<html>
<head><title>Portal administration - portlet of the library page title and description</title></head>
<body>
<h1>Title and description: <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/></h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<%@ include file="/lorraZo/common/titleAndDescription.jspf" %>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
