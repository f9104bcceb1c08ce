<%@ tag body-content="empty" %>
<%@ attribute name="node" required="true" type="com.bea.jsptools.patterns.tree.ToolsTreeElement" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="console" tagdir="/WEB-INF/tags/console" %>
<%-- One node of the console's resource tree, with its children: the label selects the node
     (TreeController's selectNode action, by its taxonomy, node id and label). --%>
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
