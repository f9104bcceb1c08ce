<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The mail folders (manageFoldersController, nested; pageFlow.pageModel.folderNavigation; + and - open and
     close a folder that holds folders): make a
     folder in one, rename, move, copy or delete a folder the user made (each a page of this flow
     that comes back here), the error of the last change (actionForm.error); done returns to the
     mail. --%>
<c:set var="base" value="/portlets/collaboration/groupware/mail/content/manageFolders"/>
<html>
<head><title>Folders</title></head>
<body>
<h2>Folders</h2>
<c:if test="${not empty actionForm.error}"><p class="error"><c:out value="${actionForm.error}"/></p></c:if>
<table class="folders">
  <c:forEach var="folder" items="${pageFlow.pageModel.folderNavigation.nodes}">
  <tr class="folder">
    <td style="padding-left: ${folder.depth}em"><c:choose><c:when test="${folder.hasSubFolders}"><a class="expand" href="<c:url value="${base}/begin.do"><c:param name="action" value="manage_folders"/><c:param name="openCloseFolderID" value="${folder.ID}"/></c:url>"><c:out value="${folder.expand ? '-' : '+'}"/></a></c:when><c:otherwise>&nbsp;</c:otherwise></c:choose> <c:out value="${folder.name}"/></td>
    <td><c:if test="${folder.supportsSubFolders()}"><a href="<c:url value="${base}/begin.do"><c:param name="action" value="create"/><c:param name="parentFolderId" value="${folder.ID}"/></c:url>">New folder in it</a></c:if></td>
    <c:if test="${folder.modifiable}">
    <td><a href="<c:url value="${base}/begin.do"><c:param name="action" value="rename"/><c:param name="folderId" value="${folder.ID}"/><c:param name="folderName" value="${folder.name}"/></c:url>">Rename</a></td>
    <td><a href="<c:url value="${base}/begin.do"><c:param name="action" value="move"/><c:param name="folderId" value="${folder.ID}"/><c:param name="folderName" value="${folder.name}"/></c:url>">Move</a></td>
    <td><a href="<c:url value="${base}/begin.do"><c:param name="action" value="copy"/><c:param name="folderId" value="${folder.ID}"/><c:param name="folderName" value="${folder.name}"/></c:url>">Copy</a></td>
    <td><a href="<c:url value="${base}/begin.do"><c:param name="action" value="delete"/><c:param name="folderId" value="${folder.ID}"/><c:param name="folderName" value="${folder.name}"/></c:url>">Delete</a></td>
    </c:if>
  </tr>
  </c:forEach>
</table>
<p><a href="<c:url value="${base}/cancelManageFoldersAction.do"/>">Done</a></p>
</body>
</html>
