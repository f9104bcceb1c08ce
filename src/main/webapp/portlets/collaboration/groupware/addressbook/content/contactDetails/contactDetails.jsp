<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The details of a contact (contactDetailsController, nested): edit it, or delete it (the nested
     delete flow). --%>
<c:set var="base" value="/portlets/collaboration/groupware/addressbook/content/contactDetails"/>
<c:set var="f" value="${actionForm}"/>
<html>
<head><title>Contact</title></head>
<body>
<h2 class="name"><c:out value="${f.namePrefix}"/> <c:out value="${f.firstName}"/> <c:out value="${f.lastName}"/></h2>
<p>E-mail: <span class="email"><c:out value="${f.smtpAddress}"/></span></p>
<p>Company: <c:out value="${f.companyName}"/></p>
<p>Job title: <c:out value="${f.jobTitle}"/></p>
<p>Business phone: <span class="phone"><c:out value="${f.businessPhone.phoneNumber}"/></span></p>
<p>Mobile phone: <c:out value="${f.personalMobilePhone.phoneNumber}"/></p>
<c:if test="${not empty f.birthdayString}"><p>Birthday: <c:out value="${f.birthdayString}"/></p></c:if>
<div class="body"><c:out value="${f.bodyForDisplay}" escapeXml="false"/></div>
<p><a href="<c:url value="${base}/editAction.do"><c:param name="ID" value="${f.ID}"/></c:url>">Edit</a>
 | <a href="<c:url value="${base}/deleteAction.do"><c:param name="ID" value="${f.ID}"/></c:url>">Delete</a>
 | <a href="<c:url value="${base}/doneAction.do"/>">Back to the list</a></p>
</body>
</html>
