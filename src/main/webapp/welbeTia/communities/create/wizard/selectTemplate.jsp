<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Create a community, step 1 (welbeTia.communities.create.wizard.CreateCommunityController):
     pick one of the community templates of the visitor's portal (search their titles). --%>
<c:set var="form" value="${pageFlow.communityForm}"/>
<c:set var="templates" value="${pageFlow.communityTemplates}"/>
<html>
<head><title>Visitor tools - create a community: template</title></head>
<body>
<h1>Create a community: select a template</h1>
<%@ include file="steps.jspf" %>
<%@ include file="/welbeTia/messages.jspf" %>
<form method="post" action="selectTemplateAction.do">
  <p><input name="{pageFlow.communityForm.searchString}" value="<c:out value='${form.searchString}'/>"/>
     <button name="{pageFlow.communityForm.cmd}" value="search">Search</button></p>
  <c:choose>
    <c:when test="${empty templates}"><p id="noTemplates">No community template found.</p></c:when>
    <c:otherwise>
      <p id="templateCount"><c:out value="${templates.size}"/> template(s)</p>
      <ul id="templates">
      <c:forEach items="${templates.page}" var="t">
        <li><label><input type="radio" name="{pageFlow.communityForm.templateId}" value="${t.communityDefinitionId.id}"
             <c:if test="${form.templateId == t.communityDefinitionId.id}">checked="checked"</c:if>/>
             <c:out value="${t.title}"/></label>
            <c:if test="${not empty t.localizationResource.description}">: <c:out value="${t.localizationResource.description}"/></c:if></li>
      </c:forEach>
      </ul>
    </c:otherwise>
  </c:choose>
  <p><button name="{pageFlow.communityForm.cmd}" value="cancel">Cancel</button>
     <button name="{pageFlow.communityForm.cmd}" value="next">Next</button></p>
</form>
</body>
</html>
