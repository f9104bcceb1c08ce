<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Pick recipients from the address book (addressListPopupController, nested): find contacts by
     last name, first name or company, add the chosen ones (actionForm.contactOptions: address ->
     label) to To, Cc or Bcc (actionForm.to, cc, bcc), page through them (pageFlow.pagination);
     OK or cancel return to the message. --%>
<c:set var="base" value="/portlets/collaboration/groupware/mail/content/addressListPopup"/>
<c:set var="f" value="${actionForm}"/>
<c:set var="pg" value="${pageFlow.pagination}"/>
<html>
<head><title>Address book</title></head>
<body>
<h2>Address book</h2>
<form action="<c:url value="${base}/findAction.do"/>" method="post">
  <p><label>Last name <input type="text" name="lastName" value="<c:out value="${f.lastName}"/>"/></label>
    <label>First name <input type="text" name="firstName" value="<c:out value="${f.firstName}"/>"/></label>
    <label>Company <input type="text" name="company" value="<c:out value="${f.company}"/>"/></label>
    <input type="submit" value="Find"/></p>
</form>
<form action="<c:url value="${base}/addToAction.do"/>" method="post">
  <c:forEach var="o" items="${f.contactOptions}">
  <p class="contact"><label><input type="checkbox" name="contacts" value="<c:out value="${o.key}"/>"/> <c:out value="${o.value}"/></label></p>
  </c:forEach>
  <c:if test="${empty f.contactOptions}"><p class="empty">No contacts.</p></c:if>
  <input type="submit" value="To"/>
  <input type="submit" formaction="<c:url value="${base}/addCcAction.do"/>" value="Cc"/>
  <input type="submit" formaction="<c:url value="${base}/addBccAction.do"/>" value="Bcc"/>
</form>
<c:if test="${pg.totalItemCount > 0}"><p class="pages">
  <c:out value="${pg.startIndex}"/> - <c:out value="${pg.endIndex}"/> of <c:out value="${pg.totalItemCount}"/>
  <c:forEach var="i" begin="1" end="${pg.lastPageNumber}"> <a href="<c:url value="${base}/pageAction.do"><c:param name="page" value="${i}"/></c:url>"><c:out value="${i}"/></a></c:forEach></p></c:if>
<p>To: <span class="to"><c:out value="${f.to}"/></span></p>
<p>Cc: <span class="cc"><c:out value="${f.cc}"/></span></p>
<p>Bcc: <span class="bcc"><c:out value="${f.bcc}"/></span></p>
<p><a href="<c:url value="${base}/okAction.do"/>">OK</a> | <a href="<c:url value="${base}/cancelAction.do"/>">Cancel</a></p>
</body>
</html>
