<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The preferences of the portlet selected in the resource tree
     (lorraZo.definitions.portlets.preferences.PreferencesController: portlet, preferences,
     supportsPreferences, canPropagatePreferences): deleted (deletePreferences: prefsToDelete),
     added (addPreference: prefName, prefDescription, portletPrefValues, prefModifiable,
     prefMultiValue), propagated (propagatePreferences). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/portlets/preferences"/>
<html>
<head><title>Portal administration - portlet preferences</title></head>
<body>
<h1>Preferences of the portlet <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/></h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<c:set var="portlet" value="${pageInput.portlet}"/>
<c:choose>
  <c:when test="${pageInput.supportsPreferences}">
    <form method="post" action="${flow}/deletePreferences.do">
    <table>
      <tr><th>Delete</th><th>Name</th><th>Description</th><th>Values</th><th>Modifiable</th><th>Several values</th></tr>
      <c:if test="${pageInput.preferences.totalItemCount > 0}"><c:forEach items="${pageInput.preferences.getPage(0)}" var="pref">
        <tr><td><input type="checkbox" name="prefsToDelete" value="<c:out value='${pref.name}'/>"/></td>
            <td><c:out value="${pref.name}"/></td><td><c:out value="${pref.description}"/></td>
            <td><c:forEach items="${pref.arrayValue}" var="v"><c:out value="${v}"/> </c:forEach></td>
            <td><c:out value="${pref.modifiable}"/></td><td><c:out value="${pref.multiValued}"/></td></tr>
      </c:forEach></c:if>
    </table>
    <p><input type="submit" value="Delete selected"/></p>
    </form>
    <h2>Add a preference</h2>
    <form method="post" action="${flow}/addPreference.do">
      <p><label>Name <input type="text" name="prefName"/></label>
         <label>Description <input type="text" name="prefDescription"/></label>
         <label>Value <input type="text" name="portletPrefValues"/></label>
         <label>Modifiable <select name="prefModifiable"><option value="true">yes</option><option value="false">no</option></select></label>
         <label>Several values <select name="prefMultiValue"><option value="false">no</option><option value="true">yes</option></select></label>
         <input type="submit" value="Add"/></p>
    </form>
    <c:if test="${pageInput.canPropagatePreferences}">
      <form method="post" action="${flow}/propagatePreferences.do"><p><input type="submit" value="Propagate to the instances"/></p></form>
    </c:if>
  </c:when>
  <c:otherwise><p>This portlet has no preferences.</p></c:otherwise>
</c:choose>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
