<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The menu selected in the resource tree (lorraZo.definitions.menus.details.DetailsController,
     definition). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/menus/details"/>
<html>
<head><title>Portal administration - menu</title></head>
<body>
<h1>Menu: <c:out value="${pageInput.definition.title}"/></h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<c:set var="def" value="${pageInput.definition}"/>
<table>
  <tr><th>Title</th><td><c:out value="${def.title}"/></td></tr>
  <tr><th>Description</th><td><c:out value="${def.description}"/></td></tr>
  <tr><th>Label</th><td><c:out value="${def.definitionLabel}"/></td></tr>
  <tr><th>Id</th><td><c:out value="${def.menuDefinitionId.id}"/></td></tr>
  <tr><th>File</th><td><c:out value="${def.menuFile}"/></td></tr>
  <tr><th>Web application</th><td><c:out value="${def.webAppName}"/></td></tr>
</table>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
