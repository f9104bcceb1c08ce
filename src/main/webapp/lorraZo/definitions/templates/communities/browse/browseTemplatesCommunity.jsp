<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%@ taglib prefix="p" uri="http://www.bea.com/servers/portal/tools/tags/patterns" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%-- The community templates of the library
     (lorraZo.definitions.templates.communities.browse.BrowseTemplatesCommunityController; the list
     kept under the selected taxonomy). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/templates/communities/browse"/>
<html>
<head><title>Portal administration - community templates</title></head>
<body>
<h1>Community templates</h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<%@ include file="/lorraZo/common/prsList.jspf" %>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
