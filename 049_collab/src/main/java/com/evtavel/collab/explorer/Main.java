/*
 * Builds the explorer's main window: a menu bar on top and a horizontal split pane with a
 * scrollable tree on the left and an ExplorerFrame on the right. main first builds the shared
 * query profile and then the window. openSession takes the property map collected by the wizard,
 * opens a session and shows its default root container as a JTree wired for drag-and-drop and for
 * selection events to the ExplorerFrame. closeSession closes the session. Each of the two flips
 * the enabled state of the Open, Close and fetch-profile actions so the menu matches whether a
 * session is open.
 */
package com.evtavel.collab.explorer;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.ISession;
import com.evtavel.collab.Key;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.SessionFactory;
import com.evtavel.collab.Sort;
import com.evtavel.collab.SortOrderEnum;
import com.evtavel.collab.SortProperty;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.Enumeration;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;

public class Main extends JFrame
  {
  /**
   * Null until openSession creates a session; closeSession checks it before calling close.
   */
  private ISession     m_session = null;
  /**
   * Created by buildTreePanel during construction; openSession replaces its viewport view, so it
   * must exist before any session is opened.
   */
  private JScrollPane  m_treePanel;
  private ExplorerFrame m_frame;

  /**
   * Assigned in main before the window is built, so showEverythingProfile returns null if called
   * earlier.
   */
  private static QueryProfile s_showEverything;

  public Main()
    {
    super("Evtavel Collab Explorer");
    setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(buildMenuBar(), BorderLayout.NORTH);

    // Built before the session tree exists because openSession registers it as the tree's
    // selection listener.
    m_frame = new ExplorerFrame();
    JSplitPane splitPane =
       new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, 
                      buildTreePanel(), 
                      m_frame);
    splitPane.setContinuousLayout(true);
    splitPane.setOneTouchExpandable(true);
    getContentPane().add(splitPane, BorderLayout.CENTER);
    // The left tree pane starts 150 pixels wide; one-touch arrows can collapse either side.
    splitPane.setDividerLocation(150);
    }

  public static void main(String[] args) throws Exception
    {
    try
      {
      // Asks for the HAS_SUBCONTAINERS and SUBCONTAINER_COUNT keys of each container and sorts
      // results by NAME in ascending order.
      s_showEverything =
        new QueryProfile(
          new Key[]
            {
              IContainer.HAS_SUBCONTAINERS,
              IContainer.SUBCONTAINER_COUNT
            },
          new Sort(
            new SortProperty(IContainer.NAME, SortOrderEnum.ASCENDING)));

      Main main = new Main();
      // Requests 600x400; center shrinks this to the screen size if needed.
      Main.center(main, 600, 400);
      main.show();
      }
    catch (Exception e)
      {
      e.printStackTrace();
      }
    }

  private JMenuBar buildMenuBar()
    {
    JMenuBar menuBar = new JMenuBar();
    JMenu menu = menuBar.add(new JMenu("File"));
    menu.setMnemonic('F');
    Action action;

    // OpenSessionAction later reads a "collabFrame" value to reach this window and call
    // openSession, so the frame is registered before any action is fetched.
    ActionManager.i().putValue("collabFrame", this);
    action = 
      ActionManager.i().getAction(
        OpenSessionAction.class);

    menu.add(new JMenuItem(action));
    action = 
      ActionManager.i().getAction(
         CloseSessionAction.class);
    // Close starts disabled because no session is open yet; openSession enables it.
    action.setEnabled(false);
    menu.add(new JMenuItem(action));
    menu.addSeparator();
    action = 
      ActionManager.i().getAction(
         ExitAction.class);
    menu.add(new JMenuItem(action));

    action =
      ActionManager.i().getAction(
         FetchProfileMenuAction.class);
    // The fetch-profile action names the second menu, and its radio items are added to it in the
    // order its enumeration returns them.
    menu = menuBar.add(new JMenu(action));
    Enumeration en = ((FetchProfileMenuAction)action).getItems();
    while (en.hasMoreElements())
      menu.add((JRadioButtonMenuItem)en.nextElement());

    return menuBar;
    }
  
  private Component buildTreePanel()
    {
    // Creates the scroll pane only once, so repeated calls return the same instance that
    // openSession updates.
    if (m_treePanel == null)
      m_treePanel = new JScrollPane(null, 
                                    ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, 
                                    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    return m_treePanel;
    }

  void openSession(Map map)
    {
    try
      {
      m_session = SessionFactory.createSession(map);
      m_session.open();

      JTree tree = 
        new JTree(new ContainerTreeModel(m_session.getDefaultRootContainer()));
      // The handler registers itself with the tree in its constructor, so no reference to it is
      // kept.
      new TreeDndHandler(tree);
      tree.addTreeSelectionListener(m_frame);

      // Replaces whatever tree or placeholder the panel showed before.
      m_treePanel.setViewportView(tree);

      // enable/disable menu items
      Action action = 
        ActionManager.i().getAction(
          OpenSessionAction.class);
      if (action != null)
        action.setEnabled(false);

      action = 
        ActionManager.i().getAction(
         CloseSessionAction.class);
      if (action != null)
        action.setEnabled(true);

      action =
        ActionManager.i().getAction(
           FetchProfileMenuAction.class);
      if (action != null)
        action.setEnabled(true);
      }
    catch (CollaborationException e)
      {
      e.printStackTrace();
      // On failure an empty JTree is shown and the menu actions keep their previous enabled state.
      m_treePanel.setViewportView(new JTree());
      }
    }

  void closeSession()
    {
    // The menu is reset to its no-session state before the null check, so it is reset even when no
    // session was ever opened.
    Action action = 
      ActionManager.i().getAction(
        OpenSessionAction.class);
    if (action != null)
      action.setEnabled(true);

    action = 
      ActionManager.i().getAction(
        CloseSessionAction.class);
    if (action != null)
      action.setEnabled(false);

    action =
      ActionManager.i().getAction(
         FetchProfileMenuAction.class);
    if (action != null)
      action.setEnabled(false);

    if (m_session == null)
      return;

    try
      {
      // Errors while closing are printed and swallowed, so the menu stays in its no-session state.
      m_session.close();
      }
    catch (Exception e)
      {
      e.printStackTrace();
      }
    }

  /**
   * Example: 600x400 on a 1280x1024 screen is placed at (340, 312); a request larger than the
   * screen is clamped to the screen size and placed at (0, 0).
   */
  public static void center (Window w, int iWidth, int iHeight)
    {
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize  = new Dimension (iWidth, iHeight);

    if (frameSize.height > screenSize.height)
      frameSize.height = screenSize.height;

    if (frameSize.width  > screenSize.width)
      frameSize.width  = screenSize.width;

    w.setSize    (frameSize);
    w.setLocation(((screenSize.width  - frameSize.width)  / 2),
                  ((screenSize.height - frameSize.height) / 2));
    }

  public static QueryProfile showEverythingProfile()
    {
    return s_showEverything;
    }

  }
