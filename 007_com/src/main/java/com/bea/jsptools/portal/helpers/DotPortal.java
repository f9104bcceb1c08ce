/*
 * Turns a portal XML document into a tree of book and page artifacts, giving each node an id in
 * the order it is created. The constructor parses the root element. build then walks desktop,
 * shell and body down to the top book, which is either inline or loaded from a content URI through
 * ImportHelper. buildBook, buildPagePlaceholders and buildBooks call one another to descend
 * through pages, placeholders and nested books, all sharing the artifactNumber counter.
 * ArtifactTreeNode holds each artifact with its id, title and parent, and supports lookup, removal
 * and flattened lists filtered by title or definition label. Parse and load failures are logged
 * rather than thrown, so the result can be a null or partly built tree.
 */
package com.bea.jsptools.portal.helpers;

import com.bea.jsptools.util.Utilities;
import com.bea.netuix.xbeans.netuix.BodyType;
import com.bea.netuix.xbeans.netuix.BookContentType;
import com.bea.netuix.xbeans.netuix.BookType;
import com.bea.netuix.xbeans.netuix.DesktopType;
import com.bea.netuix.xbeans.netuix.LayoutType;
import com.bea.netuix.xbeans.netuix.PageContentType;
import com.bea.netuix.xbeans.netuix.PageType;
import com.bea.netuix.xbeans.netuix.PlaceholderType;
import com.bea.netuix.xbeans.netuix.ShellType;
import com.bea.netuix.xbeans.portal_support.RootDocument;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.io.InputStreamUtilities;
import org.apache.xmlbeans.XmlException;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Data structure which contains the imported Book/Page artifacts.
 */

public class DotPortal implements Serializable {
  static private final long serialVersionUID = 1L;
  /**
   * Read once when the class loads; log prints nothing unless it is on.
   */
  private static final boolean DEBUG = 
      Debug.getInstance(DotPortal.class).isOn();

  private ArtifactTreeNode rootArtifact;
  private String webAppName;
  /**
   * Next id to hand out, post-incremented at each node creation, so after a build it equals the
   * number of nodes created. Example: a fresh root book with two inline pages and no placeholders
   * gives ids 0, 1, 2 and a count of 3.
   */
  private int artifactNumber;
    
  public DotPortal(String webappname, InputStream dpis) {
    assert dpis != null : "null input stream";
    assert webappname != null : "null webappname";
    this.webAppName  = webappname;
      
    // Every exception from parsing or building stops here and is only logged, so callers must
    // check getRootArtifact for null or a partial tree.
    try {
	this.build(parse(dpis));
    } catch (Exception ioe) {
	PortalAdminToolsLogger.portalAdminError(ioe.getLocalizedMessage(), ioe);
    }
  }

  /**
   * Returns null when nothing was built or no node carries the id.
   */
  public ArtifactTreeNode findTreeNode(int targetID) {
      if (rootArtifact == null) {
	  return null;
      }
      return findArtifactWithId(rootArtifact, targetID);
  }

  /**
   * Depth-first pre-order search that returns the first node with the id. Because build assigns
   * each id once, that is the only match unless ids were changed through setArtifactId.
   */
  private ArtifactTreeNode findArtifactWithId(ArtifactTreeNode atn, int id) {
      if (atn.getArtifactId() == id) {
	  // this is the one.
	  return atn;
      } 

      List<ArtifactTreeNode> children = atn.getChildren();
      // The children list starts empty and can only be null if setChildren(null) was called.
      if (children == null) {
	  return null;
      }
      ArtifactTreeNode match;
      ArtifactTreeNode artifactTreeNode;
      for (int i=0; i < children.size(); i++) {
	  artifactTreeNode = children.get(i);
	  if (artifactTreeNode.getArtifactId() == id) {
	      return artifactTreeNode;
	  }
	  if (artifactTreeNode.getChildSize() > 0) {
	      match = findArtifactWithId(artifactTreeNode, id);
	      if (match != null) {
		  return match;
	      }
	  }
      } 
      return null;
  }
    
  /**
   * 
   * @return int number of artifacts.
   */
  public int getArtifactCount() {
    return artifactNumber;
  }
  public void setArtifactCount(int n) {
    this.artifactNumber = n;
  }

  /**
   * tree of page/book artifacts.
   * @return ArtifactTreeNode - the root of all imported artifacts.
   */
  public ArtifactTreeNode getRootArtifact() {
    return rootArtifact;
  }

  public void setRootArtifact(ArtifactTreeNode a) {
    rootArtifact = a;
  }

