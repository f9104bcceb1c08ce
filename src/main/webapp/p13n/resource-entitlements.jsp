<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://www.bea.com/servers/portal/tags/entitlements" prefix="pe" %>
<%-- 038: the entitlements of a portal resource, read and changed with the entitlement tags. --%>
<c:set var="resourceType" value="${empty param.resourceType ? 'Portlet' : param.resourceType}"/>
<c:set var="webApp" value="${empty param.webApp ? 'portal' : param.webApp}"/>
<c:set var="resourceId" value="${empty param.resource ? 'myPortlet' : param.resource}"/>
<%
    pageContext.setAttribute("resource", new com.bea.portal.entitlement.taxonomy.PortalTaxonomyBase(
        (String) pageContext.getAttribute("webApp"), (String) pageContext.getAttribute("resourceId")));
    // the capabilities of the resource type, for the change form
    try {
        pageContext.setAttribute("capabilities", com.bea.p13n.entitlements.resource.EntitlementResourceService
            .getInstance().getResourceGroup((String) pageContext.getAttribute("resourceType")).getResourceCapabilitySet());
    } catch (Exception unknownType) {
        pageContext.setAttribute("capabilities", java.util.Collections.emptySet());
    }
%>
<jsp:useBean id="changes" class="java.util.ArrayList"/>
<html>
<head><title>Resource entitlements</title></head>
<body>
<h1>Entitlements of <c:out value="${resourceType} ${resource}"/></h1>
<form method="get">type <input name="resourceType" value="<c:out value='${resourceType}'/>"/>
 web application <input name="webApp" value="<c:out value='${webApp}'/>"/>
 resource <input name="resource" value="<c:out value='${resourceId}'/>"/> <input type="submit" value="Show"/></form>

<c:if test="${param.op == 'set' || param.op == 'remove'}">
  <pe:addEntitlements roleNames="${paramValues.roleName}" capabilityNames="${paramValues.capability}"
      resourceName="${resourceId}" entitlementList="${changes}"/>
</c:if>
<c:if test="${param.op == 'set'}"><pe:setEntitlements id="setDone" resourceType="${resourceType}" resourceTaxonomy="${resource}" entitlementList="${changes}"/><p id="result">set: ${setDone}</p></c:if>
<c:if test="${param.op == 'remove'}"><pe:removeEntitlements id="removed" resourceType="${resourceType}" resourceTaxonomy="${resource}" entitlementList="${changes}"/><p id="result">removed: ${removed}</p></c:if>
<c:if test="${param.op == 'removeRole'}"><pe:removeEntitlementRole resourceType="${resourceType}" resourceTaxonomy="${resource}" roleName="${param.roleName}"/><p id="result">removed role <c:out value="${param.roleName}"/></p></c:if>
<c:if test="${param.op == 'default'}"><pe:setDefaultEntitlement id="defaulted" resourceType="${resourceType}" resourceTaxonomy="${resource}" roleName="${param.roleName}"/><p id="result">default for <c:out value="${param.roleName}"/>: ${defaulted}</p></c:if>

<h2>Definitions</h2>
<pe:getEntitlement id="definitions" resourceType="${resourceType}" resourceTaxonomy="${resource}"/>
<ul id="definitions">
<c:forEach var="d" items="${definitions}">
  <li><c:out value="${d.role.name}"/>:<c:forEach var="cap" items="${d.capabilities}"> <c:out value="${cap.name}=${cap.value}"/></c:forEach></li>
</c:forEach>
</ul>

<h2>Segments</h2>
<form method="get"><input type="hidden" name="resourceType" value="<c:out value='${resourceType}'/>"/>
 <input type="hidden" name="webApp" value="<c:out value='${webApp}'/>"/><input type="hidden" name="resource" value="<c:out value='${resourceId}'/>"/>
 <select name="filter"><option>DEFINED</option><option>UNDEFINED</option><option>ALL</option></select>
 segment rule set (rules page: <a href="../controls/rules.jsp">rules</a>) <input name="uri" value="/entitlements/GlobalEntitlements.rls"/>
 <input type="submit" value="List"/></form>
<c:if test="${not empty param.filter}">
  <pe:getEntitlementSegments id="segments" filter="${param.filter}" uri="${empty param.uri ? '/entitlements/GlobalEntitlements.rls' : param.uri}"
      resourceType="${resourceType}" resourceTaxonomy="${resource}"/>
  <p id="segments"><c:out value="${param.filter}"/> segments:<c:forEach var="s" items="${segments}"> <c:out value="${s}"/></c:forEach></p>
</c:if>

<h2>Change</h2>
<form method="get"><input type="hidden" name="resourceType" value="<c:out value='${resourceType}'/>"/>
 <input type="hidden" name="webApp" value="<c:out value='${webApp}'/>"/><input type="hidden" name="resource" value="<c:out value='${resourceId}'/>"/>
 role <input name="roleName" value="<c:out value='${param.roleName}'/>"/> <input type="submit" value="Choose role"/></form>
<c:if test="${not empty param.roleName}">
<form method="post"><input type="hidden" name="resourceType" value="<c:out value='${resourceType}'/>"/>
 <input type="hidden" name="webApp" value="<c:out value='${webApp}'/>"/><input type="hidden" name="resource" value="<c:out value='${resourceId}'/>"/>
 <input type="hidden" name="roleName" value="<c:out value='${param.roleName}'/>"/>
 <c:forEach var="capName" items="${capabilities}">
  <c:out value="${capName}"/> <input type="hidden" name="capability" value="<c:out value='${capName}'/>"/>
  <select name="<c:out value='${param.roleName}.${capName}'/>"><option></option><option>GRANT</option><option>DENY</option><option>ABSTAIN</option></select>
 </c:forEach>
 <button type="submit" name="op" value="set">set</button>
 <button type="submit" name="op" value="remove">remove these</button>
 <button type="submit" name="op" value="removeRole">remove the role</button>
 <button type="submit" name="op" value="default">give the role the defaults</button>
</form>
</c:if>
</body>
</html>
