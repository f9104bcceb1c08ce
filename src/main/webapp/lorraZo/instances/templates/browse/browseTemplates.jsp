<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The kinds of templates of the portal selected in the resource tree
     (lorraZo.instances.templates.browse.BrowseTemplatesController, templateList): each selects its
     node in the tree. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/instances/templates/browse"/>
<html>
<head><title>Portal administration - templates</title></head>
<body>
<h1>Templates of the portal</h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<c:set var="categories" value="${empty pageInput.templateList ? requestScope.templateList : pageInput.templateList}"/>
<%@ include file="/lorraZo/common/categoryList.jspf" %>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
