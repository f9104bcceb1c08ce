<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="p" uri="http://www.bea.com/servers/portal/tools/tags/patterns" %>
<%-- The campaigns (im.campaigns.browse.CampaignBrowseController): each selects the campaign in
     the resource tree, whose page leads on to its details and scenarios. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html>
<head><title>Portal administration - campaigns</title></head>
<body>
<h1>Campaigns</h1>
<%@ include file="/global/messages.jspf" %>
<p:queryResponseList id="campaigns" queryResponseKey="campaignTopLevelNodeId" emptyListMessage="There are no campaigns.">
  <p:listFields var="campaign">
    <p:listFieldHtml displayName="Name">
      <c:url var="select" value="/util/tree/selectNode.do">
        <c:param name="TREE_MODE" value="campaigns"/>
        <c:param name="taxId" value="campaignTopLevelNodeId	${campaign.name}"/>
        <c:param name="nodeId" value="${campaign.name}"/>
        <c:param name="label" value="${campaign.name}"/>
      </c:url>
      <a href="${select}"><c:out value="${campaign.name}"/></a>
    </p:listFieldHtml>
    <p:listFieldHtml displayName="Active"><c:out value="${campaign.active ? 'yes' : 'no'}"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Description"><c:out value="${campaign.description}"/></p:listFieldHtml>
  </p:listFields>
  <p:listControl displayPrevNext="true"/>
</p:queryResponseList>
<p><a href="${ctx}/util/tree/view.do?TREE_MODE=campaigns">Resource tree</a> | <a href="${ctx}/portal.portal">Console</a></p>
</body>
</html>
