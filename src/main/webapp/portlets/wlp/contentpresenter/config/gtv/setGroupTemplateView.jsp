<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%@ taglib prefix="pf" tagdir="/WEB-INF/tags/pageflow" %>
<%-- Step 3 of the set-up wizard (SetGroupTemplateViewController): the display template group, the
     template of the group for one item or a list (choseGroup, choseTemplate) and its view
     (choseView), from the web application's display templates (WEB-INF/wlp-display-template-config.xml). --%>
<div class="contentPresenterWizard">
<form class="step" method="post" action="<pf:actionUrl action="gotoNextStep"/>">
<%@ include file="../wizardSteps.jspf" %>
<h4>How the content is shown</h4>
<p>Template group <select name="{actionForm.groupName}">
  <c:forEach items="${pageFlow.contentUIGroups}" var="group">
    <option value="${group}" ${group == pageFlow.selectedGroupName ? 'selected="selected"' : ''}><c:out value="${group}"/></option>
  </c:forEach></select>
  <button type="submit" name="chooseGroup" formaction="<pf:actionUrl action="choseGroup"/>">Choose</button></p>
<p>Template <select name="{actionForm.templateName}">
  <c:forEach items="${pageFlow.contentUITemplates}" var="template">
    <option value="${template}" ${template == pageFlow.selectedTemplateName ? 'selected="selected"' : ''}><c:out value="${template}"/></option>
  </c:forEach></select>
  <button type="submit" name="chooseTemplate" formaction="<pf:actionUrl action="choseTemplate"/>">Choose</button>
  <span class="description"><c:out value="${pageFlow.selectedTemplateDescription}"/></span></p>
<p>View
  <c:forEach items="${pageFlow.contentUIViews}" var="view">
    <label><input type="radio" name="{actionForm.viewName}" value="${view.key}"
      ${view.key == pageFlow.selectedViewName ? 'checked="checked"' : ''}/> <c:out value="${view.value}"/></label>
  </c:forEach>
  <button type="submit" name="chooseView" formaction="<pf:actionUrl action="choseView"/>">Choose</button>
  <span class="description"><c:out value="${pageFlow.selectedViewDescription}"/></span></p>
<input type="hidden" name="{actionForm.dtGroupName}" value="${pageFlow.selectedGroupName}"/>
<input type="hidden" name="{actionForm.dtTemplateName}" value="${pageFlow.selectedTemplateName}"/>
<input type="hidden" name="{actionForm.dtViewName}" value="${pageFlow.selectedViewName}"/>
<%@ include file="../wizardButtons.jspf" %>
</form>
</div>
