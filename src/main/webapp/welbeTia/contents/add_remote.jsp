<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="welbetia" uri="http://www.bea.com/servers/portal/tags/welbetia" %>
<%-- Contents: portlets of remote producers found in the default producer registry
     (ContentsController.remote; ids pe?handle?wsdl). --%>
<html>
<head><title>Visitor tools - remote contents</title></head>
<body>
<h1>Remote contents</h1>
<%@ include file="/welbeTia/messages.jspf" %>
<welbetia:isDefaultUDDIRegistryAvailable id="registry">
<form method="post" action="saveChanges.do">
  <ul id="remote">
  <c:forEach items="${pageFlow.remotePortlets}" var="pe">
    <li><label><input type="checkbox" name="addPlaceableIds" value="pe?${pe.handle}?${pe.producer.wsdlUrl}"/> <c:out value="${pe.name}"/></label>
        <input type="hidden" name="addPlaceablePlaceholders" value="0"/><input type="hidden" name="addPlaceablePositions" value="0"/></li>
  </c:forEach>
  </ul>
  <p><input type="submit" value="Add selected contents"/></p>
</form>
</welbetia:isDefaultUDDIRegistryAvailable>
<c:if test="${not requestScope.registry}"><p id="noRegistry">No producer registry is configured (setting wsrp.registries).</p></c:if>
</body>
</html>
