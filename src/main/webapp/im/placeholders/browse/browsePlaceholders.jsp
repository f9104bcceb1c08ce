<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="p" uri="http://www.bea.com/servers/portal/tools/tags/patterns" %>
<%-- The placeholders (im.placeholders.browse.PlaceholderBrowseController): each selects the
     placeholder in the resource tree, whose page leads on to its details and queries. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html>
<head><title>Portal administration - placeholders</title></head>
<body>
<h1>Placeholders</h1>
<%@ include file="/global/messages.jspf" %>
<p:queryResponseList id="placeholders" queryResponseKey="placeholderTopLevelNodeId" emptyListMessage="There are no placeholders.">
  <p:listFields var="placeholder">
    <p:listFieldHtml displayName="Name">
      <c:url var="select" value="/util/tree/selectNode.do">
        <c:param name="TREE_MODE" value="placeholders"/>
        <c:param name="taxId" value="placeholderTopLevelNodeId	${placeholder.name}"/>
        <c:param name="nodeId" value="${placeholder.name}"/>
        <c:param name="label" value="${placeholder.name}"/>
      </c:url>
      <a href="${select}"><c:out value="${placeholder.name}"/></a>
    </p:listFieldHtml>
    <p:listFieldHtml displayName="Content type"><c:out value="${placeholder.type}"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Description"><c:out value="${placeholder.description}"/></p:listFieldHtml>
  </p:listFields>
  <p:listControl displayPrevNext="true"/>
</p:queryResponseList>
<p><a href="${ctx}/util/tree/view.do?TREE_MODE=placeholders">Resource tree</a> | <a href="${ctx}/portal.portal">Console</a></p>
</body>
</html>
