<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The community template wizard
     (lorraZo.instances.templates.communities.wizzy.AddCommunityTemplateWizardController), step 3
     (updateMeta1Action, the flow's communityTemplateBean): title and description. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/instances/templates/communities/wizzy"/>
<html>
<head><title>Portal administration - add a community template</title></head>
<body>
<h1>Add a community template to <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/></h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<c:set var="template" value="${pageFlow.communityTemplateBean}"/>
<form method="post" action="${flow}/updateMeta1Action.do">
  <p><label for="title">Title</label> <input type="text" id="title" name="title.value" value="<c:out value='${template.title.value}'/>"/></p>
  <p><label for="description">Description</label> <input type="text" id="description" name="description.value" value="<c:out value='${template.description.value}'/>"/></p>
  <p><label><input type="checkbox" name="global.value" value="true" ${template.global.value ? 'checked="checked"' : ''}/> Global (offered to every portal's community wizard)</label></p>
  <p><label for="callbackClass">Callback class</label> <input type="text" id="callbackClass" name="callbackClass.value" value="<c:out value='${template.callbackClass.value}'/>"/></p>
  <p><button type="submit" name="wzdCmdKey" value="prev">Previous</button>
     <button type="submit" name="wzdCmdKey" value="next">Next</button>
     <button type="submit" name="wzdCmdKey" value="cancel">Cancel</button></p>
</form>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
