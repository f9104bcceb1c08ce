<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The producer wizard, the portlets the chosen producer offers (viewPortletsAction, the flow's
     viewProducerPortletsBean); prevPage, nextPage page through them. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/portletProducers/wizard"/>
<html>
<head><title>Portal administration - register a remote producer</title></head>
<body>
<h1>Register a remote producer: its portlets</h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<c:set var="view" value="${pageFlow.viewProducerPortletsBean}"/>
<p>Producer: <c:out value="${view.producer.name}"/> (<c:out value="${view.producer.wsdlUrl}"/>), <c:out value="${view.portletCount}"/> portlets</p>
<ul>
  <c:forEach items="${view.portlets}" var="portlet"><li><c:out value="${portlet.name}"/></li></c:forEach>
</ul>
<form method="post" action="${flow}/viewPortletsAction.do">
  <p><button type="submit" name="wzdCmdKey" value="prevPage">Previous page</button>
     <button type="submit" name="wzdCmdKey" value="nextPage">Next page</button></p>
  <p><button type="submit" name="wzdCmdKey" value="prev">Previous</button>
     <button type="submit" name="wzdCmdKey" value="next">Next</button>
     <button type="submit" name="wzdCmdKey" value="cancel">Cancel</button></p>
</form>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
