<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The desktop wizard when a step failed (the controller's catch of Exception): the failure. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/instances/desktops/wizzy"/>
<html>
<head><title>Portal administration - add a desktop</title></head>
<body>
<h1>Add a desktop to <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/>: error</h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<c:set var="failure" value="${requestScope['org.apache.struts.action.EXCEPTION']}"/>
<c:if test="${not empty failure}"><p class="error"><c:out value="${failure.localizedMessage}"/></p></c:if>
<p><a href="${flow}/AddDesktopWizardController.jpf">Start again</a></p>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
