<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Pages: the library's pages whose titles contain the search string (PagesController.search). --%>
<c:set var="pages" value="${pageFlow.searchPageDefinitions}"/>
<html>
<head><title>Visitor tools - find pages</title></head>
<body>
<h1>Find pages</h1>
<%@ include file="/welbeTia/messages.jspf" %>
<%@ include file="add.jspf" %>
</body>
</html>
