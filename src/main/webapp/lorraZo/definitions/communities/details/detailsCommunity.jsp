<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%-- The community selected in the resource tree
     (lorraZo.definitions.communities.details.DetailsCommunityController: its desktop, look and
     feel, shell, book, location, members and custom properties). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/communities/details"/>
<html>
<head><title>Portal administration - community</title></head>
<body>
<h1>Community <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/></h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<%@ include file="/lorraZo/common/outputs.jspf" %>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
