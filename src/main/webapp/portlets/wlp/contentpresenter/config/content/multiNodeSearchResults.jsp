<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%@ taglib prefix="cp" uri="http://www.bea.com/servers/portal/tags/contentpresenter" %>
<%@ taglib prefix="pf" tagdir="/WEB-INF/tags/pageflow" %>
<%-- Step 2, the items a search finds (SetContentController): the repository (selectRepository),
     the type (selectType, which runs the search), the keywords; Search (executeQuery) shows what
     the presenter will show, page by page (nextPage, prevPage). --%>
<div class="contentPresenterWizard">
<form class="step" method="post" action="<pf:actionUrl action="gotoNextStep"/>">
<%@ include file="../wizardSteps.jspf" %>
<h4>The search whose items are shown</h4>
<%@ include file="contentChoice.jspf" %>
<%@ include file="../wizardErrors.jspf" %>
<p>Repository <select name="{actionForm.selectedRepository}">
  <c:forEach items="${pageFlow.repositoryNames}" var="repository">
    <option value="${repository}" ${repository == pageFlow.selectedRepository ? 'selected="selected"' : ''}><c:out value="${repository}"/></option>
  </c:forEach></select>
  <button type="submit" name="repository" formaction="<pf:actionUrl action="selectRepository"/>">Choose</button></p>
<p>Type <select name="{actionForm.selectedTypeId}">
  <option value="${pageFlow.allTypeId}">All types</option>
  <c:forEach items="${pageFlow.viewableTypes}" var="type">
    <option value="${type.id}" ${type.id == pageFlow.selectedTypeId ? 'selected="selected"' : ''}><c:out value="${type.name}"/></option>
  </c:forEach></select>
  <button type="submit" name="type" formaction="<pf:actionUrl action="selectType"/>">Choose</button></p>
<p>Keywords <input type="text" name="{actionForm.keyword}" value="<c:out value="${pageFlow.keyword}"/>"/>
  <button type="submit" name="search" formaction="<pf:actionUrl action="executeQuery"/>">Search</button></p>
<c:if test="${pageFlow.hasQueryBeenExecuted}">
  <ul class="searchResults">
  <c:forEach items="${pageFlow.searchResultsPage}" var="node">
    <li><c:out value="${cp:bestTitle(pageContext.request, node)}"/> (<c:out value="${node.path}"/>)</li>
  </c:forEach>
  </ul>
  <p class="paging">
    <c:if test="${pageFlow.hasPrevPage}"><button type="submit" name="prevPage" formaction="<pf:actionUrl action="prevPage"/>">previous</button></c:if>
    <c:if test="${pageFlow.hasNextPage}"><button type="submit" name="nextPage" formaction="<pf:actionUrl action="nextPage"/>">next</button></c:if>
  </p>
</c:if>
<%@ include file="../wizardButtons.jspf" %>
</form>
</div>
