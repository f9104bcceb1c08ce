<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The mail portlet: the folders (pageFlow.pageModel.folderNavigation) and the messages of the
     selected folder (messageListViewController; actionForm.messages), search, the mail search
     (advancedSearchView), new message, delete messages (the delete flow) or mark them read or
     unread (the flag flow), the folders (manageFolders), the account's mail retrieval status and
     its settings (edit mode). --%>
<fmt:setLocale value="${pageContext.request.locale}"/>
<c:set var="base" value="/portlets/collaboration/groupware/mail/content/messageListView"/>
<c:set var="m" value="${pageFlow.pageModel}"/>
<html>
<head><title>Mail</title></head>
<body>
<h2>Mail</h2>
<p><a href="<c:url value="${base}/composeMessageAction.do"><c:param name="contentType" value="plain/text"/></c:url>">New message</a>
 | <a href="<c:url value="${base}/begin.do"/>">Refresh</a>
 | <a href="<c:url value="${base}/advancedSearchAction.do"/>">Search the mail</a>
 | <a href="<c:url value="${base}/manageFolders.do"/>">Folders</a>
 | <a href="${pageContext.request.contextPath}${portletWindowPath}?_mode=edit">Options</a></p>
<c:if test="${not empty m.mailStatus.message}"><fmt:bundle basename="portlets.collaboration.wlp-groupware-resources">
<p class="mail-status"><fmt:message key="${m.mailStatus.title}"/>: <fmt:message key="${m.mailStatus.message}"/></p></fmt:bundle></c:if>
<ul class="folders">
<c:forEach var="folder" items="${m.folderNavigation.nodes}">
  <li class="folder" style="margin-left: ${folder.depth}em"><c:choose>
    <c:when test="${folder.selected}"><strong><c:out value="${folder.name}"/></strong></c:when>
    <c:otherwise><a href="<c:url value="${base}/begin.do"><c:param name="selectedFolderID" value="${folder.ID}"/></c:url>"><c:out value="${folder.name}"/></a></c:otherwise>
  </c:choose><c:if test="${folder.unreadCount > 0}"> (<c:out value="${folder.unreadCount}"/>)</c:if></li>
</c:forEach>
</ul>
<form action="<c:url value="${base}/searchMessagesAction.do"/>" method="post">
  <input type="text" name="searchTerm" value="<c:out value="${actionForm.searchTerm}"/>"/>
  <input type="submit" value="Search"/>
</form>
<form action="<c:url value="${base}/deleteMessagesAction.do"/>" method="post">
<table class="messages">
  <tr><th></th><th>From</th><th>To</th><th>Subject</th><th>Date</th></tr>
  <c:forEach var="msg" items="${actionForm.messages}">
  <tr class="message${msg.isUnread ? ' unread' : ''}">
    <td><input type="checkbox" name="messageIDs" value="<c:out value="${msg.ID}"/>"/></td>
    <td><c:out value="${msg.displayFrom}"/></td>
    <td><c:out value="${msg.displayTo}"/></td>
    <td><a href="<c:url value="${base}/${m.isDrafts ? 'draftViewAction' : 'detailsAction'}.do"><c:param name="itemId" value="${msg.ID}"/></c:url>"><c:out value="${msg.subject}"/></a></td>
    <td><c:if test="${not empty msg.dateDelivered}"><fmt:formatDate value="${msg.dateDelivered}" type="both" dateStyle="medium" timeStyle="short"/></c:if></td>
  </tr>
  </c:forEach>
</table>
<c:if test="${not empty actionForm.messages}"><input type="submit" value="Delete the selected messages"/>
  <select name="messageAction"><c:forEach var="k" items="${['1', '2']}"><option value="${k}"><c:out value="${actionForm.messageActionOptions[k]}"/></option></c:forEach></select>
  <input type="submit" formaction="<c:url value="${base}/flagMessagesAction.do"/>" value="Mark the selected messages"/></c:if>
</form>
<c:if test="${empty actionForm.messages}"><p class="empty">No messages.</p></c:if>
</body>
</html>
