<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://www.bea.com/servers/portal/tags/util" prefix="util" %>
<html>
<head><title>URL tags</title></head>
<body>
<h1>validURL / invalidURL</h1>
<form method="get"><input name="url" value="<c:out value='${param.url}'/>"/> <input type="submit" value="Check"/></form>
<util:validURL url="${param.url}"><p id="result">valid URL: <c:out value="${param.url}"/></p></util:validURL>
<util:invalidURL url="${param.url}"><p id="result">invalid URL</p></util:invalidURL>
</body>
</html>
