<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%@ taglib prefix="p" uri="http://www.bea.com/servers/portal/tools/tags/patterns" %>
<%-- The desktops of the portal selected in the resource tree
     (lorraZo.definitions.desktops.browse.BrowseDesktopsController): each selects its desktop in the
     tree; the checked ones are deleted (deleteDesktops: resourceIds, their desktop paths). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/desktops/browse"/>
<c:set var="taxonomy" value="${sessionScope.tsBean.selectedTaxonomy}"/>
<html>
<head><title>Portal administration - desktops</title></head>
<body>
<h1>Desktops of <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/></h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<p:queryResponseList id="desktops" queryResponseKey="${taxonomy}" emptyListMessage="This portal has no desktops.">
  <p:listFields var="desktop">
    <c:set var="desktopId" value="${desktop.desktopDefinitionId}"/>
    <p:listFieldHtml displayName="Delete"><input type="checkbox" form="deleteDesktopsForm" name="resourceIds" value="<c:out value='${desktopId.desktopPath.path}'/>"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Title">
      <c:set var="selTax" value="${taxonomy}	${desktopId.webAppName}${desktopId.portalPath.path}${desktopId.desktopPath.path}"/><c:set var="selId" value="${desktopId.desktopPath.path}"/><c:set var="selLabel" value="${desktop.title}"/>
      <%@ include file="/lorraZo/common/selectLink.jspf" %>
    </p:listFieldHtml>
    <p:listFieldHtml displayName="Description"><c:out value="${desktop.localizationResource.description}"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Desktop path"><c:out value="${desktopId.desktopPath.path}"/></p:listFieldHtml>
  </p:listFields>
  <p:listControl displayPrevNext="true"/>
</p:queryResponseList>
<form id="deleteDesktopsForm" method="post" action="${flow}/deleteDesktops.do">
  <p><label><input type="checkbox" name="cascadeDelete" value="true"/> with what uses them</label>
     <input type="submit" value="Delete selected desktops"/></p>
</form>
<p><a href="${ctx}/lorraZo/instances/desktops/wizzy/AddDesktopWizardController.jpf">Add a desktop</a></p>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
