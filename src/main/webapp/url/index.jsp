<%@ page contentType="text/html; charset=UTF-8" session="false" import="com.bea.p13n.url.GenericURL" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%
    GenericURL url = GenericURL.createGenericURL(request, response);
    String path = request.getParameter("path");
    if (path != null) url.setPath(path);
    String template = request.getParameter("template");
    if (template != null && template.length() > 0) url.setTemplate(template);
    String name = request.getParameter("name");
    if (name != null && name.length() > 0) url.addParameter(name, request.getParameter("value"));
    pageContext.setAttribute("built", url.toString());
%>
<html>
<head><title>URL building</title></head>
<body>
<h1>GenericURL</h1>
<form method="get">
  path <input name="path" value="<c:out value='${param.path}'/>"/>
  parameter <input name="name" value="<c:out value='${param.name}'/>"/> = <input name="value" value="<c:out value='${param.value}'/>"/>
  template <select name="template"><option value="">(none)</option><option>p13n_http</option><option>p13n_relative</option></select>
  <input type="submit" value="Build"/>
</form>
<p>URL: <span id="url"><c:out value="${built}"/></span></p>
</body>
</html>
