<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://www.bea.com/servers/portal/tags/struts/adapter/html" prefix="html" %>
<html>
<html:head><title>Struts page</title></html:head>
<html:body bgcolor="${empty param.bgcolor ? 'white' : param.bgcolor}">
<h1>A Struts page shown on its own</h1>
<form method="get">background colour <input name="bgcolor" value="<c:out value='${param.bgcolor}'/>"/> <input type="submit" value="Show"/></form>
</html:body>
</html>
