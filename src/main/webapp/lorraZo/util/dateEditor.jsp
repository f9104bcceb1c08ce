<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The editor of a date registration property, included by the propertyDescriptions tag
     (com.bea.jsptools.portal.PropertyDescriptionTag) in a table row; the value is written in the
     console's date and time format. --%>
<td><label for="${requestScope.propDescrId}"><c:out value="${requestScope.propDescrDisplayName}"/></label>
    <br/><small><c:out value="${requestScope.propDescr.description.value}"/></small></td>
<td><input type="text" id="${requestScope.propDescrId}" name="${requestScope.propDescrName}" value="<c:out value='${requestScope.propVal}'/>"/>
    <c:if test="${not empty requestScope.valError}"><span class="error"><c:out value="${requestScope.valError}"/></span></c:if></td>
