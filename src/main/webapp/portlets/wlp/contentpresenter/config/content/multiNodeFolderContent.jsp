<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%@ taglib prefix="pf" tagdir="/WEB-INF/tags/pageflow" %>
<%@ taglib prefix="cpw" tagdir="/WEB-INF/tags/contentpresenter" %>
<%-- Step 2, the items of a folder (SetContentController): the repository tree (selectNode,
     expandNode); Use this folder (addSelectedFolder) takes the folder chosen in the tree. --%>
<div class="contentPresenterWizard">
<form class="step" method="post" action="<pf:actionUrl action="gotoNextStep"/>">
<%@ include file="../wizardSteps.jspf" %>
<h4>The folder whose items are shown</h4>
<%@ include file="contentChoice.jspf" %>
<ul class="tree"><cpw:treeNode node="${pageFlow.folderTreeRoot}"/></ul>
<c:if test="${not empty pageFlow.folderNodeTreeSelectedNode}">
  <p>In the tree: <c:out value="${pageFlow.folderNodeTreeSelectedNode.path}"/>
  <button type="submit" name="useFolder" formaction="<pf:actionUrl action="addSelectedFolder"/>">Use this folder</button></p>
</c:if>
<c:if test="${not empty pageFlow.selectedFolder}"><p class="chosen">Folder: <span class="folder"><c:out value="${pageFlow.selectedFolder.path}"/></span></p></c:if>
<%@ include file="../wizardButtons.jspf" %>
</form>
</div>
