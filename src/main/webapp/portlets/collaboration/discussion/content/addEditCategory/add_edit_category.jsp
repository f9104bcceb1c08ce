<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Add or edit a category (addEditCategoryController, nested). --%>
<c:set var="base" value="/portlets/collaboration/discussion/content/addEditCategory"/>
<c:set var="f" value="${actionForm}"/>
<html>
<head><title>Category</title></head>
<body>
<h2><c:choose><c:when test="${empty f.ID}">New category</c:when><c:otherwise>Edit category</c:otherwise></c:choose></h2>
<c:forEach var="m" items="${requestScope['org.apache.struts.action.ERROR'].get()}"><p class="error"><c:out value="${m.key}"/></p></c:forEach>
<form action="<c:url value="${base}/saveCategoryAction.do"/>" method="post">
  <input type="hidden" name="ID" value="<c:out value="${f.ID}"/>"/>
  <p>Name <input type="text" name="name" value="<c:out value="${f.name}"/>"/></p>
  <p>Keywords <input type="text" name="keywords" value="<c:out value="${f.keywords}"/>"/></p>
  <input type="hidden" name="contentType" value="plain/text"/>
  <p>Description <textarea name="bodyText"><c:out value="${f.bodyText}"/></textarea></p>
  <input type="submit" value="Save"/>
</form>
<p><a href="<c:url value="${base}/cancelAction.do"/>">Cancel</a></p>
</body>
</html>
