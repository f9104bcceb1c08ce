<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The library import wizard (lorraZo.definitions.library.wizard.XipWizardController), step 2
     (searchDotAction, searchFileForm): the file to import (selectedFile). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/library/wizard"/>
<html>
<head><title>Portal administration - import into the library</title></head>
<body>
<h1>Import into the library: file</h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<c:set var="search" value="${empty pageInput.searchFileForm ? actionForm : pageInput.searchFileForm}"/>
<form method="post" action="${flow}/searchDotAction.do">
  <p><label for="searchPattern">Name contains</label> <input type="text" id="searchPattern" name="searchPattern" value="<c:out value='${search.searchPattern}'/>"/>
     <button type="submit" name="wzdCmdKey" value="<c:out value='${search.searchCommand}'/>">Search</button>
     <button type="submit" name="wzdCmdKey" value="<c:out value='${search.showCommand}'/>">Show all</button></p>
  <c:if test="${search.fileCount == 0}"><p>No file found.</p></c:if>
  <c:forEach items="${search.filteredFiles}" var="file">
    <p><label><input type="radio" name="selectedFile" value="<c:out value='${file}'/>"/> <c:out value="${file}"/></label></p>
  </c:forEach>
  <p><button type="submit" name="wzdCmdKey" value="prev">Previous</button>
     <button type="submit" name="wzdCmdKey" value="next">Next</button>
     <button type="submit" name="wzdCmdKey" value="cancel">Cancel</button></p>
</form>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
