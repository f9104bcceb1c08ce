<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The community template wizard
     (lorraZo.instances.templates.communities.wizzy.AddCommunityTemplateWizardController), the
     template is made (communityTemplateSummaryBean). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/instances/templates/communities/wizzy"/>
<html>
<head><title>Portal administration - add a community template</title></head>
<body>
<h1>Add a community template to <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/></h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<c:set var="summary" value="${pageInput.communityTemplateSummaryBean}"/>
<p class="success">Created <c:out value="${summary.title}"/></p>
<table>
  <tr><th>Title</th><td><c:out value="${summary.title}"/></td></tr>
  <tr><th>Description</th><td><c:out value="${summary.description}"/></td></tr>
  <tr><th>Portal</th><td><c:out value="${summary.portalTitle}"/></td></tr>
  <tr><th>Book</th><td><c:out value="${summary.bookTitle}"/></td></tr>
</table>
<form method="post" action="${flow}/finishAction.do">
  <p><button type="submit" name="wzdCmdKey" value="finish">Finish</button></p>
</form>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
