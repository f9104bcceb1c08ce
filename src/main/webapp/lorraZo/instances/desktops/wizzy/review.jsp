<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The desktop wizard, step 4 (reviewAction): what the desktop will be; next makes it. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/instances/desktops/wizzy"/>
<html>
<head><title>Portal administration - add a desktop</title></head>
<body>
<h1>Add a desktop to <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/>: review</h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<c:set var="desktop" value="${pageFlow.desktopBean}"/>
<table>
  <tr><th>Portal</th><td><c:out value="${desktop.portalTitle}"/></td></tr>
  <tr><th>Title</th><td><c:out value="${desktop.title}"/></td></tr>
  <tr><th>Description</th><td><c:out value="${desktop.description}"/></td></tr>
  <tr><th>Desktop path</th><td><c:out value="${desktop.desktopPath}"/></td></tr>
  <tr><th>Book</th><td><c:out value="${desktop.bookTitle}"/></td></tr>
  <tr><th>Look and feel</th><td><c:out value="${desktop.lookAndFeelTitle}"/></td></tr>
  <tr><th>Shell</th><td><c:out value="${desktop.shellTitle}"/></td></tr>
  <tr><th>URL</th><td><c:out value="${desktop.url}"/></td></tr>
</table>
<form method="post" action="${flow}/reviewAction.do">
  <p><button type="submit" name="wzdCmdKey" value="prev">Previous</button>
     <button type="submit" name="wzdCmdKey" value="next">Create</button>
     <button type="submit" name="wzdCmdKey" value="cancel">Cancel</button></p>
</form>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
