<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%@ taglib prefix="p" uri="http://www.bea.com/servers/portal/tools/tags/patterns" %>
<%-- The portlets of the remote producer selected in the resource tree
     (lorraZo.definitions.portletProducers.portlets.BrowseController): those of its portlets the
     library holds (proxy portlets; deletePortlets: portletIds) and those it offers
     (availablePortlets; addPortlets: addPortlet, their handles). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/portletProducers/portlets"/>
<c:set var="producer" value="${sessionScope.tsBean.selectedNodeLabel}"/>
<html>
<head><title>Portal administration - remote portlets</title></head>
<body>
<h1>Portlets of the producer <c:out value="${producer}"/></h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<c:if test="${not empty requestScope.availablePortletsException}"><p class="error"><c:out value="${requestScope.availablePortletsException.localizedMessage}"/></p></c:if>
<h2>In the library</h2>
<p:queryResponseList id="proxyPortlets" queryResponseKey="${sessionScope.tsBean.selectedTaxonomy}|${producer}|SELECTED_PORTLETS" emptyListMessage="None of its portlets is in the library.">
  <p:listFields var="portlet">
    <p:listFieldHtml displayName="Delete"><input type="checkbox" form="deletePortletsForm" name="portletIds" value="${portlet.portletDefinitionId.id}"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Title"><c:out value="${portlet.title}"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Handle"><c:out value="${portlet.portletHandle}"/></p:listFieldHtml>
  </p:listFields>
  <p:listControl displayPrevNext="true"/>
</p:queryResponseList>
<form id="deletePortletsForm" method="post" action="${flow}/deletePortlets.do">
  <p><input type="submit" value="Delete selected portlets"/></p>
</form>
<h2>Offered by the producer</h2>
<form method="post" action="${flow}/addPortlets.do">
<table>
  <tr><th>Add</th><th>Title</th><th>Handle</th><th>Description</th></tr>
  <c:if test="${pageInput.availablePortlets.totalItemCount > 0}">
    <c:forEach items="${pageInput.availablePortlets.getPage(0)}" var="offered">
      <tr><td><input type="checkbox" name="addPortlet" value="<c:out value='${offered.handle}'/>"/></td>
          <td><c:out value="${offered.title.value}"/></td>
          <td><c:out value="${offered.handle}"/></td>
          <td><c:out value="${offered.description.value}"/></td></tr>
    </c:forEach>
  </c:if>
</table>
<c:if test="${pageInput.availablePortlets.totalItemCount == 0}"><p>The producer offers no portlets.</p></c:if>
<p><input type="submit" value="Add selected portlets to the library"/></p>
</form>
<p><a href="${ctx}/lorraZo/definitions/portletProducers/summary/ProducerSummaryController.jpf">Producer summary</a></p>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
