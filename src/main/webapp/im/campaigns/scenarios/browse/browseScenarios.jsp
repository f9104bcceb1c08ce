<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="p" uri="http://www.bea.com/servers/portal/tools/tags/patterns" %>
<%-- The scenarios of the campaign selected in the resource tree
     (im.campaigns.scenarios.browse.ScenarioBrowseController): each selects the scenario in the
     tree, whose page leads on to its details and rules. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="taxonomy" value="${sessionScope.tsBean.selectedTaxonomy}"/>
<html>
<head><title>Portal administration - scenarios</title></head>
<body>
<h1>Scenarios of <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/></h1>
<%@ include file="/global/messages.jspf" %>
<p:queryResponseList id="scenarios" queryResponseKey="${taxonomy}" emptyListMessage="The campaign has no scenarios.">
  <p:listFields var="scenario">
    <p:listFieldHtml displayName="Name">
      <c:url var="select" value="/util/tree/selectNode.do">
        <c:param name="TREE_MODE" value="campaigns"/>
        <c:param name="taxId" value="${taxonomy}	${scenario.name}"/>
        <c:param name="nodeId" value="${scenario.name}"/>
        <c:param name="label" value="${scenario.name}"/>
      </c:url>
      <a href="${select}"><c:out value="${scenario.name}"/></a>
    </p:listFieldHtml>
    <p:listFieldHtml displayName="Active"><c:out value="${scenario.active ? 'yes' : 'no'}"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Description"><c:out value="${scenario.description}"/></p:listFieldHtml>
  </p:listFields>
  <p:listControl displayPrevNext="true"/>
</p:queryResponseList>
<p><a href="${ctx}/util/tree/view.do?TREE_MODE=campaigns">Resource tree</a> | <a href="${ctx}/portal.portal">Console</a></p>
</body>
</html>
