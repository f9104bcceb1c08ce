<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%@ taglib prefix="cp" uri="http://www.bea.com/servers/portal/tags/contentpresenter" %>
<%@ taglib prefix="pf" tagdir="/WEB-INF/tags/pageflow" %>
<%@ taglib prefix="cpw" tagdir="/WEB-INF/tags/contentpresenter" %>
<%-- Step 2, items I choose (SetContentController): the repository tree (selectNode, expandNode),
     Add (addSelectedNode) puts the item chosen in the tree on the list; the list is ordered and
     cut with its buttons (moveNodeUp, moveNodeDown, deleteNode). --%>
<div class="contentPresenterWizard">
<form class="step" method="post" action="<pf:actionUrl action="gotoNextStep"/>">
<%@ include file="../wizardSteps.jspf" %>
<h4>The items to show</h4>
<%@ include file="contentChoice.jspf" %>
<ul class="tree"><cpw:treeNode node="${pageFlow.multiNodeTreeRoot}"/></ul>
<c:if test="${not empty pageFlow.multiNodeTreeSelectedNode}">
  <p>In the tree: <c:out value="${pageFlow.multiNodeTreeSelectedNode.path}"/>
  <button type="submit" name="add" formaction="<pf:actionUrl action="addSelectedNode"/>">Add</button></p>
</c:if>
<ol class="selectedNodes">
<c:forEach items="${pageFlow.selectedMultiNodes}" var="node">
  <li><c:out value="${cp:bestTitle(pageContext.request, node)}"/> (<c:out value="${node.path}"/>)
    <button type="submit" name="{actionForm.nodeId}" value="${node.id}" formaction="<pf:actionUrl action="moveNodeUp"/>">up</button>
    <button type="submit" name="{actionForm.nodeId}" value="${node.id}" formaction="<pf:actionUrl action="moveNodeDown"/>">down</button>
    <button type="submit" name="{actionForm.nodeId}" value="${node.id}" formaction="<pf:actionUrl action="deleteNode"/>">remove</button></li>
</c:forEach>
</ol>
<%@ include file="../wizardButtons.jspf" %>
</form>
</div>
