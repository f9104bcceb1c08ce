<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Make a mail folder in another (manageFoldersController, nested; actionForm.parentFolderId),
     with the error of the last attempt (actionForm.error, e.g. the name is taken). --%>
<c:set var="base" value="/portlets/collaboration/groupware/mail/content/manageFolders"/>
<c:set var="f" value="${actionForm}"/>
<html>
<head><title>New folder</title></head>
<body>
<h2>New folder</h2>
<c:if test="${not empty f.error}"><p class="error"><c:out value="${f.error}"/></p></c:if>
<form action="<c:url value="${base}/okAction.do"/>" method="post">
  <input type="hidden" name="action" value="create"/>
  <input type="hidden" name="parentFolderId" value="<c:out value="${f.parentFolderId}"/>"/>
  <p><label>Name <input type="text" name="subFolderName" value="<c:out value="${f.subFolderName}"/>"/></label></p>
  <input type="submit" value="OK"/>
</form>
<p><a href="<c:url value="${base}/cancelAction.do"/>">Cancel</a></p>
</body>
</html>
