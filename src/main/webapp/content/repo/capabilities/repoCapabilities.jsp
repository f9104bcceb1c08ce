<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/content/console.jspf" %>
<%-- What the repository selected in the repositories tree can do
     (content.repo.capabilities.RepoCapabilitiesController and the content.util capability checks):
     node, type and search capabilities. --%>
<c:set var="n" value="${pageInput.nodeCapabilityCheck}"/>
<c:set var="t" value="${pageInput.typeCapabilityCheck}"/>
<c:set var="s" value="${pageInput.searchCapabilityCheck}"/>
<html>
<head><title>Portal administration - repository capabilities</title></head>
<body>
<h1>Capabilities of <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/></h1>
<%@ include file="/content/messages.jspf" %>
<table border="1">
  <tr><th colspan="2">Nodes</th></tr>
  <tr><td>Create</td><td>${n.create}</td></tr><tr><td>Update</td><td>${n.update}</td></tr>
  <tr><td>Remove</td><td>${n.remove}</td></tr><tr><td>Move</td><td>${n.move}</td></tr>
  <tr><td>Copy</td><td>${n.copy}</td></tr><tr><td>Reorder children</td><td>${n.childNodeReordering}</td></tr>
  <tr><th colspan="2">Types</th></tr>
  <tr><td>Create</td><td>${t.create}</td></tr><tr><td>Update</td><td>${t.update}</td></tr>
  <tr><td>Remove</td><td>${t.remove}</td></tr><tr><td>Inheritance</td><td>${t.inheritance}</td></tr>
  <tr><td>Binary properties</td><td>${t.propertyBinary}</td></tr><tr><td>Nested properties</td><td>${t.propertyNested}</td></tr>
  <tr><td>Link properties</td><td>${t.propertyLink}</td></tr>
  <tr><th colspan="2">Search</th></tr>
  <tr><td>Keyword</td><td>${s.keyword}</td></tr><tr><td>Metadata</td><td>${s.metadata}</td></tr>
</table>
<p><a href="${ctx}/content/repo/details/view.do">Details</a> |
   <a href="${ctx}/util/tree/view.do">Resource tree</a> | <a href="${ctx}/portal.portal">Console</a></p>
</body>
</html>
