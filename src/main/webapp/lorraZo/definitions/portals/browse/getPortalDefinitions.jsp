<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%@ taglib prefix="p" uri="http://www.bea.com/servers/portal/tools/tags/patterns" %>
<%-- The portals of the web application (lorraZo.definitions.portals.browse.BrowsePortalsController,
     the "Portals" node selected in the resource tree): each selects its portal in the tree; the
     checked ones are deleted (deletePortals, portalPaths); a new portal is created (createPortal:
     title and partial URL are required; a failed check comes back here through toggleDialog,
     which reads dialogId and validatedParams). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/portals/browse"/>
<c:set var="taxonomy" value="${sessionScope.tsBean.selectedTaxonomy}"/>
<html>
<head><title>Portal administration - portals</title></head>
<body>
<h1>Portals</h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<p:queryResponseList id="portals" queryResponseKey="${taxonomy}" emptyListMessage="There are no portals.">
  <p:listFields var="portal">
    <p:listFieldHtml displayName="Delete"><input type="checkbox" form="deletePortalsForm" name="portalPaths" value="<c:out value='${portal.portalPath.path}'/>"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Title">
      <c:set var="selTax" value="${taxonomy}	${portal.portalPath.path}"/><c:set var="selId" value="${portal.portalPath.path}"/><c:set var="selLabel" value="${portal.localizationResource.title}"/>
      <%@ include file="/lorraZo/common/selectLink.jspf" %>
    </p:listFieldHtml>
    <p:listFieldHtml displayName="Description"><c:out value="${portal.localizationResource.description}"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Partial URL"><c:out value="${portal.portalPath.path}"/></p:listFieldHtml>
    <p:listFieldHtml displayName="URI"><c:out value="${portal.contentUri}"/></p:listFieldHtml>
  </p:listFields>
  <p:listControl displayPrevNext="true"/>
</p:queryResponseList>
<form id="deletePortalsForm" method="post" action="${flow}/deletePortals.do">
  <p><input type="submit" value="Delete selected portals"/></p>
</form>

<h2>Create a portal</h2>
<form method="post" action="${flow}/createPortal.do">
  <input type="hidden" name="dialogId" value="<c:out value='${requestScope.dialogId}' default='createDialog'/>"/>
  <input type="hidden" name="validatedParams" value="title"/>
  <input type="hidden" name="validatedParams" value="partialUrl"/>
  <p><label for="title">Title</label> <input type="text" id="title" name="title" value="<c:out value='${requestScope.ssValidationFail == null ? "" : actionForm.title}'/>"/>
     <c:if test="${requestScope.titleSSValFail == 'true'}"><span class="error">required</span></c:if></p>
  <p><label for="description">Description</label> <input type="text" id="description" name="description" value="<c:out value='${requestScope.ssValidationFail == null ? "" : actionForm.description}'/>"/></p>
  <p><label for="partialUrl">Partial URL</label> <input type="text" id="partialUrl" name="partialUrl" value="<c:out value='${requestScope.ssValidationFail == null ? "" : actionForm.partialUrl}'/>"/>
     <c:if test="${requestScope.partialUrlSSValFail == 'true'}"><span class="error">required</span></c:if></p>
  <p><label for="uri">URI</label> <input type="text" id="uri" name="uri" value="<c:out value='${requestScope.ssValidationFail == null ? "/portal.jsp" : actionForm.uri}'/>"/></p>
  <p><input type="submit" value="Create"/></p>
</form>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
