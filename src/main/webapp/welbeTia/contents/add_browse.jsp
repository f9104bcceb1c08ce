<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Contents: the library's portlets to add (ContentsController.browse). --%>
<c:set var="portlets" value="${pageFlow.browsePortletDefinitions}"/>
<html>
<head><title>Visitor tools - add contents</title></head>
<body>
<h1>Add contents</h1>
<%@ include file="/welbeTia/messages.jspf" %>
<%@ include file="add.jspf" %>
</body>
</html>
