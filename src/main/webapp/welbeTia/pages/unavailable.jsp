<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Pages without a book to edit (no bookId parameter). --%>
<html>
<head><title>Visitor tools - pages</title></head>
<body>
<h1>Pages</h1>
<p id="unavailable">There is no book to edit here: open the pages from a desktop.</p>
</body>
</html>