  /**
   * internal method to build the tree of page/book artifacts.
   */
  protected void build(RootDocument.Root root) throws Exception {
    log("building from " + root);
    // Each missing level returns quietly and leaves rootArtifact as it was, which is null for a
    // new instance.
    if (root == null) return;
    DesktopType dt = root.getDesktop();
    if (dt == null) return;
    ShellType st = dt.getShell();
    if (st == null ) return;
    BodyType body = st.getBody();
    if (body == null) return;
    BookType book = body.getBook();
    // With no inline book, the top book is read from its content URI, resolved against the web
    // app.
    if (book == null) {
      log("body book is null");
      BookContentType bct = body.getBookContent();
      if (bct == null) {
        log("body book content is null ");
        return;
      }
      String contenturi = bct.getContentUri();
      if (contenturi == null) {
        log("body book content URI is null ");
        return;
      }
      InputStream pin = null;
      // The finally block closes the stream even when parsing throws; the exception still
      // propagates to the constructor's catch.
      try  {
        pin = ImportHelper.getArtifactInputStream(webAppName, contenturi);
        book = BookType.Factory.parse(pin);
      } finally {
        InputStreamUtilities.close(pin);
        pin = null;
      }
    }
    // The root has no parent, so getParentArtifactId reports -1 for it. It takes the current
    // counter value, which is 0 on a fresh instance.
    rootArtifact = new ArtifactTreeNode(book, artifactNumber++, null);
    buildBook(rootArtifact);
  }

  /**
   * Children are added in a fixed order: inline pages, then referenced pages, then books via
   * buildBooks. Each page's placeholders are built before the next sibling, so ids follow
   * depth-first creation order.
   */
  private void buildBook(ArtifactTreeNode rootBook) throws Exception {
    BookType book = (BookType) rootBook.getArtifact();
    log("buildBook.got book content  " + book);
    BookType.Content btc = book.getContent();
    if ( btc == null) {
      log("buildBook.contenttype is null");
      return;
    } 

    // Gather the subartifacts
    PageType pageType = null;
    ArtifactTreeNode atn = null;
    PageContentType pageContentType = null;
    PageType[] pageArray = btc.getPageArray() ;
    
    if (pageArray != null)
    for(int i=0; i < pageArray.length; i++) {
      pageType = pageArray[i] ;
      log(rootBook.getTitle() + " got page " + pageType.getTitle());
      atn = new ArtifactTreeNode(pageType, artifactNumber++, rootBook);
      rootBook.addChild(atn);
      buildPagePlaceholders(atn, pageType);
    }
    PageContentType[] pageContentArray = btc.getPageContentArray();
    if (pageContentArray != null) 
    for(int i=0; i < pageContentArray.length; i++) {
      pageContentType = pageContentArray[i];
      String contenturi = pageContentType.getContentUri();
      log("buildBook.pageContentType.URI is " + contenturi);
      // A page reference without a URI is skipped and uses up no id.
      if (contenturi != null) {
        InputStream pin = null;
        try {
          pin = ImportHelper.getArtifactInputStream(webAppName, contenturi);
          pageType = PageType.Factory.parse(pin);
        } finally {
          InputStreamUtilities.close(pin);
          pin = null;
        }
        atn = new ArtifactTreeNode(pageType, artifactNumber++, rootBook);
        rootBook.addChild(atn);
        log(rootBook.getTitle() + " got page " + atn.getTitle());
        buildPagePlaceholders(atn, pageType);
      }
    }
    BookType[] bookArray = btc.getBookArray();
    BookContentType[] bookContentArray = btc.getBookContentArray() ;
    buildBooks(rootBook, bookArray, bookContentArray);
  }

  /**
   * Only books found in layout placeholders become children of the page; everything else in the
   * page content is ignored.
   */
  private void buildPagePlaceholders(ArtifactTreeNode node, PageType pt) throws Exception 	{
    PageType.Content ptc = pt.getContent();
    if (ptc == null) return;
    LayoutType lt = ptc.getLayout();
    if (lt == null) return;
    PlaceholderType[] places = lt.getPlaceholderArray();
    if (places == null) return;
    for(int i=0; i < places.length; i++) {
	buildBooks(node, places[i].getBookArray(), places[i].getBookContentArray() );
    }
  }

  /**
   * Inline books are added before referenced ones. Each new book recurses straight back into
   * buildBook, so deeper books are numbered before later siblings.
   */
  private void buildBooks(ArtifactTreeNode node, BookType[] books, 
			  BookContentType[] bcts) throws Exception {
      if (books != null) {
    for(int i=0; i < books.length; i++) {
      BookType bookType = books[i];
      ArtifactTreeNode atn = new ArtifactTreeNode(bookType, artifactNumber++, node);
      node.addChild(atn);
      log(node.getTitle() + " got book " + bookType.getTitle());
      buildBook(atn);
    }
      }
    if (bcts != null) {
      for(int i=0; i < bcts.length; i++) {
	  BookType childbook = null;
	  BookContentType bct = bcts[i];
	  String contenturi = bct.getContentUri();
	  log ("have bookcontenttype " + contenturi);
	  // A book reference without a URI is skipped and uses up no id.
	  if (contenturi != null)  {
	      InputStream pin = null;
	      try {
		  pin = ImportHelper.getArtifactInputStream(webAppName, contenturi);
		  childbook = BookType.Factory.parse(pin);
	      } finally {
		  InputStreamUtilities.close(pin) ;
	      }
	      ArtifactTreeNode atn = new ArtifactTreeNode(childbook, artifactNumber++, node);
	      node.addChild(atn);
	      log(node.getTitle() + " got book " + childbook.getTitle());
	      buildBook(atn);
	  }
      }
    }
  }

