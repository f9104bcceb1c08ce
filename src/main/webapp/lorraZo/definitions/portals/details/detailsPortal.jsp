<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The portal selected in the resource tree (lorraZo.definitions.portals.details.DetailsPortalController):
     its title, location (locationAttributeEntries, url), its desktops (each selects the desktop in
     the tree), its templates and communities (selected in the tree) and its content URI (updatePortalUri). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/portals/details"/>
<c:set var="portal" value="${pageInput.portalDef}"/>
<c:set var="taxonomy" value="${sessionScope.tsBean.selectedTaxonomy}"/>
<html>
<head><title>Portal administration - portal</title></head>
<body>
<h1>Portal: <c:out value="${portal.localizationResource.title}"/></h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<p><c:out value="${portal.localizationResource.description}"/></p>
<table>
  <c:forEach items="${pageInput.locationAttributeEntries}" var="entry">
    <tr><th><c:out value="${entry.key}"/></th><td><c:out value="${entry.value}"/></td></tr>
  </c:forEach>
</table>
<h2>Desktops</h2>
<ul>
  <c:if test="${pageInput.desktops.totalItemCount > 0}">
    <c:forEach items="${pageInput.desktops.getPage(0)}" var="wrapped">
      <c:set var="desktop" value="${wrapped.result}"/>
      <li><c:set var="selTax" value="${taxonomy}	${desktop.desktopDefinitionId.webAppName}${desktop.desktopDefinitionId.portalPath.path}${desktop.desktopDefinitionId.desktopPath.path}"/><c:set var="selId" value="${desktop.desktopDefinitionId.desktopPath.path}"/><c:set var="selLabel" value="${desktop.title}"/>
        <%@ include file="/lorraZo/common/selectLink.jspf" %> (<c:out value="${desktop.desktopDefinitionId.desktopPath.path}"/>)</li>
    </c:forEach>
  </c:if>
  <c:if test="${pageInput.desktops.totalItemCount == 0}"><li>This portal has no desktops.</li></c:if>
</ul>
<p><a href="${ctx}/lorraZo/instances/desktops/wizzy/AddDesktopWizardController.jpf">Add a desktop</a> |
   <c:set var="selTax" value="${taxonomy}	portalTemplates"/><c:set var="selId" value="portalTemplates"/><c:set var="selLabel" value="Templates"/>
   <%@ include file="/lorraZo/common/selectLink.jspf" %> |
   <c:set var="selTax" value="${taxonomy}	portalCommunities"/><c:set var="selId" value="portalCommunities"/><c:set var="selLabel" value="Communities"/>
   <%@ include file="/lorraZo/common/selectLink.jspf" %></p>
<h2>Content URI</h2>
<form method="post" action="${flow}/updatePortalUri.do">
  <p><label for="portalUri">URI</label> <input type="text" id="portalUri" name="portalUri" value="<c:out value='${portal.contentUri}'/>"/>
     <input type="submit" value="Save"/></p>
</form>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
