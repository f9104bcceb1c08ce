<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Community location and access (welbeTia.communities.manage.properties.locationAndAccess):
     the community's address, whether it is public and open to registration, personal pages, and
     the error and registration pages. --%>
<c:set var="v" value="${pageInput.communityInfoView}"/>
<html>
<head><title>Visitor tools - location and access</title></head>
<body>
<h1>Location and access</h1>
<%@ include file="../../tabs.jspf" %>
<%@ include file="/welbeTia/messages.jspf" %>
<c:if test="${requestScope.requiredUri}"><p class="error" id="requiredUri">Registration needs a registration page.</p></c:if>
<p id="address">address: <a href="<c:out value='${v.url}'/>"><c:out value="${v.url}"/></a></p>
<form method="post" action="updateCommunityInfo.do">
  <%-- the controller sets the community public when COMMUNITY_MEMEBERS_ONLY is sent, open to
       registration when REQUIRE_INVITATION is (then a registration page is required) --%>
  <p><label><input type="checkbox" name="communityRestrictions" value="COMMUNITY_MEMEBERS_ONLY" <c:if test="${v['public']}">checked="checked"</c:if>/> public</label>
     <label><input type="checkbox" name="communityRestrictions" value="REQUIRE_INVITATION" <c:if test="${v.publicRegistrationEnabled}">checked="checked"</c:if>/> registration</label>
     <label><input type="checkbox" name="communityRestrictions" value="ALLOW_PERSONAL_PAGES" <c:if test="${v.personalPagesEnabled}">checked="checked"</c:if>/> personal pages</label></p>
  <p><label>Error page <input name="errorUri" value="<c:out value='${v.errorUri}'/>"/></label></p>
  <p><label>Registration page <input name="regUri" value="<c:out value='${v.registrationPageUri}'/>"/></label></p>
  <p><input type="submit" value="Save"/></p>
</form>
<p id="current">public: <c:out value="${v['public']}"/>, public registration: <c:out value="${v.publicRegistrationEnabled}"/>, personal pages: <c:out value="${v.personalPagesEnabled}"/>, error page: <c:out value="${v.errorUri}"/>, registration page: <c:out value="${v.registrationPageUri}"/></p>
</body>
</html>
