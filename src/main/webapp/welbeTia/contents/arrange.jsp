<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="welbetia" uri="http://www.bea.com/servers/portal/tags/welbetia" %>
<%-- Contents, after a change (ContentsController: saveChanges, changePage, changeLayout, changeTheme). --%>
<html>
<head><title>Visitor tools - arrange contents</title></head>
<body>
<h1>Arrange contents</h1>
<%@ include file="/welbeTia/messages.jspf" %>
<%@ include file="page.jspf" %>
</body>
</html>
