<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The options of the address book portlet (edit mode; address book optionsController): contacts
     per page and the general preferences; save, or cancel back to the contacts (view mode). --%>
<c:set var="base" value="/portlets/collaboration/groupware/addressbook/content/options"/>
<html>
<head><title>Address book options</title></head>
<body>
<h2>Address book options</h2>
<form action="<c:url value="${base}/saveAddressBookPreferencesAction.do"/>" method="post">
  <p><label>Contacts per page <select name="numContactsPerPage"><c:forEach var="n" items="${pageFlow.pageModel.addressBookPreferences.numContactsPerPageChoicesArray}"><option value="${n}"<c:if test="${n == actionForm.numContactsPerPage}"> selected="selected"</c:if>>${n}</option></c:forEach></select></label></p>
  <%@ include file="/portlets/collaboration/common/content/options/general/generalPreferences.jspf" %>
  <input type="submit" value="Save"/>
</form>
<p><a href="${actionForm.cancelURL}">Cancel</a></p>
</body>
</html>
