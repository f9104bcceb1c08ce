<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%@ taglib prefix="p" uri="http://www.bea.com/servers/portal/tools/tags/patterns" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%-- The portlet categories of the library, or the subcategories of the selected one
     (lorraZo.definitions.portletCategories.browse.BrowsePortletCategoriesController): listed; a
     category created (createCategory: title, description); the checked ones deleted
     (deleteCategories: categoryDefIds). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/portletCategories/browse"/>
<html>
<head><title>Portal administration - portlet categories</title></head>
<body>
<h1>Portlet categories</h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<%@ include file="/lorraZo/common/prsList.jspf" %>

<h2>Create a category</h2>
<form method="post" action="${flow}/createCategory.do">
  <p><label for="title">Title</label> <input type="text" id="title" name="title"/>
     <label for="description">Description</label> <input type="text" id="description" name="description"/>
     <input type="submit" value="Create"/></p>
</form>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
