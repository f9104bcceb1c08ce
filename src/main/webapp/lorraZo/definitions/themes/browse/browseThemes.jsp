<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%@ taglib prefix="p" uri="http://www.bea.com/servers/portal/tools/tags/patterns" %>
<%-- The themes of the library (lorraZo.definitions.themes.browse.BrowseThemesController, the
     "Themes" node selected in the resource tree; the paged result kept under the selected
     taxonomy): each selects its theme in the tree. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/themes/browse"/>
<html>
<head><title>Portal administration - themes</title></head>
<body>
<h1>Themes</h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<c:set var="taxonomy" value="${sessionScope.tsBean.selectedTaxonomy}"/>
<p:queryResponseList id="definitions" queryResponseKey="${taxonomy}" emptyListMessage="The library has none.">
  <p:listFields var="def">
    <p:listFieldHtml displayName="Title">
      <c:set var="selTax" value="${taxonomy}	${def.themeDefinitionId.id}"/><c:set var="selId" value="${def.themeDefinitionId.id}"/><c:set var="selLabel" value="${def.title}"/>
      <%@ include file="/lorraZo/common/selectLink.jspf" %>
    </p:listFieldHtml>
    <p:listFieldHtml displayName="Description"><c:out value="${def.description}"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Label"><c:out value="${def.definitionLabel}"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Id"><c:out value="${def.themeDefinitionId.id}"/></p:listFieldHtml>
    <p:listFieldHtml displayName="File"><c:out value="${def.themeFile}"/></p:listFieldHtml>
  </p:listFields>
  <p:listControl displayPrevNext="true"/>
</p:queryResponseList>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
