<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The desktop wizard: the desktop is made (desktopSummaryBean); finishAction ends the wizard. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/instances/desktops/wizzy"/>
<html>
<head><title>Portal administration - add a desktop</title></head>
<body>
<h1>Add a desktop to <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/>: done</h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<c:set var="summary" value="${pageInput.desktopSummaryBean}"/>
<p class="success">Created desktop <c:out value="${summary.title}"/></p>
<table>
  <tr><th>Portal</th><td><c:out value="${summary.portalTitle}"/></td></tr>
  <tr><th>Title</th><td><c:out value="${summary.title}"/></td></tr>
  <tr><th>Description</th><td><c:out value="${summary.description}"/></td></tr>
  <tr><th>Book</th><td><c:out value="${summary.bookTitle}"/></td></tr>
  <tr><th>Look and feel</th><td><c:out value="${summary.lookAndFeelTitle}"/></td></tr>
  <tr><th>Shell</th><td><c:out value="${summary.shellTitle}"/></td></tr>
  <tr><th>URL</th><td><a href="<c:out value='${summary.url}'/>"><c:out value="${summary.url}"/></a></td></tr>
</table>
<form method="post" action="${flow}/finishAction.do">
  <p><button type="submit" name="wzdCmdKey" value="finish">Finish</button></p>
</form>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
