<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Edit an account (editAccountController, nested): its name and connection properties, with the
     error of the last attempt to connect with them. --%>
<c:set var="base" value="/portlets/collaboration/common/content/options/accounts/editAccount"/>
<c:set var="m" value="${pageFlow.pageModel}"/>
<html>
<head><title>Edit account</title></head>
<body>
<h2>Edit account</h2>
<c:if test="${not empty m.errorMessage}"><p class="error"><c:out value="${m.errorMessage}"/></p></c:if>
<form action="<c:url value="${base}/saveChangesAccountAction.do"/>" method="post">
  <input type="hidden" name="accountID" value="<c:out value="${m.ID}"/>"/>
  <p>Account name <input type="text" name="name" value="<c:out value="${m.name}"/>"/></p>
  <p><label><input type="checkbox" name="defaultAccountFlag" value="true"<c:if test="${m['default']}"> checked="checked"</c:if>/> Default account</label></p>
  <%@ include file="../connectionProperties.jspf" %>
  <input type="submit" value="Save"/>
</form>
<p><a href="<c:url value="${base}/cancelAccountAction.do"/>">Cancel</a></p>
</body>
</html>
