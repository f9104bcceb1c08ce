<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- No segment to show (im.segments.details.SegmentDetailsController): none is selected in the
     resource tree, or the selected one is gone. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html>
<head><title>Portal administration - segment</title></head>
<body>
<h1>Segment</h1>
<%@ include file="/global/messages.jspf" %>
<p>Select a segment in the resource tree first.</p>
<p><a href="${ctx}/util/tree/view.do?TREE_MODE=segments">Resource tree</a> | <a href="${ctx}/im/segments/browse/SegmentBrowseController.jpf">Segments</a></p>
</body>
</html>
