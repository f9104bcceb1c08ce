<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Search the mail (advancedSearchViewController): subject, text, sender, the date (dateRange:
     1 after, 0 on, -1 before; actionForm.datePattern) and the folder to search
     (targetFolderID; the top folder searches them all); the tabs (request attribute
     advancedSearchTabs). --%>
<c:set var="base" value="/portlets/collaboration/groupware/mail/content/advancedSearchView"/>
<c:set var="f" value="${actionForm}"/>
<html>
<head><title>Search the mail</title></head>
<body>
<p class="tabs">
<c:forEach var="tab" items="${advancedSearchTabs}">
  <c:choose><c:when test="${empty tab[1]}"><strong><c:out value="${tab[0]}"/></strong></c:when>
  <c:otherwise><a href="${tab[1]}"><c:out value="${tab[0]}"/></a></c:otherwise></c:choose>
</c:forEach>
</p>
<h2>Search the mail</h2>
<form action="<c:url value="${base}/searchMessagesAction.do"/>" method="post">
  <input type="hidden" name="fromSearchView" value="true"/>
  <input type="hidden" name="draftsID" value="<c:out value="${f.draftsID}"/>"/>
  <input type="hidden" name="sentID" value="<c:out value="${f.sentID}"/>"/>
  <input type="hidden" name="datePattern" value="<c:out value="${f.datePattern}"/>"/>
  <p><label>Subject <input type="text" name="subject" value="<c:out value="${f.subject}"/>"/></label></p>
  <p><label>Text <input type="text" name="body" value="<c:out value="${f.body}"/>"/></label></p>
  <p><label>From <input type="text" name="from" value="<c:out value="${f.from}"/>"/></label></p>
  <p><select name="dateRange"><c:forEach var="o" items="${f.dateRangeOptions}"><option value="${o.key}"<c:if test="${o.key == f.dateRange}"> selected="selected"</c:if>><c:out value="${o.value}"/></option></c:forEach></select>
    <label>(<c:out value="${f.datePattern}"/>) <input type="text" name="dateString" value="<c:out value="${f.dateString}"/>"/></label></p>
  <p>In the folder</p>
  <c:forEach var="folder" items="${pageFlow.pageModel.folderNavigation.nodes}">
  <p class="folder" style="margin-left: ${folder.depth}em"><label><input type="radio" name="targetFolderID" value="<c:out value="${folder.ID}"/>"<c:if test="${folder.selected}"> checked="checked"</c:if>/> <c:out value="${folder.name}"/></label></p>
  </c:forEach>
  <input type="submit" value="Search"/>
</form>
<p><a href="<c:url value="${base}/doneAction.do"/>">Back to the mail</a></p>
</body>
</html>
