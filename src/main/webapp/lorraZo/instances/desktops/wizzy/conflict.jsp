<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The desktop wizard when a desktop of that path exists already (DuplicateDefinitionException;
     conflictAction: templateAction DONT_REPLACE, DONT_REPLACE_UPDATE_XML or REPLACE). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/instances/desktops/wizzy"/>
<html>
<head><title>Portal administration - add a desktop</title></head>
<body>
<h1>Add a desktop to <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/>: conflict</h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<p>A desktop with this path exists already.</p>
<form method="post" action="${flow}/conflictAction.do">
  <p><label><input type="radio" name="templateAction" value="DONT_REPLACE" checked="checked"/> Keep the existing desktop's library resources</label></p>
  <p><label><input type="radio" name="templateAction" value="DONT_REPLACE_UPDATE_XML"/> Keep them, update the XML</label></p>
  <p><label><input type="radio" name="templateAction" value="REPLACE"/> Replace them</label></p>
  <p><button type="submit" name="wzdCmdKey" value="prev">Previous</button>
     <button type="submit" name="wzdCmdKey" value="next">Next</button>
     <button type="submit" name="wzdCmdKey" value="cancel">Cancel</button></p>
</form>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
