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
<h2>007 portal console</h2>
<ul><li><a href="login/LoginController.jpf">log in to the console first</a> (a user in group Administrators), then the portal resource tree:
  <a href="util/tree/view.do?TREE_MODE=portal">portal resources</a>; selecting a node there offers its screens</li>
<li><a href="lorraZo/definitions/library/browse/BrowseLibraryController.jpf">the library</a> (node Library): portlets, portlet categories, books, pages, look and feels, shells, themes, layouts, menus, templates, remote producers, each with its details and title and description</li>
<li><a href="lorraZo/definitions/portals/browse/BrowsePortalsController.jpf">portals</a> (node Portals): browse, create, delete; a portal's <a href="lorraZo/definitions/portals/details/DetailsPortalController.jpf">details</a> and <a href="lorraZo/definitions/desktops/browse/BrowseDesktopsController.jpf">desktops</a></li>
<li><a href="lorraZo/instances/desktops/wizzy/AddDesktopWizardController.jpf">add a desktop</a> to the selected portal: from a desktop template, a book of the library or a .portal file;
  <a href="lorraZo/instances/templates/desktops/wizzy/AddDesktopTemplateWizardController.jpf">add a desktop template</a> (node Desktop Templates of a portal)</li>
<li><a href="lorraZo/definitions/desktops/details/DetailsDesktopController.jpf">a desktop</a>: its look and feel, shell and book;
  <a href="lorraZo/instances/books/contents/ContentsController.jpf">a book's contents</a>: add pages and books;
  <a href="lorraZo/instances/pages/position/PositionController.jpf">a page's portlets</a> and <a href="lorraZo/instances/pages/addContentDialog/AddContentDialogController.jpf">adding portlets</a>;
  <a href="lorraZo/instances/portlets/details/DetailsController.jpf">a portlet</a> and its <a href="lorraZo/instances/portlets/preferences/PreferencesController.jpf">preferences</a></li>
<li><a href="ixvaTor/common/view.do">delegated administration</a> and <a href="syviTor/common/view.do">visitor entitlements</a> of the selected portal resource</li>
<li><a href="lorraZo/definitions/portletProducers/wizard/AddProducerWizardController.jpf">register a remote producer</a> (its WSDL URL; the portlets it offers are its registration property portlets: handle=Title;handle2=Title 2);
  <a href="lorraZo/definitions/portletProducers/browse/BrowseController.jpf">remote producers</a>, a producer's <a href="lorraZo/definitions/portletProducers/summary/ProducerSummaryController.jpf">summary</a> and <a href="lorraZo/definitions/portletProducers/portlets/BrowseController.jpf">portlets</a></li>
<li><a href="lorraZo/definitions/communities/browse/BrowseCommunitiesController.jpf">communities</a> of a portal and <a href="lorraZo/instances/communities/wizzy/AddCommunityWizardController.jpf">add a community</a>;
  <a href="lorraZo/definitions/library/wizard/XipWizardController.jpf">import into the library</a></li></ul>
<h2>002 content console (log in first)</h2>
<ul><li><a href="util/tree/view.do?TREE_MODE=modeContentRepo">content</a>: browse a repository, add folders and items, edit properties, versions, check out and in, search, delete</li>
<li><a href="util/tree/view.do?TREE_MODE=modeContentWorkspace">my workspace</a> | <a href="util/tree/view.do?TREE_MODE=modeRepo">repositories</a>: <a href="content/repo/browse/browse/view.do">add a repository connection</a>, details, capabilities, <a href="content/repo/workflow/browse/BrowseWorkflowsController.jpf">workflows</a></li>
<li><a href="util/tree/view.do?TREE_MODE=modeType">content types</a>: <a href="content/type/repo/ListTypesController.jpf">add a type</a>, its properties, delete</li></ul>
<h2>009 content presenter</h2>
<ul><li><a href="portal/desktops.jsp">make a desktop from /portals/content.portal</a> (desktop path content), log in, then <a href="application?event=bea.portal.framework.internal.refresh&amp;pageid=content_page">its page Content</a>: set the presenter up (single item or list, a folder, a display template, title) and see the content it shows</li></ul>
<h2>006/040 interaction management console (log in first)</h2>
<ul><li><a href="im/campaigns/browse/CampaignBrowseController.jpf">campaigns</a>: details, properties, scenarios and their rules, copy, reset</li>
<li><a href="im/segments/browse/SegmentBrowseController.jpf">segments</a>: details, clauses, copy</li>
<li><a href="im/contentselectors/browse/ContentSelectorBrowseController.jpf">content selectors</a> and <a href="im/placeholders/browse/PlaceholderBrowseController.jpf">placeholders</a>: details, queries, preview user</li>
<li>the same screens as portlets with their backing files: <a href="portal/desktops.jsp">make a desktop from /im/im.portal</a>, then its pages <code>im_&lt;screen&gt;</code>, e.g. <code>application?pageid=im_placeholderDetails&amp;_wtru=...</code></li></ul>
<h2>012/015/038 personalization: entitlements, analytics</h2>
<ul><li><a href="p13n/resource-entitlements.jsp">entitlement tags of portal resources</a> (segments from the rules page)</li>
<li><a href="p13n/placeholder.jsp">the placeholder welcome as a visitor or the logged-in user sees it</a>, with its display and click events</li>
<li><a href="p13n/campaign-webservice.jsp">the campaign web service</a>: the ads an XML content query finds, e-mail page URIs</li>
<li><a href="analytics/index.jsp">a page rendered under the analytics filter</a>: its render events reach the analytics server stand-in</li></ul>
<h2>008 visitor tools (log in first)</h2>
<ul><li><a href="welbeTia/desktop.jsp">a desktop's visitor tools</a>: pages, contents, colours, communities (create, invite, members, profile)</li></ul>
<h2>019/048/050 content repositories and services</h2>
<ul><li><a href="cmis/repository/Shared">CMIS 1.0 AtomPub service of repository Shared</a> (children, objects by id and path, streams, queries)</li>
<li><a href="content/index.jsp?repository=JCR">repository JCR</a> (Jackrabbit) | <a href="content/index.jsp?repository=UCM">repository UCM</a> (the remote content server stand-in at /idc)</li></ul>
<h2>003/005/042-045 propagation</h2>
<ul><li><a href="inventoryManagement">the propagation service</a> (its protocol: quiesce, mutex, download and upload of inventories, commit)</li></ul>
<h2>004 collaboration portlets: tasks, address book, calendar, discussions, mail (log in first)</h2>
<ul><li><a href="portlets/collaboration/groupware/tasks/tasks.portlet">tasks: list, add (with an attachment), details, download the attachment, mark complete, delete</a></li>
<li><a href="portlets/collaboration/groupware/addressbook/addressbook.portlet">address book: list, add, details of a contact</a></li>
<li><a href="portlets/collaboration/groupware/calendar/calendar.portlet">calendar: day, week, month and upcoming views, new appointment, details</a></li>
<li><a href="portlets/collaboration/discussion/discussion.portlet">discussions: categories, forums, topics, post a topic and a reply</a></li>
<li><a href="portlets/collaboration/groupware/mail/mail.portlet">mail: the account's mail servers (first visit), write and send, the inbox fetched over POP3, read a message</a></li></ul>

</body>
</html>
