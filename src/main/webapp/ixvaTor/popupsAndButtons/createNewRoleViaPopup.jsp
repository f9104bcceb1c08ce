<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The create item of the delegated administration roles tree's popup menu (DaPopupBuilder): a
     new role under the role selected in the tree (ixvaTor.popupsAndButtons.PopupButtonController
     createNewRole). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html>
<head><title>Portal administration - create a role</title></head>
<body>
<h1>Create a role under <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/></h1>
<%@ include file="/global/messages.jspf" %>
<form method="post" action="${ctx}/ixvaTor/popupsAndButtons/createNewRole.do">
  <input type="hidden" name="selectedRoleName" value="<c:out value='${sessionScope.tsBean.selectedNodeId}'/>"/>
  <input type="hidden" name="selectedRoleTax" value="<c:out value='${sessionScope.tsBean.selectedTaxonomy}'/>"/>
  <p><label>Name <input type="text" name="newRoleName"/></label></p>
  <p><label>Description <input type="text" name="newRoleDescription"/></label></p>
  <p><input type="submit" value="Create"/></p>
</form>
<p><a href="${ctx}/util/tree/refreshTreeCache.do">Resource tree</a> | <a href="${ctx}/portal.portal">Console</a></p>
</body>
</html>
