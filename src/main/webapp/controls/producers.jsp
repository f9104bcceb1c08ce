<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="java.util.ArrayList" %>
<%@ page import="java.util.Iterator" %>
<%@ page import="java.util.List" %>
<%@ page import="org.apache.beehive.controls.api.bean.Controls" %>
<%@ page import="com.bea.p13n.pagination.PagedResult" %>
<%@ page import="com.bea.portal.tools.common.ResourceContext" %>
<%@ page import="com.bea.portal.tools.wsrp.controls.ProducerRegistryControl" %>
<%@ page import="com.bea.wsrp.registry.find.FindRequest" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- 010 remote-portlet producer registries: the registries of the web application (setting
     wsrp.registries, name=inquiry URL;...) and searches of one of them for producers, portlets,
     pages or books, through ProducerRegistryControl made by Controls.instantiate. --%>
<%
    ProducerRegistryControl registry = (ProducerRegistryControl) Controls.instantiate(
        Thread.currentThread().getContextClassLoader(),
        "com.bea.portal.tools.wsrp.controls.ProducerRegistryControlBean", null);
    ResourceContext context = ResourceContext.createResourceContext(request, false);
    String find = request.getParameter("find");
    try {
        if (find != null) {
            String name = request.getParameter("registry");
            int pageSize = Integer.parseInt(request.getParameter("pageSize"));
            PagedResult<?> found;
            if ("portlets".equals(find)) {
                found = registry.findPortlets(pageSize, new FindRequest(), name, application, context);
            } else if ("pages".equals(find)) {
                found = registry.findPages(pageSize, new FindRequest(), name, application, context);
            } else if ("books".equals(find)) {
                found = registry.findBooks(pageSize, new FindRequest(), name, application, context);
            } else {
                found = registry.findProducers(pageSize, new FindRequest(), name, application, context);
            }
            List<Object> entries = new ArrayList<Object>();
            if (found.getTotalItemCount() > 0) {
                for (Iterator<?> it = found.getPage(0); it.hasNext(); ) {
                    entries.add(it.next());
                }
            }
            request.setAttribute("total", found.getTotalItemCount());
            request.setAttribute("entries", entries);
        } else if (request.getParameter("wsdlUrl") != null) {
            request.setAttribute("description",
                registry.getServiceDescription(request.getParameter("wsdlUrl"), response, application, context));
        }
    } catch (Exception e) {
        request.setAttribute("error", e.toString());
    }
    request.setAttribute("registries", registry.getAllRegistries(application, context));
%>
<html>
<head><title>Producer registries (control)</title></head>
<body>
<h1>Producer registries (010 ProducerRegistryControl)</h1>
<c:if test="${not empty error}"><p id="error">error: <c:out value="${error}"/></p></c:if>
<c:if test="${not empty total}">
  <p id="found"><c:out value="${param.find}"/> in <c:out value="${param.registry}"/>: ${total}</p>
  <ul><c:forEach items="${entries}" var="e"><li><c:out value="${e}"/></li></c:forEach></ul>
</c:if>
<c:if test="${not empty description}"><p id="description"><c:out value="${description}"/></p></c:if>
<ul id="registries"><c:forEach items="${registries}" var="r"><li><c:out value="${r.key}"/>: <c:out value="${r.value.connectInfo.inquiryUrl}"/></li></c:forEach></ul>
<form method="get">find <select name="find"><option>producers</option><option>portlets</option><option>pages</option><option>books</option></select>
  in registry <input name="registry"/> page size <input name="pageSize" value="10"/> <input type="submit" value="Find"/></form>
<form method="get">service description of the producer at (WSDL URL) <input name="wsdlUrl"/> <input type="submit" value="Get"/></form>
</body>
</html>
