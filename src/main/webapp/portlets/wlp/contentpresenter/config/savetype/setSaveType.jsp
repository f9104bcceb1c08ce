<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%@ taglib prefix="pf" tagdir="/WEB-INF/tags/pageflow" %>
<%-- Step 5 of the set-up wizard (SetSaveTypeController): what was chosen, the number of items a
     page shows, and where the set-up is kept: this page's portlet, or the portlet in the library
     (or, with "copy to the library", a new library portlet). Finish stores the preferences
     (finishWizard); Preview (previewClick) shows them on the page without storing them. --%>
<c:set var="pageSize" value="${pageFlow.stepForm.cmDatasourcePageSize}"/>
<div class="contentPresenterWizard">
<form class="step" method="post" action="<pf:actionUrl action="finishWizard"/>">
<%@ include file="../wizardSteps.jspf" %>
<h4>Save the set-up</h4>
<dl class="summary">
  <dt>Shows</dt><dd class="quantity"><c:out value="${pageFlow.configuredContentQuantity}"/></dd>
  <dt>Content</dt><dd class="content"><c:choose>
    <c:when test="${pageFlow.isDatasourceTypeFolderContents}">the items of the folder <c:out value="${pageFlow.configuredDatasourceNode.path}"/></c:when>
    <c:when test="${pageFlow.isDatasourceTypeQuery}">the items a search finds in <c:out value="${pageFlow.selectedRepository}"/> (<c:out value="${pageFlow.keyword}"/>)</c:when>
    <c:when test="${pageFlow.isDatasourceTypeSingleNode}">the item <c:out value="${pageFlow.configuredDatasourceNode.path}"/></c:when>
    <c:when test="${pageFlow.isDatasourceTypeContentSelector}">the items of the content selector <c:out value="${pageFlow.configuredSelectorName}"/></c:when>
    <c:otherwise><c:forEach items="${pageFlow.configuredDatasourceNodes}" var="node" varStatus="s">${s.first ? '' : ', '}<c:out value="${node.path}"/></c:forEach></c:otherwise>
  </c:choose></dd>
  <dt>Display</dt><dd class="display"><c:out value="${pageFlow.configuredTemplateGroupName}"/> / <c:out value="${pageFlow.configuredTemplateName}"/> / <c:out value="${pageFlow.configuredTemplateViewName}"/></dd>
  <dt>Title</dt><dd class="title"><c:out value="${pageFlow.configuredPortletTitle}"/></dd>
  <dt>Description</dt><dd><c:out value="${pageFlow.truncatedConfiguredPortletDescription}"/></dd>
  <dt>Theme</dt><dd><c:out value="${pageFlow.configuredPortletThemeDescription}"/></dd>
</dl>
<p>Items on a page <input type="text" name="{actionForm.cmDatasourcePageSize}"
  value="<c:out value="${empty pageSize or pageSize == '-' ? '10' : pageSize}"/>"/></p>
<p>Keep the set-up for
  <label><input type="radio" name="{actionForm.saveType}" value="PAGE" ${pageFlow.disabledSaveToPage ? 'disabled="disabled"' : ''}
    ${pageFlow.stepForm.saveType != 'LIBRARY' ? 'checked="checked"' : ''}/> this page</label>
  <label><input type="radio" name="{actionForm.saveType}" value="LIBRARY" ${pageFlow.disabledSaveToLibrary ? 'disabled="disabled"' : ''}
    ${pageFlow.stepForm.saveType == 'LIBRARY' ? 'checked="checked"' : ''}/> the portlet in the library</label>
  <c:if test="${not pageFlow.disabledCreateLibrary}"><label><input type="checkbox" name="copyToLibrary" value="true"/> copy to the library as a new portlet</label></c:if></p>
<p><button type="submit" name="previewClick" value="true" formaction="<pf:actionUrl action="finishWizard"/>">Preview</button></p>
<%@ include file="../wizardButtons.jspf" %>
</form>
</div>
