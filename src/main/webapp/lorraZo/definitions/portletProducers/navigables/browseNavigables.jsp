<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The remote books or pages of the producer selected in the resource tree (BrowseBooksController,
     BrowsePagesController of lorraZo.definitions.portletProducers.navigables: navigables,
     navigableType). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/portletProducers/navigables"/>
<html>
<head><title>Portal administration - remote books and pages</title></head>
<body>
<h1>Remote books and pages</h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<p>Remote <c:out value="${requestScope.navigableType == 'BOOK' ? 'books' : 'pages'}"/> of the producer <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/></p>
<c:set var="navigables" value="${pageInput.navigables}"/>
<ul>
  <c:if test="${navigables.totalItemCount > 0}">
    <c:forEach items="${navigables.getPage(0)}" var="navigable"><li><c:out value="${navigable.title}"/></li></c:forEach>
  </c:if>
  <c:if test="${navigables.totalItemCount == 0}"><li>none</li></c:if>
</ul>
<p><a href="${ctx}/lorraZo/definitions/portletProducers/navigables/add/${requestScope.navigableType == 'BOOK' ? 'book/AddBookController' : 'page/AddPageController'}.jpf">Add from the producer</a></p>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
