<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- Community status and expiration (welbeTia.communities.manage.properties.statusAndExpiration):
     whether the community is active and when it expires (in the controller's date format). --%>
<c:set var="v" value="${pageInput.communityInfoView}"/>
<html>
<head><title>Visitor tools - status and expiration</title></head>
<body>
<h1>Status and expiration</h1>
<%@ include file="../../tabs.jspf" %>
<%@ include file="/welbeTia/messages.jspf" %>
<c:if test="${requestScope.invalidDate}"><p class="error" id="invalidDate">The date is not in the form <c:out value="${pageFlow.dateFormat}"/>.</p></c:if>
<form method="post" action="updateStatusAndExpiration.do">
  <p><label>Active <select name="active"><option value="true">yes</option><option value="false" <c:if test="${not v.active}">selected="selected"</c:if>>no</option></select></label></p>
  <p><label>Expires (<c:out value="${pageFlow.dateFormat}"/>) <input name="exprDate" value="<c:if test='${not empty v.expirationDate}'><fmt:formatDate value='${v.expirationDate}' pattern='${pageFlow.dateFormat}'/></c:if>"/></label></p>
  <p><input type="submit" value="Save"/></p>
</form>
<p id="current">active: <c:out value="${v.active}"/>, expires: <c:choose><c:when test="${empty v.expirationDate}">never</c:when><c:otherwise><fmt:formatDate value="${v.expirationDate}" pattern="${pageFlow.dateFormat}"/></c:otherwise></c:choose></p>
</body>
</html>
