<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://www.bea.com/servers/p13n/tags/webflow" prefix="webflow" %>
<%-- The choice of a group portal (node groupPage of the webflows), for a user in more than one
     group that has a portal: the groups come from GroupProcessor (security.psk_users_groups). --%>
<html>
<head><title>Portal group</title></head>
<body>
<h1>Choose a group</h1>
<c:if test="${not empty webflowException}"><p id="error"><c:out value="${webflowException.message}"/></p></c:if>
<webflow:validatedForm namespace="security" origin="groupPage" event="button.group">
<ul id="groups">
<c:forEach var="g" items="${requestScope['security.psk_users_groups']}">
  <li><label><input type="radio" name="groups" value="<c:out value='${g.groupIdentifier}'/>"/> <c:out value="${g.groupIdentifier}"/></label></li>
</c:forEach>
</ul>
<input type="submit" value="Choose"/>
</webflow:validatedForm>
</body>
</html>
