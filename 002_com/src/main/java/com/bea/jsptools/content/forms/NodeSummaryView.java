/*
 * Holds the summary of one selected content node for a page to read through getters: its type, who
 * created it and when, checkout and version state, workflow, and short lists of child nodes and
 * node references. Callers fill each field through a setter, and the getters hand back exactly
 * what was stored. Only a few members compute anything. getNodeID reads the ID from the stored
 * node and copes with a missing one. The static helpers shorten long display strings and build a
 * "view all" link for node reference paths that are too long, and that link opens a dialog through
 * getTruncatedNodeReferencesHrefFunction.
 */
package com.bea.jsptools.content.forms;

import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.virtual.version.Version;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;

import java.io.Serializable;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * The annotation gives this view a resource bundle path, and getTruncatedNodeReferenceLink passes
 * this same class to the message lookup for its "viewAll" text.
 */
@ResourceBundlePath(bundlePath = "wlp.tools.content.node.nodeSelected.summary.nodeSummary")
public class NodeSummaryView implements Serializable
{
   private static final long serialVersionUID = 1L;

   public static final int MAX_CHILD_NODES_TO_DISPLAY  = 5;

   public static final int MAX_NODE_REFERENCES_TO_DISPLAY = 5;

   /**
    * getTruncatedNodeReferenceLink compares against this limit: a path of 81 characters gets a
    * link, while one of 80 or fewer gets null.
    */
   public static final int NODE_PATH_MAX_CHARS = 80;

   private Node node;
   private ObjectClass objectClass;
   /**
    * The Boolean wrapper fields here stay null until their setters run, so their getters return
    * null rather than false for a view that was only partly filled.
    */
   private Boolean objectClassIsReadOnly;
   private String createdBy;
   private Date createdDate;
   private Date lastModified;
   /**
    * The getters return this same Iterator each time, so once a page has walked it, later reads of
    * the property find it already exhausted; the node reference iterators below behave the same
    * way.
    */
   private Iterator<ChildNodeView> childNodeViews;
   private Boolean repoIsManaged;
   private String propertiesHref;
   private String propertiesPageLabel;
   private String browseContentsHref;
   private Boolean showChildNodesPartialListMsg;
   private Iterator<Node> nodeReferencesSummary;
   private Iterator<Node> nodeReferences;
   public String nodeReferencesHref;
   private Boolean showNodeReferencesPartialListMsg;
   private Map<ID, String> instantiableNonFolderTypes;
   private Map<ID, String> instantiableFolderTypes;
   private String nodePath;
   private String nodeUid;
   /**
    * This is stored as a Boolean but exposed as a primitive boolean; see the getter for what that
    * means when it is unset.
    */
   private Boolean supportsNonFolderNodeChildren;
   private Map<ID, String> availableWorkflows;
   private String status;
   /**
    * Unlike the wrapper fields, this is a primitive, so it reads 0 until setStatusCode is called.
    */
   private int statusCode;
   private String activePublishedVersion;
   private Boolean checkedOut;
   private String checkedOutBy;
   private Date checkedOutDate;
   private Boolean checkedOutByCurrentUser;
   private Version currentVersion; //current (working) version of the node;
   private Boolean beingCreated;
   private Boolean showCancelCheckoutButton;
   private String versionHistoryHref;
   private Map<Integer, String> statusOptions;
   private boolean editableDocument;
   private String editURL;

   private String explicitWorkflowName;
   private String inheritedWorkflowDescriptionHTML;

   public NodeSummaryView()
   {
   }

   public ID getNodeID()
   {
      // With no node set this returns null instead of throwing, so a view built before setNode is
      // called can still be read.
      ID nodeID = node == null ? null : node.getId();
      return nodeID;
   }

   public Node getNode()
   {
      return node;
   }

   public void setNode(Node node)
   {
      this.node = node;
   }

   public Version getCurrentVersion()
   {
      return currentVersion;
   }

