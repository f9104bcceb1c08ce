<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://www.bea.com/servers/p13n/tags/i18n" prefix="i18n" %>
<c:set var="lang" value="${empty param.language ? 'en' : param.language}"/>
<c:set var="name" value="${empty param.name ? 'visitor' : param.name}"/>
<i18n:localize bundleName="messages" language="${lang}" country="${param.country}">
<html>
<head><title><i18n:getMessage messageName="title"/></title></head>
<body>
<form method="get">
  language <input name="language" value="<c:out value='${lang}'/>"/>
  country <input name="country" value="<c:out value='${param.country}'/>"/>
  name <input name="name" value="<c:out value='${name}'/>"/>
  <input type="submit" value="Show"/>
</form>
<h1><i18n:getMessage messageName="title"/></h1>
<% Object[] args = { pageContext.getAttribute("name") }; %>
<p id="greeting"><i18n:getMessage messageName="greeting" messageArgs="<%= args %>"/></p>
<i18n:getMessage id="stored" messageName="greeting" messageArgs="<%= args %>"/>
<p id="stored">stored in page variable: <%= stored %></p>
</body>
</html>
</i18n:localize>
