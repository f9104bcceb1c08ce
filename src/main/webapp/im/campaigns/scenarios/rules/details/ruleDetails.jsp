<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%-- The rule of a scenario selected in the resource tree
     (im.campaigns.scenarios.rules.details.RuleDetailsController): its name and description
     (updateRuleDetails), its conditions (updateOuterJoin, updateClause), its actions: the ad it
     places in placeholders (updateAction: the placeholders; updateWeight, updateClearingPolicy,
     updateContinueAction: how long it stays; updateCharacteristicsAnyAll: its content query), an
     e-mail or a discount (updateAction), whether the rule runs once (updateRunOnce); and the
     content its query gives a preview user (updatePreviewUser). Changes are saved with the
     rule's campaign. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<fmt:setLocale value="${pageContext.request.locale}"/>
<c:set var="rule" value="${pageInput.rule}"/>
<c:set var="base" value="${ctx}/im/campaigns/scenarios/rules/details"/>
<html>
<head><title>Portal administration - rule</title></head>
<body>
<h1>Rule: <c:out value="${rule.name}"/></h1>
<%@ include file="/global/messages.jspf" %>
<form method="post" action="${base}/updateRuleDetails.do">
  <p><label for="name">Name</label> <input type="text" id="name" name="name" value="<c:out value='${rule.name}'/>"/></p>
  <p><label for="description">Description</label> <input type="text" id="description" name="description" value="<c:out value='${rule.description}'/>"/></p>
  <p><input type="submit" value="Save"/></p>
</form>
<c:set var="outerJoinAction" value="${base}/updateOuterJoin.do"/>
<c:set var="clauseAction" value="${base}/updateClause.do"/>
<%@ include file="/im/clauses.jspf" %>
<h2>Actions</h2>
<c:set var="runOnce" value="${false}"/>
<c:forEach items="${rule.actionsModel.clauseModels}" var="action">
  <c:choose>
    <c:when test="${action.clauseType == 'wlp:add-to-placeholder'}">
      <form method="post" action="${base}/updateAction.do">
        <input type="hidden" name="actionToString" value="<c:out value='${action}'/>"/>
        <p><label>Place an ad in the placeholders
           <input type="text" name="pl" value="<c:forEach items='${action.placeholders}' var='pl' end='0'><c:out value='${pl}'/></c:forEach>"/></label>
           <input type="submit" value="Change"/></p>
      </form>
      <form method="post" action="${base}/updateWeight.do">
        <p><label>with the weight <select name="weight">
          <c:forEach items="${pageFlow.weightOptions}" var="w"><option value="${w.key}" ${action.weight == w.key ? 'selected="selected"' : ''}><c:out value="${w.value}"/></option></c:forEach>
        </select></label> <input type="submit" value="Change"/></p>
      </form>
      <form method="post" action="${base}/updateClearingPolicy.do">
        <p><label>clearing the visitor's ads <select name="clearingPolicy">
          <c:forEach items="${pageFlow.clearingPolicyOptions}" var="cp"><option value="${cp.key}" ${action.clearingPolicy == cp.key ? 'selected="selected"' : ''}><c:out value="${cp.value}"/></option></c:forEach>
        </select></label> <input type="submit" value="Change"/></p>
      </form>
      <form method="post" action="${base}/updateContinueAction.do">
        <p>The ad stays
          <label><input type="radio" name="continueActionGroup" value="untilCampaignEnds" ${empty action.timeToLive and empty action.expireDate ? 'checked="checked"' : ''}/> until the campaign ends</label>
          <label><input type="radio" name="continueActionGroup" value="untilDateRB" ${not empty action.expireDate ? 'checked="checked"' : ''}/> until
            <input type="text" name="untilDate" value="<fmt:formatDate value='${action.expireDate.time}' pattern='yyyy-MM-dd'/>"/></label>
          <label><input type="radio" name="continueActionGroup" value="untilTtl" ${not empty action.timeToLive ? 'checked="checked"' : ''}/> for
            <input type="text" name="ttlDays" size="3" value="${action.timeToLive.days}"/> days
            <input type="text" name="ttlHours" size="3" value="${action.timeToLive.hours}"/> hours
            <input type="text" name="ttlMinutes" size="3" value="${action.timeToLive.minutes}"/> minutes</label>
          <input type="submit" value="Change"/></p>
      </form>
      <c:set var="query" value="${action.contentQueryModel}"/>
      <c:set var="logicAction" value="${base}/updateCharacteristicsAnyAll.do"/>
      <%@ include file="/im/contentQuery.jspf" %>
    </c:when>
    <c:when test="${action.clauseType == 'wlp:add-email'}">
      <form method="post" action="${base}/updateAction.do">
        <input type="hidden" name="actionToString" value="<c:out value='${action}'/>"/>
        <p>E-mail the visitor
          <label>subject <input type="text" name="newEmailSubject" value="<c:out value='${action.subject}'/>"/></label>
          <label>from <input type="text" name="newEmailFrom" value="<c:out value='${action.from}'/>"/></label>
          <label>page <input type="text" name="newEmailURI" value="<c:out value='${action.uri}'/>"/></label>
          <input type="submit" value="Change"/></p>
      </form>
    </c:when>
    <c:when test="${action.clauseType == 'wlp:add-discount'}">
      <form method="post" action="${base}/updateAction.do">
        <input type="hidden" name="actionToString" value="<c:out value='${action}'/>"/>
        <p>Give the visitor the discount
          <label>name <input type="text" name="discountName" value="<c:out value='${action.name}'/>"/></label>
          <label>description <input type="text" name="discountDescription" value="<c:out value='${action.description}'/>"/></label>
          <input type="submit" value="Change"/></p>
      </form>
    </c:when>
    <c:when test="${action.clauseType == 'wlp:end-scenario'}"><c:set var="runOnce" value="${true}"/></c:when>
    <c:otherwise><p><code><c:out value="${action}"/></code></p></c:otherwise>
  </c:choose>
</c:forEach>
<form method="post" action="${base}/updateRunOnce.do">
  <p><label><input type="checkbox" name="runOnce" value="true" ${runOnce ? 'checked="checked"' : ''}/> The rule runs once for a visitor</label>
     <input type="submit" value="Change"/></p>
</form>
<c:set var="previewAction" value="${base}/updatePreviewUser.do"/>
<%@ include file="/im/preview.jspf" %>
<p><a href="${ctx}/util/tree/view.do?TREE_MODE=campaigns">Resource tree</a> | <a href="${ctx}/portal.portal">Console</a></p>
</body>
</html>
