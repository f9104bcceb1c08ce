<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The options of the discussion portlet (edit mode; discussion optionsController): items per page
     and the general preferences; save, or cancel back to the forums (view mode). --%>
<c:set var="base" value="/portlets/collaboration/discussion/content/options"/>
<html>
<head><title>Discussion options</title></head>
<body>
<h2>Discussion options</h2>
<form action="<c:url value="${base}/saveDiscussionPreferencesAction.do"/>" method="post">
  <p><label>Items per page <select name="numItemsPerPage"><c:forEach var="n" items="${pageFlow.pageModel.discussionPreferences.numItemsPerPageChoicesArray}"><option value="${n}"<c:if test="${n == actionForm.numItemsPerPage}"> selected="selected"</c:if>>${n}</option></c:forEach></select></label></p>
  <%@ include file="/portlets/collaboration/common/content/options/general/generalPreferences.jspf" %>
  <input type="submit" value="Save"/>
</form>
<p><a href="${actionForm.cancelURL}">Cancel</a></p>
</body>
</html>
