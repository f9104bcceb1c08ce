<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%@ taglib prefix="pf" tagdir="/WEB-INF/tags/pageflow" %>
<%-- Step 4 of the set-up wizard (SetPortletPropsController): the portlet's title (required),
     description and theme (the themes of the web application, or none). --%>
<div class="contentPresenterWizard">
<form class="step" method="post" action="<pf:actionUrl action="gotoNextStep"/>">
<%@ include file="../wizardSteps.jspf" %>
<h4>The portlet</h4>
<%@ include file="../wizardErrors.jspf" %>
<p>Title <input type="text" name="{actionForm.portletTitle}" value="<c:out value="${pageFlow.stepForm.portletTitle}"/>"/></p>
<p>Description <input type="text" name="{actionForm.portletDescription}" value="<c:out value="${pageFlow.stepForm.portletDescription}"/>"/></p>
<p>Theme <select name="{actionForm.portletTheme}" ${pageFlow.disabledThemeSelection ? 'disabled="disabled"' : ''}>
  <c:forEach items="${pageFlow.availableThemes}" var="theme">
    <option value="${theme.key}" ${theme.key == pageFlow.stepForm.portletTheme ? 'selected="selected"' : ''}><c:out value="${theme.value}"/></option>
  </c:forEach></select></p>
<%@ include file="../wizardButtons.jspf" %>
</form>
</div>
