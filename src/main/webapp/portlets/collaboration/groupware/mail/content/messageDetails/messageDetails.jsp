<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- Read a message (messageDetailsController, nested): sender, recipients, text and attachments;
     reply, forward, add the sender to the address book. --%>
<fmt:setLocale value="${pageContext.request.locale}"/>
<c:set var="base" value="/portlets/collaboration/groupware/mail/content/messageDetails"/>
<c:set var="f" value="${actionForm}"/>
<html>
<head><title>Message</title></head>
<body>
<h2 class="subject"><c:out value="${f.subject}"/></h2>
<p>From: <span class="from"><c:out value="${f.displayFrom}"/></span></p>
<p>To: <span class="to"><c:out value="${f.displayTo}"/></span></p>
<c:if test="${not empty f.displayCc}"><p>Cc: <c:out value="${f.displayCc}"/></p></c:if>
<c:if test="${not empty f.dateDelivered}"><p>Date: <fmt:formatDate value="${f.dateDelivered}" type="both" dateStyle="medium" timeStyle="short"/></p></c:if>
<div class="body"><c:out value="${f.bodyForDisplay}" escapeXml="false"/></div>
<c:forEach var="a" items="${f.attachmentInfoArray}">
  <p class="attachment"><a href="<c:url value="${base}/downloadAttachment.do"><c:param name="parentID" value="${a.messageID}"/><c:param name="index" value="${a.index}"/></c:url>"><c:out value="${a.name}"/></a></p>
</c:forEach>
<p><a href="<c:url value="${base}/replyAction.do"><c:param name="ID" value="${f.ID}"/></c:url>">Reply</a>
 | <a href="<c:url value="${base}/forwardAction.do"><c:param name="ID" value="${f.ID}"/></c:url>">Forward</a>
 | <a href="<c:url value="${base}/addContactAction.do"><c:param name="ID" value="${f.ID}"/><c:param name="displayFrom" value="${f.displayFrom}"/></c:url>">Add sender to contacts</a>
 | <a href="<c:url value="${base}/doneAction.do"/>">Back to the messages</a></p>
</body>
</html>
