<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The community wizard (lorraZo.instances.communities.wizzy.AddCommunityWizardController), step 3
     (updatePropertiesAction, the flow's communityInstanceBean); look and feel and shell where the
     bean loaded them (the library and .portal file routes). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/instances/communities/wizzy"/>
<html>
<head><title>Portal administration - add a community</title></head>
<body>
<h1>Add a community to <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/></h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<c:set var="community" value="${pageFlow.communityInstanceBean}"/>
<form method="post" action="${flow}/updatePropertiesAction.do">
  <p><label for="title">Title</label> <input type="text" id="title" name="title" value="<c:out value='${community.title}'/>"/></p>
  <p><label for="description">Description</label> <input type="text" id="description" name="description" value="<c:out value='${community.description}'/>"/></p>
  <p><label for="desktopPath">Partial URL</label> <input type="text" id="desktopPath" name="desktopPath" value="<c:out value='${community.desktopPath}'/>"/></p>
<c:if test="${not empty community.lookAndFeelTitles}">
  <p><label for="selectedLookAndFeel">Look and feel</label>
  <select id="selectedLookAndFeel" name="selectedLookAndFeel">
    <c:forEach items="${community.lookAndFeelTitles}" var="laf">
      <option value="${laf.key}" <c:if test="${laf.key == community.selectedLookAndFeel[0]}">selected="selected"</c:if>><c:out value="${laf.value}"/></option>
    </c:forEach>
  </select>
  <label for="selectedShell">Shell</label>
  <select id="selectedShell" name="selectedShell">
    <c:forEach items="${community.shellTitles}" var="shell">
      <option value="${shell.key}" <c:if test="${shell.key == community.selectedShell[0]}">selected="selected"</c:if>><c:out value="${shell.value}"/></option>
    </c:forEach>
  </select></p>
</c:if>
  <p><label><input type="checkbox" name="active" value="true" checked="checked"/> active</label>
     <label><input type="checkbox" name="public" value="true"/> public</label>
     <label><input type="checkbox" name="personalPages" value="true"/> personal pages</label>
     <label><input type="checkbox" name="publicRegistration" value="true"/> public registration</label></p>
  <p><label for="registrationUri">Registration URI</label> <input type="text" id="registrationUri" name="registrationUri" value="<c:out value='${community.registrationUri}'/>"/>
     <label for="errorUri">Error URI</label> <input type="text" id="errorUri" name="errorUri" value="<c:out value='${community.errorUri}'/>"/></p>
  <p><button type="submit" name="wzdCmdKey" value="prev">Previous</button>
     <button type="submit" name="wzdCmdKey" value="next">Next</button>
     <button type="submit" name="wzdCmdKey" value="finish">Finish</button>
     <button type="submit" name="wzdCmdKey" value="cancel">Cancel</button></p>
</form>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
