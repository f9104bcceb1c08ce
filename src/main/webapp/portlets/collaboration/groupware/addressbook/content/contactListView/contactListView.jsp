<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The address book portlet: the list of contacts (contactListViewController;
     actionForm.contacts), search, new contact, details, delete the selected contacts (the
     nested delete flow). --%>
<c:set var="base" value="/portlets/collaboration/groupware/addressbook/content/contactListView"/>
<html>
<head><title>Address book</title></head>
<body>
<h2>Address book</h2>
<p><a href="<c:url value="${base}/addContactAction.do"/>">New contact</a></p>
<form action="<c:url value="${base}/searchContactsAction.do"/>" method="post">
  <input type="text" name="searchTerm" value="<c:out value="${actionForm.searchTerm}"/>"/>
  <input type="submit" value="Search"/>
</form>
<form action="<c:url value="${base}/deleteContactsAction.do"/>" method="post">
<table class="contacts">
  <tr><th></th><th>Name</th><th>Company</th><th>E-mail</th><th>Business phone</th></tr>
  <c:forEach var="contact" items="${actionForm.contacts}">
  <tr class="contact">
    <td><input type="checkbox" name="contactIDs" value="<c:out value="${contact.ID}"/>"/></td>
    <td><a href="<c:url value="${base}/detailsAction.do"><c:param name="itemId" value="${contact.ID}"/></c:url>"><c:out value="${contact.lastName}"/>, <c:out value="${contact.firstName}"/></a></td>
    <td><c:out value="${contact.companyName}"/></td>
    <td><c:out value="${contact.smtpAddress}"/></td>
    <td><c:out value="${contact.businessPhone.phoneNumber}"/></td>
  </tr>
  </c:forEach>
</table>
<c:if test="${not empty actionForm.contacts}"><input type="submit" value="Delete the selected contacts"/></c:if>
</form>
<c:if test="${empty actionForm.contacts}"><p class="empty">No contacts.</p></c:if>
</body>
</html>
