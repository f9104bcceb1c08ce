<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="cp" uri="http://www.bea.com/servers/portal/tags/contentpresenter" %>
<%-- Display template Item (default view): the item with each of its properties. --%>
<c:set var="node" value="${cp:templateNode(pageContext.request)}"/>
<c:if test="${not empty node}">
<div class="item single" id="item-${node.name}">
  <h4><c:out value="${cp:bestTitle(pageContext.request, node)}"/></h4>
  <c:if test="${cp:isImage(node)}"><img src="${cp:imageSource(pageContext.request, node)}" alt=""/></c:if>
  <dl class="properties">
  <c:forEach items="${node.properties}" var="property">
    <dt><c:out value="${property.name}"/></dt><dd>${cp:propertyValue(pageContext.request, node, property.name)}</dd>
  </c:forEach>
  </dl>
</div>
</c:if>
