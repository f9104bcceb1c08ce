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
     pages or books (by name, parameter name: '%' for any characters), through ProducerRegistryControl
     made by Controls.instantiate; and the service description of the producer at a WSDL URL. --%>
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
            FindRequest criteria = new FindRequest();
            if (request.getParameter("name") != null && request.getParameter("name").length() > 0) {
                criteria.addName(request.getParameter("name"));
            }
            PagedResult<?> found;
            if ("portlets".equals(find)) {
                found = registry.findPortlets(pageSize, criteria, name, application, context);
            } else if ("pages".equals(find)) {
                found = registry.findPages(pageSize, criteria, name, application, context);
            } else if ("books".equals(find)) {
                found = registry.findBooks(pageSize, criteria, name, application, context);
            } else {
                find = "producers";
                found = registry.findProducers(pageSize, criteria, name, application, context);
            }
            request.setAttribute("kind", find);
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
  <ul id="entries"><c:forEach items="${entries}" var="e"><li><c:out value="${e.name}"/><c:if
    test="${kind == 'portlets'}"> (<c:out value="${e.handle}"/>) of the producer <c:out value="${e.producer.name}"/></c:if><c:if
    test="${(kind == 'producers' || kind == 'portlets') && not empty e.description}">: <c:out value="${e.description}"/></c:if><c:if
    test="${kind == 'producers' || kind == 'portlets'}"> (<c:out value="${kind == 'producers' ? e.wsdlUrl : e.producer.wsdlUrl}"/>)</c:if></li></c:forEach></ul>
</c:if>
<c:if test="${not empty description}"><div id="description">
  <p>registration required: ${description.doesRequireRegistration()}; registration properties:
    <c:forEach items="${description.registrationProperties}" var="p"><c:out value="${p.name}"/> (<c:out value="${p.description}"/>) </c:forEach></p>
  <ul><c:forEach items="${description.offeredPortlets}" var="p"><li>portlet <c:out value="${p.handle}"/>: <c:out value="${p.title}"/></li></c:forEach>
    <c:forEach items="${description.offeredPages}" var="p"><li>page <c:out value="${p.handle}"/>: <c:out value="${p.title}"/></li></c:forEach>
    <c:forEach items="${description.offeredBooks}" var="p"><li>book <c:out value="${p.handle}"/>: <c:out value="${p.title}"/></li></c:forEach></ul>
</div></c:if>
<ul id="registries"><c:forEach items="${registries}" var="r"><li><c:out value="${r.key}"/>: <c:out value="${r.value.connectInfo.inquiryUrl}"/></li></c:forEach></ul>
<form method="get">find <select name="find"><option>producers</option><option>portlets</option><option>pages</option><option>books</option></select>
  named <input name="name"/> in registry <input name="registry"/> page size <input name="pageSize" value="10"/> <input type="submit" value="Find"/></form>
<form method="get">service description of the producer at (WSDL URL) <input name="wsdlUrl"/> <input type="submit" value="Get"/></form>
</body>
</html>
