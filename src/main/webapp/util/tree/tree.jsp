<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%@ taglib prefix="console" tagdir="/WEB-INF/tags/console" %>
<%-- The console's resource tree (util.tree.TreeController): the tree of the session's tree mode;
     selecting a node makes it the resource the other screens work on. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html>
<head><title>Portal administration - resource tree</title></head>
<body>
<h1>Resource tree</h1>
<%@ include file="/global/messages.jspf" %>
<%-- view hands the tree over as nsTree; selectNode redisplays the session's tree (pageFlow.root) --%>
<c:set var="tree" value="${empty pageInput.nsTree ? pageFlow.root : pageInput.nsTree}"/>
<ul><console:treeNode node="${tree}"/></ul>
<c:if test="${not empty sessionScope.tsBean.selectedTaxonomy}">
  <p>Selected: <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/> -
     <%@ include file="/im/selected.jspf" %>
     <%@ include file="/content/selected.jspf" %>
     <%@ include file="/lorraZo/selected.jspf" %>
     <c:if test="${sessionScope.TREE_MODE == 'da'}"> | <a href="${ctx}/ixvaTor/popupsAndButtons/createNewRoleViaPopup.jsp">create a role</a></c:if>
     <c:if test="${sessionScope.TREE_MODE == 'vent' and sessionScope.tsBean.selectedTaxonomy == 'Visitor Roles'}"> | <a href="${ctx}/syviTor/popupsAndButtons/createNewRoleViaPopup.jsp">create a visitor role</a></c:if></p>
</c:if>
<p><a href="${ctx}/util/tree/refreshTreeCache.do">Refresh</a> |
   <a href="${ctx}/portal.portal">Console</a> |
   <a href="${ctx}/LogoutController.jpf">Log out</a></p>
</body>
</html>