   public void setCurrentVersion(Version currentVersion)
   {
      this.currentVersion = currentVersion;
   }

   public Boolean getBeingCreated()
   {
      return beingCreated;
   }

   public void setBeingCreated(Boolean beingCreated)
   {
      this.beingCreated = beingCreated;
   }

   public ObjectClass getObjectClass()
   {
      return objectClass;
   }

   public void setObjectClass(ObjectClass objectClass)
   {
      this.objectClass = objectClass;
   }

   public String getStatus()
   {
      return status;
   }

   public void setStatus(String status)
   {
      this.status = status;
   }

   public int getStatusCode()
   {
      return statusCode;
   }

   public void setStatusCode(int statusCode)
   {
      this.statusCode = statusCode;
   }

   public String getCheckedOutBy()
   {
      return checkedOutBy;
   }

   public void setCheckedOutBy(String checkedOutBy)
   {
      this.checkedOutBy = checkedOutBy;
   }

   public String getActivePublishedVersion()
   {
      return activePublishedVersion;
   }

   public void setActivePublishedVersion(String activePublishedVersion)
   {
      this.activePublishedVersion = activePublishedVersion;
   }

   public Boolean getCheckedOut()
   {
      return checkedOut;
   }

   public void setCheckedOut(Boolean checkedOut)
   {
      this.checkedOut = checkedOut;
   }

   public String getCreatedBy()
   {
      return createdBy;
   }

   public void setCreatedBy(String createdBy)
   {
      this.createdBy = createdBy;
   }

   public Date getCreatedDate()
   {
      return createdDate;
   }

   public void setCreatedDate(Date createdDate)
   {
      this.createdDate = createdDate;
   }

   public Date getLastModified()
   {
      return lastModified;
   }

   public void setLastModified(Date lastModified)
   {
      this.lastModified = lastModified;
   }

   public Date getCheckedOutDate()
   {
      return checkedOutDate;
   }

   public void setCheckedOutDate(Date checkedOutDate)
   {
      this.checkedOutDate = checkedOutDate;
   }

   public Iterator<ChildNodeView> getChildNodeViews()
   {
      return childNodeViews;
   }

   public void setChildNodeViews(Iterator<ChildNodeView> childNodeViews)
   {
      this.childNodeViews = childNodeViews;
   }

   public Boolean getRepoIsManaged()
   {
      return repoIsManaged;
   }

   public void setRepoIsManaged(Boolean repoIsManaged)
   {
      this.repoIsManaged = repoIsManaged;
   }

   public String getPropertiesHref()
   {
      return propertiesHref;
   }

   public void setPropertiesHref(String propertiesHref)
   {
      this.propertiesHref = propertiesHref;
   }

   public String getBrowseContentsHref()
   {
      return browseContentsHref;
   }

   public void setBrowseContentsHref(String browseContentsHref)
   {
      this.browseContentsHref = browseContentsHref;
   }

   public String getPropertiesPageLabel()
   {
      return propertiesPageLabel;
   }

   public void setPropertiesPageLabel(String propertiesPageLabel)
   {
      this.propertiesPageLabel = propertiesPageLabel;
   }

   public Boolean getCheckedOutByCurrentUser()
   {
      return checkedOutByCurrentUser;
   }

   public void setCheckedOutByCurrentUser(Boolean checkedOutByCurrentUser)
   {
      this.checkedOutByCurrentUser = checkedOutByCurrentUser;
   }

   public Boolean getShowCancelCheckoutButton()
   {
      return showCancelCheckoutButton;
   }

   public void setShowCancelCheckoutButton(Boolean showCancelCheckoutButton)
   {
      this.showCancelCheckoutButton = showCancelCheckoutButton;
   }

   public Map<Integer, String> getStatusOptions()
   {
      return statusOptions;
   }

