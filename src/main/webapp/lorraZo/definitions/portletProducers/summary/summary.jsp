<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The remote producer selected in the resource tree
     (lorraZo.definitions.portletProducers.summary.ProducerSummaryController, producerView): where
     it is, its registration, what it offers; its description and vendor
     (updateDescriptionVendor), its URL (updateProducerProperties), its registration
     (registerProducer, updateProducerRegistration). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/portletProducers/summary"/>
<c:set var="producer" value="${pageInput.producerView}"/>
<html>
<head><title>Portal administration - remote producer</title></head>
<body>
<h1>Producer: <c:out value="${producer.name}"/></h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<table>
  <tr><th>WSDL URL</th><td><c:out value="${producer.producerUrl}"/></td></tr>
  <tr><th>Registration required</th><td><c:out value="${producer.isRegistrationRequired}"/></td></tr>
  <tr><th>Registered</th><td><c:out value="${producer.isRegistered}"/></td></tr>
  <tr><th>Portlets</th><td><c:out value="${producer.totalPortletCount}"/></td></tr>
  <tr><th>Pages</th><td><c:out value="${producer.totalPageCount}"/></td></tr>
  <tr><th>Books</th><td><c:out value="${producer.totalBookCount}"/></td></tr>
</table>
<h2>Offered portlets</h2>
<ul><c:forEach items="${producer.remotePortletDescriptions}" var="d"><li><c:out value="${d.title}"/> <c:out value="${d.description}"/></li></c:forEach></ul>
<h2>Offered pages</h2>
<ul><c:forEach items="${producer.pageDescriptions}" var="d"><li><c:out value="${d.title}"/> <c:out value="${d.description}"/></li></c:forEach></ul>
<h2>Offered books</h2>
<ul><c:forEach items="${producer.bookDescriptions}" var="d"><li><c:out value="${d.title}"/> <c:out value="${d.description}"/></li></c:forEach></ul>
<h2>Description and vendor</h2>
<form method="post" action="${flow}/updateDescriptionVendor.do">
  <p><label for="description">Description</label> <input type="text" id="description" name="description" value="<c:out value='${producer.description}'/>"/>
     <label for="vendor">Vendor</label> <input type="text" id="vendor" name="vendor" value="<c:out value='${producer.vendor}'/>"/>
     <input type="submit" value="Save"/></p>
</form>
<h2>URL</h2>
<form method="post" action="${flow}/updateProducerProperties.do">
  <p><label for="url">WSDL URL</label> <input type="text" id="url" name="url" size="60" value="<c:out value='${producer.producerUrl}'/>"/>
     <label for="isReRegister">register again</label> <select id="isReRegister" name="isReRegister"><option value="false">no</option><option value="true">yes</option></select>
     <input type="submit" value="Save"/></p>
</form>
<c:if test="${producer.isRegistrationRequired and not producer.isRegistered}">
  <form method="post" action="${flow}/registerProducer.do"><p><input type="submit" value="Register"/></p></form>
</c:if>
<p><a href="${ctx}/lorraZo/definitions/portletProducers/portlets/BrowseController.jpf">Its portlets</a> |
   <a href="${ctx}/lorraZo/definitions/portletProducers/navigables/books/BrowseBooksController.jpf">its books</a> |
   <a href="${ctx}/lorraZo/definitions/portletProducers/navigables/pages/BrowsePagesController.jpf">its pages</a></p>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
