<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%@ taglib prefix="p" uri="http://www.bea.com/servers/portal/tools/tags/patterns" %>
<%-- The queries of the placeholder selected in the resource tree
     (im.placeholders.queries.browse.QueryBrowseController): each selects the query in the tree,
     whose page leads on to its details. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="taxonomy" value="${sessionScope.tsBean.selectedTaxonomy}"/>
<html>
<head><title>Portal administration - queries</title></head>
<body>
<h1>Queries of <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/></h1>
<%@ include file="/global/messages.jspf" %>
<c:choose>
<c:when test="${not fn:startsWith(taxonomy, 'placeholderTopLevelNodeId')}"><p>Select a placeholder in the resource tree first.</p></c:when>
<c:otherwise>
<p:queryResponseList id="queries" queryResponseKey="${taxonomy}" emptyListMessage="The placeholder has no queries.">
  <p:listFields var="query">
    <p:listFieldHtml displayName="Name">
      <c:url var="select" value="/util/tree/selectNode.do">
        <c:param name="TREE_MODE" value="placeholders"/>
        <c:param name="taxId" value="${taxonomy}	${query.name}"/>
        <c:param name="nodeId" value="${query.name}"/>
        <c:param name="label" value="${query.name}"/>
      </c:url>
      <a href="${select}"><c:out value="${query.name}"/></a>
    </p:listFieldHtml>
    <p:listFieldHtml displayName="Priority"><c:out value="${query.priority}"/></p:listFieldHtml>
  </p:listFields>
  <p:listControl displayPrevNext="true"/>
</p:queryResponseList>
</c:otherwise>
</c:choose>
<p><a href="${ctx}/util/tree/view.do?TREE_MODE=placeholders">Resource tree</a> | <a href="${ctx}/portal.portal">Console</a></p>
</body>
</html>
