<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The options of the mail portlet (edit mode; mail optionsController): messages per page, the
     signature, the general preferences; the mail accounts (actionForm.accounts) with edit and
     delete (the nested account flows) and a new account; cancel back to the mail (view mode). --%>
<c:set var="base" value="/portlets/collaboration/groupware/mail/content/options"/>
<c:set var="f" value="${actionForm}"/>
<html>
<head><title>Mail options</title></head>
<body>
<h2>Mail options</h2>
<form action="<c:url value="${base}/saveMailPreferencesAction.do"/>" method="post">
  <p><label>Messages per page <select name="numMessagesPerPage"><c:forEach var="n" items="${pageFlow.pageModel.mailPreferences.numMessagesPerPageChoicesArray}"><option value="${n}"<c:if test="${n == f.numMessagesPerPage}"> selected="selected"</c:if>>${n}</option></c:forEach></select></label></p>
  <p><label>Signature <textarea name="signatureText"><c:out value="${f.signatureText}"/></textarea></label></p>
  <p><label><input type="checkbox" name="addSignatureToMessage" value="true"<c:if test="${f.addSignatureToMessage}"> checked="checked"</c:if>/> Add the signature to new messages</label></p>
  <%@ include file="/portlets/collaboration/common/content/options/general/generalPreferences.jspf" %>
  <input type="submit" value="Save"/>
</form>
<h3>Accounts</h3>
<table class="accounts">
  <c:forEach var="account" items="${f.accounts}">
  <tr class="account">
    <td><c:out value="${account.name}"/><c:if test="${account['default']}"> (default)</c:if></td>
    <td><a href="<c:url value="${base}/editAccountAction.do"><c:param name="accountIDs" value="${account.ID}"/></c:url>">Edit</a></td>
    <c:if test="${f.deleteAccountAvailable}"><td><a href="<c:url value="${base}/deleteAccountAction.do"><c:param name="accountIDs" value="${account.ID}"/></c:url>">Delete</a></td></c:if>
  </tr>
  </c:forEach>
</table>
<c:if test="${f.supportsMultipleAccounts}"><p><a href="<c:url value="${base}/addAccountAction.do"/>">New account</a></p></c:if>
<p><a href="${f.cancelURL}">Cancel</a></p>
</body>
</html>
