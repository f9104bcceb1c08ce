<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- My community profile (welbeTia.communities.profile.EditProfileController): the name the
     user shows in communities and the user's primary email address; save them (editProfile). --%>
<html>
<head><title>Visitor tools - my community profile</title></head>
<body>
<h1>My community profile</h1>
<%@ include file="/welbeTia/messages.jspf" %>
<form method="post" action="editProfile.do">
  <p><label>Display name <input name="displayName" value="<c:out value='${actionForm.displayName}'/>"/></label></p>
  <p><label>Email address <input name="address" value="<c:out value='${actionForm.address}'/>"/></label></p>
  <p><input type="submit" value="Save"/></p>
</form>
<p id="current">display name: <c:out value="${actionForm.displayName}"/>, email: <c:out value="${actionForm.address}"/></p>
</body>
</html>
