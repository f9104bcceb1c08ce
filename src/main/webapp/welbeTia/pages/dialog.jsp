<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="welbetia" uri="http://www.bea.com/servers/portal/tags/welbetia" %>
<%-- Pages (welbeTia.pages.PagesController): the pages of the desktop's book (parameter bookId). --%>
<html>
<head><title>Visitor tools - pages</title></head>
<body>
<h1>Pages</h1>
<%@ include file="/welbeTia/messages.jspf" %>
<%@ include file="book.jspf" %>
</body>
</html>
