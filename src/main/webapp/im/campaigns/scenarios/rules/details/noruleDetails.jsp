<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- No rule to show (im.campaigns.scenarios.rules.details.RuleDetailsController). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html>
<head><title>Portal administration - rule</title></head>
<body>
<h1>Rule</h1>
<%@ include file="/global/messages.jspf" %>
<p>Select a rule of a scenario in the resource tree first.</p>
<p><a href="${ctx}/util/tree/view.do?TREE_MODE=campaigns">Resource tree</a></p>
</body>
</html>
