<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Create a community, step 2: the community desktop's title and path, description, error and
     registration pages, expiration date, and whether the community is active, public, open to
     registration, with personal pages and access tracking. --%>
<c:set var="form" value="${pageFlow.communityForm}"/>
<html>
<head><title>Visitor tools - create a community: properties</title></head>
<body>
<h1>Create a community: properties</h1>
<%@ include file="steps.jspf" %>
<%@ include file="/welbeTia/messages.jspf" %>
<form method="post" action="enterDesktopPropertiesAction.do">
  <p>Portal <c:out value="${form.portalPath}"/></p>
  <p><label>Title <input name="{pageFlow.communityForm.desktopName}" value="<c:out value='${form.desktopName}'/>"/></label></p>
  <p><label>Desktop path <input name="{pageFlow.communityForm.desktopPath}" value="<c:out value='${form.desktopPath}'/>"/></label></p>
  <p><label>Description <input name="{pageFlow.communityForm.description}" value="<c:out value='${form.description}'/>"/></label></p>
  <p><label>Error page <input name="{pageFlow.communityForm.errorUrl}" value="<c:out value='${form.errorUrl}'/>"/></label></p>
  <p><label>Registration page <input name="{pageFlow.communityForm.registrationUrl}" value="<c:out value='${form.registrationUrl}'/>"/></label></p>
  <p><label>Expires <input name="{pageFlow.communityForm.expireDate}" value="<c:out value='${form.expireDate}'/>"/></label></p>
  <p><label>Active <select name="{pageFlow.communityForm.active}"><option value="true">yes</option><option value="false" <c:if test="${not form.active}">selected="selected"</c:if>>no</option></select></label>
     <label>Public <select name="{pageFlow.communityForm.publicEnabled}"><option value="true">yes</option><option value="false" <c:if test="${not form.publicEnabled}">selected="selected"</c:if>>no</option></select></label>
     <label>Public registration <select name="{pageFlow.communityForm.publicRegistrationEnabled}"><option value="true">yes</option><option value="false" <c:if test="${not form.publicRegistrationEnabled}">selected="selected"</c:if>>no</option></select></label>
     <label>Personal pages <select name="{pageFlow.communityForm.allowPersonalPagesEnabled}"><option value="true">yes</option><option value="false" <c:if test="${not form.allowPersonalPagesEnabled}">selected="selected"</c:if>>no</option></select></label>
     <label>Access tracking <select name="{pageFlow.communityForm.trackingEnabled}"><option value="true">yes</option><option value="false" <c:if test="${not form.trackingEnabled}">selected="selected"</c:if>>no</option></select></label></p>
  <p><button name="{pageFlow.communityForm.cmd}" value="cancel">Cancel</button>
     <button name="{pageFlow.communityForm.cmd}" value="prev">Back</button>
     <button name="{pageFlow.communityForm.cmd}" value="next">Next</button></p>
</form>
</body>
</html>
