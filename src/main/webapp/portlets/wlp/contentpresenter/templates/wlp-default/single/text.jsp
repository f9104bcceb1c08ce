<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="cp" uri="http://www.bea.com/servers/portal/tags/contentpresenter" %>
<%-- Display template Item, view Text: the title of the item and the value of the property that
     best shows it. --%>
<c:set var="node" value="${cp:templateNode(pageContext.request)}"/>
<c:if test="${not empty node}">
<div class="item single" id="item-${node.name}">
  <h4><c:out value="${cp:bestTitle(pageContext.request, node)}"/></h4>
  <p class="text"><c:out value="${cp:usableValue(node)}"/></p>
</div>
</c:if>
