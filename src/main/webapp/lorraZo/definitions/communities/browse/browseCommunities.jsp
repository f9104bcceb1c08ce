<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%@ taglib prefix="p" uri="http://www.bea.com/servers/portal/tools/tags/patterns" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%-- The communities of the portal selected in the resource tree
     (lorraZo.definitions.communities.browse.BrowseCommunitiesController; the list kept under the
     selected taxonomy). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/communities/browse"/>
<html>
<head><title>Portal administration - communities</title></head>
<body>
<h1>Communities</h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<%@ include file="/lorraZo/common/prsList.jspf" %>
<p><a href="${ctx}/lorraZo/instances/communities/wizzy/AddCommunityWizardController.jpf">Add a community</a></p>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
