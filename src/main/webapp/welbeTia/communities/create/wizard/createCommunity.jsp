<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Create a community, step 3: what will be made; create it. --%>
<c:set var="form" value="${pageFlow.communityForm}"/>
<html>
<head><title>Visitor tools - create a community</title></head>
<body>
<h1>Create a community</h1>
<%@ include file="steps.jspf" %>
<%@ include file="/welbeTia/messages.jspf" %>
<table id="summary">
  <tr><th>Title</th><td><c:out value="${form.desktopName}"/></td></tr>
  <tr><th>Address</th><td><c:out value="${form.portalPath}"/>/<c:out value="${form.desktopPath}"/></td></tr>
  <tr><th>Description</th><td><c:out value="${form.description}"/></td></tr>
  <tr><th>Expires</th><td><c:out value="${form.expireDate}"/></td></tr>
</table>
<form method="post" action="createCommunityAction.do">
  <p><button name="{pageFlow.communityForm.cmd}" value="cancel">Cancel</button>
     <button name="{pageFlow.communityForm.cmd}" value="prev">Back</button>
     <button name="{pageFlow.communityForm.cmd}" value="createCommunity">Create community</button></p>
</form>
</body>
</html>
