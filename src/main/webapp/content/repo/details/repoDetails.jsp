<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/content/console.jspf" %>
<%-- The repository selected in the repositories tree (content.repo.details.RepoDetailsController):
     its configuration (class, data source, properties, library services) and workflows; forms
     change its details (editDetails), switch library services (editLibraryServices), add a
     configuration property (addProperty) and delete the checked ones (deleteProperties). --%>
<c:set var="rc" value="${pageInput.repoConfig}"/>
<html>
<head><title>Portal administration - repository</title></head>
<body>
<h1>Repository <c:out value="${rc.name}"/></h1>
<%@ include file="/content/messages.jspf" %>
<table border="1">
  <tr><th>Class</th><td><c:out value="${rc.className}"/></td></tr>
  <tr><th>Data source</th><td><c:out value="${requestScope.cmDataSource}"/></td></tr>
  <tr><th>Library services</th><td><c:out value="${rc.managed}"/></td></tr>
  <tr><th>User name</th><td><c:out value="${requestScope.usernameFromAlias}"/></td></tr>
</table>
<h2>Properties</h2>
<table border="1">
  <tr><th>Delete</th><th>Name</th><th>Value</th></tr>
  <c:forEach items="${rc.properties}" var="prop">
    <tr><td><input type="checkbox" form="deletePropsForm" name="deleteProp" value="<c:out value='${prop.key}'/>"/></td>
        <td><c:out value="${prop.key}"/></td><td><c:out value="${prop.value}"/></td></tr>
  </c:forEach>
</table>
<form id="deletePropsForm" method="post" action="${base}/deleteProperties.do">
  <input type="hidden" name="repoName" value="<c:out value='${rc.name}'/>"/>
  <p><input type="submit" value="Delete selected properties"/></p>
</form>
<form method="post" action="${base}/addProperty.do">
  <input type="hidden" name="name" value="<c:out value='${rc.name}'/>"/>
  <p><label>Name <input type="text" name="key"/></label> <label>Value <input type="text" name="value"/></label>
     <input type="submit" value="Add property"/></p>
</form>
<h2>Details</h2>
<form method="post" action="${base}/editDetails.do">
  <input type="hidden" name="name" value="<c:out value='${rc.name}'/>"/>
  <p><label>Class <input type="text" name="className" size="60" value="<c:out value='${rc.className}'/>"/></label></p>
  <p><label>Data source <input type="text" name="cmDataSource" value="<c:out value='${requestScope.cmDataSource}'/>"/></label></p>
  <p><input type="submit" value="Save"/></p>
</form>
<form method="post" action="${base}/editLibraryServices.do">
  <input type="hidden" name="name" value="<c:out value='${rc.name}'/>"/>
  <p><label><input type="checkbox" name="isManaged" value="true" ${rc.managed ? 'checked="checked"' : ''}/> Library services</label>
     <input type="submit" value="Save"/></p>
</form>
<c:if test="${not empty requestScope.wfList}">
<h2>Workflows</h2>
<ul><c:forEach items="${requestScope.wfList}" var="wf"><li><c:out value="${wf.result.name}"/></li></c:forEach></ul>
</c:if>
<p><a href="${ctx}/content/repo/capabilities/view.do">Capabilities</a> |
   <a href="${ctx}/util/tree/view.do">Resource tree</a> | <a href="${ctx}/portal.portal">Console</a></p>
</body>
</html>
