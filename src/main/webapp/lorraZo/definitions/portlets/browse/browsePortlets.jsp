<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%@ taglib prefix="p" uri="http://www.bea.com/servers/portal/tools/tags/patterns" %>
<%-- The portlets of the library (lorraZo.definitions.portlets.browse.BrowsePortletsController, the
     "Portlets" node selected in the resource tree): each selects its portlet in the tree. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/portlets/browse"/>
<html>
<head><title>Portal administration - portlets</title></head>
<body>
<h1>Portlets</h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<c:set var="taxonomy" value="${sessionScope.tsBean.selectedTaxonomy}"/>
<p:queryResponseList id="portlets" queryResponseKey="${taxonomy}" emptyListMessage="The library has no portlets.">
  <p:listFields var="def">
    <p:listFieldHtml displayName="Title">
      <c:set var="selTax" value="${taxonomy}	${def.portletDefinitionId.id}"/><c:set var="selId" value="${def.portletDefinitionId.id}"/><c:set var="selLabel" value="${def.title}"/>
      <%@ include file="/lorraZo/common/selectLink.jspf" %>
    </p:listFieldHtml>
    <p:listFieldHtml displayName="Description"><c:out value="${def.description}"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Label"><c:out value="${def.definitionLabel}"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Id"><c:out value="${def.portletDefinitionId.id}"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Producer"><c:out value="${def.producerHandle}"/></p:listFieldHtml>
  </p:listFields>
  <p:listControl displayPrevNext="true"/>
</p:queryResponseList>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
