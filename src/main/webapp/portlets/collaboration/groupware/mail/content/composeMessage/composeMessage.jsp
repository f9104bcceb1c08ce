<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- Write a message (composeMessageController, nested): recipients (addresses separated by ';'),
     subject, text, importance, an attachment; send it or keep it as a draft. The address book
     (addressListPopup) picks recipients; once the names are checked (after a save), each
     recipient opens its details (detailsRecipientPopup) or, when the address book does not
     resolve it to one address, the choice of its address (changeRecipientPopup). --%>
<c:set var="base" value="/portlets/collaboration/groupware/mail/content/composeMessage"/>
<c:set var="f" value="${actionForm}"/>
<html>
<head><title>New message</title></head>
<body>
<h2>New message</h2>
<fmt:bundle basename="portlets.collaboration.wlp-groupware-resources"><c:forEach var="e" items="${requestScope['org.apache.struts.action.ERROR'].get()}"><p class="error"><fmt:message key="${e.key}"/></p></c:forEach></fmt:bundle>
<form action="<c:url value="${base}/sendAction.do"/>" method="post" enctype="multipart/form-data">
  <input type="hidden" name="ID" value="<c:out value="${f.ID}"/>"/>
  <input type="hidden" name="sendTo" value="<c:out value="${f.sendTo}"/>"/>
  <input type="hidden" name="sendCc" value="<c:out value="${f.sendCc}"/>"/>
  <input type="hidden" name="sendBcc" value="<c:out value="${f.sendBcc}"/>"/>
  <p>To <input type="text" name="displayTo" value="<c:out value="${f.displayTo}"/>"/></p>
  <p>Cc <input type="text" name="displayCc" value="<c:out value="${f.displayCc}"/>"/></p>
  <p>Bcc <input type="text" name="displayBcc" value="<c:out value="${f.displayBcc}"/>"/>
    <input type="submit" formaction="<c:url value="${base}/addressListPopupAction.do"/>" value="Address book"/></p>
  <c:forEach var="recipients" items="${[f.toMailRecipients, f.ccMailRecipients, f.bccMailRecipients]}" varStatus="type">
  <c:forEach var="r" items="${recipients}"><c:choose>
    <c:when test="${r.resolved}"><a class="recipient" href="<c:url value="${base}/detailsRecipientPopupAction.do"><c:param name="detailsRecipientName" value="${r.resolvedAddresses[0].displayName}"/><c:param name="detailsRecipientAddress" value="${r.resolvedAddresses[0].smtpAddress}"/><c:param name="detailsRecipientType" value="${type.index}"/><c:param name="detailsRecipientResolved" value="true"/></c:url>"><c:out value="${r.addressForResolution}"/></a></c:when>
    <c:otherwise><a class="recipient unresolved" href="<c:url value="${base}/changeRecipientPopupAction.do"><c:param name="changeRecipientName" value="${r.addressForResolution}"/><c:param name="changeRecipientType" value="${type.index}"/></c:url>"><c:out value="${r.addressForResolution}"/>?</a></c:otherwise>
  </c:choose></c:forEach></c:forEach>
  <p>Subject <input type="text" name="subject" value="<c:out value="${f.subject}"/>"/></p>
  <p>Importance <select name="importance"><c:forEach var="o" items="${f.importanceOptions}"><option value="${o.key}"<c:if test="${o.key == f.importance}"> selected="selected"</c:if>><c:out value="${o.value}"/></option></c:forEach></select></p>
  <input type="hidden" name="contentType" value="plain/text"/>
  <p><label><input type="checkbox" name="isSaveSent" value="true"<c:if test="${f.isSaveSent}"> checked="checked"</c:if>/> Keep a copy in Sent</label>
    <label><input type="checkbox" name="isReadReceiptRequested" value="true"<c:if test="${f.isReadReceiptRequested}"> checked="checked"</c:if>/> Ask for a read receipt</label></p>
  <p><textarea name="bodyText"><c:out value="${f.bodyText}"/></textarea></p>
  <p>Attachment <input type="file" name="file"/></p>
  <c:forEach var="a" items="${pageFlow.pageModel.attachmentInfoArray}"><p class="attachment"><c:out value="${a.name}"/></p></c:forEach>
  <input type="submit" value="Send"/> <input type="submit" formaction="<c:url value="${base}/saveAction.do"/>" value="Save as draft"/>
</form>
<p><a href="<c:url value="${base}/cancelAction.do"/>">Cancel</a></p>
</body>
</html>
