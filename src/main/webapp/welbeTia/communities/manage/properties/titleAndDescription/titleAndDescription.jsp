<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Community title and description (welbeTia.communities.manage.properties.titleAndDescription):
     show them and change them (updateTitleAndDescriptionAction; a title is required). --%>
<c:set var="def" value="${pageInput.communityDefinition}"/>
<html>
<head><title>Visitor tools - title and description</title></head>
<body>
<h1>Title and description</h1>
<%@ include file="../../tabs.jspf" %>
<%@ include file="/welbeTia/messages.jspf" %>
<c:if test="${requestScope.invalidTitle}"><p class="error" id="invalidTitle">A title is required.</p></c:if>
<p id="current">title: <c:out value="${def.title}"/>, description: <c:out value="${def.localizationResource.description}"/></p>
<form method="post" action="updateTitleAndDescriptionAction.do">
  <p><label>Title <input name="title" value="<c:out value='${def.title}'/>"/></label></p>
  <p><label>Description <input name="description" value="<c:out value='${def.localizationResource.description}'/>"/></label></p>
  <p><input type="submit" value="Save"/></p>
</form>
</body>
</html>
