<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The kinds of templates of the library
     (lorraZo.definitions.templates.browse.BrowseTemplatesController, templateList): each selects
     its node in the resource tree. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/templates/browse"/>
<html>
<head><title>Portal administration - templates</title></head>
<body>
<h1>Templates</h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<c:set var="categories" value="${empty pageInput.templateList ? requestScope.templateList : pageInput.templateList}"/>
<%@ include file="/lorraZo/common/categoryList.jspf" %>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
