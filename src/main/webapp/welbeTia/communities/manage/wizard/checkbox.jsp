<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="com.bea.welbetia.helpers.MemberWizardHelper" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- One invitee's row of the membership-level step (included by welbetia:membershipLevel with the
     request attributes invitee, views and even): a check box per capability. --%>
<tr class="${even ? 'even' : 'odd'}"><td><%= MemberWizardHelper.getInviteeName((String) request.getAttribute("invitee")) %></td>
<c:forEach items="${views}" var="v"><td><label><input type="checkbox" name="${v.capability}" value="<c:out value='${invitee}'/>" <c:if test="${v.checked}">checked="checked"</c:if>/> <c:out value="${v.capability}"/></label></td></c:forEach></tr>
