<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The desktop wizard, step 2 from a .portal file (searchDotAction, searchFileForm): the .portal
     files of the web application (search narrows them), one chosen as selectedFile. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/instances/desktops/wizzy"/>
<html>
<head><title>Portal administration - add a desktop</title></head>
<body>
<h1>Add a desktop to <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/>: .portal file</h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<c:set var="search" value="${empty pageInput.searchFileForm ? actionForm : pageInput.searchFileForm}"/>
<form method="post" action="${flow}/searchDotAction.do">
  <p><label for="searchPattern">Name contains</label> <input type="text" id="searchPattern" name="searchPattern" value="<c:out value='${search.searchPattern}'/>"/>
     <button type="submit" name="wzdCmdKey" value="search">Search</button>
     <button type="submit" name="wzdCmdKey" value="showAllFlag">Show all</button></p>
  <c:if test="${search.fileCount == 0}"><p>No .portal file found.</p></c:if>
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
