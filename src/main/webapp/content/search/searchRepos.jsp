<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/content/console.jspf" %>
<%-- The search of content (content.search.BaseSearchRepoController: the selected repository or
     node, SearchRepoController; all repositories, SearchReposController): by name (searchName,
     parameters nameSearchOptions and nameSearchText) or by text (searchAdvanced, parameter
     fulltext); the nodes found select themselves in the content tree. --%>
<html>
<head><title>Portal administration - search content</title></head>
<body>
<h1>Search <c:out value="${pageInput.searchAllRepos ? 'all repositories' : pageInput.repoName}"/></h1>
<%@ include file="/content/messages.jspf" %>
<form method="post" action="${base}/searchName.do">
  <p><label>Name <select name="nameSearchOptions"><option value="contains">contains</option><option value="equals">is</option>
     <option value="startswith">begins with</option><option value="endswith">ends with</option></select></label>
     <input type="text" name="nameSearchText"/> <input type="submit" value="Search"/></p>
</form>
<form method="post" action="${base}/searchAdvanced.do">
  <p><label>Text <input type="text" name="fulltext"/></label> <input type="submit" value="Search text"/></p>
</form>
<p:queryResponseList id="found" queryResponseKey="repoSearchResults" emptyListMessage="Nothing was found.">
  <p:listFields var="n">
    <p:listFieldHtml displayName="Name">
      <c:url var="select" value="/util/tree/selectNode.do">
        <c:param name="TREE_MODE" value="modeContentRepo"/>
        <c:param name="taxId" value="Virtual Content Repository${fn:replace(n.path, '/', '	')}"/>
        <c:param name="nodeId" value="${n.name}"/>
        <c:param name="label" value="${n.name}"/>
      </c:url>
      <a href="${select}"><c:out value="${n.name}"/></a>
    </p:listFieldHtml>
    <p:listFieldHtml displayName="Path"><c:out value="${n.path}"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Type"><c:out value="${n.objectClass.name}"/></p:listFieldHtml>
  </p:listFields>
  <p:listControl displayPrevNext="true"/>
</p:queryResponseList>
<p><a href="${ctx}/util/tree/view.do">Resource tree</a> | <a href="${ctx}/portal.portal">Console</a></p>
</body>
</html>