    /**
     * Logs XML and I/O errors and returns null, which makes build return at once without creating
     * a tree.
     */
    private static RootDocument.Root parse(InputStream dpis) {
	RootDocument.Root r = null;
	try {
	    r = RootDocument.Factory.parse(dpis).getRoot();
	} catch (XmlException e) {
	    PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
	} catch (IOException e) {
	    PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
	}

	return r;
    }
    /**
     * One tree node wrapping a PageType or BookType artifact, with its id, cached title, parent
     * link and ordered children.
     */
    static public class ArtifactTreeNode implements Serializable	{
	static private final long serialVersionUID = 1L;
	private int artifactId;
	private ArtifactTreeNode parentArtifactTreeNode;
	private String title;
	private Object artifact;
	private List<ArtifactTreeNode> children = new ArrayList<ArtifactTreeNode>();

	//views: all, title, definition label
	public static final String VIEW_ALL = "all";
	public static final String VIEW_TITLE = "title";
	public static final String VIEW_DEF_LABEL = "defLabel";
	/**
	 * view and viewText together choose what getCurrentView returns.
	 */
	private String view;
	private String viewText;

	public String getViewText() { 
		 return viewText;
	}
	public void setViewText(String s) {
		 viewText = s;
	}
	public String getView() {
		 return view;
	}
	public void setView(String newView) {
		 view = newView;
	}

	public List<ArtifactTreeNode> getCurrentView() {
		// Prefixing "" turns a null view into the text "null", so the comparisons cannot fail on
		// null. An unknown or null view falls through to all nodes.
		String viewName = "" + getView();
		if (viewName.equals(VIEW_TITLE)) {
			return findChildrenByTitle(getViewText());
		} else if (viewName.equals(VIEW_DEF_LABEL)) {
			return findChildrenByDefinitionLabel(getViewText());
		}
		return getAllChildren();
	}

	  /**
	   * The title is copied once here. The artifact must be a non-null PageType or BookType;
	   * anything that is not a page is cast to BookType.
	   */
	  public ArtifactTreeNode(Object artifact, int artifactId, ArtifactTreeNode parent) {
	setArtifact(artifact);
	setArtifactId(artifactId);
	setParentArtifactTreeNode(parent);
	if (artifact instanceof com.bea.netuix.xbeans.netuix.PageType) {
	    setTitle(((com.bea.netuix.xbeans.netuix.PageType)artifact).getTitle());
	} else {
	    setTitle(((com.bea.netuix.xbeans.netuix.BookType)artifact).getTitle());
	}
    }
	public String toString() {
		return getArtifactId() + ":" + getParentArtifactId();
	}
	/**
	 * The list includes this node itself, followed by all its descendants in pre-order.
	 */
	public List<ArtifactTreeNode> getAllChildren() {
		List<ArtifactTreeNode> nodes = new ArrayList<ArtifactTreeNode>();
		buildChildList(this, nodes);
		return nodes;
	}

        /**
         * A null title returns the whole subtree. Otherwise this node and its descendants are
         * matched by case-insensitive substring, so "home" matches "My Home Page".
         */
        public List<ArtifactTreeNode> findChildrenByTitle(String title) {
		if (title == null) {
			return getAllChildren();
		}
		List<ArtifactTreeNode> matches = new ArrayList<ArtifactTreeNode>();
		findChildrenByTitle(this, matches, title);
		return matches;
	}
	public List<ArtifactTreeNode> findChildrenByDefinitionLabel(String defLabel) {
		if (defLabel == null) {
			return getAllChildren();
		}
		List<ArtifactTreeNode> matches = new ArrayList<ArtifactTreeNode>();
		findChildrenByDefinitionLabel(this, matches, defLabel);
		return matches;
	}

