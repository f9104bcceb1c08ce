<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%@ taglib prefix="pf" tagdir="/WEB-INF/tags/pageflow" %>
<%@ taglib prefix="cpw" tagdir="/WEB-INF/tags/contentpresenter" %>
<%-- Step 2, one item (SetContentController): the repository tree (selectNode, expandNode); Use this
     item (addSingleSelectedNode) takes the item chosen in the tree. --%>
<div class="contentPresenterWizard">
<form class="step" method="post" action="<pf:actionUrl action="gotoNextStep"/>">
<%@ include file="../wizardSteps.jspf" %>
<h4>The item to show</h4>
<input type="hidden" name="{actionForm.cmDatasourceType}" value="${pageFlow.cmDatasourceType}"/>
<ul class="tree"><cpw:treeNode node="${pageFlow.singleNodeTreeRoot}"/></ul>
<c:if test="${not empty pageFlow.singleNodeTreeSelectedNode}">
  <p>In the tree: <c:out value="${pageFlow.singleNodeTreeSelectedNode.path}"/>
  <button type="submit" name="useItem" formaction="<pf:actionUrl action="addSingleSelectedNode"/>">Use this item</button></p>
</c:if>
<c:set var="single" value="${pageFlow.singleSelectedNode}"/>
<c:if test="${not empty single}"><p class="chosen">Item: <span class="item"><c:out value="${single.path}"/></span></p></c:if>
<%@ include file="../wizardButtons.jspf" %>
</form>
</div>
