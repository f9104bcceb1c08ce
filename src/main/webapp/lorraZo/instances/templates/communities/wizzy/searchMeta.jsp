<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The community template wizard
     (lorraZo.instances.templates.communities.wizzy.AddCommunityTemplateWizardController), step 2
     from a template file (searchMetaAction, searchFileForm). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/instances/templates/communities/wizzy"/>
<html>
<head><title>Portal administration - add a community template</title></head>
<body>
<h1>Add a community template to <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/></h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<c:set var="search" value="${empty pageInput.searchFileForm ? actionForm : pageInput.searchFileForm}"/>
<form method="post" action="${flow}/searchMetaAction.do">
  <p><label for="searchPattern">Name contains</label> <input type="text" id="searchPattern" name="searchPattern" value="<c:out value='${search.searchPattern}'/>"/>
     <button type="submit" name="wzdCmdKey" value="search">Search</button>
     <button type="submit" name="wzdCmdKey" value="showAllFlag">Show all</button></p>
  <c:if test="${search.fileCount == 0}"><p>No template file found.</p></c:if>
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
