<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%@ taglib prefix="p" uri="http://www.bea.com/servers/portal/tools/tags/patterns" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%-- The contents of the library book selected in the resource tree
     (lorraZo.definitions.books.contents.ContentsController): its pages and books (the paged result
     "contents"; removeContents: bookContentIds; updateDefaultElement), pages and books of the
     library added (searchForContents, "addSearchResults"; updateContents). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/books/contents"/>
<html>
<head><title>Portal administration - book contents</title></head>
<body>
<h1>Contents of the book <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/></h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<c:set var="book" value="${pageInput.book}"/>
<p>Book <c:out value="${book.bookDefinition.title}"/>
   (definition <c:out value="${book.bookDefinition.definitionLabel}"/>)</p>
<h2>Contents</h2>
<p:queryResponseList id="contents" queryResponseKey="contents" emptyListMessage="The book is empty.">
  <p:listFields var="item">
    <c:set var="kind" value="${fn:contains(item.navigableInstance['class'].simpleName, 'Book') ? 'bd_' : 'pd_'}"/>
    <p:listFieldHtml displayName="Remove"><input type="checkbox" form="removeContentsForm" name="bookContentIds" value="${kind}${item.navigableInstance.navigableDefinitionId.id}"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Title"><c:out value="${item.title}"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Kind"><c:out value="${kind == 'bd_' ? 'book' : 'page'}"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Position"><c:out value="${item.menuPosition}"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Default"><c:if test="${item.defaultPage}">default</c:if></p:listFieldHtml>
  </p:listFields>
  <p:listControl displayPrevNext="true"/>
</p:queryResponseList>
<form id="removeContentsForm" method="post" action="${flow}/removeContents.do">
  <p><input type="submit" value="Remove selected"/></p>
</form>
<form method="post" action="${flow}/updateDefaultElement.do">
  <p><label for="defaultElement">Default page</label>
  <select id="defaultElement" name="defaultElement">
    <c:forEach items="${book.navigableViews}" var="item">
      <option value="${fn:contains(item.navigableInstance['class'].simpleName, 'Book') ? 'bd_' : 'pd_'}${item.navigableInstance.navigableDefinitionId.id}"><c:out value="${item.title}"/></option>
    </c:forEach>
  </select> <input type="submit" value="Set"/></p>
</form>
<h2>Add from the library</h2>
<form method="post" action="${flow}/searchForContents.do">
  <p><label for="addSearchType">Kind</label>
     <select id="addSearchType" name="addSearchType">
       <option value="PAGES" <c:if test="${actionForm.addSearchType == 'PAGES'}">selected="selected"</c:if>>pages</option>
       <option value="BOOKS" <c:if test="${actionForm.addSearchType == 'BOOKS'}">selected="selected"</c:if>>books</option>
     </select>
     <label for="addSearchCriteria">Title begins with</label> <input type="text" id="addSearchCriteria" name="addSearchCriteria"/>
     <input type="submit" value="Search"/></p>
</form>
<p:queryResponseList id="addSearchResults" queryResponseKey="addSearchResults" emptyListMessage="Nothing found.">
  <p:listFields var="def">
    <c:set var="defId" value="${fn:contains(def['class'].simpleName, 'Book') ? 'bd_'.concat(def.bookDefinitionId.id) : 'pd_'.concat(def.pageDefinitionId.id)}"/>
    <p:listFieldHtml displayName="Add"><button type="submit" form="addContentsForm" name="contentsToAddIds" value="${defId}">Add</button></p:listFieldHtml>
    <p:listFieldHtml displayName="Title"><c:out value="${def.title}"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Description"><c:out value="${def.description}"/></p:listFieldHtml>
  </p:listFields>
  <p:listControl displayPrevNext="true"/>
</p:queryResponseList>
<form id="addContentsForm" method="post" action="${flow}/updateContents.do">
  <input type="hidden" name="contentsToAddPos" value="${book.navigableCount}"/>
</form>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
