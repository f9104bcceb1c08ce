<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%@ taglib prefix="p" uri="http://www.bea.com/servers/portal/tools/tags/patterns" %>
<%-- The remote producers of the library (lorraZo.definitions.portletProducers.browse.BrowseController,
     the "Remote Producers" node selected in the resource tree): each selects its producer in the
     tree; the checked ones are deleted (deleteProducers: producerHandles); reload reads them
     again. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/portletProducers/browse"/>
<c:set var="taxonomy" value="${sessionScope.tsBean.selectedTaxonomy}"/>
<html>
<head><title>Portal administration - remote producers</title></head>
<body>
<h1>Remote producers</h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<p:queryResponseList id="producers" queryResponseKey="${taxonomy}" emptyListMessage="No remote producer is registered.">
  <p:listFields var="producer">
    <p:listFieldHtml displayName="Delete"><input type="checkbox" form="deleteProducersForm" name="producerHandles" value="<c:out value='${producer.producerHandle}'/>"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Producer">
      <c:set var="selTax" value="${taxonomy}	${producer.producerHandle}"/><c:set var="selId" value="${producer.producerHandle}"/><c:set var="selLabel" value="${producer.producerHandle}"/>
      <%@ include file="/lorraZo/common/selectLink.jspf" %>
    </p:listFieldHtml>
    <p:listFieldHtml displayName="Description"><c:out value="${producer.description}"/></p:listFieldHtml>
    <p:listFieldHtml displayName="WSDL URL"><c:out value="${producer.wsdlUrl}"/></p:listFieldHtml>
    <p:listFieldHtml displayName="Registered"><c:out value="${producer.registered}"/></p:listFieldHtml>
  </p:listFields>
  <p:listControl displayPrevNext="true"/>
</p:queryResponseList>
<form id="deleteProducersForm" method="post" action="${flow}/deleteProducers.do">
  <p><input type="submit" value="Delete selected producers"/></p>
</form>
<c:if test="${not empty requestScope.forceDeleteHandle}">
  <form method="post" action="${flow}/forceDeleteProducer.do">
    <p>The producer <c:out value="${requestScope.forceDeleteHandle}"/> cannot be reached.
       <input type="hidden" name="forceDeleteHandle" value="<c:out value='${requestScope.forceDeleteHandle}'/>"/>
       <input type="submit" value="Delete it anyway"/></p>
  </form>
</c:if>
<p><a href="${flow}/reload.do">Reload</a> |
   <a href="${ctx}/lorraZo/definitions/portletProducers/wizard/AddProducerWizardController.jpf">Register a producer</a></p>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
