<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Move a mail folder into another (manageFoldersController, nested; actionForm.folderId,
     folderName, the error of the last attempt: actionForm.error; the folders: pageFlow.pageModel.folderNavigation). --%>
<c:set var="base" value="/portlets/collaboration/groupware/mail/content/manageFolders"/>
<c:set var="f" value="${actionForm}"/>
<html>
<head><title>Move folder</title></head>
<body>
<h2>Move the folder <c:out value="${f.folderName}"/> into</h2>
<c:if test="${not empty f.error}"><p class="error"><c:out value="${f.error}"/></p></c:if>
<form action="<c:url value="${base}/okAction.do"/>" method="post">
  <input type="hidden" name="action" value="move"/>
  <input type="hidden" name="folderId" value="<c:out value="${f.folderId}"/>"/>
  <c:forEach var="folder" items="${pageFlow.pageModel.folderNavigation.nodes}"><c:if test="${folder.ID != f.folderId}">
  <p class="folder" style="margin-left: ${folder.depth}em"><label><input type="radio" name="targetFolderId" value="<c:out value="${folder.ID}"/>"/> <c:out value="${folder.name}"/></label></p>
  </c:if></c:forEach>
  <input type="submit" value="Move"/>
</form>
<p><a href="<c:url value="${base}/cancelAction.do"/>">Cancel</a></p>
</body>
</html>
