<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Delete a mail folder with what it holds (manageFoldersController, nested; actionForm.folderId,
     folderName). --%>
<c:set var="base" value="/portlets/collaboration/groupware/mail/content/manageFolders"/>
<c:set var="f" value="${actionForm}"/>
<html>
<head><title>Delete folder</title></head>
<body>
<h2>Delete the folder <c:out value="${f.folderName}"/>?</h2>
<form action="<c:url value="${base}/okAction.do"/>" method="post">
  <input type="hidden" name="action" value="delete"/>
  <input type="hidden" name="folderId" value="<c:out value="${f.folderId}"/>"/>
  <input type="submit" value="Delete"/>
</form>
<p><a href="<c:url value="${base}/cancelAction.do"/>">Cancel</a></p>
</body>
</html>