   public void setStatusOptions(Map<Integer, String> statusOptions)
   {
      this.statusOptions = statusOptions;
   }

   public String getVersionHistoryHref()
   {
      return versionHistoryHref;
   }

   public void setVersionHistoryHref(String versionHistoryHref)
   {
      this.versionHistoryHref = versionHistoryHref;
   }

   public Boolean getShowChildNodesPartialListMsg()
   {
      return showChildNodesPartialListMsg;
   }

   public void setShowChildNodesPartialListMsg(Boolean showChildNodesPartialListMsg)
   {
      this.showChildNodesPartialListMsg = showChildNodesPartialListMsg;
   }

   public Boolean getObjectClassIsReadOnly()
   {
      return objectClassIsReadOnly;
   }

   public void setObjectClassIsReadOnly(Boolean objectClassIsReadOnly)
   {
      this.objectClassIsReadOnly = objectClassIsReadOnly;
   }

   public Iterator<Node> getNodeReferences()
   {
      return nodeReferences;
   }

   public void setNodeReferences(Iterator<Node> nodeReferences)
   {
      this.nodeReferences = nodeReferences;
   }

   public Iterator<Node> getNodeReferencesSummary()
   {
      return nodeReferencesSummary;
   }

   public void setNodeReferencesSummary(Iterator<Node> nodeReferencesSummary)
   {
      this.nodeReferencesSummary = nodeReferencesSummary;
   }

   public Boolean getShowNodeReferencesPartialListMsg()
   {
      return showNodeReferencesPartialListMsg;
   }

   public void setShowNodeReferencesPartialListMsg(Boolean showNodeReferencesPartialListMsg)
   {
      this.showNodeReferencesPartialListMsg = showNodeReferencesPartialListMsg;
   }

   public String getNodeReferencesHref()
   {
      return nodeReferencesHref;
   }

   public void setNodeReferencesHref(String nodeReferencesHref)
   {
      this.nodeReferencesHref = nodeReferencesHref;
   }

   /**
    * Shortens a string for display by keeping maxChars - 1 characters and appending "...". For
    * example, "abcdefgh" with maxChars 5 becomes "abcd...", which is 7 characters, so the result
    * can run two characters past maxChars. longString must not be null, and maxChars must be at
    * least 1 whenever truncation happens, or substring throws.
    */
   public static String getTruncatedDisplayString(String longString, int maxChars)
   {
      String truncatedString;
      // The test is strict, so a string whose length equals maxChars is returned whole.
      if (longString.length() > maxChars)
      {
         // longString is longer than allowable max; build a truncated version of it
         truncatedString = new StringBuilder(
               longString.substring(0, maxChars - 1)).append("...").toString();
      }
      else
      {
         // The same String instance is returned, and no copy is made.
         truncatedString = longString;
      }
      return truncatedString;
   }

   /**
    * Builds an HTML "view all" anchor for a node reference path that is too long to show in full.
    * The path itself never appears in the link; only its length decides whether a link is made.
    * The request is used only to look up the localized "viewAll" label.
    */
   public static String getTruncatedNodeReferenceLink(String longNodeRefPath,
                                                      HttpServletRequest request)
   {
      String link = null;
      // For a path over NODE_PATH_MAX_CHARS, say 100 characters, the link is built; a path of 80
      // characters or fewer skips this block.
      if (longNodeRefPath.length() > NODE_PATH_MAX_CHARS)
      {
         String viewAll = ToolsFrameworkUtilities.getMessage("viewAll", request,
               NodeSummaryView.class);
         // The onclick runs the dialog toggle and then "return false", which stops the browser
         // from following href="#"; this depends on the toggle string ending in a semicolon.
         link = new StringBuilder("<a id=\"truncatedNodeReferenceLink\" href=\"#\" onclick=\"")
               .append(getTruncatedNodeReferencesHrefFunction())
               .append(" return false")
               .append("\">")
               .append(viewAll).append("</a>")
               .toString();
      }
      // Null means the path is short enough to show as it is, so callers must check for null
      // before writing the link out.
      return link;
   }

