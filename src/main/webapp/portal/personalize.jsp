<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="java.util.ArrayList" %>
<%@ page import="java.util.Arrays" %>
<%@ page import="java.util.List" %>
<%@ page import="com.bea.portal.render.servlets.jsp.UserPersonalizationHelper" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://www.bea.com/servers/portal/tags/render" prefix="render" %>
<%@ taglib uri="http://www.bea.com/servers/portal/tags/portal" prefix="portal" %>
<%-- Personalization of the portal through the render tags (node personalizePage of the portal
     webflow, /application?event=link.personalize): home page, skin, navigation bar, page names,
     the pages shown and their order; per page (param page, default the current page) the layout,
     the portlets, their placeholders and visibility. Each form posts back here with an op.
     Tags that change the page personalization without keeping it (layout, placeholder,
     visibility, selected portlets) are followed by UserPersonalizationHelper.savePortalPersonalization. --%>
<%!
    static List list(String[] values) {
        return values == null ? new ArrayList() : new ArrayList(Arrays.asList(values));
    }
%>
<render:getCurrentPageState id="current"/>
<c:set var="pageName" value="${empty param.page ? current.pageIdentifier.name : param.page}"/>
<c:choose>
  <c:when test="${param.op == 'setHomePage'}"><render:setHomePage homePage="${param.homePage}"/></c:when>
  <c:when test="${param.op == 'setSkin'}"><render:setSkin skin="${param.skin}"/></c:when>
  <c:when test="${param.op == 'setNavBarOrientation'}"><render:setNavBarOrientation orientation="${param.orientation}"/></c:when>
  <c:when test="${param.op == 'setPageName'}"><render:setPageName pageName="${pageName}" displayName="${param.displayName}"/></c:when>
  <c:when test="${param.op == 'setSelectedPages'}">
<%  pageContext.setAttribute("shown", list(request.getParameterValues("shown")));
    pageContext.setAttribute("hidden", list(request.getParameterValues("hidden"))); %>
    <render:setSelectedPages pageUserList="${shown}" pageGroupList="${hidden}"/>
  </c:when>
  <c:when test="${param.op == 'setLayout'}"><render:setCurrentLayoutForUser pageName="${pageName}" layoutName="${param.layout}"/></c:when>
  <c:when test="${param.op == 'setPlaceholder'}"><render:setPlaceholderForUser pageName="${pageName}" portletName="${param.portlet}" placeholderName="${param.placeholder}" placeholderIndex="${param.index}"/></c:when>
  <c:when test="${param.op == 'setVisibility'}"><render:setPortletVisibilityForUser pageName="${pageName}" portletName="${param.portlet}" portletVisibility="${param.visible}"/></c:when>
  <c:when test="${param.op == 'showAllPortlets'}"><render:setSelectedPortletsForUser pageName="${pageName}"/></c:when>
</c:choose>
<c:if test="${param.op == 'setLayout' or param.op == 'setPlaceholder' or param.op == 'setVisibility' or param.op == 'showAllPortlets'}">
<%  UserPersonalizationHelper.savePortalPersonalization(UserPersonalizationHelper.getPortalPersonalization(request), request); %>
</c:if>
<c:if test="${not empty logId}"><p id="logId"><c:out value="${logId}"/></p></c:if>
<render:getHomePage id="homePage"/>
<render:getSkinId id="skinId"/>
<render:getSkin id="skin"/>
<render:getAvailableSkins id="skins"/>
<render:getNavBarOrientation id="orientation"/>
<render:getSelectedPages id="selectedPages"/>
<render:getAvailablePages id="availablePages"/>
<html>
<head><title>Personalize the portal</title></head>
<body>
<h1>Personalize the portal</h1>
<p id="settings">home page: <c:out value="${homePage.name}"/>, skin: <c:out value="${skin.displayName}"/> (<c:out value="${skinId.name}"/>), navigation bar: ${orientation == 1 ? 'vertical' : 'horizontal'}</p>

<h2>Portal</h2>
<portal:form event="link.personalize"><input type="hidden" name="op" value="setHomePage"/>
home page <select name="homePage"><c:forEach var="p" items="${selectedPages}"><option value="${p.pageIdentifier.name}">${p.displayName}</option></c:forEach></select>
<input type="submit" value="Set home page"/></portal:form>
<portal:form event="link.personalize"><input type="hidden" name="op" value="setSkin"/>
skin <select name="skin"><c:forEach var="s" items="${skins}"><option value="${s.identifier.name}">${s.displayName}</option></c:forEach></select>
<input type="submit" value="Set skin"/></portal:form>
<portal:form event="link.personalize"><input type="hidden" name="op" value="setNavBarOrientation"/>
navigation bar <select name="orientation"><option value="0">horizontal</option><option value="1">vertical</option></select>
<input type="submit" value="Set"/></portal:form>

