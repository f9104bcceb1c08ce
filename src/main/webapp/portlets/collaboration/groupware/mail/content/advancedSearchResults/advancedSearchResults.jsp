<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The messages the mail search found (advancedSearchResultsController; actionForm.messages):
     open one (a draft opens to be written on), delete the selected ones (the delete flow, which
     comes back here), search again, back to the mail; the tabs (request attribute
     advancedSearchTabs). --%>
<fmt:setLocale value="${pageContext.request.locale}"/>
<c:set var="base" value="/portlets/collaboration/groupware/mail/content/advancedSearchResults"/>
<c:set var="m" value="${pageFlow.pageModel}"/>
<html>
<head><title>Search results</title></head>
<body>
<p class="tabs">
<c:forEach var="tab" items="${advancedSearchTabs}">
  <c:choose><c:when test="${empty tab[1]}"><strong><c:out value="${tab[0]}"/></strong></c:when>
  <c:otherwise><a href="${tab[1]}"><c:out value="${tab[0]}"/></a></c:otherwise></c:choose>
</c:forEach>
</p>
<h2>Search results</h2>
<form action="<c:url value="${base}/deleteMessagesAction.do"/>" method="post">
<table class="messages">
  <tr><th></th><th>From</th><th>To</th><th>Subject</th><th>Date</th></tr>
  <c:forEach var="msg" items="${actionForm.messages}">
  <tr class="message${msg.isUnread ? ' unread' : ''}">
    <td><input type="checkbox" name="messageIDs" value="<c:out value="${msg.ID}"/>"/></td>
    <td><c:out value="${msg.displayFrom}"/></td>
    <td><c:out value="${msg.displayTo}"/></td>
    <td><a href="<c:url value="${base}/${m.isDrafts ? 'prepareMessageAction' : 'messageDetailsAction'}.do"><c:param name="ID" value="${msg.ID}"/></c:url>"><c:out value="${msg.subject}"/></a></td>
    <td><c:if test="${not empty msg.dateDelivered}"><fmt:formatDate value="${msg.dateDelivered}" type="both" dateStyle="medium" timeStyle="short"/></c:if></td>
  </tr>
  </c:forEach>
</table>
<c:if test="${not empty actionForm.messages}"><input type="submit" value="Delete the selected messages"/></c:if>
</form>
<c:if test="${empty actionForm.messages}"><p class="empty">No messages found.</p></c:if>
<p><a href="<c:url value="${base}/searchAgainAction.do"/>">Search again</a>
 | <a href="<c:url value="${base}/doneAction.do"/>">Back to the mail</a></p>
</body>
</html>
