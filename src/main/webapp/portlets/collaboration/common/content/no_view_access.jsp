<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Shown when the portlet's security listener does not let the user view its content. --%>
<html>
<head><title>No access</title></head>
<body>
<h2 class="no-view-access">You may not view the content of this portlet.</h2>
</body>
</html>
