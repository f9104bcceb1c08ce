<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="org.apache.beehive.controls.api.bean.Controls" %>
<%@ page import="com.bea.netuix.application.identifier.DesktopPath" %>
<%@ page import="com.bea.netuix.application.identifier.PortalPath" %>
<%@ page import="com.bea.netuix.application.view.BookView" %>
<%@ page import="com.bea.netuix.application.view.DesktopView" %>
<%@ page import="com.bea.netuix.application.view.PageView" %>
<%@ page import="com.bea.netuix.laf.PortalLookAndFeel" %>
<%@ page import="com.bea.netuix.laf.Skeleton" %>
<%@ page import="com.bea.netuix.laf.Skin" %>
<%@ page import="com.bea.netuix.servlets.controls.application.DesktopPresentationContext" %>
<%@ page import="com.bea.netuix.servlets.controls.page.BookPresentationContext" %>
<%@ page import="com.bea.netuix.servlets.controls.page.PagePresentationContext" %>
<%@ page import="com.bea.netuix.servlets.manager.AppContext" %>
<%@ page import="com.bea.p13n.management.ApplicationHelper" %>
<%@ page import="com.bea.portal.tools.common.ResourceContext" %>
<%@ page import="com.bea.portal.tools.portal.controls.DesktopInstanceControl" %>
<%@ page import="com.bea.welbetia.backing.VisitorDesktopBacking" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="welbetia" uri="http://www.bea.com/servers/portal/tags/welbetia" %>
<%-- A desktop with the visitor tools (008), as the portal renders one: the desktop of the portal
     and desktop path (parameters portalPath, desktopPath) as the visitor sees it, its pages (the
     one of parameter pageId shown, else the first) with the portlets in each placeholder. Like the
     portal, the page puts the desktop's application and presentation contexts and its look and
     feel on the request and runs the desktop's backing file (VisitorDesktopBacking: a postback's
     lafSkin.../lafSkel... parameters switch the look and feel); the visitor tools menu
     (welbetia:menuContext) then links the visitor tools' page flows for this desktop. --%>
<%
    String webApp = ApplicationHelper.getWebAppName(request);
    String portalPath = request.getParameter("portalPath");
    String desktopPath = request.getParameter("desktopPath");
    DesktopView desktopView = null;
    if (portalPath != null && desktopPath != null) {
        DesktopInstanceControl desktops = (DesktopInstanceControl) Controls.instantiate(
            Thread.currentThread().getContextClassLoader(),
            "com.bea.portal.tools.portal.controls.DesktopInstanceControlBean", null);
        try {
            desktopView = desktops.getDesktopView(webApp, new PortalPath(portalPath), new DesktopPath(desktopPath),
                ResourceContext.createResourceContext(request, true));
        } catch (Exception e) {
            request.setAttribute("desktopError", e);
        }
    }
    if (desktopView != null) {
        BookView book = desktopView.getBookView();
        PageView shown = null;
        if (book != null) {
            for (PageView p : book.getPageViews()) {
                if (shown == null || String.valueOf(p.getPageInstanceId().getId()).equals(request.getParameter("pageId"))) {
                    shown = p;
                }
            }
        }
        String title = desktopView.getDesktopDefinition().getTitle();
        DesktopPresentationContext desktop = new DesktopPresentationContext(
            String.valueOf(desktopView.getDesktopInstanceId() == null ? "" : desktopView.getDesktopInstanceId().getId()), desktopPath);
        desktop.setTitle(title);
        if (shown != null) {
            BookPresentationContext bookContext = new BookPresentationContext(
                String.valueOf(book.getBookInstanceId().getId()), book.getBookDefinition().getDefinitionLabel());
            bookContext.setTitle(book.getTitle());
            PagePresentationContext pageContext2 = new PagePresentationContext(
                String.valueOf(shown.getPageInstanceId().getId()), shown.getDefinitionLabel());
            pageContext2.setTitle(shown.getTitle());
            pageContext2.setParentBookPresentationContext(bookContext);
            desktop.setDisplayedPagePresentationContext(pageContext2);
            bookContext.setOn(request);
            pageContext2.setOn(request);
        }
        desktop.setOn(request);
        AppContext appContext = new AppContext(title);
        appContext.setWebAppName(webApp);
        appContext.setPortalPath(portalPath);
        appContext.setDesktopPath(desktopPath);
        appContext.setDesktop(desktop);
        appContext.setOn(request);
        String laf = desktopView.getLookAndFeelView() == null ? "default"
            : desktopView.getLookAndFeelView().getLookAndFeelDefinition().getDefinitionLabel();
        new PortalLookAndFeel(new Skin(laf, "/framework/skins/" + laf, null),
            new Skeleton(laf, "/framework/skeletons/" + laf, null)).setOn(request);
        new VisitorDesktopBacking().handlePostbackData(request, response);
        request.setAttribute("desktopView", desktopView);
        request.setAttribute("shownPage", shown);
        request.setAttribute("laf", PortalLookAndFeel.getInstance(request));
    }
