<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%@ taglib prefix="p" uri="http://www.bea.com/servers/portal/tools/tags/patterns" %>
<%-- The pages of the library (lorraZo.definitions.pages.browse.BrowseController, the "Pages" node
     selected in the resource tree): each selects its page in the tree; the checked ones are deleted
     (deletePages: resourceIds); a page is created (createNewPage; availableLayouts,
     availableThemes). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/pages/browse"/>
<html>
<head><title>Portal administration - pages</title></head>
<body>
<h1>Pages</h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<c:set var="taxonomy" value="${sessionScope.tsBean.selectedTaxonomy}"/>
<p:queryResponseList id="definitions" queryResponseKey="${taxonomy}" emptyListMessage="The library has none.">
  <p:listFields var="def">
    <p:listFieldHtml displayName="Delete"><input type="checkbox" form="deleteForm" name="resourceIds" value="${def.pageDefinitionId.id}"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Title">
      <c:set var="selTax" value="${taxonomy}	${def.pageDefinitionId.id}"/><c:set var="selId" value="${def.pageDefinitionId.id}"/><c:set var="selLabel" value="${def.title}"/>
      <%@ include file="/lorraZo/common/selectLink.jspf" %>
    </p:listFieldHtml>
    <p:listFieldHtml displayName="Description"><c:out value="${def.description}"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Label"><c:out value="${def.definitionLabel}"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Id"><c:out value="${def.pageDefinitionId.id}"/></p:listFieldHtml>
  </p:listFields>
  <p:listControl displayPrevNext="true"/>
</p:queryResponseList>
<form id="deleteForm" method="post" action="${flow}/deletePages.do">
  <p><label><input type="checkbox" name="cascadeDelete" value="true"/> with what uses them</label>
     <input type="submit" value="Delete selected"/></p>
</form>

<h2>Create a page</h2>
<form method="post" action="${flow}/createNewPage.do">
  <input type="hidden" name="dialogId" value="createDialog"/>
  <input type="hidden" name="validatedParams" value="title"/>
  <p><label for="title">Title</label> <input type="text" id="title" name="title"/>
     <label for="description">Description</label> <input type="text" id="description" name="description"/>
     <label for="layoutDefId">Layout</label>
     <select id="layoutDefId" name="layoutDefId"><c:forEach items="${pageInput.availableLayouts}" var="layout"><option value="${layout.key}"><c:out value="${layout.value}"/></option></c:forEach></select>
     <label for="themeDefId">Theme</label>
     <select id="themeDefId" name="themeDefId"><option value="-1">none</option><c:forEach items="${pageInput.availableThemes}" var="theme"><option value="${theme.key}"><c:out value="${theme.value}"/></option></c:forEach></select>
     <input type="submit" value="Create"/></p>
</form>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
