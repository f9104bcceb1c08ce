<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%@ taglib prefix="p" uri="http://www.bea.com/servers/portal/tools/tags/patterns" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%-- The portlets placed on the library page selected in the resource tree
     (lorraZo.definitions.pages.portlets.browse.BrowsePortletsController; the list kept under the
     selected taxonomy). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/pages/portlets/browse"/>
<html>
<head><title>Portal administration - portlets of the page</title></head>
<body>
<h1>Portlets of <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/></h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<%@ include file="/lorraZo/common/prsList.jspf" %>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
