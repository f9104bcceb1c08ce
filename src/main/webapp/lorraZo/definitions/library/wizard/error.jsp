<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The library import wizard (lorraZo.definitions.library.wizard.XipWizardController), when a step
     failed. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/library/wizard"/>
<html>
<head><title>Portal administration - import into the library</title></head>
<body>
<h1>Import into the library: error</h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<c:set var="failure" value="${requestScope['org.apache.struts.action.EXCEPTION']}"/>
<c:if test="${not empty failure}"><p class="error"><c:out value="${failure.localizedMessage}"/></p></c:if>
<p><a href="${flow}/XipWizardController.jpf">Start again</a></p>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
