<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The community template wizard
     (lorraZo.instances.templates.communities.wizzy.AddCommunityTemplateWizardController), step 1
     (selectMethodAction: createMethod METADATA, LIBRARY or DOT_FILE). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/instances/templates/communities/wizzy"/>
<html>
<head><title>Portal administration - add a community template</title></head>
<body>
<h1>Add a community template to <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/></h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<form method="post" action="${flow}/selectMethodAction.do">
  <p><label><input type="radio" name="createMethod" value="METADATA" checked="checked"/> From a template file</label></p>
  <p><label><input type="radio" name="createMethod" value="LIBRARY"/> From a book of the library</label></p>
  <p><label><input type="radio" name="createMethod" value="DOT_FILE"/> From a .portal file</label></p>
  <p><button type="submit" name="wzdCmdKey" value="next">Next</button>
     <button type="submit" name="wzdCmdKey" value="cancel">Cancel</button></p>
</form>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
