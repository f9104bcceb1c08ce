<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/content/console.jspf" %>
<%-- The content repositories (content.repo.browse.BrowseReposBaseController, shown for the root
     of the repositories, types and content trees): each selects the repository in the resource
     tree; a form adds a repository (addRepoConnection), another disconnects the checked ones
     (disconnectRepos), another filters the list (search). --%>
<html>
<head><title>Portal administration - content repositories</title></head>
<body>
<h1>Content repositories</h1>
<%@ include file="/content/messages.jspf" %>
<form method="post" action="${base}/search.do">
  <p><label>Name contains <input type="text" name="query" value="<c:out value='${actionForm.query}'/>"/></label>
     <input type="submit" value="Search"/></p>
</form>
<p:queryResponseList id="repositories" queryResponseKey="Virtual Content Repository" emptyListMessage="There are no repositories.">
  <p:listFields var="repo">
    <p:listFieldHtml displayName="Disconnect"><input type="checkbox" form="disconnectReposForm" name="disconnectRepo" value="<c:out value='${repo}'/>"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Name">
      <c:url var="select" value="/util/tree/selectNode.do">
        <c:param name="taxId" value="Virtual Content Repository	${repo}"/>
        <c:param name="nodeId" value="${repo}"/>
        <c:param name="label" value="${repo}"/>
      </c:url>
      <a href="${select}"><c:out value="${repo}"/></a>
    </p:listFieldHtml>
  </p:listFields>
  <p:listControl displayPrevNext="true"/>
</p:queryResponseList>
<form id="disconnectReposForm" method="post" action="${base}/disconnectRepos.do">
  <p><input type="submit" value="Disconnect selected repositories"/></p>
</form>

<h2>Add a repository</h2>
<form method="post" action="${base}/addRepoConnection.do">
  <p><label>Name <input type="text" name="name" value="<c:out value='${actionForm.name}'/>"/></label></p>
  <p><label>Repository class <input type="text" name="connectionClass" size="60"
       value="<c:out value='${empty actionForm.connectionClass ? "com.bea.content.spi.internal.ExtendedRepositoryImpl" : actionForm.connectionClass}'/>"/></label></p>
  <p><label>Data source <input type="text" name="cmDataSource" value="<c:out value='${empty actionForm.cmDataSource ? "contentDataSource" : actionForm.cmDataSource}'/>"/></label></p>
  <p><label><input type="checkbox" name="managed" value="true" checked="checked"/> Library services (versions, workflow)</label></p>
  <p><label>User name <input type="text" name="fieldOne"/></label>
     <label>Password <input type="password" name="fieldTwo"/></label>
     <label>Password again <input type="password" name="fieldTwoV"/></label></p>
  <p><input type="submit" value="Add repository"/></p>
</form>
<p><a href="${ctx}/util/tree/view.do">Resource tree</a> | <a href="${ctx}/portal.portal">Console</a></p>
</body>
</html>
