<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The producer wizard, step 2 (producerPropertiesAction, the flow's producerPropertiesBean, its
     fields bound as {pageFlow.producerPropertiesBean.<property>}): the handle the producer is
     kept under, its description and vendor; next adds it. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/portletProducers/wizard"/>
<html>
<head><title>Portal administration - register a remote producer</title></head>
<body>
<h1>Register a remote producer: properties</h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<c:set var="props" value="${pageFlow.producerPropertiesBean}"/>
<p>Producer: <c:out value="${props.producer.name}"/></p>
<c:forEach items="${props.urlLines}" var="line"><p><c:out value="${line}"/></p></c:forEach>
<form method="post" action="${flow}/producerPropertiesAction.do">
  <p><label for="producerHandle">Producer handle</label>
     <input type="text" id="producerHandle" name="{pageFlow.producerPropertiesBean.producerHandle}" value="<c:out value='${props.producerHandle}'/>"/></p>
  <p><label for="producerDescription">Description</label>
     <input type="text" id="producerDescription" name="{pageFlow.producerPropertiesBean.description}" value="<c:out value='${props.description}'/>"/></p>
  <p><label for="vendor">Vendor</label>
     <input type="text" id="vendor" name="{pageFlow.producerPropertiesBean.vendor}" value="<c:out value='${props.vendor}'/>"/></p>
  <c:if test="${props.requiresRegistration}">
    <p>The producer requires a registration (next step).
       <label><input type="checkbox" name="{pageFlow.producerPropertiesBean.storeRegistrationProperties}" value="true"/> Keep the registration properties</label></p>
  </c:if>
  <p><button type="submit" name="wzdCmdKey" value="prev">Previous</button>
     <button type="submit" name="wzdCmdKey" value="next">Next</button>
     <button type="submit" name="wzdCmdKey" value="cancel">Cancel</button></p>
</form>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
