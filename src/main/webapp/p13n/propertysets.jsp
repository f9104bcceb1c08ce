<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://www.bea.com/servers/p13n/tags/property" prefix="ps" %>
<c:set var="type" value="${empty param.propertySetType ? 'USER' : param.propertySetType}"/>
<html>
<head><title>Property sets</title></head>
<body>
<h1>Property sets</h1>
<form method="get">
  type <input name="propertySetType" value="<c:out value='${type}'/>"/>
  set <input name="propertySetName" value="<c:out value='${param.propertySetName}'/>"/>
  property <input name="propertyName" value="<c:out value='${param.propertyName}'/>"/>
  <input type="submit" value="Show"/>
</form>
<ps:getPropertySetNames id="setNames" propertySetType="${type}" result="setNamesResult"/>
<p id="sets">sets (${setNamesResult}): <c:forEach var="n" items="${setNames}"><c:out value="${n}"/> </c:forEach></p>
<c:if test="${not empty param.propertySetName}">
  <ps:getPropertyNames id="propertyNames" propertySetType="${type}" propertySetName="${param.propertySetName}" result="namesResult"/>
  <p id="properties">properties (${namesResult}): <c:forEach var="n" items="${propertyNames}"><c:out value="${n}"/> </c:forEach></p>
</c:if>
<c:if test="${not empty param.propertyName}">
  <ps:getRestrictedPropertyValues id="allowed" propertySetType="${type}" propertySetName="${param.propertySetName}" propertyName="${param.propertyName}" result="valuesResult"/>
  <p id="values">allowed values (${valuesResult}): <c:forEach var="v" items="${allowed}"><c:out value="${v}"/> </c:forEach></p>
</c:if>
</body>
</html>
