<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/content/console.jspf" %>
<%-- The items of a folder of my workspace (content.node.workspace.browse.myItems.BrowseMyItemsController):
     the content checked out to the user, or assigned to the user by its workflow status; each
     leads to the node in the workspace tree. --%>
<c:set var="folder" value="${pageInput.workspaceFolderType == 'TYPE_WS_ASGN' ? 'Assigned Items' : 'Checked-Out Items'}"/>
<html>
<head><title>Portal administration - my items</title></head>
<body>
<h1><c:out value="${folder}"/></h1>
<%@ include file="/content/messages.jspf" %>
<p:queryResponseList id="items" queryResponseKey="My Workspace	${folder}" emptyListMessage="There are no items.">
  <p:listFields var="vn">
    <p:listFieldHtml displayName="Name"><c:out value="${vn.name}"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Version"><c:out value="${vn.currentVersion.versionName}"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Checked out by"><c:out value="${vn.checkedOutBy}"/></p:listFieldHtml>
  </p:listFields>
  <p:listControl displayPrevNext="true"/>
</p:queryResponseList>
<p><a href="${ctx}/content/node/workspace/browse/view.do">My workspace</a> |
   <a href="${ctx}/util/tree/view.do">Resource tree</a> | <a href="${ctx}/portal.portal">Console</a></p>
</body>
</html>
