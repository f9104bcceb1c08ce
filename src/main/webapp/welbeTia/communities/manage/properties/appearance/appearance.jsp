<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Community appearance (welbeTia.communities.manage.properties.appearance): the look and feel
     and shell of the community's desktop, chosen from those of the web application (id to title). --%>
<html>
<head><title>Visitor tools - appearance</title></head>
<body>
<h1>Appearance</h1>
<%@ include file="../../tabs.jspf" %>
<%@ include file="/welbeTia/messages.jspf" %>
<p id="current">look and feel: <c:out value="${pageInput.laf.definition.title}"/>, shell: <c:out value="${pageInput.shell.definition.title}"/></p>
<form method="post" action="updateAppearance.do">
  <p><label>Look and feel <select name="appearanceLafId">
    <c:forEach items="${pageInput.lafs}" var="l"><option value="${l.key}" <c:if test="${l.key == pageInput.laf.id}">selected="selected"</c:if>><c:out value="${l.value}"/></option></c:forEach>
  </select></label></p>
  <p><label>Shell <select name="appearanceShellId">
    <c:forEach items="${pageInput.shells}" var="s"><option value="${s.key}" <c:if test="${s.key == pageInput.shell.id}">selected="selected"</c:if>><c:out value="${s.value}"/></option></c:forEach>
  </select></label></p>
  <p><input type="submit" value="Save"/></p>
</form>
</body>
</html>
