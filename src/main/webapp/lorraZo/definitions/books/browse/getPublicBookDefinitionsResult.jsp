<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%@ taglib prefix="p" uri="http://www.bea.com/servers/portal/tools/tags/patterns" %>
<%-- The books of the library (lorraZo.definitions.books.browse.BrowseController, the "Books" node
     selected in the resource tree): each selects its book in the tree; the checked ones are deleted
     (deleteBooks: resourceIds); a book is created (createNewBook). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/books/browse"/>
<html>
<head><title>Portal administration - books</title></head>
<body>
<h1>Books</h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<c:set var="taxonomy" value="${sessionScope.tsBean.selectedTaxonomy}"/>
<p:queryResponseList id="definitions" queryResponseKey="${taxonomy}" emptyListMessage="The library has none.">
  <p:listFields var="def">
    <p:listFieldHtml displayName="Delete"><input type="checkbox" form="deleteForm" name="resourceIds" value="${def.bookDefinitionId.id}"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Title">
      <c:set var="selTax" value="${taxonomy}	${def.bookDefinitionId.id}"/><c:set var="selId" value="${def.bookDefinitionId.id}"/><c:set var="selLabel" value="${def.title}"/>
      <%@ include file="/lorraZo/common/selectLink.jspf" %>
    </p:listFieldHtml>
    <p:listFieldHtml displayName="Description"><c:out value="${def.description}"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Label"><c:out value="${def.definitionLabel}"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Id"><c:out value="${def.bookDefinitionId.id}"/></p:listFieldHtml>
  </p:listFields>
  <p:listControl displayPrevNext="true"/>
</p:queryResponseList>
<form id="deleteForm" method="post" action="${flow}/deleteBooks.do">
  <p><label><input type="checkbox" name="cascadeDelete" value="true"/> with what uses them</label>
     <input type="submit" value="Delete selected"/></p>
</form>

<h2>Create a book</h2>
<form method="post" action="${flow}/createNewBook.do">
  <input type="hidden" name="dialogId" value="createDialog"/>
  <input type="hidden" name="validatedParams" value="title"/>
  <p><label for="title">Title</label> <input type="text" id="title" name="title"/>
     <label for="description">Description</label> <input type="text" id="description" name="description"/>
     <label for="menuDefId">Menu</label> <input type="text" id="menuDefId" name="menuDefId" size="4" value="-1"/> (the id of a menu, -1: none)
     <input type="hidden" name="themeDefId" value="-1"/><input type="hidden" name="hidden" value="false"/>
     <input type="submit" value="Create"/></p>
</form>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
