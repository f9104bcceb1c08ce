<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- My communities (welbeTia.communities.view.ViewCommunitiesController): the communities the user
     is a member of, with a link to each and the user's capabilities in it; the create-community
     wizard when the request allows it (canCreateComm=true). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html>
<head><title>Visitor tools - my communities</title></head>
<body>
<h1>My communities</h1>
<%@ include file="/welbeTia/messages.jspf" %>
<c:choose>
  <c:when test="${empty pageInput.commMembershipBeans}"><p id="none">You are a member of no community.</p></c:when>
  <c:otherwise>
    <table id="communities">
      <tr><th>Community</th><th>Capabilities</th></tr>
      <c:forEach items="${pageInput.commMembershipBeans}" var="m">
        <tr><td><a href="<c:out value='${m.communityURL}'/>"><c:out value="${m.communityTitle}"/></a></td>
            <td><c:forEach items="${m.capabilities}" var="cap"><c:if test="${cap.value}"><c:out value="${cap.key}"/> </c:if></c:forEach></td></tr>
      </c:forEach>
    </table>
  </c:otherwise>
</c:choose>
<c:if test="${pageInput.canCreateComm}"><p><a id="create" href="${ctx}/welbeTia/communities/create/wizard/begin.do?init=true">Create a community</a></p></c:if>
<p><a href="${ctx}/welbeTia/communities/profile/EditProfileController.jpf">Edit my community profile</a></p>
</body>
</html>
