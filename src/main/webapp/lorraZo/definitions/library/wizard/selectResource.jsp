<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The library import wizard (lorraZo.definitions.library.wizard.XipWizardController), step 1
     (selectResourceAction: resource BOOK, PAGE or PORTAL). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/library/wizard"/>
<html>
<head><title>Portal administration - import into the library</title></head>
<body>
<h1>Import into the library: what</h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<form method="post" action="${flow}/selectResourceAction.do">
  <p><label><input type="radio" name="resource" value="PORTAL" checked="checked"/> A desktop of a .portal file</label></p>
  <p><label><input type="radio" name="resource" value="BOOK"/> A .book file</label></p>
  <p><label><input type="radio" name="resource" value="PAGE"/> A .page file</label></p>
  <p><button type="submit" name="wzdCmdKey" value="next">Next</button>
     <button type="submit" name="wzdCmdKey" value="cancel">Cancel</button></p>
</form>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
