<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="cp" uri="http://www.bea.com/servers/portal/tags/contentpresenter" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- Display template Table, view Properties: a row for each item of the page. --%>
<c:set var="nodes" value="${cp:templateNodes(pageContext.request)}"/>
<table class="items table">
<tr><th>Title</th><th>Path</th><th>Changed by</th><th>Changed</th></tr>
<c:forEach items="${nodes}" var="node">
  <tr class="item" id="item-${node.name}">
    <td><c:out value="${cp:bestTitle(pageContext.request, node)}"/></td>
    <td><c:out value="${node.path}"/></td>
    <td><c:out value="${node.modifiedBy}"/></td>
    <td><fmt:formatDate value="${node.modifiedDate.time}" type="both"/></td>
  </tr>
</c:forEach>
</table>
