<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://www.bea.com/servers/content/tags/cm" prefix="cm" %>
<%@ taglib uri="http://www.bea.com/servers/content/tags/binary" prefix="cmb" %>
<%@ taglib uri="http://www.bea.com/servers/content/functions" prefix="cmf" %>
<c:set var="repository" value="${empty param.repository ? 'Shared' : param.repository}"/>
<c:set var="max" value="${empty param.max ? 20 : param.max}"/>
<html>
<head><title>Content</title></head>
<body>
<h1>Content</h1>
<p><a href="manage.jsp">create a type and nodes, update, version, delete</a></p>
<form method="get" action="index.jsp">
  repository <input name="repository" value="<c:out value="${repository}"/>"/>
  node path <input name="path" value="<c:out value="${param.path}"/>"/>
  node id <input name="nodeId" value="<c:out value="${param.nodeId}"/>"/><br/>
  search expression <input name="query" size="40" value="<c:out value="${param.query}"/>"/>
  sort by <input name="sortBy" value="<c:out value="${param.sortBy}"/>"/>
  max <input name="max" size="4" value="<c:out value="${max}"/>"/>
  <input type="submit" value="go"/>
</form>

<h2>Nodes of repository <c:out value="${repository}"/></h2>
<table id="nodes" border="1">
  <tr><th>name</th><th>id</th><th>type</th><th>icon</th></tr>
  <c:forEach var="n" items="${cmf:getRepositoryNodes(repository)}">
    <tr><td><a href="index.jsp?path=${n.URLEncodedPath}"><c:out value="${n.name}"/></a></td>
      <td><a href="index.jsp?nodeId=${n.id}"><c:out value="${n.id}"/></a></td>
      <td><c:out value="${n.objectClass.name}"/></td><td><c:out value="${n.icon.smallIcon}" default="(none)"/></td></tr>
  </c:forEach>
</table>

<c:if test="${not empty param.path}">
  <h2>Node at <c:out value="${param.path}"/></h2>
  <cm:getNode id="node" path="${param.path}"/>
  <c:choose>
    <c:when test="${empty node}"><p id="node">no node at <c:out value="${param.path}"/></p></c:when>
    <c:otherwise>
      <p id="node">name <c:out value="${node.name}"/>, id <c:out value="${node.id}"/>, type <c:out value="${node.objectClass.name}"/>,
        created <c:out value="${node.createdDate.time}"/>, url <a href="${node.url}"><c:out value="${node.url}"/></a></p>
      <table id="properties" border="1">
        <tr><th>property</th><th>value (getProperty)</th></tr>
        <c:forEach var="p" items="${node.properties}">
          <tr><td><c:out value="${p.name}"/></td><td>
          <c:choose>
            <c:when test="${p.isBinary}">
              <cmb:getBinaryProperty nodePath="${node.path}//${p.name}" var="binaryUrl"/>
              <a class="binary" href="${binaryUrl}"><c:out value="${p.value.binaryValue.name}"/></a>
              (<c:out value="${p.value.binaryValue.contentType}"/>, <a href="${p.url}">show</a>,
              <a class="download" href="${p.url.downloadUrl}">download</a>)
            </c:when>
            <c:when test="${p.isNested}">
              <cm:getProperty node="${node}" name="${p.name}" resultId="rows"/>
              <ol class="nested"><cm:forEachNestedProperty id="rows"><li><cm:getProperty name="${p.name}.label"/></li></cm:forEachNestedProperty></ol>
            </c:when>
            <c:otherwise><cm:getProperty node="${node}" name="${p.name}" dateFormat="yyyy-MM-dd" numFormat="#,##0" conversionType="html"/></c:otherwise>
          </c:choose>
          </td></tr>
        </c:forEach>
      </table>
      <h3>Versions</h3>
      <ul id="versions">
        <c:forEach var="v" items="${node.versions.allVersions}">
          <li>version <c:out value="${v.versionName}"/>: <c:out value="${v.versionComment}"/>
            (<c:forEach var="vp" items="${v.properties}"><c:if test="${not vp.isBinary and not vp.isNested}"><c:out value="${vp.name}"/>=<c:out value="${vp.value}"/> </c:if></c:forEach>)</li>
        </c:forEach>
      </ul>
      <cm:setNode node="${node}"/>
      <cm:getNode id="requestNode"/>
      <p id="requestNode">the node set in the request: <c:out value="${requestNode.path}"/></p>
      <p id="byPathFunction">getNodeByPath: <c:out value="${cmf:getNodeByPath(param.path).id}"/></p>
    </c:otherwise>
  </c:choose>
</c:if>

<c:if test="${not empty param.nodeId}">
  <h2>Node of id <c:out value="${param.nodeId}"/></h2>
  <c:set var="byId" value="${cmf:getNodeById(param.nodeId)}"/>
  <p id="byId"><c:choose>
    <c:when test="${empty byId}">no node of id <c:out value="${param.nodeId}"/></c:when>
    <c:otherwise><a href="index.jsp?path=${byId.URLEncodedPath}"><c:out value="${byId.path}"/></a>
      (<a href="${pageContext.request.contextPath}/ShowProperty?nodeId=${byId.id}">primary property</a>)</c:otherwise>
  </c:choose></p>
</c:if>

<c:if test="${not empty param.query}">
  <h2>Search <c:out value="${param.query}"/></h2>
  <cm:search id="found" query="${param.query}" max="${max}" sortBy="${param.sortBy}"/>
  <p>search tag:</p>
  <ul id="searchTag"><c:forEach var="n" items="${found}"><li><a href="index.jsp?path=${n.URLEncodedPath}"><c:out value="${n.path}"/></a></li></c:forEach></ul>
  <p>searchNodesWithSort function:</p>
  <ul id="searchFunction"><c:forEach var="n" items="${cmf:searchNodesWithSort(param.query, param.sortBy, max)}"><li><c:out value="${n.path}"/></li></c:forEach></ul>
  <cm:search id="foundVersions" query="${param.query}" max="${max}" versionedContent="true"/>
  <p>versions (search tag / searchVersions function):</p>
  <ul id="searchVersions"><c:forEach var="v" items="${foundVersions}"><li><c:out value="${v.nodeId}"/> version <c:out value="${v.versionName}"/></li></c:forEach></ul>
  <ul id="searchVersionsFunction"><c:forEach var="v" items="${cmf:searchVersions(param.query, max)}"><li><c:out value="${v.nodeId}"/> version <c:out value="${v.versionName}"/></li></c:forEach></ul>
</c:if>
</body>
</html>
