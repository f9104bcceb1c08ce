<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The shell selected in the resource tree (lorraZo.definitions.shells.details.DetailsController,
     definition). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/shells/details"/>
<html>
<head><title>Portal administration - shell</title></head>
<body>
<h1>Shell: <c:out value="${pageInput.definition.title}"/></h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<c:set var="def" value="${pageInput.definition}"/>
<table>
  <tr><th>Title</th><td><c:out value="${def.title}"/></td></tr>
  <tr><th>Description</th><td><c:out value="${def.description}"/></td></tr>
  <tr><th>Label</th><td><c:out value="${def.definitionLabel}"/></td></tr>
  <tr><th>Id</th><td><c:out value="${def.shellDefinitionId.id}"/></td></tr>
  <tr><th>File</th><td><c:out value="${def.shellFile}"/></td></tr>
  <tr><th>Web application</th><td><c:out value="${def.webAppName}"/></td></tr>
</table>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
