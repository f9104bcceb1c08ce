<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%-- The segment selected in the resource tree (im.segments.details.SegmentDetailsController):
     its name and description (updateSegmentDetails), its conditions (updateOuterJoin,
     updateClause), and a copy under a new name (the segment popup's copySegment, which comes
     back here). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="rule" value="${pageInput.segment}"/>
<html>
<head><title>Portal administration - segment</title></head>
<body>
<h1>Segment: <c:out value="${rule.name}"/></h1>
<%@ include file="/global/messages.jspf" %>
<p>Kept as <c:out value="${rule.applicationInstanceUri}"/></p>
<form method="post" action="${ctx}/im/segments/details/updateSegmentDetails.do">
  <p><label for="name">Name</label> <input type="text" id="name" name="name" value="<c:out value='${rule.name}'/>"/></p>
  <p><label for="description">Description</label> <input type="text" id="description" name="description" value="<c:out value='${rule.description}'/>"/></p>
  <p><input type="submit" value="Save"/></p>
</form>
<c:set var="outerJoinAction" value="${ctx}/im/segments/details/updateOuterJoin.do"/>
<c:set var="clauseAction" value="${ctx}/im/segments/details/updateClause.do"/>
<%@ include file="/im/clauses.jspf" %>
<h2>Copy</h2>
<form method="post" action="${ctx}/im/segments/popupsAndButtons/copySegment.do">
  <input type="hidden" name="pbu" value="${ctx}/im/segments/browse/SegmentBrowseController.jpf"/>
  <p><label for="copyName">Name of the copy</label> <input type="text" id="copyName" name="name"/></p>
  <p><label for="copyDescription">Description</label> <input type="text" id="copyDescription" name="description"/></p>
  <p><input type="submit" value="Copy"/></p>
</form>
<p><a href="${ctx}/im/segments/browse/SegmentBrowseController.jpf">Segments</a> |
   <a href="${ctx}/util/tree/view.do?TREE_MODE=segments">Resource tree</a> | <a href="${ctx}/portal.portal">Console</a></p>
</body>
</html>
