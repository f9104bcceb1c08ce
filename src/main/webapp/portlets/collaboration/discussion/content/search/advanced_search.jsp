<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Search the topics of a forum (searchController; pageFlow.pageModel.forum): the words, how they
     match (textSearchType: 0 the whole text, 1 the start, 2 anywhere), where (subject, text,
     keywords, author), optionally the date of the topics (dateSearchType: 0 before, 2 on,
     5 after; actionForm.datePattern); the tabs (request attribute advancedSearchTabs). --%>
<c:set var="base" value="/portlets/collaboration/discussion/content/search"/>
<c:set var="f" value="${actionForm}"/>
<html>
<head><title>Search</title></head>
<body>
<p class="tabs">
<c:forEach var="tab" items="${advancedSearchTabs}">
  <c:choose><c:when test="${empty tab[1]}"><strong><c:out value="${tab[0]}"/></strong></c:when>
  <c:otherwise><a href="${tab[1]}"><c:out value="${tab[0]}"/></a></c:otherwise></c:choose>
</c:forEach>
</p>
<h2>Search the forum <c:out value="${pageFlow.pageModel.forum.name}"/></h2>
<form action="<c:url value="${base}/searchAction.do"/>" method="post">
  <input type="hidden" name="forumID" value="<c:out value="${f.forumID}"/>"/>
  <input type="hidden" name="advancedSearch" value="true"/>
  <p><label>Words <input type="text" name="searchTerm" value="<c:out value="${f.searchTerm}"/>"/></label>
    <select name="textSearchType">
      <option value="2"<c:if test="${f.textSearchType == 2}"> selected="selected"</c:if>>anywhere</option>
      <option value="1"<c:if test="${f.textSearchType == 1}"> selected="selected"</c:if>>at the start</option>
      <option value="0"<c:if test="${f.textSearchType == 0}"> selected="selected"</c:if>>the whole text</option>
    </select></p>
  <p>In
    <label><input type="checkbox" name="searchSubject" value="true"<c:if test="${f.searchSubject}"> checked="checked"</c:if>/> subject</label>
    <label><input type="checkbox" name="searchBody" value="true"<c:if test="${f.searchBody}"> checked="checked"</c:if>/> text</label>
    <label><input type="checkbox" name="searchKeywords" value="true"<c:if test="${f.searchKeywords}"> checked="checked"</c:if>/> keywords</label>
    <label><input type="checkbox" name="searchAuthor" value="true"<c:if test="${f.searchAuthor}"> checked="checked"</c:if>/> author</label></p>
  <p><label><input type="checkbox" name="includeSearchDate" value="true"<c:if test="${f.includeSearchDate}"> checked="checked"</c:if>/> Posted</label>
    <select name="dateSearchType">
      <option value="0"<c:if test="${f.dateSearchType == 0}"> selected="selected"</c:if>>before</option>
      <option value="2"<c:if test="${f.dateSearchType == 2}"> selected="selected"</c:if>>on</option>
      <option value="5"<c:if test="${f.dateSearchType == 5}"> selected="selected"</c:if>>after</option>
    </select>
    <label>(<c:out value="${f.datePattern}"/>) <input type="text" name="searchDateString" value="<c:out value="${f.searchDateString}"/>"/></label></p>
  <input type="submit" value="Search"/>
</form>
<p><a href="<c:url value="${base}/parentViewAction.do"><c:param name="ancestorLevel" value="2"/></c:url>">Back to the forum</a></p>
</body>
</html>