%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="d" value="${requestScope.desktopView}"/>
<html>
<head><title>Desktop <c:out value="${d.desktopDefinition.title}"/></title></head>
<body class="skin-${laf.skin.name}">
<c:choose>
<c:when test="${empty d}">
  <h1>No desktop</h1>
  <p id="noDesktop">There is no desktop <c:out value="${param.portalPath}"/>/<c:out value="${param.desktopPath}"/>.
  <c:out value="${requestScope.desktopError.message}"/></p>
</c:when>
<c:otherwise>
  <h1 id="title"><c:out value="${d.desktopDefinition.title}"/></h1>
  <p id="laf">look and feel: <c:out value="${laf.skin.name}"/></p>
  <welbetia:isStreamingDesktop id="streaming"><p id="streaming">a streamed desktop</p></welbetia:isStreamingDesktop>
  <c:choose>
    <c:when test="${empty pageContext.request.userPrincipal}"><p id="menu">Log in to use the visitor tools.</p></c:when>
    <c:otherwise>
      <welbetia:menuContext id="menu"/>
      <ul id="menu">
        <c:if test="${not empty menu.pagesURL}"><li><a id="pagesLink" href="<c:out value='${menu.pagesURL}'/>">Pages</a></li></c:if>
        <c:if test="${not empty menu.contentsURL}"><li><a id="contentsLink" href="<c:out value='${menu.contentsURL}'/>">Contents</a></li></c:if>
        <li><a id="colorsLink" href="<c:out value='${menu.colorsURL}'/>">Colors</a></li>
        <c:if test="${menu.displayCommunityMenu}">
          <c:if test="${menu.canViewCommunities}"><li><a id="viewCommunitiesLink" href="<c:out value='${menu.viewCommunitiesURL}'/>">My communities</a></li></c:if>
          <c:if test="${menu.canEditProfile}"><li><a id="profileLink" href="<c:out value='${menu.communityProfileURL}'/>">My community profile</a></li></c:if>
          <c:if test="${menu.canCreateCommunity}"><li><a id="createCommunityLink" href="<c:out value='${menu.createCommunityURL}'/>">Create a community</a></li></c:if>
          <c:if test="${menu.canManageCommunity}"><li><a id="manageCommunityLink" href="<c:out value='${menu.manageCommunitiesURL}'/>">Manage this community</a></li></c:if>
        </c:if>
      </ul>
    </c:otherwise>
  </c:choose>
  <ul id="pages">
  <c:forEach items="${d.bookView.pageViews}" var="pg">
    <li><a href="?portalPath=<c:out value='${param.portalPath}'/>&amp;desktopPath=<c:out value='${param.desktopPath}'/>&amp;pageId=${pg.pageInstanceId.id}"><c:out value="${pg.title}"/></a><c:if test="${pg.pageInstanceId == shownPage.pageInstanceId}"> (shown)</c:if></li>
  </c:forEach>
  <c:forEach items="${d.bookView.bookViews}" var="bk"><li><c:out value="${bk.title}"/> (book)</li></c:forEach>
  </ul>
  <c:if test="${not empty shownPage}">
    <h2 id="pageTitle"><c:out value="${shownPage.title}"/></h2>
    <ol id="placeholders">
    <c:forEach items="${shownPage.placeholderViews}" var="ph">
      <li><c:forEach items="${ph.placeableViews}" var="pv" varStatus="s"><c:if test="${not s.first}">, </c:if><span class="portlet"><c:out value="${pv.title}"/></span></c:forEach></li>
    </c:forEach>
    </ol>
  </c:if>
</c:otherwise>
</c:choose>
</body>
</html>
