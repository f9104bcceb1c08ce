<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The placeholder selected in the resource tree
     (im.placeholders.details.PlaceholderDetailsController): its name, description and whether it
     mixes in ads for every visitor (updatePlaceholderDetails), the type of content it shows
     (updatePlaceholderProperties), and its queries. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="placeholder" value="${pageInput.placeholder}"/>
<c:set var="base" value="${ctx}/im/placeholders/details"/>
<html>
<head><title>Portal administration - placeholder</title></head>
<body>
<h1>Placeholder: <c:out value="${placeholder.name}"/></h1>
<%@ include file="/global/messages.jspf" %>
<p>Kept as <c:out value="${placeholder.applicationInstanceUri}"/></p>
<form method="post" action="${base}/updatePlaceholderDetails.do">
  <p><label for="name">Name</label> <input type="text" id="name" name="name" value="<c:out value='${placeholder.name}'/>"/></p>
  <p><label for="description">Description</label> <input type="text" id="description" name="description" value="<c:out value='${placeholder.description}'/>"/></p>
  <p><label><input type="checkbox" name="mixGlobals" value="true" ${placeholder.mixGlobals ? 'checked="checked"' : ''}/> Mix in the ads for every visitor</label></p>
  <p><input type="submit" value="Save"/></p>
</form>
<form method="post" action="${base}/updatePlaceholderProperties.do">
  <p><label for="type">Content type</label> <input type="text" id="type" name="type" value="<c:out value='${placeholder.type}'/>"/>
     <input type="submit" value="Change"/></p>
</form>
<h2>Queries</h2>
<ul>
<c:forEach items="${placeholder.queryDefinitionModels}" var="q">
  <li><c:out value="${empty q.name ? '(unnamed)' : q.name}"/> (<c:out value="${q.priority}"/>)</li>
</c:forEach>
</ul>
<p><a href="${ctx}/im/placeholders/queries/browse/QueryBrowseController.jpf">Queries</a> |
   <a href="${ctx}/im/placeholders/browse/PlaceholderBrowseController.jpf">Placeholders</a> |
   <a href="${ctx}/util/tree/view.do?TREE_MODE=placeholders">Resource tree</a> | <a href="${ctx}/portal.portal">Console</a></p>
</body>
</html>
