package com.bea.jsptools.usermgmt;

import com.bea.jsptools.patterns.clipboard.Clipboard;
import com.bea.jsptools.patterns.clipboard.ClipboardOperation;
import com.bea.portal.tools.da.DelegatedResourceView;

/**
 * Clipboard holding the State of the selected User/Resource
 *
 */
public class GroupClipboard extends Clipboard {

  /**
   * Serial Version UID
   */
  private static final long serialVersionUID = 1L;

  /** cached entitlements view, from which to read entitlements */
  protected DelegatedResourceView view;

  /**
   * Constructor Method for the class
   */
  public GroupClipboard() {
    // With this constructor the view stays null, so getSourceView returns null.
    super();
  }

  /**
   * Constructor Method for the class
   * @param operation Operation performed, in this case either Cut (Move) or Copy
   * @param view WRRView of the from.
   */
  public GroupClipboard(ClipboardOperation operation, DelegatedResourceView view) {
    // The operation is kept by Clipboard, and the view is held here exactly as passed.
    super(operation);
    this.view = view;
  }

  /**
   * Get the WRRView of the Item that has been put in the Clipboard
   * @return DelegatedResourceView
   */
  public DelegatedResourceView getSourceView() {
    // This returns the view captured when the item was put in the clipboard, not one looked up
    // now.
    return view;
  }

}
