<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="p" uri="http://www.bea.com/servers/portal/tools/tags/patterns" %>
<%-- The rules of the scenario selected in the resource tree
     (im.campaigns.scenarios.rules.browse.RuleBrowseController): each selects the rule in the tree,
     whose page leads on to its details. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="taxonomy" value="${sessionScope.tsBean.selectedTaxonomy}"/>
<html>
<head><title>Portal administration - rules</title></head>
<body>
<h1>Rules of <c:out value="${pageInput.scenarioModel.name}"/></h1>
<%@ include file="/global/messages.jspf" %>
<p:queryResponseList id="rules" queryResponseKey="${taxonomy}" emptyListMessage="The scenario has no rules.">
  <p:listFields var="rule">
    <p:listFieldHtml displayName="Name">
      <c:url var="select" value="/util/tree/selectNode.do">
        <c:param name="TREE_MODE" value="campaigns"/>
        <c:param name="taxId" value="${taxonomy}	${rule.name}"/>
        <c:param name="nodeId" value="${rule.name}"/>
        <c:param name="label" value="${rule.name}"/>
      </c:url>
      <a href="${select}"><c:out value="${rule.name}"/></a>
    </p:listFieldHtml>
    <p:listFieldHtml displayName="Description"><c:out value="${rule.description}"/></p:listFieldHtml>
  </p:listFields>
  <p:listControl displayPrevNext="true"/>
</p:queryResponseList>
<p><a href="${ctx}/util/tree/view.do?TREE_MODE=campaigns">Resource tree</a> | <a href="${ctx}/portal.portal">Console</a></p>
</body>
</html>
