<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%-- The content selector selected in the resource tree
     (im.contentselectors.details.ContentSelectorDetailsController): its name and description
     (updateContentSelectorDetails), the conditions of its rule (updateOuterJoin, updateClause),
     the content query it selects content with (updateAnyAllCharacteristics), and the content it
     gives a preview user (updatePreviewUser). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="rule" value="${pageInput.contentselector}"/>
<c:set var="base" value="${ctx}/im/contentselectors/details"/>
<html>
<head><title>Portal administration - content selector</title></head>
<body>
<h1>Content selector: <c:out value="${rule.name}"/></h1>
<%@ include file="/global/messages.jspf" %>
<p>Kept as <c:out value="${rule.applicationInstanceUri}"/></p>
<form method="post" action="${base}/updateContentSelectorDetails.do">
  <p><label for="name">Name</label> <input type="text" id="name" name="name" value="<c:out value='${rule.name}'/>"/></p>
  <p><label for="description">Description</label> <input type="text" id="description" name="description" value="<c:out value='${rule.description}'/>"/></p>
  <p><input type="submit" value="Save"/></p>
</form>
<c:set var="outerJoinAction" value="${base}/updateOuterJoin.do"/>
<c:set var="clauseAction" value="${base}/updateClause.do"/>
<%@ include file="/im/clauses.jspf" %>
<h2>Content query</h2>
<c:choose>
  <c:when test="${empty pageInput.contentQueryModel}"><p>The content selector has no content query.</p></c:when>
  <c:otherwise>
    <c:set var="query" value="${pageInput.contentQueryModel.contentQueryModel}"/>
    <c:set var="logicAction" value="${base}/updateAnyAllCharacteristics.do"/>
    <%@ include file="/im/contentQuery.jspf" %>
  </c:otherwise>
</c:choose>
<c:set var="previewAction" value="${base}/updatePreviewUser.do"/>
<%@ include file="/im/preview.jspf" %>
<p><a href="${ctx}/im/contentselectors/browse/ContentSelectorBrowseController.jpf">Content selectors</a> |
   <a href="${ctx}/util/tree/view.do?TREE_MODE=contentselectors">Resource tree</a> | <a href="${ctx}/portal.portal">Console</a></p>
</body>
</html>