<h2>Pages</h2>
<ul id="selectedPages"><c:forEach var="p" items="${selectedPages}"><li><c:out value="${p.pageIdentifier.name}"/>: <c:out value="${p.displayName}"/></li></c:forEach></ul>
<ul id="availablePages"><c:forEach var="p" items="${availablePages}"><li><c:out value="${p.identifier.name}"/>: <c:out value="${p.displayName}"/></li></c:forEach></ul>
<portal:form event="link.personalize"><input type="hidden" name="op" value="setSelectedPages"/>
shown, in this order <input name="shown"/> <input name="shown"/> <input name="shown"/> hidden <input name="hidden"/>
<input type="submit" value="Set pages"/></portal:form>
<portal:form event="link.personalize"><input type="hidden" name="op" value="setPageName"/>
page <input name="page" value="<c:out value='${pageName}'/>"/> name <input name="displayName"/>
<input type="submit" value="Rename"/></portal:form>

<h2>Page <c:out value="${pageName}"/></h2>
<%-- the tags that compute the visitor's state of a page read the page from PORTAL_PAGE --%>
<c:set var="PORTAL_PAGE" value="${pageName}" scope="request"/>
<render:getPagePersonalizationForUser id="pageP13n" pageName="${pageName}"/>
<render:getCurrentLayoutForUser id="layout" pageName="${pageName}"/>
<render:getAvailableLayoutsForUser id="layouts" pageName="${pageName}"/>
<render:getSelectedPortletsForUser id="portlets" pageName="${pageName}"/>
<render:getUnplacedPortletsForUser id="unplaced" pageName="${pageName}"/>
<render:getPortletCategories id="categories" pageName="${pageName}"/>
<p id="layout">layout: <c:out value="${layout.name}"/> (of <c:forEach var="l" items="${layouts}" varStatus="s"><c:out value="${l.name}"/><c:if test="${not s.last}">, </c:if></c:forEach>)</p>
<portal:form event="link.personalize" pageName="${pageName}"><input type="hidden" name="op" value="setLayout"/><input type="hidden" name="page" value="<c:out value='${pageName}'/>"/>
layout <select name="layout"><c:forEach var="l" items="${layouts}"><option><c:out value="${l.name}"/></option></c:forEach></select>
<input type="submit" value="Set layout"/></portal:form>
<ul id="portlets">
<c:forEach var="p" items="${portlets}">
  <render:getPortletVisibilityForUser id="visible" pageName="${pageName}" portletName="${p.portletIdentifier.name}"/>
  <li><c:out value="${p.portletIdentifier.name}"/> in <c:out value="${p.placeholderIdentifier.name}"/> at ${p.placeholderIndex}, visible: ${visible}</li>
</c:forEach>
</ul>
<ul id="unplaced"><c:forEach var="p" items="${unplaced}"><li><c:out value="${p.portletIdentifier.name}"/></li></c:forEach></ul>
<ul id="categories"><c:forEach var="e" items="${categories}"><li><c:out value="${e.key}"/>: <c:forEach var="p" items="${e.value}"><c:out value="${p.name}"/> </c:forEach></li></c:forEach></ul>
<portal:form event="link.personalize" pageName="${pageName}"><input type="hidden" name="op" value="setPlaceholder"/><input type="hidden" name="page" value="<c:out value='${pageName}'/>"/>
portlet <input name="portlet"/> placeholder <input name="placeholder"/> position <input name="index" value="0"/>
<input type="submit" value="Move"/></portal:form>
<portal:form event="link.personalize" pageName="${pageName}"><input type="hidden" name="op" value="setVisibility"/><input type="hidden" name="page" value="<c:out value='${pageName}'/>"/>
portlet <input name="portlet"/> <select name="visible"><option>true</option><option>false</option></select>
<input type="submit" value="Set visibility"/></portal:form>
<portal:form event="link.personalize" pageName="${pageName}"><input type="hidden" name="op" value="showAllPortlets"/><input type="hidden" name="page" value="<c:out value='${pageName}'/>"/>
<input type="submit" value="Show all portlets"/></portal:form>

<h2>Page names, sorted for a language</h2>
<%  List names = new ArrayList();
    for (java.util.Iterator it = ((List) pageContext.getAttribute("selectedPages") == null ? new ArrayList() : (List) pageContext.getAttribute("selectedPages")).iterator(); it.hasNext();) {
        names.add(((com.bea.portal.model.PagePersonalization) it.next()).getDisplayName());
    }
    pageContext.setAttribute("names", names); %>
<render:stringListI18nSort id="sortedNames" list="${names}" language="${empty param.language ? 'en' : param.language}"/>
<p id="sortedNames"><c:forEach var="n" items="${sortedNames}" varStatus="s"><c:out value="${n}"/><c:if test="${not s.last}">, </c:if></c:forEach></p>
<p><a href="${pageContext.request.contextPath}/application">the portal</a></p>
</body>
</html>
