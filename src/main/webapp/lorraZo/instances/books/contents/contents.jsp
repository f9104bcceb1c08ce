<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%@ taglib prefix="p" uri="http://www.bea.com/servers/portal/tools/tags/patterns" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%-- The contents of the book selected in the resource tree
     (lorraZo.instances.books.contents.ContentsController): its pages and books (the paged result
     "contents"; removeContents: bookContentIds; updateDefaultElement: defaultElement), pages and
     books of the library to add (searchForContents, the paged result "addSearchResults";
     updateContents: contentsToAddIds, contentsToAddPos), a new page (createNewPage) or book
     (createNewBook) made and added. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/instances/books/contents"/>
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
    <c:set var="kind" value="${fn:contains(item.navigableInstance['class'].simpleName, 'Book') ? 'bi_' : 'pi_'}"/>
    <p:listFieldHtml displayName="Remove"><input type="checkbox" form="removeContentsForm" name="bookContentIds" value="${kind}${item.navigableInstance.navigableInstanceId.id}"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Title">
      <c:set var="selId" value="${kind == 'bi_' ? 'BK' : 'PG'}${item.navigableInstance.navigableInstanceId.id}"/>
      <c:set var="selTax" value="${sessionScope.tsBean.selectedTaxonomy}	${selId}"/><c:set var="selLabel" value="${item.title}"/>
      <%@ include file="/lorraZo/common/selectLink.jspf" %></p:listFieldHtml>
    <p:listFieldHtml displayName="Kind"><c:out value="${kind == 'bi_' ? 'book' : 'page'}"/></p:listFieldHtml>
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
      <option value="${fn:contains(item.navigableInstance['class'].simpleName, 'Book') ? 'bi_' : 'pi_'}${item.navigableInstance.navigableInstanceId.id}"><c:out value="${item.title}"/></option>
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
<h2>Add a new page</h2>
<form method="post" action="${flow}/createNewPage.do">
  <p><label for="pageTitle">Title</label> <input type="text" id="pageTitle" name="title"/>
     <label for="pageDescription">Description</label> <input type="text" id="pageDescription" name="description"/>
     <label for="layoutDefId">Layout</label>
     <input type="text" id="layoutDefId" name="layoutDefId" size="4"/> (the id of a layout of the library)
     <input type="hidden" name="themeDefId" value="-1"/>
     <input type="submit" value="Create page"/></p>
</form>
<h2>Add a new book</h2>
<form method="post" action="${flow}/createNewBook.do">
  <p><label for="bookTitle">Title</label> <input type="text" id="bookTitle" name="title"/>
     <label for="bookDescription">Description</label> <input type="text" id="bookDescription" name="description"/>
     <label for="menuDefId">Menu</label>
     <input type="text" id="menuDefId" name="menuDefId" size="4" value="-1"/> (the id of a menu of the library, -1: none)
     <input type="hidden" name="hidden" value="false"/>
     <input type="hidden" name="themeDefId" value="-1"/>
     <input type="submit" value="Create book"/></p>
</form>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
