<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="com.bea.p13n.http.Request" %>
<%@ page import="com.bea.p13n.placeholder.PlaceholderHelper" %>
<%@ page import="com.bea.p13n.usermgmt.SessionHelper" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://www.bea.com/servers/p13n/tags/tracking" prefix="tr" %>
<%-- 012 placeholders as a visitor sees them: no tag of the program renders a placeholder, so the page
     asks the placeholder service (as 006's preview does) for the content of a deployed placeholder,
     for the logged-in user or, with nobody logged in, for an anonymous visitor. The tracking tags of
     029 send the display event and make the click link; the event listeners receive both. --%>
<%
    String placeholder = request.getParameter("placeholder");
    if (placeholder == null || placeholder.length() == 0) {
        placeholder = "/placeholders/welcome.pla";
    }
    String userId = SessionHelper.getAuthenticatedUserId(request);
    try {
        request.setAttribute("content", PlaceholderHelper.getPlaceholderService()
            .getContent(placeholder, userId, request.getContextPath(), Request.createP13NRequest(request), 0, 0));
    } catch (Exception e) {
        request.setAttribute("error", e.toString());
    }
    request.setAttribute("placeholder", placeholder);
    request.setAttribute("userId", userId);
%>
<html>
<head><title>Placeholder</title></head>
<body>
<h1>Placeholder</h1>
<form method="get">placeholder <input name="placeholder" value="<c:out value='${placeholder}'/>"/> <input type="submit" value="Show"/></form>
<p id="user">for: <c:out value="${empty userId ? 'an anonymous visitor' : userId}"/></p>
<c:if test="${not empty error}"><p id="error">error: <c:out value="${error}"/></p></c:if>
<c:if test="${not empty content}">
<div id="placeholder">${content}</div>
<tr:displayContentEvent documentId="${placeholder}" documentType="Placeholder"/>
<tr:clickContent id="clickQuery" documentId="${placeholder}" documentType="Placeholder"/>
<p><a id="click" href="placeholder.jsp?<c:out value='placeholder=${placeholder}&${clickQuery}'/>">open it again (sends a click-content event)</a></p>
</c:if>
</body>
</html>
