<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="welbetia" uri="http://www.bea.com/servers/portal/tags/welbetia" %>
<%-- Contents (welbeTia.contents.ContentsController): the portlets of a page of the desktop
     (parameters pageId and bookId). --%>
<html>
<head><title>Visitor tools - contents</title></head>
<body>
<h1>Contents</h1>
<%@ include file="/welbeTia/messages.jspf" %>
<%@ include file="page.jspf" %>
</body>
</html>
