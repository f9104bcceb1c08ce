<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The scenario selected in the resource tree
     (im.campaigns.scenarios.details.ScenarioDetailsController): its name and description
     (updateScenarioDetails), whether it is active (updateScenarioProperties), and its rules; the
     changes are saved with the scenario's campaign. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="scenario" value="${pageInput.scenario}"/>
<c:set var="base" value="${ctx}/im/campaigns/scenarios/details"/>
<html>
<head><title>Portal administration - scenario</title></head>
<body>
<h1>Scenario: <c:out value="${scenario.name}"/></h1>
<%@ include file="/global/messages.jspf" %>
<form method="post" action="${base}/updateScenarioDetails.do">
  <p><label for="name">Name</label> <input type="text" id="name" name="name" value="<c:out value='${scenario.name}'/>"/></p>
  <p><label for="description">Description</label> <input type="text" id="description" name="description" value="<c:out value='${scenario.description}'/>"/></p>
  <p><input type="submit" value="Save"/></p>
</form>
<form method="post" action="${base}/updateScenarioProperties.do">
  <p><label for="status">Status</label>
  <select id="status" name="status">
    <option value="true" ${scenario.active ? 'selected="selected"' : ''}>active</option>
    <option value="false" ${scenario.active ? '' : 'selected="selected"'}>inactive</option>
  </select> <input type="submit" value="Change"/></p>
</form>
<h2>Rules</h2>
<ul>
<c:forEach items="${scenario.children}" var="rule">
  <li><c:out value="${rule.name}"/></li>
</c:forEach>
</ul>
<p><a href="${ctx}/im/campaigns/scenarios/rules/browse/RuleBrowseController.jpf">Rules</a> |
   <a href="${ctx}/util/tree/view.do?TREE_MODE=campaigns">Resource tree</a> | <a href="${ctx}/portal.portal">Console</a></p>
</body>
</html>
