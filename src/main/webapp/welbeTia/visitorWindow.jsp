<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The visitor tools window (com.bea.welbetia.MenuContext.VISITOR_IFRAME): shows the visitor tool
     of parameter iframeSrc (a wizard or portlet URL) in a frame, with a link to open it alone. --%>
<html>
<head><title>Visitor tools</title></head>
<body>
<iframe id="visitorTool" src="<c:out value='${param.iframeSrc}'/>" width="100%" height="600"></iframe>
<p><a id="open" href="<c:out value='${param.iframeSrc}'/>">Open the visitor tool</a></p>
</body>
</html>
