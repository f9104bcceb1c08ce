<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Pages: the library's pages to add (PagesController.browse, createPage's error). --%>
<c:set var="pages" value="${pageFlow.browsePageDefinitions}"/>
<html>
<head><title>Visitor tools - add pages</title></head>
<body>
<h1>Add pages</h1>
<%@ include file="/welbeTia/messages.jspf" %>
<%@ include file="add.jspf" %>
</body>
</html>
