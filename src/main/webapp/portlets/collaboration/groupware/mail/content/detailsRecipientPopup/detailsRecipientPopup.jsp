<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- A recipient of the message (detailsRecipientPopupController, nested): its name and address
     as the address book resolved them; OK, remove the recipient, or cancel return to the
     message. --%>
<c:set var="base" value="/portlets/collaboration/groupware/mail/content/detailsRecipientPopup"/>
<c:set var="f" value="${actionForm}"/>
<c:set var="types" value="${['To', 'Cc', 'Bcc']}"/>
<html>
<head><title>Recipient</title></head>
<body>
<h2>Recipient</h2>
<p>Name: <span class="name"><c:out value="${f.detailsRecipientName}"/></span></p>
<p>Address: <span class="address"><c:out value="${f.detailsRecipientAddress}"/></span></p>
<c:if test="${f.detailsRecipientType >= 0 and f.detailsRecipientType <= 2}"><p>As: <c:out value="${types[f.detailsRecipientType]}"/></p></c:if>
<p><c:out value="${f.detailsRecipientResolved ? 'Found in the address book.' : 'Not found in the address book.'}"/></p>
<form action="<c:url value="${base}/okAction.do"/>" method="post">
  <input type="hidden" name="detailsRecipientName" value="<c:out value="${f.detailsRecipientName}"/>"/>
  <input type="hidden" name="detailsRecipientAddress" value="<c:out value="${f.detailsRecipientAddress}"/>"/>
  <input type="hidden" name="detailsRecipientType" value="<c:out value="${f.detailsRecipientType}"/>"/>
  <input type="submit" value="OK"/>
  <input type="submit" formaction="<c:url value="${base}/removeAction.do"/>" value="Remove the recipient"/>
</form>
<p><a href="<c:url value="${base}/cancelAction.do"/>">Cancel</a></p>
</body>
</html>
