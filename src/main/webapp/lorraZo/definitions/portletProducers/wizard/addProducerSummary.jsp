<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The producer wizard, last step (addProducerSummaryAction): the producer is added; finish
     ends the wizard. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/portletProducers/wizard"/>
<html>
<head><title>Portal administration - register a remote producer</title></head>
<body>
<h1>Register a remote producer: added</h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<c:set var="props" value="${pageFlow.producerPropertiesBean}"/>
<c:set var="register" value="${pageFlow.registerProducerBean}"/>
<p class="success">Added the producer <c:out value="${props.producerHandle}"/></p>
<table>
  <tr><th>Producer</th><td><c:out value="${props.producer.name}"/></td></tr>
  <tr><th>WSDL URL</th><td><c:out value="${props.producer.wsdlUrl}"/></td></tr>
  <tr><th>Description</th><td><c:out value="${props.description}"/></td></tr>
  <tr><th>Vendor</th><td><c:out value="${props.vendor}"/></td></tr>
  <c:forEach items="${register.producerProperties}" var="property">
    <tr><th><c:out value="${property.key}"/></th><td><c:out value="${property.value}"/></td></tr>
  </c:forEach>
</table>
<form method="post" action="${flow}/addProducerSummaryAction.do">
  <p><button type="submit" name="wzdCmdKey" value="finish">Finish</button></p>
</form>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
