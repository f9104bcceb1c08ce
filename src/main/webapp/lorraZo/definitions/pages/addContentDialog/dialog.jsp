<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%-- Portlets and books of the library to place on the library page selected in the resource tree
     (lorraZo.definitions.pages.addContentDialog.AddContentDialogController, addSearchResults); one
     is added through the page's position flow (movePlaceables). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/pages/addContentDialog"/>
<html>
<head><title>Portal administration - add to the page</title></head>
<body>
<h1>Add to the page <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/></h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<form method="post" action="${flow}/searchForContents.do">
  <p><label for="addSearchType">Kind</label>
     <select id="addSearchType" name="addSearchType">
       <option value="PORTLETS" <c:if test="${actionForm.addSearchType == 'PORTLETS'}">selected="selected"</c:if>>portlets</option>
       <option value="BOOKS" <c:if test="${actionForm.addSearchType == 'BOOKS'}">selected="selected"</c:if>>books</option>
     </select>
     <label for="addSearchCriteria">Title begins with</label> <input type="text" id="addSearchCriteria" name="addSearchCriteria"/>
     <input type="submit" value="Search"/></p>
</form>
<form id="addPlaceableForm" method="post" action="${ctx}/lorraZo/definitions/pages/position/movePlaceables.do">
  <p><label>Placeholder <input type="text" name="addPlaceablePlaceholders" size="2" value="0"/></label>
     <label>position <input type="text" name="addPlaceablePositions" size="2" value="0"/></label></p>
</form>
<c:set var="results" value="${pageInput.addSearchResults}"/>
<table>
  <tr><th>Add</th><th>Title</th><th>Description</th></tr>
  <c:if test="${results.totalItemCount > 0}">
    <c:forEach items="${results.getPage(0)}" var="def">
      <c:set var="defId" value="${fn:contains(def['class'].simpleName, 'Book') ? 'bd_'.concat(def.bookDefinitionId.id) : 'ptd_'.concat(def.portletDefinitionId.id)}"/>
      <tr><td><button type="submit" form="addPlaceableForm" name="addPlaceableIds" value="${defId}">Add</button></td>
          <td><c:out value="${def.title}"/></td><td><c:out value="${def.description}"/></td></tr>
    </c:forEach>
  </c:if>
</table>
<c:if test="${results.totalItemCount == 0}"><p>Nothing found.</p></c:if>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
