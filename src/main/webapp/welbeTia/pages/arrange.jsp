<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="welbetia" uri="http://www.bea.com/servers/portal/tags/welbetia" %>
<%-- Pages, after a change (PagesController: saveChanges, createPage, addPages, changeTheme). --%>
<html>
<head><title>Visitor tools - arrange pages</title></head>
<body>
<h1>Arrange pages</h1>
<%@ include file="/welbeTia/messages.jspf" %>
<%@ include file="book.jspf" %>
</body>
</html>
