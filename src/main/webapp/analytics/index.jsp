<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="com.bea.analytics.AnalyticsListener,com.bea.analytics.util.AnalyticsEventHelper" %>
<%@ page import="com.bea.netuix.servlets.controls.analytics.AnalyticEvent,com.bea.netuix.servlets.controls.application.DesktopPresentationContext,com.bea.netuix.servlets.manager.AppContext" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- 015: a desktop with a page and a portlet, rendered under the analytics filter. As the portal does,
     the page raises a render event per control to the analytics handler (AnalyticsListener); a
     search fires a search event (AnalyticsEventHelper). The filter sends them after the request. --%>
<c:set var="desktopLabel" value="${empty param.desktop ? 'home' : param.desktop}"/>
<c:set var="pageLabel" value="${empty param.page ? 'main' : param.page}"/>
<c:set var="portletLabel" value="${empty param.portlet ? 'news' : param.portlet}"/>
<%
    String desktopLabel = (String) pageContext.getAttribute("desktopLabel");
    String pageLabel = (String) pageContext.getAttribute("pageLabel");
    String portletLabel = (String) pageContext.getAttribute("portletLabel");
    DesktopPresentationContext desktop = new DesktopPresentationContext(desktopLabel, desktopLabel);
    desktop.setTitle("Desktop " + desktopLabel);
    AppContext appContext = new AppContext(desktop.getTitle());
    appContext.setWebAppName(com.bea.p13n.management.ApplicationHelper.getWebAppName(request));
    appContext.setDotPortal(true);
    appContext.setDesktop(desktop);
    appContext.setOn(request);

    AnalyticsListener handler = new AnalyticsListener();
    long start = System.nanoTime();
    String portletMarkup = "<div class=\"portlet\" id=\"" + portletLabel + "\">Portlet " + portletLabel + "</div>";
    long portletTime = Math.max(1, System.nanoTime() - start);
    AnalyticEvent portletEvent = new AnalyticEvent(AnalyticEvent.AnalyticEventObject.PORTLET, request, desktop,
        pageLabel, portletLabel, portletLabel);
    portletEvent.setLifecycleTimes(0, 0, 0, portletTime, 0);
    AnalyticEvent pageEvent = new AnalyticEvent(AnalyticEvent.AnalyticEventObject.PAGE, request, desktop,
        pageLabel, pageLabel, pageLabel);
    pageEvent.setLifecycleTimes(0, 0, 0, Math.max(1, System.nanoTime() - start), 0);
    handler.log(pageEvent);
    handler.log(portletEvent);
    pageContext.setAttribute("portletMarkup", portletMarkup);

    if (request.getParameter("search") != null && request.getParameter("search").length() > 0) {
        AnalyticsEventHelper.fireSearchEvent(request, request.getParameter("search"));
        pageContext.setAttribute("searched", request.getParameter("search"));
    }
%>
<html>
<head><title><c:out value="Desktop ${desktopLabel}"/></title></head>
<body>
<h1><c:out value="Desktop ${desktopLabel}: page ${pageLabel}"/></h1>
${portletMarkup}
<c:if test="${not empty searched}"><p id="searched">searched for <c:out value="${searched}"/></p></c:if>
<form method="get">desktop <input name="desktop" value="<c:out value='${desktopLabel}'/>"/>
 page <input name="page" value="<c:out value='${pageLabel}'/>"/> portlet <input name="portlet" value="<c:out value='${portletLabel}'/>"/>
 search <input name="search"/> <input type="submit" value="Show"/></form>
</body>
</html>
