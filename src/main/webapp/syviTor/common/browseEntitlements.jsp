<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Visitor entitlements of the selected resource (syviTor.common.EntitlementsController): the
     visitor roles that hold the resource's visitor capabilities, and forms to give a role
     capabilities (addRoles) or take roles off (removeRoles). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="policies" value="${pageInput.policiesIter}"/>
<c:set var="roles" value="${pageInput.veChooserRoles}"/>
<html>
<head><title>Portal administration - visitor entitlements</title></head>
<body>
<h1>Visitor entitlements: <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/></h1>
<%@ include file="/global/messages.jspf" %>
<c:if test="${empty pageInput.capabilities and empty pageInput.altCapabilities}">
  <p>This resource has no visitor capabilities.</p>
</c:if>

<h2>Visitor roles with capabilities</h2>
<form method="post" action="${ctx}/syviTor/common/removeRoles.do">
<table border="1">
  <tr><th>Remove</th><th>Role</th><th>Capabilities</th></tr>
  <c:if test="${policies.totalItemCount > 0}">
    <c:forEach items="${policies.getPage(0)}" var="policy">
      <tr><td><input type="checkbox" name="removeRoles" value="<c:out value='${policy.roleName}'/>"/></td>
          <td><c:out value="${policy.roleName}"/></td>
          <td><c:forEach items="${policy.capabilityViews}" var="cv"><c:if test="${cv.value.grant}"><c:out value="${cv.key}"/> </c:if></c:forEach></td></tr>
    </c:forEach>
  </c:if>
</table>
<c:if test="${pageInput.isEditable}"><p><input type="submit" value="Remove selected roles"/></p></c:if>
</form>

<c:if test="${pageInput.isEditable}">
<h2>Give a visitor role capabilities</h2>
<%-- addRoles reads the capabilities of each added role from a parameter named after the role:
     the checked boxes take the chosen role's name when the form is sent. --%>
<form method="post" action="${ctx}/syviTor/common/addRoles.do"
      onsubmit="var r = this.addedRoles.value; var boxes = this.querySelectorAll('input.capability'); for (var i = 0; i &lt; boxes.length; i++) { boxes[i].name = r; } return true;">
  <p><label for="addedRoles">Visitor role</label>
  <select id="addedRoles" name="addedRoles">
    <c:if test="${roles.totalItemCount > 0}">
      <c:forEach items="${roles.getPage(0)}" var="role"><option><c:out value="${role}"/></option></c:forEach>
    </c:if>
  </select></p>
  <c:forEach items="${pageInput.capabilities}" var="cap">
    <p><label><input type="checkbox" class="capability" name="capability" value="<c:out value='${cap.name}'/>" checked="checked"/>
       <c:out value="${cap.label}" default="${cap.name}"/></label></p>
  </c:forEach>
  <c:forEach items="${pageInput.altCapabilities}" var="cap">
    <p><label><input type="checkbox" class="capability" name="capability" value="<c:out value='${cap.name}'/>"/>
       <c:out value="${cap.label}" default="${cap.name}"/></label></p>
  </c:forEach>
  <p><input type="submit" value="Add"/></p>
</form>
</c:if>
<p><a href="${ctx}/util/tree/view.do">Resource tree</a> | <a href="${ctx}/portal.portal">Console</a></p>
</body>
</html>
