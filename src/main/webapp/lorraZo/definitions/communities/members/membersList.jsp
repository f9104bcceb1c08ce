<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%@ taglib prefix="p" uri="http://www.bea.com/servers/portal/tools/tags/patterns" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%-- The members of the community selected in the resource tree
     (lorraZo.definitions.communities.members.MembersListController; the list kept under the
     selected taxonomy). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/communities/members"/>
<html>
<head><title>Portal administration - community members</title></head>
<body>
<h1>Members of <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/></h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<%@ include file="/lorraZo/common/prsList.jspf" %>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
