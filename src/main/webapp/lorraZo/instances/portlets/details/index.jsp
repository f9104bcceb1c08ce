<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The portlet screen (lorraZo.instances.portlets.details.DetailsController) when the selected
     tree node does not name a portlet (its invalid id forward). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/instances/portlets/details"/>
<html>
<head><title>Portal administration - portlet</title></head>
<body>
<h1>Portlet</h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<p class="error">Select a portlet in the portal resource tree first.</p>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
