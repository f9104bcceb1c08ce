<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Rename a mail folder (manageFoldersController, nested; actionForm.folderId, folderName), with
     the error of the last attempt (actionForm.error, e.g. the name is taken). --%>
<c:set var="base" value="/portlets/collaboration/groupware/mail/content/manageFolders"/>
<c:set var="f" value="${actionForm}"/>
<html>
<head><title>Rename folder</title></head>
<body>
<h2>Rename the folder <c:out value="${f.folderName}"/></h2>
<c:if test="${not empty f.error}"><p class="error"><c:out value="${f.error}"/></p></c:if>
<form action="<c:url value="${base}/okAction.do"/>" method="post">
  <input type="hidden" name="action" value="rename"/>
  <input type="hidden" name="folderId" value="<c:out value="${f.folderId}"/>"/>
  <p><label>New name <input type="text" name="newFolderName" value="<c:out value="${f.newFolderName}"/>"/></label></p>
  <input type="submit" value="OK"/>
</form>
<p><a href="<c:url value="${base}/cancelAction.do"/>">Cancel</a></p>
</body>
</html>
