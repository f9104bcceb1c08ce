<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Portal</title></head>
<body>
<h1>Portal</h1>
<p>One link for each job that a browser reaches, grouped by part.</p>
<h2>028 i18n: localization tags</h2>
<ul><li><a href="i18n/index.jsp?language=fr&amp;name=Ana">localize / getMessage</a></li></ul>
<h2>034 portal: URL tags</h2>
<ul><li><a href="taglib/portal-util.jsp?url=http://example.com/">validURL / invalidURL</a></li></ul>
</body>
</html>
