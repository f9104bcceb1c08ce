<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Add an account (addAccountController, nested): its name and connection properties, e.g. the
     mail servers of a mail account. --%>
<c:set var="base" value="/portlets/collaboration/common/content/options/accounts/addAccount"/>
<html>
<head><title>New account</title></head>
<body>
<h2>New account</h2>
<c:if test="${not empty pageFlow.pageModel.errorMessage}"><p class="error"><c:out value="${pageFlow.pageModel.errorMessage}"/></p></c:if>
<form action="<c:url value="${base}/saveAddAccountAction.do"/>" method="post">
  <p>Account name <input type="text" name="name" value=""/></p>
  <p><label><input type="checkbox" name="defaultAccountFlag" value="true"/> Default account</label></p>
  <%@ include file="../connectionProperties.jspf" %>
  <input type="submit" value="Save"/>
</form>
<p><a href="<c:url value="${base}/cancelAddAccountAction.do"/>">Cancel</a></p>
</body>
</html>
