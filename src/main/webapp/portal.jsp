<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The console desktop (served at /portal.portal): where the console's login and post-back URLs
     lead. It links the console's page flows: the resource tree, the delegated-administration and
     visitor-entitlement screens of the resource selected in the tree, the interaction management
     trees (campaigns, segments, content selectors, placeholders), the content trees (content,
     workspace, repositories, types; a content page label leads to its page), and log out. --%>
<c:if test="${empty pageContext.request.userPrincipal}"><c:redirect url="/login/LoginController.jpf"/></c:if>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<%@ include file="/content/pages.jspf" %>
<html>
<head><title>Portal administration</title></head>
<body>
<h1>Portal administration</h1>
<c:if test="${not empty sessionScope.currentWebApp}"><p>Web application: <c:out value="${sessionScope.currentWebApp}"/></p></c:if>
<c:if test="${not empty sessionScope.tsBean.selectedTaxonomy}">
  <p>Selected resource: <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/></p>
</c:if>
<ul>
  <li><a href="${ctx}/util/tree/view.do?TREE_MODE=vent">Visitor roles tree</a></li>
  <li><a href="${ctx}/util/tree/view.do?TREE_MODE=da">Delegated administration roles tree</a></li>
  <li><a href="${ctx}/util/tree/view.do?TREE_MODE=providers">Security providers tree</a></li>
  <li><a href="${ctx}/util/tree/view.do?TREE_MODE=campaigns">Campaigns tree</a></li>
  <li><a href="${ctx}/util/tree/view.do?TREE_MODE=segments">Segments tree</a></li>
  <li><a href="${ctx}/util/tree/view.do?TREE_MODE=contentselectors">Content selectors tree</a></li>
  <li><a href="${ctx}/util/tree/view.do?TREE_MODE=placeholders">Placeholders tree</a></li>
  <li><a href="${ctx}/util/tree/view.do?TREE_MODE=modeContentRepo">Content repositories tree</a></li>
  <li><a href="${ctx}/util/tree/view.do?TREE_MODE=modeContentWorkspace">My workspace tree</a></li>
  <li><a href="${ctx}/util/tree/view.do?TREE_MODE=modeRepo">Repositories and workflows tree</a></li>
  <li><a href="${ctx}/util/tree/view.do?TREE_MODE=modeType">Content types tree</a></li>
  <li><a href="${ctx}/ixvaTor/common/view.do">Delegated administration of the selected resource</a></li>
  <li><a href="${ctx}/syviTor/common/view.do">Visitor entitlements of the selected resource</a></li>
  <li><a href="${ctx}/LogoutController.jpf">Log out</a></li>
</ul>
</body>
</html>
