<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Add the sender of a message to the address book (addContactController, nested, the contact
     form of the address book's addEditContactController): the form starts with the sender's
     address; save or cancel return to the message. --%>
<c:set var="base" value="/portlets/collaboration/groupware/mail/content/addContact"/>
<c:set var="f" value="${actionForm}"/>
<html>
<head><title>New contact</title></head>
<body>
<h2>New contact</h2>
<form action="<c:url value="${base}/saveAction.do"/>" method="post">
  <input type="hidden" name="ID" value="<c:out value="${f.ID}"/>"/>
  <p>Title <select name="namePrefix"><c:forEach var="o" items="${f.prefixOptions}"><option value="${o.key}"<c:if test="${o.key == f.namePrefix}"> selected="selected"</c:if>><c:out value="${o.value}"/></option></c:forEach></select></p>
  <p>First name <input type="text" name="firstName" value="<c:out value="${f.firstName}"/>"/></p>
  <p>Last name <input type="text" name="lastName" value="<c:out value="${f.lastName}"/>"/></p>
  <p>E-mail <input type="text" name="smtpAddress" value="<c:out value="${f.smtpAddress}"/>"/></p>
  <p>Company <input type="text" name="companyName" value="<c:out value="${f.companyName}"/>"/></p>
  <p>Job title <input type="text" name="jobTitle" value="<c:out value="${f.jobTitle}"/>"/></p>
  <p>Business phone <input type="text" name="businessPhone.phoneNumber" value="<c:out value="${f.businessPhone.phoneNumber}"/>"/></p>
  <p>Mobile phone <input type="text" name="personalMobilePhone.phoneNumber" value="<c:out value="${f.personalMobilePhone.phoneNumber}"/>"/></p>
  <p>Birthday (<c:out value="${f.datePattern}"/>) <input type="text" name="birthdayString" value="<c:out value="${f.birthdayString}"/>"/></p>
  <input type="hidden" name="contentType" value="plain/text"/>
  <p>Notes <textarea name="bodyText"><c:out value="${f.bodyText}"/></textarea></p>
  <input type="submit" value="Save"/>
</form>
<p><a href="<c:url value="${base}/cancelAction.do"/>">Cancel</a></p>
</body>
</html>
