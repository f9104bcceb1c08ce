package com.bea.apps.groupspace.content;

import com.bea.apps.groupspace.icons.Icon;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.Property;
import com.bea.content.RepositoryException;
import com.bea.content.Value;

import java.io.Serializable;
import java.util.Calendar;

/**
 * The basic content and hierarchy node used in Communities. Since all the communities code uses
 * a Java object on top of the db Node we need a base class for tracking loaded objects.
 */
public interface ContentBase extends Serializable {

  /**
   * The node from the Content Repository apis
   */
  public Node getNode();

  /**
   * Used to set the node after loading from the db
   * @param node
   */
  public void setNode(Node node);

  /**
   * This is used in various places to store the type name. If you don't set the typeName field in
   * your derived class then it will lookup the real object class from Node.
   */
  public String getContentType();

  public String getCreatedBy();

  public String getModifiedBy();

  public Calendar getCreatedDate();

  public Calendar getModifiedDate();

  public String getNodePath();

  /**
   * Every node falls into exactly one of CONTENT or HIERARCHY, which isHierarchyNode and
   * isContentNode test.
   */
  public CommunityContent.NodeType getNodeType();

  public boolean isHierarchyNode();

  public boolean isContentNode();

  public ID getId();

  public ID getParentId();

  public String getName();

  public String getDisplayName() throws RepositoryException;

  public Icon getIcon();

  /**
   * The destination folder is kept apart from the current parent folder, so a target can be
   * recorded without changing the node's parent.
   */
  public ID getDestinationFolderId();

  public void setDestinationFolderId(ID id);

  public ID getCurrentParentFolderId();

  public void setCurrentParentFolderId(ID id);

  public Property[] getNodeProperties();

  public Property getNodeProperty(String name);

  /**
   * Both setProperty forms write onto the node returned by getNode.
   */
  public void setProperty(String name, Value value);

  public void setProperty(String name, Value[] values);

}
