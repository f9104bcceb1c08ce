<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="java.util.LinkedHashMap" %>
<%@ page import="java.util.Map" %>
<%@ page import="org.apache.beehive.controls.api.bean.Controls" %>
<%@ page import="com.bea.portal.tools.serviceadmin.controls.CredentialVaultControl" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- 041 service administration: the system credentials of the credential vault (name,
     description, user name and password, attributes), through CredentialVaultControl made by
     Controls.instantiate. --%>
<%!
    /** name=value pairs separated by commas. */
    static Map<String, String> attributes(String text) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (text != null) {
            for (String pair : text.split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
        }
        return map;
    }
%>
<%
    CredentialVaultControl vault = (CredentialVaultControl) Controls.instantiate(
        Thread.currentThread().getContextClassLoader(),
        "com.bea.portal.tools.serviceadmin.controls.CredentialVaultControlBean", null);
    String op = request.getParameter("op");
    String name = request.getParameter("name");
    Object result = null;
    try {
        if ("create".equals(op)) {
            vault.createCredential(name, request.getParameter("description"), request.getParameter("username"),
                request.getParameter("password"), attributes(request.getParameter("attributes")), request);
            result = "created " + name;
        } else if ("update".equals(op)) {
            vault.updateCredential(name, request.getParameter("description"), request.getParameter("username"),
                request.getParameter("password"), attributes(request.getParameter("attributes")), request);
            result = "updated " + name;
        } else if ("delete".equals(op)) {
            vault.deleteCredential(request.getParameterValues("name"), request);
            result = "deleted";
        }
    } catch (Exception e) {
        request.setAttribute("error", e.toString());
    }
    request.setAttribute("result", result);
    String filter = request.getParameter("filter");
    request.setAttribute("credentials", vault.getCredential(filter == null ? "" : filter, request));
%>
<html>
<head><title>Credential vault (control)</title></head>
<body>
<h1>Credential vault (041 CredentialVaultControl)</h1>
<c:if test="${not empty result}"><p id="result"><c:out value="${param.op}"/>: <c:out value="${result}"/></p></c:if>
<c:if test="${not empty error}"><p id="error">error: <c:out value="${error}"/></p></c:if>
<form method="get">names containing <input name="filter" value="<c:out value='${param.filter}'/>"/> <input type="submit" value="List"/></form>
<form method="post"><input type="hidden" name="op" value="delete"/>
<table id="credentials" border="1">
  <tr><th>Delete</th><th>Name</th><th>Description</th><th>User</th><th>Attributes</th></tr>
  <c:forEach items="${credentials}" var="cr">
    <tr><td><input type="checkbox" name="name" value="<c:out value='${cr.name}'/>"/></td>
        <td><c:out value="${cr.name}"/></td><td><c:out value="${cr.description}"/></td>
        <td><c:out value="${cr.credential.username}"/></td><td><c:out value="${cr.attributes}"/></td></tr>
  </c:forEach>
</table>
<p><input type="submit" value="Delete selected"/></p>
</form>
<h2>Create or update</h2>
<form method="post">
  <p>name <input name="name"/> description <input name="description"/></p>
  <p>user <input name="username"/> password <input name="password" type="password"/> attributes (a=1,b=2) <input name="attributes"/></p>
  <p><button type="submit" name="op" value="create">Create</button> <button type="submit" name="op" value="update">Update</button></p>
</form>
</body>
</html>
