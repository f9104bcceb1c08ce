<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/content/console.jspf" %>
<%-- My workspace (content.node.workspace.browse.BrowseMyWorkspaceController): its two folders,
     the items checked out to the user and the items assigned to the user by their workflow
     status, each leading to its items in the workspace tree. --%>
<html>
<head><title>Portal administration - my workspace</title></head>
<body>
<h1>My workspace</h1>
<%@ include file="/content/messages.jspf" %>
<p:queryResponseList id="folders" queryResponseKey="PR_wsFolders" emptyListMessage="There are no folders.">
  <p:listFields var="f">
    <p:listFieldHtml displayName="Folder"><a href="#" onclick="<c:out value='${f.linkHref}'/>"><c:out value="${f.name}"/></a></p:listFieldHtml>
    <p:listFieldHtml displayName="Description"><c:out value="${f.description}"/></p:listFieldHtml>
  </p:listFields>
</p:queryResponseList>
<p><a href="${ctx}/util/tree/view.do">Resource tree</a> | <a href="${ctx}/portal.portal">Console</a></p>
</body>
</html>