	private void buildChildList(ArtifactTreeNode node, List<ArtifactTreeNode> nodes) {
		nodes.add(node);
		List<ArtifactTreeNode> children = node.getChildren();
		ArtifactTreeNode artifactTreeNode = null;
		if (children != null && children.size() > 0 ) {
			for(int i=0; i < children.size(); i++) {
				artifactTreeNode = children.get(i);
				buildChildList(artifactTreeNode, nodes);
			}
		}
	}
	private void findChildrenByTitle(ArtifactTreeNode node, List<ArtifactTreeNode> matches, String title) {
		// Lowercasing again at every level gives the same string each time, so the search text
		// stays consistent down the tree.
		title = title.toLowerCase();
		if (node.getTitle().toLowerCase().indexOf(title) !=-1) {
			matches.add(node);
		}
		List<ArtifactTreeNode> children = node.getChildren();
		ArtifactTreeNode artifactTreeNode = null;
		if (children != null && children.size() > 0 ) {
			for(int i=0; i < children.size(); i++) {
				artifactTreeNode = children.get(i);
				findChildrenByTitle(artifactTreeNode, matches, title);
			}
		}
	}
	 /**
	  * Works the same way as the title search but on the artifact's definition label; any artifact
	  * that is not a BookType is treated as a PageType.
	  */
	 private void findChildrenByDefinitionLabel(ArtifactTreeNode node, List<ArtifactTreeNode> matches, String defLabel) {
		 defLabel = defLabel.toLowerCase();
		 Object nodeArtifact = node.getArtifact();

		 if (nodeArtifact instanceof BookType) {
			 if (((BookType)nodeArtifact).getDefinitionLabel().toLowerCase().indexOf(defLabel) !=-1) {
			 	matches.add(node);
		    }
		 } else if (((PageType)nodeArtifact).getDefinitionLabel().toLowerCase().indexOf(defLabel) !=-1) {
			 matches.add(node);
		}

		 List<ArtifactTreeNode> children = node.getChildren();
		 ArtifactTreeNode artifactTreeNode = null;
		 if (children != null && children.size() > 0 ) {
			 for(int i=0; i < children.size(); i++) {
				 artifactTreeNode = children.get(i);
				 findChildrenByDefinitionLabel(artifactTreeNode, matches, defLabel);
		 }
		}

	}
	public int getParentArtifactId() {
	    // Returns -1 for a node without a parent, such as the root.
	    return (parentArtifactTreeNode==null ? -1 : parentArtifactTreeNode.getArtifactId());
	}
	public ArtifactTreeNode getParentArtifactTreeNode()	{
	    return parentArtifactTreeNode;
	}
	public void setParentArtifactTreeNode(ArtifactTreeNode patn) {
	    parentArtifactTreeNode = patn;
	}

	/**
	 * Searches only the descendants, not this node itself, and removes the first node with the
	 * target id together with its whole subtree. Ids of the other nodes and the DotPortal artifact
	 * count are left unchanged.
	 */
	public boolean removeChild(int target) {
	    List<ArtifactTreeNode> children = getChildren();
	    ArtifactTreeNode artifactTreeNode;
	    for (int i=0; i < children.size(); i++) {
				artifactTreeNode = children.get(i);
				if (artifactTreeNode.getArtifactId() == target) {
					// remove(Object) relies on equals, which compares ids, so it drops this
					// element. Returning at once keeps the loop from running over the changed
					// list.
					children.remove(artifactTreeNode);
					return true;
				}
				if (artifactTreeNode.getChildSize() > 0) {
					if (artifactTreeNode.removeChild(target)) {
						return true;
					}
	    		}
	    }
	    return false;
	}

	public int getChildSize() {
	    return children.size();
	}
	public void setChildSize(int i) {
	}
	public int getArtifactId() {
	    return artifactId;
	}
	public void setArtifactId(int id) {
	    artifactId = id;
	}
	public Object getArtifact() {
	    return artifact;
	}
	public void setArtifact(Object x) {
	    artifact = x;
	}
	/**
	 * Private, but still reachable from the enclosing DotPortal, which is the only code that adds
	 * children.
	 */
	private void addChild(ArtifactTreeNode child) {
	    children.add(child);
	}
	public List<ArtifactTreeNode> getChildren() {
	    return children;
	}
	public void setChildren(List<ArtifactTreeNode> c) {
	    children = c;
	}
	public String getTitle() {
	    return title;
	}
	public void setTitle(String j) {
	    title = j;
	}

	/**
	 * Nodes are equal whenever their ids match, whatever their artifact, title or position in the
	 * tree.
	 */
	public boolean equals(Object o) {
	    if ( !(o instanceof ArtifactTreeNode) ) return false;
	    ArtifactTreeNode atn = (ArtifactTreeNode) o;
	    if (atn.getArtifactId() == getArtifactId()) return true;
	    return false;
	}
	}
	/**
	 * Prefixes "DotPortal." and prints only when DEBUG is on, but callers still build the message
	 * string each time.
	 */
	private static final void log(String s) {
	if (DEBUG) {
	    Utilities.debugMessage("DotPortal."+ s);
	}
	}
}
