<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Contents: the library's portlets whose titles contain the search string (ContentsController.search). --%>
<c:set var="portlets" value="${pageFlow.searchPortletDefinitions}"/>
<html>
<head><title>Visitor tools - find contents</title></head>
<body>
<h1>Find contents</h1>
<%@ include file="/welbeTia/messages.jspf" %>
<%@ include file="add.jspf" %>
</body>
</html>
