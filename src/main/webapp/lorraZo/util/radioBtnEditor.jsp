<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The editor of a true/false registration property, included by the propertyDescriptions tag
     (com.bea.jsptools.portal.PropertyDescriptionTag) in a table row. --%>
<td><c:out value="${requestScope.propDescrDisplayName}"/>
    <br/><small><c:out value="${requestScope.propDescr.description.value}"/></small></td>
<td><label><input type="radio" name="${requestScope.propDescrName}" value="true" <c:if test="${requestScope.propVal == 'true'}">checked="checked"</c:if>/> true</label>
    <label><input type="radio" name="${requestScope.propDescrName}" value="false" <c:if test="${requestScope.propVal != 'true'}">checked="checked"</c:if>/> false</label>
    <c:if test="${not empty requestScope.valError}"><span class="error"><c:out value="${requestScope.valError}"/></span></c:if></td>
