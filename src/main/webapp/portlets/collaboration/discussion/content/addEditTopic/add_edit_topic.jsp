<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Add or edit a topic or a reply (addEditTopicController, nested; the parent forum or topic in pageFlow.pageModel.parentForumItem). --%>
<c:set var="base" value="/portlets/collaboration/discussion/content/addEditTopic"/>
<c:set var="f" value="${actionForm}"/>
<html>
<head><title>Topic</title></head>
<body>
<h2><c:choose><c:when test="${not empty f.ID}">Edit topic</c:when><c:when test="${not empty f.parentTopicID}">Reply</c:when><c:otherwise>New topic</c:otherwise></c:choose></h2>
<p>In: <c:out value="${pageFlow.pageModel.parentForumItem.name}"/></p>
<c:forEach var="m" items="${requestScope['org.apache.struts.action.ERROR'].get()}"><p class="error"><c:out value="${m.key}"/></p></c:forEach>
<form action="<c:url value="${base}/saveTopicAction.do"/>" method="post" enctype="multipart/form-data">
  <input type="hidden" name="ID" value="<c:out value="${f.ID}"/>"/>
  <input type="hidden" name="parentForumID" value="<c:out value="${f.parentForumID}"/>"/>
  <input type="hidden" name="parentTopicID" value="<c:out value="${f.parentTopicID}"/>"/>
  <input type="hidden" name="ancestorLevel" value="<c:out value="${f.ancestorLevel}"/>"/>
  <p>Subject <input type="text" name="name" value="<c:out value="${f.name}"/>"/></p>
  <p>Keywords <input type="text" name="keywords" value="<c:out value="${f.keywords}"/>"/></p>
  <input type="hidden" name="contentType" value="plain/text"/>
  <p>Text <textarea name="bodyText"><c:out value="${f.bodyText}"/></textarea></p>
  <p>Attachment <input type="file" name="file"/></p>
  <input type="submit" value="Post"/>
</form>
<p><a href="<c:url value="${base}/cancelAction.do"/>">Cancel</a></p>
</body>
</html>
