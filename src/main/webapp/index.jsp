<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Portal</title></head>
<body>
<h1>Portal</h1>
<p>One link for each job that a browser reaches, grouped by part.</p>
</body>
</html>
