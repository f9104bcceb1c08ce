<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="cp" uri="http://www.bea.com/servers/portal/tags/contentpresenter" %>
<%-- Display template List, view Titles: the title of each item of the page (a link to its file when it has one). --%>
<c:set var="nodes" value="${cp:templateNodes(pageContext.request)}"/>
<ul class="items titles">
<c:forEach items="${nodes}" var="node">
  <c:set var="download" value="${cp:isFolder(node) ? '' : cp:downloadURL(pageContext.request, node)}"/>
  <li class="item" id="item-${node.name}"><c:choose>
    <c:when test="${empty download}"><c:out value="${cp:bestTitle(pageContext.request, node)}"/></c:when>
    <c:otherwise><a href="${download}"><c:out value="${cp:bestTitle(pageContext.request, node)}"/></a></c:otherwise>
  </c:choose></li>
</c:forEach>
</ul>
