<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%@ taglib prefix="pf" tagdir="/WEB-INF/tags/pageflow" %>
<%-- Step 1 of the set-up wizard (SetSingleMultiController): one item or a list of items. Apply
     (setSingleMulti) keeps the choice and clears the content chosen for the other kind. --%>
<div class="contentPresenterWizard">
<form class="step" method="post" action="<pf:actionUrl action="gotoNextStep"/>">
<%@ include file="../wizardSteps.jspf" %>
<h4>Show one item or a list of items</h4>
<p>
  <label><input type="radio" name="{actionForm.contentType}" value="${pageFlow.singleContentTypeValue}"
    ${pageFlow.configuredContentType == pageFlow.singleContentTypeValue ? 'checked="checked"' : ''}/> One item</label>
  <label><input type="radio" name="{actionForm.contentType}" value="${pageFlow.multiContentTypeValue}"
    ${pageFlow.configuredContentType != pageFlow.singleContentTypeValue ? 'checked="checked"' : ''}/> A list of items</label>
  <button type="submit" name="apply" formaction="<pf:actionUrl action="setSingleMulti"/>">Apply</button>
</p>
<%@ include file="../wizardButtons.jspf" %>
</form>
</div>
