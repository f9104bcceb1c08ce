<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="p" uri="http://www.bea.com/servers/portal/tools/tags/patterns" %>
<%-- The segments (im.segments.browse.SegmentBrowseController): each selects the segment in the
     resource tree, whose page leads on to its details. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html>
<head><title>Portal administration - segments</title></head>
<body>
<h1>Segments</h1>
<%@ include file="/global/messages.jspf" %>
<p:queryResponseList id="segments" queryResponseKey="segmentsTopLevelNodeId" emptyListMessage="There are no segments.">
  <p:listFields var="segment">
    <p:listFieldHtml displayName="Name">
      <c:url var="select" value="/util/tree/selectNode.do">
        <c:param name="TREE_MODE" value="segments"/>
        <c:param name="taxId" value="segmentsTopLevelNodeId	${segment.name}"/>
        <c:param name="nodeId" value="${segment.name}"/>
        <c:param name="label" value="${segment.name}"/>
      </c:url>
      <a href="${select}"><c:out value="${segment.name}"/></a>
    </p:listFieldHtml>
    <p:listFieldHtml displayName="Description"><c:out value="${segment.description}"/></p:listFieldHtml>
  </p:listFields>
  <p:listControl displayPrevNext="true"/>
</p:queryResponseList>
<p><a href="${ctx}/util/tree/view.do?TREE_MODE=segments">Resource tree</a> | <a href="${ctx}/portal.portal">Console</a></p>
</body>
</html>
