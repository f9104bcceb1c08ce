<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The desktop template wizard (lorraZo.instances.templates.desktops.wizzy.AddDesktopTemplateWizardController, the portal
     selected in the resource tree), step 1: how the desktop is made (selectMethodAction:
     createMethod LIBRARY or DOT_FILE; wzdCmdKey next or cancel). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/instances/templates/desktops/wizzy"/>
<html>
<head><title>Portal administration - add a desktop template</title></head>
<body>
<h1>Add a desktop template to <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/>: how</h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<form method="post" action="${flow}/selectMethodAction.do">
  <p><label><input type="radio" name="createMethod" value="LIBRARY" checked="checked"/> From a book of the library (or a new book)</label></p>
  <p><label><input type="radio" name="createMethod" value="DOT_FILE"/> From a .portal file of the web application</label></p>
  <p><button type="submit" name="wzdCmdKey" value="next">Next</button>
     <button type="submit" name="wzdCmdKey" value="cancel">Cancel</button></p>
</form>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
