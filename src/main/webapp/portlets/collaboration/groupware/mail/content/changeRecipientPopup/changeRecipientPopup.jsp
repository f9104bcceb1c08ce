<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- A recipient the address book does not resolve to one address (changeRecipientPopupController,
     nested): the addresses it may mean (actionForm.recipientNameOptions); choose one, remove the
     recipient, or cancel. Each returns to the message. --%>
<c:set var="base" value="/portlets/collaboration/groupware/mail/content/changeRecipientPopup"/>
<c:set var="f" value="${actionForm}"/>
<html>
<head><title>Recipient</title></head>
<body>
<h2>Which <c:out value="${f.changeRecipientName}"/>?</h2>
<form action="<c:url value="${base}/okAction.do"/>" method="post">
  <input type="hidden" name="changeRecipientName" value="<c:out value="${f.changeRecipientName}"/>"/>
  <input type="hidden" name="changeRecipientType" value="<c:out value="${f.changeRecipientType}"/>"/>
  <c:forEach var="o" items="${f.recipientNameOptions}">
  <p class="option"><label><input type="radio" name="newRecipientName" value="<c:out value="${o.smtpAddress}"/>"/>
    <c:out value="${o.displayName}"/> &lt;<c:out value="${o.smtpAddress}"/>&gt;</label></p>
  </c:forEach>
  <c:if test="${empty f.recipientNameOptions}"><p class="empty">No address in the address book fits this name.</p></c:if>
  <input type="submit" value="OK"/>
  <input type="submit" formaction="<c:url value="${base}/removeAction.do"/>" value="Remove the recipient"/>
</form>
<p><a href="<c:url value="${base}/cancelAction.do"/>">Cancel</a></p>
</body>
</html>
