<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="cp" uri="http://www.bea.com/servers/portal/tags/contentpresenter" %>
<%-- Display template List, view Summaries: the title of each item with the value of the property that
     best shows it. --%>
<c:set var="nodes" value="${cp:templateNodes(pageContext.request)}"/>
<div class="items summaries">
<c:forEach items="${nodes}" var="node">
  <div class="item" id="item-${node.name}">
    <h4><c:out value="${cp:bestTitle(pageContext.request, node)}"/></h4>
    <p class="summary"><c:out value="${cp:usableValue(node)}"/></p>
  </div>
</c:forEach>
</div>
