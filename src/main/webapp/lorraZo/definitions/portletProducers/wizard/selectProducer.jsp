<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The producer wizard (lorraZo.definitions.portletProducers.wizard.AddProducerWizardController),
     step 1 (selectProducerAction, the flow's selectProducerBean): find producers by WSDL URL
     (findMethod PRODUCER_WSDL, producerWsdlUrl) or in registries (PRODUCER_SEARCH,
     PORTLET_SEARCH), then pick one (selectedProducer); wzdCmdKey findProducers, next or cancel. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/portletProducers/wizard"/>
<html>
<head><title>Portal administration - register a remote producer</title></head>
<body>
<h1>Register a remote producer: find the producer</h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<c:set var="select" value="${pageFlow.selectProducerBean}"/>
<form method="post" action="${flow}/selectProducerAction.do">
  <p><label><input type="radio" name="findMethod" value="PRODUCER_WSDL" <c:if test="${select.findMethod == 'PRODUCER_WSDL'}">checked="checked"</c:if>/> By WSDL URL</label>
     <input type="text" name="producerWsdlUrl" size="60" value="<c:out value='${select.producerWsdlUrl}'/>"/></p>
  <p><label><input type="radio" name="findMethod" value="PRODUCER_SEARCH" <c:if test="${select.findMethod == 'PRODUCER_SEARCH'}">checked="checked"</c:if>/> Producers named</label>
     <input type="text" name="producerSearchString" value="<c:out value='${select.producerSearchString}'/>"/></p>
  <p><label><input type="radio" name="findMethod" value="PORTLET_SEARCH" <c:if test="${select.findMethod == 'PORTLET_SEARCH'}">checked="checked"</c:if>/> Producers offering portlets named</label>
     <input type="text" name="portletSearchString" value="<c:out value='${select.portletSearchString}'/>"/></p>
  <c:if test="${not empty select.registries}">
    <p>In the registries:
    <c:forEach items="${select.registries}" var="registry">
      <label><input type="checkbox" name="selectedRegistry" value="<c:out value='${registry.id}'/>"/> <c:out value="${registry.name}"/></label>
    </c:forEach></p>
  </c:if>
  <p><button type="submit" name="wzdCmdKey" value="findProducers">Find producers</button></p>
  <c:if test="${select.searchResultCount > 0}">
    <h2>Producers found</h2>
    <c:forEach items="${select.searchResults}" var="producer">
      <p><label><input type="radio" name="selectedProducer" value="<c:out value='${producer.id}'/>" <c:if test="${producer.id == select.selectedProducer}">checked="checked"</c:if>/>
         <c:out value="${producer.name}"/></label> (<c:out value="${producer.wsdlUrl}"/>)
         <c:forEach items="${producer.descriptionLines}" var="line"><br/><c:out value="${line}"/></c:forEach></p>
    </c:forEach>
  </c:if>
  <p><label><input type="checkbox" name="viewPortletsBeforeAdd" value="true" <c:if test="${select.viewPortletsBeforeAdd}">checked="checked"</c:if>/> Show its portlets before adding it</label></p>
  <p><button type="submit" name="wzdCmdKey" value="next">Next</button>
     <button type="submit" name="wzdCmdKey" value="cancel">Cancel</button></p>
</form>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
