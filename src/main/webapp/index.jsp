<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Portal</title></head>
<body>
<h1>Portal</h1>
<p>One link for each job that a browser reaches, grouped by part.</p>
<h2>001 console shell: login, resource tree, delegated administration, visitor entitlements, logout</h2>
<ul><li><a href="login/LoginController.jpf">log in to the console</a> (a user the realm holds; in group Administrators to administer)</li>
<li><a href="portal.portal">the console desktop</a></li>
<li><a href="util/tree/view.do?TREE_MODE=da">resource tree: delegated administration roles</a> | <a href="util/tree/view.do?TREE_MODE=vent">visitor roles</a> | <a href="util/tree/view.do?TREE_MODE=providers">security providers</a></li>
<li><a href="ixvaTor/common/view.do">delegated administration roles of the selected resource</a> (browse, add, remove)</li>
<li><a href="syviTor/common/view.do">visitor entitlements of the selected resource</a></li>
<li><a href="LogoutController.jpf">log out</a></li></ul>
<h2>010 console service controls: remote-portlet producer registries</h2>
<ul><li><a href="controls/producers.jsp">ProducerRegistryControl: registries (setting wsrp.registries), find producers, portlets, pages, books</a></li></ul>
<h2>018/020/021/022 content: EL resolver, content tags, functions, binary-property servlet</h2>
<ul><li><a href="content/manage.jsp">create a type and nodes (text, number, date, file), update, version, delete</a></li>
<li><a href="content/index.jsp">list, show and search nodes; files through /ShowProperty</a></li></ul>
<h2>023/024 control and timer: the timer control</h2>
<ul><li><a href="controls/timer.jsp">TimerControl: start a timer, see its callback fire, stop it</a></li></ul>
<h2>025 p13n: login, logout, role and entitlement tags</h2>
<ul><li><a href="p13n/login.jsp">login / logout / isUserInRole / isAccessAllowed</a></li></ul>
<h2>026 p13n: personalization controls</h2>
<ul><li><a href="controls/users.jsp">registration, login and logout, user information, users and groups (CreateUserControl, UserLoginControl, UserInfoControl, UserManager, GroupManager, RealmConfiguration)</a></li>
<li><a href="controls/profiles.jsp">user and group profiles and properties (ProfileControl, PropertyControl, UserProfileControl, profile managers, PropertySetManager)</a></li>
<li><a href="controls/providers.jsp">authentication provider administration (UserProviderControl, GroupProviderControl)</a></li>
<li><a href="controls/rules.jsp">rules: store, browse and run a rule set (RulesManagerControl, RulesExecutorControl)</a></li>
<li><a href="controls/events.jsp">events: the standard tracking events and generic events</a></li></ul>
<h2>027 taglib: property-set tags</h2>
<ul><li><a href="p13n/propertysets.jsp?propertySetName=Customer&amp;propertyName=language">getPropertySetNames / getPropertyNames / getRestrictedPropertyValues</a></li></ul>
<h2>028 i18n: localization tags</h2>
<ul><li><a href="i18n/index.jsp?language=fr&amp;name=Ana">localize / getMessage</a></li></ul>
<h2>029 tags: behaviour tracking</h2>
<ul><li><a href="p13n/tracking.jsp">displayContentEvent / clickContent</a></li></ul>
<h2>030 p13n: URL building</h2>
<ul><li><a href="url/index.jsp?path=logo.jpg&amp;name=a+b&amp;value=c%26d&amp;template=p13n_relative">GenericURL with a template</a></li></ul>
<h2>031 taglib: profile tags</h2>
<ul><li><a href="p13n/profile.jsp">createProfile / getProfile / getProperty / getPropertyAsString / setProperty</a></li></ul>
<h2>032 taglib: user and group tags</h2>
<ul><li><a href="p13n/users.jsp">createUser, removeUser, setPassword, groups, membership, listings</a></li></ul>
<h2>034 portal: URL tags</h2>
<ul><li><a href="taglib/portal-util.jsp?url=http://example.com/">validURL / invalidURL</a></li></ul>
<h2>033/035/036/037/039 portal appflow: webflows, portal, portlet, render and visitor tags</h2>
<ul><li><a href="portal/desktops.jsp">make a desktop from a portal file</a> (its pages are the portal's); keep a group portal</li>
<li><a href="application">the portal</a>: pages, portlets and their window states, a portlet's own webflow</li>
<li><a href="application?namespace=security">log in</a> | <a href="application?namespace=security&amp;event=link.register">register</a> (remember-me cookies, group portals) | <a href="application?namespace=security&amp;event=link.password">change password</a> | <a href="application?namespace=security&amp;event=link.logout">log out</a></li>
<li><a href="application?event=link.personalize">personalize the portal</a> (render tags) | <a href="application?event=link.visitor">visitor tools</a> (visitor tags), logged in</li></ul>
<h2>041 tools: service administration controls</h2>
<ul><li><a href="controls/credentials.jsp">CredentialVaultControl: create, list, update, delete system credentials</a></li></ul>
<h2>046 adapter: Struts head/body tags</h2>
<ul><li><a href="struts/page.jsp?bgcolor=silver">head / body of a stand-alone Struts page</a></li></ul>
<h2>051/053/054 REST services (Jersey)</h2>
<ul>
  <li><a href="rest/auth/form">the form login resource</a> (then log in: POST j_username, j_password to /j_security_check)</li>
  <li><a href="rest/userprofile/@me">the logged-in user's profile</a>, its property sets and properties (links carry the stoken)</li>
  <li><a href="restproxy/userprofile/@me">the same through the REST proxy servlet</a></li>
  <li><a href="rest/command/portlet/publish?context=/portal/portals/sample.portal&amp;portlet=sample_welcome">047: publish a portlet of a portal file</a> (with the header x-bea-netuix-xhr-type: the portlets' markup as JSON)</li>
</ul>
<h2>004 collaboration portlets: tasks, address book, calendar, discussions, mail (log in first)</h2>
<ul><li><a href="portlets/collaboration/groupware/tasks/tasks.portlet">tasks: list, add (with an attachment), details, download the attachment, mark complete, delete</a></li>
<li><a href="portlets/collaboration/groupware/addressbook/addressbook.portlet">address book: list, add, details of a contact</a></li>
<li><a href="portlets/collaboration/groupware/calendar/calendar.portlet">calendar: day, week, month and upcoming views, new appointment, details</a></li>
<li><a href="portlets/collaboration/discussion/discussion.portlet">discussions: categories, forums, topics, post a topic and a reply</a></li>
<li><a href="portlets/collaboration/groupware/mail/mail.portlet">mail: the account's mail servers (first visit), write and send, the inbox fetched over POP3, read a message</a></li></ul>

</body>
</html>
