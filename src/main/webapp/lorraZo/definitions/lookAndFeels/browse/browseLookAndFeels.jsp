<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%@ taglib prefix="p" uri="http://www.bea.com/servers/portal/tools/tags/patterns" %>
<%-- The look and feels of the library
     (lorraZo.definitions.lookAndFeels.browse.BrowseLookAndFeelsController, the "Look and feels"
     node selected in the resource tree; the paged result kept under the selected taxonomy): each
     selects its look and feel in the tree. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/lookAndFeels/browse"/>
<html>
<head><title>Portal administration - look and feels</title></head>
<body>
<h1>Look and feels</h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<c:set var="taxonomy" value="${sessionScope.tsBean.selectedTaxonomy}"/>
<p:queryResponseList id="definitions" queryResponseKey="${taxonomy}" emptyListMessage="The library has none.">
  <p:listFields var="def">
    <p:listFieldHtml displayName="Title">
      <c:set var="selTax" value="${taxonomy}	${def.lookAndFeelDefinitionId.id}"/><c:set var="selId" value="${def.lookAndFeelDefinitionId.id}"/><c:set var="selLabel" value="${def.title}"/>
      <%@ include file="/lorraZo/common/selectLink.jspf" %>
    </p:listFieldHtml>
    <p:listFieldHtml displayName="Description"><c:out value="${def.description}"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Label"><c:out value="${def.definitionLabel}"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Id"><c:out value="${def.lookAndFeelDefinitionId.id}"/></p:listFieldHtml>
    <p:listFieldHtml displayName="File"><c:out value="${def.lookAndFeelFile}"/></p:listFieldHtml>
  </p:listFields>
  <p:listControl displayPrevNext="true"/>
</p:queryResponseList>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
