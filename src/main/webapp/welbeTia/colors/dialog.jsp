<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Colors (welbeTia.colors.ColorsController): the look and feel of the desktop, chosen from those of
     the web application (changeColors: desktopInstId, desktopTitle, lafId). --%>
<c:set var="desktop" value="${pageInput.desktop}"/>
<html>
<head><title>Visitor tools - colors</title></head>
<body>
<h1>Colors of <c:out value="${desktop.desktopDefinition.title}"/></h1>
<%@ include file="/welbeTia/messages.jspf" %>
<p id="current">look and feel: <c:out value="${desktop.lookAndFeelView.lookAndFeelDefinition.title}"/></p>
<form method="post" action="changeColors.do">
  <input type="hidden" name="desktopInstId" value="${desktop.desktopInstanceId.id}"/>
  <input type="hidden" name="desktopTitle" value="<c:out value='${desktop.desktopDefinition.title}'/>"/>
  <ul id="lafs">
  <c:forEach items="${pageInput.lafs}" var="laf">
    <li><label><input type="radio" name="lafId" value="${laf.lookAndFeelDefinitionId.id}" <c:if test="${laf.lookAndFeelDefinitionId == desktop.lookAndFeelView.lookAndFeelDefinition.lookAndFeelDefinitionId}">checked="checked"</c:if>/> <c:out value="${laf.title}"/></label></li>
  </c:forEach>
  </ul>
  <p><input type="submit" value="Change colors"/></p>
</form>
</body>
</html>
