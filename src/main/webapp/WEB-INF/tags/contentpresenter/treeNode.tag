<%@ tag body-content="empty" %>
<%@ attribute name="node" required="true" type="org.apache.beehive.netui.tags.tree.TreeElement" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="pf" tagdir="/WEB-INF/tags/pageflow" %>
<%@ taglib prefix="cpw" tagdir="/WEB-INF/tags/contentpresenter" %>
<%-- One element of the content presenter wizard's repository tree (RepositoryTreeService) with its
     children: a folder or item is chosen by the step's selectNode action (its node id and element
     name); the children of an element are shown once they are built, an element whose children
     are not built yet is opened by the step's expandNode action. --%>
<li class="treeNode${node.selected ? ' selected' : ''}">
  <c:choose>
    <c:when test="${node.disabled or empty node.params.treeNodeId}"><span class="label"><c:out value="${node.label}"/></span></c:when>
    <c:when test="${node.selected}"><strong class="label"><c:out value="${node.label}"/></strong></c:when>
    <c:otherwise><a class="select" href="<pf:actionUrl action="selectNode" treeNodeId="${node.params.treeNodeId}" netui_treeselected="${node.name}"/>"><c:out value="${node.label}"/></a></c:otherwise>
  </c:choose>
  <c:if test="${empty node.params.treeNodeChildrenBuilt and not empty node.children}">
    <a class="expand" href="<pf:actionUrl action="expandNode" netui_treenode="${node.name}"/>">+</a>
  </c:if>
  <c:if test="${not empty node.params.treeNodeChildrenBuilt and not empty node.children}">
    <ul><c:forEach items="${node.children}" var="child"><cpw:treeNode node="${child}"/></c:forEach></ul>
  </c:if>
</li>
