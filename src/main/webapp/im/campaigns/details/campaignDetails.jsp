<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The campaign selected in the resource tree (im.campaigns.details.CampaignDetailsController):
     its name, description and sponsor (updateCampaignDetails), whether it is active and the dates
     it runs between (updateCampaignProperties, in the short date and time form of the request's
     locale), its reset (resetCampaign: the campaign service forgets the visitors' progress), a copy
     under a new name (the campaign popup's copyCampaign, which comes back to the campaigns), and
     its scenarios. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<fmt:setLocale value="${pageContext.request.locale}"/>
<c:set var="campaign" value="${pageInput.campaign}"/>
<c:set var="base" value="${ctx}/im/campaigns/details"/>
<html>
<head><title>Portal administration - campaign</title></head>
<body>
<h1>Campaign: <c:out value="${campaign.name}"/></h1>
<%@ include file="/global/messages.jspf" %>
<p>Kept as <c:out value="${campaign.applicationInstanceUri}"/></p>
<form method="post" action="${base}/updateCampaignDetails.do">
  <p><label for="name">Name</label> <input type="text" id="name" name="name" value="<c:out value='${campaign.name}'/>"/></p>
  <p><label for="description">Description</label> <input type="text" id="description" name="description" value="<c:out value='${campaign.description}'/>"/></p>
  <p><label for="sponsor">Sponsor</label> <input type="text" id="sponsor" name="sponsor" value="<c:out value='${campaign.sponsor}'/>"/></p>
  <p><input type="submit" value="Save"/></p>
</form>
<form method="post" action="${base}/updateCampaignProperties.do">
  <p><label for="status">Status</label>
  <select id="status" name="status">
    <option value="true" ${campaign.active ? 'selected="selected"' : ''}>active</option>
    <option value="false" ${campaign.active ? '' : 'selected="selected"'}>inactive</option>
  </select></p>
  <p><label for="dateTimeStart">Runs from</label> <input type="text" id="dateTimeStart" name="dateTimeStart" value="<fmt:formatDate value='${campaign.startDate.time}' pattern='yyyy-MM-dd HH:mm'/>"/>
     <label for="dateTimeEnd">until</label> <input type="text" id="dateTimeEnd" name="dateTimeEnd" value="<fmt:formatDate value='${campaign.stopDate.time}' pattern='yyyy-MM-dd HH:mm'/>"/></p>
  <p><input type="submit" value="Save"/></p>
</form>
<form method="post" action="${base}/resetCampaign.do">
  <p><input type="submit" value="Reset the campaign"/></p>
</form>
<h2>Scenarios</h2>
<ul>
<c:forEach items="${campaign.children}" var="scenario">
  <li><c:out value="${scenario.name}"/><c:if test="${not scenario.active}"> (inactive)</c:if></li>
</c:forEach>
</ul>
<h2>Copy</h2>
<form method="post" action="${ctx}/im/campaigns/popupsAndButtons/copyCampaign.do">
  <input type="hidden" name="pbu" value="${ctx}/im/campaigns/browse/CampaignBrowseController.jpf"/>
  <p><label for="copyName">Name of the copy</label> <input type="text" id="copyName" name="name"/></p>
  <p><label for="copyDescription">Description</label> <input type="text" id="copyDescription" name="description"/></p>
  <p><input type="submit" value="Copy"/></p>
</form>
<p><a href="${ctx}/im/campaigns/scenarios/browse/ScenarioBrowseController.jpf">Scenarios</a> |
   <a href="${ctx}/im/campaigns/browse/CampaignBrowseController.jpf">Campaigns</a> |
   <a href="${ctx}/util/tree/view.do?TREE_MODE=campaigns">Resource tree</a> | <a href="${ctx}/portal.portal">Console</a></p>
</body>
</html>
