<%@ tag body-content="empty" %>
<%@ attribute name="node" required="true" type="com.bea.jsptools.patterns.tree.ToolsTreeElement" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%@ taglib prefix="console" tagdir="/WEB-INF/tags/console" %>
<%-- One node of the console's resource tree, with its children: the label selects the node
     (TreeController's selectNode action, by its taxonomy, node id and label). A pagination node
     pages its parent's children (TreeController's page action; its URIs name the parent's
     taxonomy, URL-encoded, and the command). --%>
<c:choose>
<c:when test="${node['class'].simpleName == 'ToolsPaginationElement'}">
<c:set var="q">'</c:set>
<li><c:forEach items="PREVIOUS,NEXT" var="cmd">
  <c:if test="${cmd == 'PREVIOUS' ? node.hasPrevious : node.hasNext}">
    <c:url var="pageUrl" value="/util/tree/page.do">
      <c:param name="parentTaxonomy" value="${fn:substringBefore(fn:substringAfter(node.nextUri, q), q)}"/>
      <c:param name="paginationCmd" value="${cmd}"/>
    </c:url>
    <a href="${pageUrl}">${cmd == 'NEXT' ? 'next' : 'previous'}</a>
  </c:if>
</c:forEach></li>
</c:when>
<c:otherwise>
<li>
  <c:url var="selectUrl" value="/util/tree/selectNode.do">
    <c:param name="taxId" value="${node.taxonomy}"/>
    <c:param name="nodeId" value="${node.nodeId}"/>
    <c:param name="label" value="${node.label}"/>
  </c:url>
  <c:choose>
    <c:when test="${node.selected}"><strong><c:out value="${node.label}"/></strong></c:when>
    <c:when test="${node.disabled}"><c:out value="${node.label}"/></c:when>
    <c:otherwise><a href="${selectUrl}"><c:out value="${node.label}"/></a></c:otherwise>
  </c:choose>
  <c:if test="${not empty node.children}">
    <ul><c:forEach items="${node.children}" var="child"><console:treeNode node="${child}"/></c:forEach></ul>
  </c:if>
</li>
</c:otherwise>
</c:choose>
