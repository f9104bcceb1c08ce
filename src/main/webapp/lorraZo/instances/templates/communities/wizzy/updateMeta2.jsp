<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The community template wizard
     (lorraZo.instances.templates.communities.wizzy.AddCommunityTemplateWizardController), step 4
     (updateMeta2Action): what communities made from it are. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/instances/templates/communities/wizzy"/>
<html>
<head><title>Portal administration - add a community template</title></head>
<body>
<h1>Add a community template to <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/></h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<c:set var="template" value="${pageFlow.communityTemplateBean}"/>
<form method="post" action="${flow}/updateMeta2Action.do">
  <p><label><input type="checkbox" name="active.value" value="true" checked="checked"/> active</label>
     <label><input type="checkbox" name="public.value" value="true"/> public</label>
     <label><input type="checkbox" name="personalPages.value" value="true"/> personal pages</label>
     <label><input type="checkbox" name="publicRegistration.value" value="true"/> public registration</label></p>
  <p><label for="registrationUri">Registration URI</label> <input type="text" id="registrationUri" name="registrationUri.value" value="<c:out value='${template.registrationUri.value}'/>"/>
     <label for="errorUri">Error URI</label> <input type="text" id="errorUri" name="errorUri.value" value="<c:out value='${template.errorUri.value}'/>"/></p>
  <p><button type="submit" name="wzdCmdKey" value="prev">Previous</button>
     <button type="submit" name="wzdCmdKey" value="next">Next</button>
     <button type="submit" name="wzdCmdKey" value="cancel">Cancel</button></p>
</form>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
