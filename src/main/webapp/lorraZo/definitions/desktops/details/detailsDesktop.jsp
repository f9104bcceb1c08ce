<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The desktop selected in the resource tree (lorraZo.definitions.desktops.details.DetailsDesktopController):
     its location, its look and feel, shell and primary book (updateDesktop: lafDefId, shellDefId,
     priBookId, chosen among getLafDefinitionResult, getShellDefinitionResult,
     getBookDefinitionResult), and its options (updateOpt); its book selects the book in the tree. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/desktops/details"/>
<c:set var="desktop" value="${pageInput.desktopDef}"/>
<html>
<head><title>Portal administration - desktop</title></head>
<body>
<h1>Desktop: <c:out value="${desktop.title}"/></h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<p><c:out value="${desktop.localizationResource.description}"/></p>
<table>
  <c:forEach items="${pageInput.desktopLocationAttributeEntries}" var="entry">
    <tr><th><c:out value="${entry.key}"/></th><td><c:out value="${entry.value}"/></td></tr>
  </c:forEach>
  <tr><th>Look and feel</th><td><c:out value="${pageInput.lafDef.title}"/></td></tr>
  <tr><th>Shell</th><td><c:out value="${pageInput.shellDef.title}"/></td></tr>
  <tr><th>Book</th><td><c:set var="selTax" value="${sessionScope.tsBean.selectedTaxonomy}	${pageInput.bookInstance.bookInstanceId.id}"/><c:set var="selId" value="${pageInput.bookInstance.bookInstanceId.id}"/><c:set var="selLabel" value="${pageInput.getBookDefinitionResult[desktop.bookDefinitionId.id]}"/>
    <%@ include file="/lorraZo/common/selectLink.jspf" %></td></tr>
</table>
<h2>Appearance</h2>
<form method="post" action="${flow}/updateDesktop.do">
  <p><label for="lafDefId">Look and feel</label>
  <select id="lafDefId" name="lafDefId">
    <c:forEach items="${pageInput.getLafDefinitionResult}" var="laf">
      <option value="${laf.key}" <c:if test="${laf.key == desktop.lookAndFeelDefinitionId.id}">selected="selected"</c:if>><c:out value="${laf.value}"/></option>
    </c:forEach>
  </select></p>
  <p><label for="shellDefId">Shell</label>
  <select id="shellDefId" name="shellDefId">
    <c:forEach items="${pageInput.getShellDefinitionResult}" var="shell">
      <option value="${shell.key}" <c:if test="${shell.key == desktop.shellDefinitionId.id}">selected="selected"</c:if>><c:out value="${shell.value}"/></option>
    </c:forEach>
  </select></p>
  <p><label for="priBookId">Primary book</label>
  <select id="priBookId" name="priBookId">
    <c:forEach items="${pageInput.getBookDefinitionResult}" var="book">
      <option value="${book.key}" <c:if test="${book.key == desktop.bookDefinitionId.id}">selected="selected"</c:if>><c:out value="${book.value}"/></option>
    </c:forEach>
  </select></p>
  <p><input type="submit" value="Save"/></p>
</form>
<h2>Options</h2>
<form method="post" action="${flow}/updateOpt.do">
  <p><label for="asyncMode">Asynchronous rendering</label>
  <select id="asyncMode" name="asyncMode">
    <c:forEach items="${pageInput.asyncModeMap}" var="mode">
      <option value="${mode.key}" <c:if test="${mode.key == desktop.asyncMode}">selected="selected"</c:if>><c:out value="${mode.value}"/></option>
    </c:forEach>
  </select></p>
  <c:forEach items="treeOptimization,disc,dvt,scrollToWindow" var="opt">
    <p><label for="${opt}"><c:out value="${opt}"/></label>
    <select id="${opt}" name="${opt}">
      <c:forEach items="${pageInput.booleanMap}" var="b">
        <option value="${b.key}" <c:if test="${b.key == desktop[opt].toString()}">selected="selected"</c:if>><c:out value="${b.value}"/></option>
      </c:forEach>
    </select></p>
  </c:forEach>
  <p><input type="submit" value="Save"/></p>
</form>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
