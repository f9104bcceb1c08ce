<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%-- The portlets and books of the page selected in the resource tree, by placeholder
     (lorraZo.instances.pages.position.PositionController, page, layouts): each removed
     (movePlaceables: deletePlaceableIds) or moved (movePlaceableIds, movePlaceablePlaceholders,
     movePlaceablePositions); the page's layout (updateLayout: layoutDefId). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/instances/pages/position"/>
<html>
<head><title>Portal administration - page contents</title></head>
<body>
<h1>Contents of the page <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/></h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<c:set var="page" value="${pageInput.page}"/>
<p>Page <c:out value="${page.pageDefinition.title}"/>, layout <c:out value="${page.layoutView.layoutDefinition.title}"/></p>
<c:forEach items="${page.placeholderViews}" var="placeholder" varStatus="ph">
  <h2>Placeholder <c:out value="${ph.index}"/></h2>
  <ul>
    <c:forEach items="${placeholder.placeableViews}" var="placeable" varStatus="pos">
      <c:set var="placeableId" value="${fn:contains(placeable.placeableInstance['class'].simpleName, 'Book') ? 'book_' : 'portlet_'}${placeable.placeableInstance.placeableInstanceId.id}"/>
      <li><c:set var="selId" value="${fn:contains(placeable.placeableInstance['class'].simpleName, 'Book') ? 'BK' : 'PT'}${placeable.placeableInstance.placeableInstanceId.id}"/>
        <c:set var="selTax" value="${sessionScope.tsBean.selectedTaxonomy}	${selId}"/><c:set var="selLabel" value="${placeable.title}"/>
        <%@ include file="/lorraZo/common/selectLink.jspf" %>
        <form method="post" action="${flow}/movePlaceables.do" style="display:inline">
          <input type="hidden" name="deletePlaceableIds" value="${placeableId}"/>
          <input type="submit" value="Remove"/>
        </form>
        <form method="post" action="${flow}/movePlaceables.do" style="display:inline">
          <input type="hidden" name="movePlaceableIds" value="${placeableId}"/>
          <label>to placeholder <input type="text" name="movePlaceablePlaceholders" size="2" value="${ph.index}"/></label>
          <label>position <input type="text" name="movePlaceablePositions" size="2" value="${pos.index}"/></label>
          <input type="submit" value="Move"/>
        </form></li>
    </c:forEach>
    <c:if test="${empty placeholder.placeableViews}"><li>empty</li></c:if>
  </ul>
</c:forEach>
<p><a href="${ctx}/lorraZo/instances/pages/addContentDialog/AddContentDialogController.jpf">Add portlets or books</a></p>
<h2>Layout</h2>
<form method="post" action="${flow}/updateLayout.do">
  <p><select name="layoutDefId">
    <c:forEach items="${pageInput.layouts}" var="layout"><option value="${layout.key}" <c:if test="${layout.key == page.pageDefinition.layoutDefinitionId.id}">selected="selected"</c:if>><c:out value="${layout.value}"/></option></c:forEach>
  </select> <input type="submit" value="Change layout"/></p>
</form>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
