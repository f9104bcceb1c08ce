/*
 * Wraps a content repository node as community content, reading and writing title, description,
 * visibility and owner as single string properties through the base class's getValue and
 * setProperty. Related content is staged in public fields, an ID array plus a set of hidden
 * Values, and is written to the node's related-nodes property only when setAllRelatedContent runs.
 * Setters need a node to be set first.
 */
package com.bea.apps.groupspace.content;

import com.bea.apps.groupspace.icons.Icon;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.Value;
import com.bea.p13n.util.debug.Debug;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class CommunityContent extends ContentBaseImpl {
  private static final Debug debug = Debug.getInstance(CommunityContent.class);

  public enum NodeType {

    CONTENT, HIERARCHY
  };

  public enum Visibility {
    COMMUNITY, PRIVATE, PERSONAL
  }

  public static Visibility visibility = Visibility.COMMUNITY;

  public static final String CC_TITLE = "TITLE";
  public static final String CC_DESCRIPTION = "DESCRIPTION";
  public static final String CC_VISIBILITY = "VISIBILITY";
  public static final String CC_OWNER = "OWNER";
  public static final String CC_RELATED_NODES = "RELATED_NODES";

  public static final String TYPE_NAME = "COMMUNITY_CONTENT";

  public CommunityContent() {
    typeName = CommunityContent.TYPE_NAME;
  }

  public CommunityContent(String typeName) {
    this.typeName = typeName;
  }

  /**
   * The type name comes from the node's object class rather than the default constant.
   */
  public CommunityContent(Node node) {
    super(node);
    typeName = node.getObjectClass().getName();
  }

  public Icon getIcon() {
    return getIcon(Icon.Size.SIXTEEN);
  }

  /**
   * With the "wlp" prefix and no middle part, a type name of COMMUNITY_CONTENT at SIXTEEN yields
   * the file name wlp-community_content-16.gif.
   */
  public Icon getIcon(Icon.Size size) {
    return new Icon(typeName, size, null, "wlp");
  }

  public String getDisplayName() {
    return getTitle();
  }

  public String getTitle() {
    return getValue(CC_TITLE);
  }

  public void setTitle(String title) {
    setProperty(CC_TITLE, new Value(title));
  }

  public String getDescription() {
    return getValue(CC_DESCRIPTION);
  }

  public void setDescription(String description) {
    setProperty(CC_DESCRIPTION, new Value(description));
  }

  public Visibility getVisibility() {
    // Returns null when the property is absent; any stored string other than PERSONAL or PRIVATE
    // reads as COMMUNITY.
    return convertVisibilityString(getValue(CC_VISIBILITY));
  }

  public String getVisibilityString() {
    return getValue(CC_VISIBILITY);
  }

  public void setVisibility(Visibility v) {
    setProperty(CC_VISIBILITY, new Value(v.name()));
  }

  public boolean isPrivate() {
    return (Visibility.PRIVATE.equals(getVisibility()));
  }

  public String getOwner() {
    return getValue(CC_OWNER);
  }

  public void setOwner(String owner) {
    if (owner == null) {
      throw new IllegalArgumentException("Can't set owner to null"); //$NON-NLS-1$
    }
    setProperty(CC_OWNER, new Value(owner));
  }

  public ID[] relatedContent;
  public boolean relatedContentIsSet = false;

  public void setRelatedContent(ID[] relatedNodes) {
    relatedContent = relatedNodes;
    relatedContentIsSet = true;
  }

  /**
   * The initial empty set does not accept additions, so resetHiddenRelatedContent must run before
   * addHiddenRelatedContent.
   */
  public Set<Value> hiddenRelatedContent = Collections.EMPTY_SET;
  ;
  public boolean hiddenRelatedContentIsSet = false;

  public void addHiddenRelatedContent(Value hiddenId) {
    hiddenRelatedContent.add(hiddenId);
    hiddenRelatedContentIsSet = true;
  }

  public void resetHiddenRelatedContent(int size) {
    // The size is only the initial capacity; the flag is cleared until an ID is added.
    hiddenRelatedContent = new HashSet<Value>(size);
    hiddenRelatedContentIsSet = false;
  }

  /**
   * Stores the related and hidden related content in the related nodes property
   */
  public void setAllRelatedContent() {
    Value[] values = null;
    int arraySize = 0;
    int i = 0;

    if (relatedContent != null) {
      arraySize = relatedContent.length;
    }
    if (hiddenRelatedContent != null) {
      arraySize += hiddenRelatedContent.size();
    }

    // For example, 2 related IDs and 3 hidden values give 5 slots: indexes 0 and 1 from the IDs,
    // then 2 to 4 from the set.
    values = new Value[arraySize];

    if (relatedContent != null) {
      for (i = 0; i < relatedContent.length; i++) {
        // A null ID leaves its slot null rather than shifting later entries.
        if (relatedContent[i] != null) {
          values[i] = new Value(relatedContent[i]);
        }
      }
    }

    // The index i carries on from the first loop, so hidden values follow the related IDs; it is 0
    // when there are none.
    if (hiddenRelatedContent != null) {
      Iterator<Value> iter = hiddenRelatedContent.iterator();

      while (iter.hasNext()) {
        values[i] = iter.next();
        i++;
      }
    }
    setProperty(CC_RELATED_NODES, values);
  }

  public static Visibility convertVisibilityString(final String v) {
    if (v == null) return null;
    Visibility vv = null;
    // Matching is exact and case-sensitive, so "private" maps to COMMUNITY.
    if (v.equals("PERSONAL")) {
      vv = Visibility.PERSONAL;
    }
    else if (v.equals("PRIVATE")) {
      vv = Visibility.PRIVATE;
    }
    else {
      vv = Visibility.COMMUNITY;
    }
    return vv;
  }
}
