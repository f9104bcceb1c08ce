<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://www.bea.com/servers/p13n/tags/profile" prefix="prof" %>
<c:set var="set" value="${empty param.propertySet ? 'Customer' : param.propertySet}"/>
<html>
<head><title>Profiles</title></head>
<body>
<h1>Profiles</h1>
<c:choose>
  <c:when test="${param.op == 'create' and empty param.successorKey}">
    <prof:createProfile profileKey="${param.profileKey}" profileId="createdProfile" result="createResult" scope="session"/>
    <p id="result">createProfile: ${createResult}</p>
  </c:when>
  <c:when test="${param.op == 'create'}">
    <prof:createProfile profileKey="${param.profileKey}" successorKey="${param.successorKey}" profileId="createdWithGroup" result="createWithGroupResult" scope="session"/>
    <p id="result">createProfile: ${createWithGroupResult}</p>
  </c:when>
  <c:when test="${not empty param.profileKey and empty param.successorKey}">
    <prof:getProfile profileKey="${param.profileKey}" profileId="gotProfile" result="getResult" scope="session"/>
    <p id="result">getProfile: ${getResult}</p>
  </c:when>
  <c:when test="${not empty param.profileKey}">
    <prof:getProfile profileKey="${param.profileKey}" successorKey="${param.successorKey}" profileId="gotWithGroup" result="getWithGroupResult" scope="session"/>
    <p id="result">getProfile: ${getWithGroupResult}</p>
  </c:when>
</c:choose>
<c:if test="${param.op == 'set'}">
  <c:catch var="setError"><prof:setProperty propertySet="${set}" propertyName="${param.propertyName}" value="${param.value}" result="setResult"/></c:catch>
  <p id="setResult">setProperty: ${setResult} <c:out value="${setError.message}"/></p>
</c:if>
<c:if test="${not empty param.propertyName}">
  <prof:getProperty propertySet="${set}" propertyName="${param.propertyName}" id="propertyValue"/>
  <prof:getPropertyAsString propertySet="${set}" propertyName="${param.propertyName}" id="propertyText"/>
  <p id="value"><c:out value="${set}.${param.propertyName}"/> = <c:out value="${propertyText}"/></p>
</c:if>
<form method="post">
  <select name="op"><option value="get">get profile</option><option value="create">create profile</option><option value="set">set property</option></select>
  user <input name="profileKey" value="<c:out value='${param.profileKey}'/>"/>
  group (successor, optional) <input name="successorKey" value="<c:out value='${param.successorKey}'/>"/><br/>
  property set <input name="propertySet" value="<c:out value='${set}'/>"/>
  property <input name="propertyName" value="<c:out value='${param.propertyName}'/>"/>
  value <input name="value"/>
  <input type="submit" value="Go"/>
</form>
</body>
</html>
