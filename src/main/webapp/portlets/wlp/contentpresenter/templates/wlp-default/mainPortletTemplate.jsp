<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="com.bea.p13n.display.WlpDisplayTemplateHelper" %>
<%@ page import="portlets.wlp.contentpresenter.ContentUIController" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="cp" uri="http://www.bea.com/servers/portal/tags/contentpresenter" %>
<%@ taglib prefix="pf" tagdir="/WEB-INF/tags/pageflow" %>
<%-- The content presenter in view mode (portlets.wlp.contentpresenter.ContentUIController): a
     presenter that is not set up offers its set-up to those who may do it; else the items of the
     current page drawn by the display template and view of its preferences, with the paging links. --%>
<%
    ContentUIController flow = (ContentUIController) request.getAttribute("pageFlow");
    String templateUri = null;
    String templateError = null;
    if (!flow.getIsPortletInDefaultState() && !flow.getIsPortletUnconfigurable()) {
        String view = flow.getStoredTemplateViewName(request);
        try {
            templateUri = WlpDisplayTemplateHelper.getHelper(request).findTemplate(flow.getStoredTemplateGroupName(request),
                flow.getStoredTemplateName(request), "default_template_view".equals(view) ? null : view,
                flow.getTemplateNameSpace());
        } catch (Exception e) {
            templateError = e.getMessage();
        }
    }
    pageContext.setAttribute("templateUri", templateUri);
    pageContext.setAttribute("templateError", templateError);
%>
<div class="contentPresenter">
<c:if test="${cp:isPreview(pageContext.request)}"><p class="preview">This is a preview of the set-up.</p></c:if>
<c:choose>
  <c:when test="${pageFlow.isPortletUnconfigurable}">
    <p class="unconfigurable">This content presenter shows the content its library portlet is set up with.</p>
  </c:when>
  <c:when test="${pageFlow.isPortletInDefaultState}">
    <p class="notConfigured">This content presenter is not set up yet.</p>
    <c:if test="${cp:canConfigure(pageContext.request)}">
      <p><a class="configure" href="<pf:actionUrl action="configurePortlet"/>">Set up the content</a></p>
    </c:if>
  </c:when>
  <c:when test="${not empty pageFlow.generatedException}">
    <p class="error">The content cannot be shown: <c:out value="${pageFlow.generatedException.message}"/></p>
  </c:when>
  <c:when test="${not empty templateError}">
    <p class="error">No display template: <c:out value="${templateError}"/></p>
  </c:when>
  <c:otherwise>
    <jsp:include page="${templateUri}"/>
    <c:if test="${pageFlow.numPages > 1}">
      <p class="paging">
        <c:if test="${pageFlow.hasPrevPage}"><a class="firstPage" href="<pf:actionUrl action="firstPage"/>">first</a>
          <a class="prevPage" href="<pf:actionUrl action="prevPage"/>">previous</a></c:if>
        page <span class="pageNumber">${pageFlow.pageNumber + 1}</span> of ${pageFlow.numPages} (${pageFlow.numItems} items)
        <c:if test="${pageFlow.hasNextPage}"><a class="nextPage" href="<pf:actionUrl action="nextPage"/>">next</a>
          <a class="lastPage" href="<pf:actionUrl action="lastPage"/>">last</a></c:if>
      </p>
    </c:if>
  </c:otherwise>
</c:choose>
</div>
