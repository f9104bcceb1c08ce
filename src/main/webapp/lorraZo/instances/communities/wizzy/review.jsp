<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The community wizard (lorraZo.instances.communities.wizzy.AddCommunityWizardController), step 4
     (reviewAction): what the community will be. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/instances/communities/wizzy"/>
<html>
<head><title>Portal administration - add a community</title></head>
<body>
<h1>Add a community to <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/></h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<c:set var="community" value="${pageFlow.communityInstanceBean}"/>
<table>
  <tr><th>Title</th><td><c:out value="${community.title}"/></td></tr>
  <tr><th>Description</th><td><c:out value="${community.description}"/></td></tr>
  <tr><th>Partial URL</th><td><c:out value="${community.desktopPath}"/></td></tr>
  <tr><th>Active</th><td><c:out value="${community.active}"/></td></tr>
  <tr><th>URL</th><td><c:out value="${community.url}"/></td></tr>
</table>
<form method="post" action="${flow}/reviewAction.do">
  <p><button type="submit" name="wzdCmdKey" value="prev">Previous</button>
     <button type="submit" name="wzdCmdKey" value="next">Next</button>
     <button type="submit" name="wzdCmdKey" value="cancel">Cancel</button></p>
</form>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
