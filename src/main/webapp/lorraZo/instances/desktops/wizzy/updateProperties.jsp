<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The desktop wizard, step 3 (updatePropertiesAction, the flow's desktopBean): title,
     description, desktop path (the desktop's partial URL), look and feel and shell; next goes to
     the review, finish makes the desktop at once. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/instances/desktops/wizzy"/>
<html>
<head><title>Portal administration - add a desktop</title></head>
<body>
<h1>Add a desktop to <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/>: properties</h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<c:set var="desktop" value="${pageFlow.desktopBean}"/>
<form method="post" action="${flow}/updatePropertiesAction.do">
  <p>Portal: <c:out value="${desktop.portalTitle}"/>; book: <c:out value="${desktop.bookTitle}"/></p>
  <p><label for="title">Title</label> <input type="text" id="title" name="title" value="<c:out value='${desktop.title}'/>"/></p>
  <p><label for="description">Description</label> <input type="text" id="description" name="description" value="<c:out value='${desktop.description}'/>"/></p>
  <p><label for="desktopPath">Desktop path</label> <input type="text" id="desktopPath" name="desktopPath" value="<c:out value='${desktop.desktopPath}'/>"/></p>
  <p><label for="selectedLookAndFeel">Look and feel</label>
  <select id="selectedLookAndFeel" name="selectedLookAndFeel">
    <c:forEach items="${desktop.lookAndFeelTitles}" var="laf">
      <option value="${laf.key}" <c:if test="${laf.key == desktop.selectedLookAndFeel[0]}">selected="selected"</c:if>><c:out value="${laf.value}"/></option>
    </c:forEach>
  </select></p>
  <p><label for="selectedShell">Shell</label>
  <select id="selectedShell" name="selectedShell">
    <c:forEach items="${desktop.shellTitles}" var="shell">
      <option value="${shell.key}" <c:if test="${shell.key == desktop.selectedShell[0]}">selected="selected"</c:if>><c:out value="${shell.value}"/></option>
    </c:forEach>
  </select></p>
  <p><button type="submit" name="wzdCmdKey" value="prev">Previous</button>
     <button type="submit" name="wzdCmdKey" value="next">Next</button>
     <button type="submit" name="wzdCmdKey" value="finish">Finish</button>
     <button type="submit" name="wzdCmdKey" value="cancel">Cancel</button></p>
</form>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
