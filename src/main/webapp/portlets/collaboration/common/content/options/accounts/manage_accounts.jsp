<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The accounts of the user (accountsController.manageAccountsAction; pageFlow.pageModel is the
     OptionsModel): edit or delete one (the nested account flows), add one. --%>
<c:set var="base" value="/portlets/collaboration/common/content/options/accounts"/>
<c:set var="m" value="${pageFlow.pageModel}"/>
<html>
<head><title>Accounts</title></head>
<body>
<h2>Accounts</h2>
<c:if test="${not empty m.errorMessage}"><p class="error"><c:out value="${m.errorMessage}"/></p></c:if>
<table class="accounts">
  <c:forEach var="account" items="${m.accounts.accountsList}">
  <tr class="account">
    <td><c:out value="${account.name}"/><c:if test="${account['default']}"> (default)</c:if></td>
    <td><a href="<c:url value="${base}/editAccountAction.do"><c:param name="accountIDs" value="${account.ID}"/></c:url>">Edit</a></td>
    <c:if test="${m.deleteAccountAvailable}"><td><a href="<c:url value="${base}/deleteAccountAction.do"><c:param name="accountIDs" value="${account.ID}"/></c:url>">Delete</a></td></c:if>
  </tr>
  </c:forEach>
</table>
<c:if test="${m.accounts.supportsMultipleAccounts}"><p><a href="<c:url value="${base}/addAccountAction.do"/>">New account</a></p></c:if>
</body>
</html>
