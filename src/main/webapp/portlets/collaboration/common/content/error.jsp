<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The error page of the collaboration portlets: the error model the controller's exception
     handler made (pageFlow.pageModel). --%>
<c:set var="error" value="${pageFlow.pageModel}"/>
<html>
<head><title>Error</title></head>
<body>
<div class="collaboration-error">
<h2>The portlet could not do this</h2>
<c:if test="${not empty error.userMessage}"><p class="user-message"><c:out value="${error.userMessage}"/></p></c:if>
<c:if test="${not empty error.userResolution}"><p class="user-resolution"><c:out value="${error.userResolution}"/></p></c:if>
<c:if test="${not empty error.exceptionMessage}"><p class="exception-message"><c:out value="${error.exceptionMessage}"/></p></c:if>
<c:if test="${not empty error.nestedExceptionMessage}"><p class="nested-message"><c:out value="${error.nestedExceptionMessage}"/></p></c:if>
<c:if test="${not empty error.exception}"><pre class="exception"><c:out value="${error.exception}"/></pre></c:if>
<p><a href="${pageContext.request.contextPath}${portletWindowPath}">Back to the portlet</a></p>
</div>
</body>
</html>
