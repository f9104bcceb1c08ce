<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The query of a placeholder selected in the resource tree
     (im.placeholders.queries.details.QueryDetailsController): its name and priority
     (updateQueryDetails), its content query (updateOuterJoin), and the content the placeholder
     gives a preview user with it (updatePreviewUser). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="q" value="${pageInput.query}"/>
<c:set var="base" value="${ctx}/im/placeholders/queries/details"/>
<html>
<head><title>Portal administration - query</title></head>
<body>
<h1>Query: <c:out value="${q.name}"/></h1>
<%@ include file="/global/messages.jspf" %>
<form method="post" action="${base}/updateQueryDetails.do">
  <p><label for="name">Name</label> <input type="text" id="name" name="name" value="<c:out value='${q.name}'/>"/></p>
  <p><label for="priority">Priority</label>
  <select id="priority" name="priority">
    <c:forEach items="HIGHEST,HIGH,MEDIUM,LOW,LOWEST" var="p">
      <option ${q.priority == p ? 'selected="selected"' : ''}>${p}</option>
    </c:forEach>
  </select></p>
  <p><input type="submit" value="Save"/></p>
</form>
<h2>Content query</h2>
<c:set var="query" value="${q.contentQueryModel}"/>
<c:set var="logicAction" value="${base}/updateOuterJoin.do"/>
<%@ include file="/im/contentQuery.jspf" %>
<c:set var="previewAction" value="${base}/updatePreviewUser.do"/>
<%@ include file="/im/preview.jspf" %>
<p><a href="${ctx}/im/placeholders/queries/details/da/QueryDAController.jpf">Delegated administration</a> |
   <a href="${ctx}/util/tree/view.do?TREE_MODE=placeholders">Resource tree</a> | <a href="${ctx}/portal.portal">Console</a></p>
</body>
</html>
