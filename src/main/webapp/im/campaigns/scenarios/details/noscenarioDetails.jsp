<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- No scenario to show (im.campaigns.scenarios.details.ScenarioDetailsController). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html>
<head><title>Portal administration - scenario</title></head>
<body>
<h1>Scenario</h1>
<%@ include file="/global/messages.jspf" %>
<p>Select a scenario of a campaign in the resource tree first.</p>
<p><a href="${ctx}/util/tree/view.do?TREE_MODE=campaigns">Resource tree</a></p>
</body>
</html>
