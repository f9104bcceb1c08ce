<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Contents without a page to edit (no pageId or bookId parameter). --%>
<html>
<head><title>Visitor tools - contents</title></head>
<body>
<h1>Contents</h1>
<p id="unavailable">There is no page to edit here: open the contents from a desktop page.</p>
</body>
</html>
