<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%@ taglib prefix="p" uri="http://www.bea.com/servers/portal/tools/tags/patterns" %>
<%-- The menus of the library (lorraZo.definitions.menus.browse.BrowseMenusController, the "Menus"
     node selected in the resource tree; the paged result kept under the selected taxonomy): each
     selects its menu in the tree. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/menus/browse"/>
<html>
<head><title>Portal administration - menus</title></head>
<body>
<h1>Menus</h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<c:set var="taxonomy" value="${sessionScope.tsBean.selectedTaxonomy}"/>
<p:queryResponseList id="definitions" queryResponseKey="${taxonomy}" emptyListMessage="The library has none.">
  <p:listFields var="def">
    <p:listFieldHtml displayName="Title">
      <c:set var="selTax" value="${taxonomy}	${def.menuDefinitionId.id}"/><c:set var="selId" value="${def.menuDefinitionId.id}"/><c:set var="selLabel" value="${def.title}"/>
      <%@ include file="/lorraZo/common/selectLink.jspf" %>
    </p:listFieldHtml>
    <p:listFieldHtml displayName="Description"><c:out value="${def.description}"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Label"><c:out value="${def.definitionLabel}"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Id"><c:out value="${def.menuDefinitionId.id}"/></p:listFieldHtml>
    <p:listFieldHtml displayName="File"><c:out value="${def.menuFile}"/></p:listFieldHtml>
  </p:listFields>
  <p:listControl displayPrevNext="true"/>
</p:queryResponseList>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
