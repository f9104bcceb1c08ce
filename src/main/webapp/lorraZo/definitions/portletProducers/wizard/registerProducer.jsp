<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%@ taglib prefix="portal" uri="http://www.bea.com/servers/portal/tools/tags/portal" %>
<%-- The producer wizard, step 3 (registerProducerAction, the flow's registerProducerBean): the
     registration properties the producer asks for, one editor each (the propertyDescriptions tag;
     each posts as regProp_<name>); next registers the consumer with the producer. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/portletProducers/wizard"/>
<html>
<head><title>Portal administration - register a remote producer</title></head>
<body>
<h1>Register a remote producer: registration</h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<c:set var="register" value="${pageFlow.registerProducerBean}"/>
<%-- the values entered so far exist once the step was posted (the bean has none before) --%>
<c:catch var="noValuesYet"><c:set var="regValues" value="${register.producerProperties}"/></c:catch>
<form method="post" action="${flow}/registerProducerAction.do">
  <c:choose>
    <c:when test="${register.hasPropertyDescriptions}">
      <table>
        <tr><th>Property</th><th>Value</th></tr>
        <portal:propertyDescriptions descriptions="${register.propertyDescriptions}" regPropValues="${regValues}"/>
      </table>
    </c:when>
    <c:otherwise><p>The producer asks for no registration properties.</p></c:otherwise>
  </c:choose>
  <p><button type="submit" name="wzdCmdKey" value="prev">Previous</button>
     <button type="submit" name="wzdCmdKey" value="next">Register</button>
     <button type="submit" name="wzdCmdKey" value="cancel">Cancel</button></p>
</form>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
