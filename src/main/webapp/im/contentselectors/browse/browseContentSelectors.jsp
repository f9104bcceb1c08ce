<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="p" uri="http://www.bea.com/servers/portal/tools/tags/patterns" %>
<%-- The content selectors (im.contentselectors.browse.ContentSelectorBrowseController): each
     selects the content selector in the resource tree, whose page leads on to its details. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html>
<head><title>Portal administration - content selectors</title></head>
<body>
<h1>Content selectors</h1>
<%@ include file="/global/messages.jspf" %>
<p:queryResponseList id="contentSelectors" queryResponseKey="selectorTopLevelNodeId" emptyListMessage="There are no content selectors.">
  <p:listFields var="selector">
    <p:listFieldHtml displayName="Name">
      <c:url var="select" value="/util/tree/selectNode.do">
        <c:param name="TREE_MODE" value="contentselectors"/>
        <c:param name="taxId" value="selectorTopLevelNodeId	${selector.name}"/>
        <c:param name="nodeId" value="${selector.name}"/>
        <c:param name="label" value="${selector.name}"/>
      </c:url>
      <a href="${select}"><c:out value="${selector.name}"/></a>
    </p:listFieldHtml>
    <p:listFieldHtml displayName="Description"><c:out value="${selector.description}"/></p:listFieldHtml>
  </p:listFields>
  <p:listControl displayPrevNext="true"/>
</p:queryResponseList>
<p><a href="${ctx}/util/tree/view.do?TREE_MODE=contentselectors">Resource tree</a> | <a href="${ctx}/portal.portal">Console</a></p>
</body>
</html>
