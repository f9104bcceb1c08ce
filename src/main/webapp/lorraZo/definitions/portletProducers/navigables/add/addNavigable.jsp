<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%-- The books or pages the selected producer offers, to add to the library (AddBookController,
     AddPageController of lorraZo.definitions.portletProducers.navigables.add). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/portletProducers/navigables/add"/>
<html>
<head><title>Portal administration - add remote books and pages</title></head>
<body>
<h1>Add remote books and pages of <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/></h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<%@ include file="/lorraZo/common/outputs.jspf" %>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
