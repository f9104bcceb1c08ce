<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The mail account could not be used (commonMailController.handleSelectedAccountException;
     pageFlow.errorPageModel): what went wrong, and the options (edit mode) to mend the account. --%>
<c:set var="error" value="${pageFlow.errorPageModel}"/>
<html>
<head><title>Mail account</title></head>
<body>
<div class="collaboration-error">
<h2>The mail account could not be used</h2>
<c:if test="${not empty error.userMessage}"><p class="user-message"><c:out value="${error.userMessage}"/></p></c:if>
<p><a href="${pageContext.request.contextPath}${portletWindowPath}?_mode=edit">Change the account's settings</a></p>
</div>
</body>
</html>