   /**
    * This accessor and getEditURL are final, so subclasses cannot override them, although
    * setEditURL can still be overridden.
    */
   public final boolean isEditableDocument()
   {
      return editableDocument;
   }

   public final void setEditableDocument(boolean editableDocument)
   {
      this.editableDocument = editableDocument;
   }

   public final String getEditURL()
   {
      return editURL;
   }

   public void setEditURL(String editURL)
   {
      this.editURL = editURL;
   }

   /**
    * Always yields the same script call, toggleDialogBox('viewNodeRefsDialog');, and the trailing
    * semicolon lets getTruncatedNodeReferenceLink append further statements after it.
    */
   public static String getTruncatedNodeReferencesHrefFunction()
   {
      return new StringBuilder("toggleDialogBox('").append("viewNodeRefsDialog").append("');").toString();
   }

   /**
    * Holds one entry of the child node list: a name and an object class name, both set by the
    * caller. childNodeViews iterates over these.
    */
   public static class ChildNodeView implements Serializable
   {
      private static final long serialVersionUID = 1L;

      private String name;
      private String objectClassName;


      public String getName()
      {
         return name;
      }

      public void setName(String name)
      {
         this.name = name;
      }

      public String getObjectClassName()
      {
         return objectClassName;
      }

      public void setObjectClassName(String objectClassName)
      {
         this.objectClassName = objectClassName;
      }

   }

   public String getExplicitWorkflowName()
   {
      return explicitWorkflowName;
   }

   public void setExplicitWorkflowName(String explicitWorkflowName)
   {
      this.explicitWorkflowName = explicitWorkflowName;
   }

   public String getInheritedWorkflowDescriptionHTML()
   {
      return inheritedWorkflowDescriptionHTML;
   }

   public void setInheritedWorkflowDescriptionHTML(String inheritedWorkflowDescriptionHTML)
   {
      this.inheritedWorkflowDescriptionHTML = inheritedWorkflowDescriptionHTML;
   }

   public Map<ID, String> getAvailableWorkflows()
   {
      return availableWorkflows;
   }

   public void setAvailableWorkflows(Map<ID, String> availableWorkflows)
   {
      this.availableWorkflows = availableWorkflows;
   }

   public Map<ID, String> getInstantiableNonFolderTypes()
   {
      return instantiableNonFolderTypes;
   }

   public void setInstantiableNonFolderTypes(Map<ID, String> instantiableNonFolderTypes)
   {
      this.instantiableNonFolderTypes = instantiableNonFolderTypes;
   }

   public Map<ID, String> getInstantiableFolderTypes()
   {
      return instantiableFolderTypes;
   }

   public void setInstantiableFolderTypes(Map<ID, String> instantiableFolderTypes)
   {
      this.instantiableFolderTypes = instantiableFolderTypes;
   }

   public String getNodePath()
   {
      return nodePath;
   }

   public void setNodePath(String nodePath)
   {
      this.nodePath = nodePath;
   }

   public String getNodeUid()
   {
      return nodeUid;
   }

   public void setNodeUid(String nodeUid)
   {
      this.nodeUid = nodeUid;
   }

   /**
    * Call setSupportsNonFolderNodeChildren first: this getter unboxes the Boolean field, and
    * unboxing throws NullPointerException while the field is still null.
    */
   public boolean getSupportsNonFolderNodeChildren()
   {
      return supportsNonFolderNodeChildren;
   }

   /**
    * The primitive argument is autoboxed into the Boolean field, so after this call the getter can
    * no longer hit a null.
    */
   public void setSupportsNonFolderNodeChildren(boolean supportsNonFolderNodeChildren)
   {
      this.supportsNonFolderNodeChildren = supportsNonFolderNodeChildren;
   }
}
