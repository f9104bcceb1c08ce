<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="p" uri="http://www.bea.com/servers/portal/tools/tags/patterns" %>
<%-- Delegated administration of the selected resource (ixvaTor.common.DAController): the
     delegated-administration roles that hold capabilities on it, and a form to give a role
     capabilities (addRoles) or take roles off (removeRoles). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="taxonomy" value="${sessionScope.tsBean.selectedTaxonomy}"/>
<html>
<head><title>Portal administration - delegated administration</title></head>
<body>
<h1>Delegated administration: <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/></h1>
<%@ include file="/global/messages.jspf" %>

<h2>Roles with capabilities</h2>
<%-- The list pages itself in a form of its own; the remove boxes belong to the removeRoles form. --%>
<p:queryResponseList id="daPolicies" queryResponseKey="DA__${taxonomy}" emptyListMessage="No role has capabilities here.">
  <p:listFields var="policy">
    <p:listFieldHtml displayName="Remove"><input type="checkbox" form="removeRolesForm" name="removeRoles" value="<c:out value='${policy.roleName}'/>"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Role"><c:out value="${policy.roleName}"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Capabilities">
      <c:forEach items="${policy.capabilityViews}" var="cv"><c:if test="${cv.value.grant}"><c:out value="${cv.key}"/> </c:if></c:forEach>
    </p:listFieldHtml>
  </p:listFields>
  <p:listControl displayPrevNext="true"/>
</p:queryResponseList>
<form id="removeRolesForm" method="post" action="${ctx}/ixvaTor/common/removeRoles.do">
  <p><input type="submit" value="Remove selected roles"/></p>
</form>

<h2>Give a role capabilities</h2>
<c:set var="roles" value="${pageInput.chooserDARoles}"/>
<%-- addRoles reads the capabilities of each added role from a parameter named after the role:
     the checked boxes take the chosen role's name when the form is sent. --%>
<form method="post" action="${ctx}/ixvaTor/common/addRoles.do"
      onsubmit="var r = this.addedRoles.value; var boxes = this.querySelectorAll('input.capability'); for (var i = 0; i &lt; boxes.length; i++) { boxes[i].name = r; } return true;">
  <p><label for="addedRoles">Role</label>
  <select id="addedRoles" name="addedRoles">
    <c:if test="${roles.totalItemCount > 0}">
      <c:forEach items="${roles.getPage(0)}" var="role"><option><c:out value="${role}"/></option></c:forEach>
    </c:if>
  </select></p>
  <c:forEach items="${pageInput.capabilities}" var="cap">
    <p><label><input type="checkbox" class="capability" name="capability" value="<c:out value='${cap.name}'/>" checked="checked"/>
       <c:out value="${cap.label}" default="${cap.name}"/></label></p>
  </c:forEach>
  <p><input type="submit" value="Add"/></p>
</form>
<p><a href="${ctx}/util/tree/view.do">Resource tree</a> | <a href="${ctx}/portal.portal">Console</a></p>
</body>
</html>
