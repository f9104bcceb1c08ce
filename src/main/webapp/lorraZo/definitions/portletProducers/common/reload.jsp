<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- After the producer wizard (or adding remote books and pages): the library changed, so the
     resource tree is read again (refreshTreeCache) to show it. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html>
<head><title>Portal administration - remote producers</title></head>
<body>
<h1>Remote producers</h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<p>The library changed. <a href="${ctx}/util/tree/refreshTreeCache.do">Refresh the resource tree</a> to see it.</p>
<p><a href="${ctx}/lorraZo/definitions/portletProducers/browse/BrowseController.jpf">Remote producers</a> |
   <a href="${ctx}/lorraZo/definitions/portletProducers/wizard/AddProducerWizardController.jpf">Register another producer</a></p>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
