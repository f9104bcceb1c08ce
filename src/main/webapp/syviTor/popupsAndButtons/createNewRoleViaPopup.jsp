<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The create item of the visitor roles tree's popup menu (VentPopupBuilder): a new visitor role
     (syviTor.popupsAndButtons.PopupButtonController createNewRole). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html>
<head><title>Portal administration - create a visitor role</title></head>
<body>
<h1>Create a visitor role</h1>
<%@ include file="/global/messages.jspf" %>
<form method="post" action="${ctx}/syviTor/popupsAndButtons/createNewRole.do">
  <p><label>Name <input type="text" name="newRoleName"/></label></p>
  <p><label>Description <input type="text" name="newRoleDescription"/></label></p>
  <p><input type="submit" value="Create"/></p>
</form>
<p><a href="${ctx}/util/tree/refreshTreeCache.do">Resource tree</a> | <a href="${ctx}/portal.portal">Console</a></p>
</body>
</html>
