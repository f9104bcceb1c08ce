<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="org.apache.beehive.controls.api.bean.Controls" %>
<%@ page import="com.bea.p13n.controls.profile.ProfileControl" %>
<%@ page import="com.bea.p13n.controls.profile.PropertyControl" %>
<%@ page import="com.bea.p13n.controls.profile.UserProfileControl" %>
<%@ page import="com.bea.p13n.controls.ejb.usermgmt.profile.UserProfileManager" %>
<%@ page import="com.bea.p13n.controls.ejb.usermgmt.profile.GroupProfileManager" %>
<%@ page import="com.bea.p13n.controls.ejb.property.PropertySetManager" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- 026 profile controls: user and group profiles and their property values, through the
     profile, property and user-profile controls and the profile-manager and property-set
     EJB controls (each made by Controls.instantiate). --%>
<%!
    static Object control(String bean) throws Exception {
        return Controls.instantiate(Thread.currentThread().getContextClassLoader(), bean, null);
    }
%>
<%
    String op = request.getParameter("op");
    String user = request.getParameter("username");
    String group = request.getParameter("groupName");
    String set = request.getParameter("propertySet");
    String name = request.getParameter("propertyName");
    String value = request.getParameter("value");
    ProfileControl profiles = (ProfileControl) control("com.bea.p13n.controls.profile.ProfileControlBean");
    PropertyControl properties = (PropertyControl) control("com.bea.p13n.controls.profile.PropertyControlBean");
    UserProfileControl userProfiles = (UserProfileControl) control("com.bea.p13n.controls.profile.UserProfileControlBean");
    UserProfileManager userProfileManager = (UserProfileManager) control("com.bea.p13n.controls.ejb.usermgmt.profile.UserProfileManagerBean");
    GroupProfileManager groupProfileManager = (GroupProfileManager) control("com.bea.p13n.controls.ejb.usermgmt.profile.GroupProfileManagerBean");
    PropertySetManager propertySets = (PropertySetManager) control("com.bea.p13n.controls.ejb.property.PropertySetManagerBean");
    Object result = null;
    try {
        if ("setUserProperty".equals(op)) {
            properties.setProperty(profiles.getUserProfile(user), set, name, value);
            result = set + "." + name + " of " + user + " set";
        } else if ("removeUserProperty".equals(op)) {
            result = properties.removeProperty(profiles.getUserProfile(user), set, name);
        } else if ("createGroupProfile".equals(op)) {
            result = profiles.createGroupProfile(group);
        } else if ("setGroupProperty".equals(op)) {
            groupProfileManager.setProperty(group, set, name, value);
            result = set + "." + name + " of " + group + " set";
        }
    } catch (Exception e) {
        request.setAttribute("error", e.getMessage());
    }
    request.setAttribute("result", result);
    request.setAttribute("propertySetNames", propertySets.getPropertySets("USER").keySet());
    request.setAttribute("profileNames", userProfileManager.getAllProfileNames());
    try {
        if (user != null && user.length() > 0 && set != null && name != null) {
            request.setAttribute("userProfileExists", profiles.userProfileExists(user));
            request.setAttribute("userValue", userProfiles.getProperty(userProfiles.getProfileForUser(user), set, name));
            request.setAttribute("userValueAsString", userProfileManager.getPropertyAsString(user, set, name));
        }
        if (group != null && group.length() > 0 && set != null && name != null) {
            request.setAttribute("groupValue", groupProfileManager.getPropertyAsString(group, set, name));
        }
    } catch (Exception e) {
        request.setAttribute("readError", e.getMessage());
    }
%>
<html>
<head><title>Profiles (controls)</title></head>
<body>
<h1>Profiles and properties (026 controls)</h1>
<c:if test="${not empty result}"><p id="result"><c:out value="${param.op}"/>: <c:out value="${result}"/></p></c:if>
<c:if test="${not empty error}"><p id="error">error: <c:out value="${error}"/></p></c:if>
<c:if test="${not empty readError}"><p id="readError">cannot read: <c:out value="${readError}"/></p></c:if>
<p id="propertySets">user property sets: <c:forEach items="${propertySetNames}" var="s"><c:out value="${s}"/> </c:forEach></p>
<p id="profiles">user profiles: <c:forEach items="${profileNames}" var="p"><c:out value="${p}"/> </c:forEach></p>
<c:if test="${not empty userProfileExists}">
  <p id="userValue"><c:out value="${param.username}"/> (profile: ${userProfileExists}): <c:out value="${param.propertySet}.${param.propertyName}"/> = <c:out value="${userValue}"/> (as text: <c:out value="${userValueAsString}"/>)</p>
</c:if>
<c:if test="${not empty param.groupName and empty error and empty readError}">
  <p id="groupValue">group <c:out value="${param.groupName}"/>: <c:out value="${param.propertySet}.${param.propertyName}"/> = <c:out value="${groupValue}"/></p>
</c:if>

<h2>User profile</h2>
<form method="post"><input type="hidden" name="op" value="setUserProperty"/>user <input name="username"/> property set <input name="propertySet" value="Customer"/> property <input name="propertyName"/> value <input name="value"/> <input type="submit" value="Set"/></form>
<form method="post"><input type="hidden" name="op" value="removeUserProperty"/>user <input name="username"/> property set <input name="propertySet" value="Customer"/> property <input name="propertyName"/> <input type="submit" value="Remove value"/></form>
<form method="get">user <input name="username"/> property set <input name="propertySet" value="Customer"/> property <input name="propertyName"/> <input type="submit" value="Show"/></form>
<h2>Group profile</h2>
<form method="post"><input type="hidden" name="op" value="createGroupProfile"/>group <input name="groupName"/> <input type="submit" value="Create group profile"/></form>
<form method="post"><input type="hidden" name="op" value="setGroupProperty"/>group <input name="groupName"/> property set <input name="propertySet" value="Customer"/> property <input name="propertyName"/> value <input name="value"/> <input type="submit" value="Set"/></form>
<form method="get">group <input name="groupName"/> property set <input name="propertySet" value="Customer"/> property <input name="propertyName"/> <input type="submit" value="Show"/></form>
</body>
</html>
