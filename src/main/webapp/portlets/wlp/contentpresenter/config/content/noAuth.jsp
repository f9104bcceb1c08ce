<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%@ taglib prefix="pf" tagdir="/WEB-INF/tags/pageflow" %>
<%-- Step 2 when the content chosen before may not be read by the user (SetContentController): the
     content is kept as it is. --%>
<div class="contentPresenterWizard">
<form class="step" method="post" action="<pf:actionUrl action="gotoNextStep"/>">
<%@ include file="../wizardSteps.jspf" %>
<p class="noAuth">You may not see the content this presenter is set up with; it is kept as it is.</p>
<input type="hidden" name="{actionForm.cmDatasourceType}" value="${pageFlow.cmDatasourceType}"/>
<%@ include file="../wizardButtons.jspf" %>
</form>
</div>
