<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The book screen (lorraZo.definitions.books.contents.ContentsController) when the selected tree
     node does not name a book (its invalid id forward). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/books/contents"/>
<html>
<head><title>Portal administration - book</title></head>
<body>
<h1>Book</h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<p class="error">Select a book in the portal resource tree first.</p>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
