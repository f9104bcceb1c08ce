<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%@ taglib prefix="pf" tagdir="/WEB-INF/tags/pageflow" %>
<%-- Step 2, the items of a content selector (SetContentController): the content selectors of the
     application (rules stored as .sel items); the one chosen is the step's datasource. --%>
<div class="contentPresenterWizard">
<form class="step" method="post" action="<pf:actionUrl action="gotoNextStep"/>">
<%@ include file="../wizardSteps.jspf" %>
<h4>The content selector whose items are shown</h4>
<%@ include file="contentChoice.jspf" %>
<c:set var="selected" value="${pageFlow.selectedContentSelector}"/>
<c:choose>
  <c:when test="${empty pageFlow.contentSelectors}"><p class="none">There are no content selectors.</p></c:when>
  <c:otherwise><ul class="selectors">
    <c:forEach items="${pageFlow.contentSelectors}" var="selector">
      <li><label><input type="radio" name="{actionForm.dataSourceString}" value="${selector[0]}"
        ${selector[0] == selected ? 'checked="checked"' : ''}/> <c:out value="${selector[0]}"/></label>
        <c:out value="${selector[1]}"/></li>
    </c:forEach></ul></c:otherwise>
</c:choose>
<%@ include file="../wizardButtons.jspf" %>
</form>
</div>
