/*
 * Adds drag-and-drop between nodes of a container JTree, with the same handler acting as drag
 * source and drop target. A drag starts from the selected node and carries its container in an
 * ItemTransferable. A drop reads a string item id from the transferable and asks the user whether
 * to copy or move. It then looks the item up through the root container at row 0 and copies or
 * moves it into the container under the drop point. The drag listener callbacks other than
 * dragDropEnd do nothing.
 */
package com.evtavel.collab.explorer;

import com.evtavel.collab.IContainer;
import com.evtavel.collab.IItem;
import com.evtavel.collab.IRootContainer;

import java.awt.Component;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

public class TreeDndHandler
                 implements DropTargetListener, DragSourceListener,
                            DragGestureListener
  {
  private JTree          m_tree;
  private DragSource     m_dragSource;
  private DropTarget     m_dropTarget;
  private TreePath       m_dragSourceTreePath;

  public TreeDndHandler (JTree tree)
    {
    m_tree       = tree;
    m_dragSource = new DragSource();
    // The recognizer is limited to copy or move actions and reports gestures to this handler.
    m_dragSource.createDefaultDragGestureRecognizer (m_tree, 
                                                     DnDConstants.ACTION_COPY_OR_MOVE, 
                                                     this);

    // Building the DropTarget attaches this handler to the tree as its drop listener.
    m_dropTarget = new DropTarget(m_tree, this);
    }

  // -- DragGestureListener --

  public void dragGestureRecognized(DragGestureEvent dragGestureEvent)
    {
    // The drag uses the current selection, not the node under the gesture; with nothing selected
    // no drag starts.
    TreePath path = m_tree.getSelectionPath();
    if (path == null)
      return;

    m_dragSourceTreePath = path;
    ContainerTreeNode node = (ContainerTreeNode) path.getLastPathComponent();
    // Shows the default move cursor and hands the selected node's container to the transferable.
    m_dragSource.startDrag (dragGestureEvent, 
                            DragSource.DefaultMoveDrop,
                            new ItemTransferable(node.getContainer()), 
                            this);
    }

  // -- DragSourceListener --

  public void dragEnter(DragSourceDragEvent dragSourceDragEvent)
    {
    }
  
  public void dragOver(DragSourceDragEvent dragSourceDragEvent)
    {
    }
  
  public void dropActionChanged(DragSourceDragEvent dragSourceDragEvent)
    {
    }
  
  public void dragExit(DragSourceEvent dragSourceEvent)
    {
    }
  
  public void dragDropEnd(DragSourceDropEvent dragSourceDropEvent)
    {
    System.out.println("dragDropEnd [tree-source]");
    }

  // -- DropTargetListener --

  public void dragEnter(DropTargetDragEvent dropTargetDragEvent)
    {
    }
  
  public void dragOver(DropTargetDragEvent dropTargetDragEvent)
    {
    // While dragging, the tree scrolls to the node under the pointer unless that node is the
    // selected one.
    TreePath path = getTargetPath(dropTargetDragEvent.getLocation());
    if (path == null)
      return;

    m_tree.scrollPathToVisible(path);
    }
  
  public void dropActionChanged(DropTargetDragEvent dropTargetDragEvent)
    {
    }
  
  public void dragExit(DropTargetEvent dropTargetEvent)
    {
    }
  
  public void drop(DropTargetDropEvent dropTargetDropEvent)
    {
    // The target must be a node other than the one currently selected.
    TreePath path = getTargetPath(dropTargetDropEvent.getLocation());
    if (path == null)
      {
      dropTargetDropEvent.rejectDrop();
      return;
      }

    // The drop is accepted before the data is read; later failures are reported through
    // dropComplete(false).
    dropTargetDropEvent.acceptDrop(dropTargetDropEvent.getDropAction());
    Transferable transferable = dropTargetDropEvent.getTransferable();

    String sItemID = null ;
    try
      {
      // Any exception while reading leaves the id null, which ends the drop as failed.
      sItemID = (String) transferable.getTransferData (DataFlavor.stringFlavor);
      }
    catch (Exception e)
      { 
      }

    if (sItemID == null)
      {
      dropTargetDropEvent.dropComplete(false);
      return;
      }

    Object[] options =
      {
       "Copy", "Move",
       "Cancel"
      };

    // Returns the button index (0 Copy, 1 Move, 2 Cancel) or JOptionPane.CLOSED_OPTION, -1, if the
    // dialog is closed.
    int iOption = 
      JOptionPane.showOptionDialog (
        null,
        "Do you want to Copy or Move the item?",
        "Choose Action",
        JOptionPane.DEFAULT_OPTION,
        JOptionPane.QUESTION_MESSAGE,
        null,
        options, options[2]);

    if (iOption == 2)
      {
      dropTargetDropEvent.dropComplete(false);
      return;
      }

    // The node at row 0 is taken as the root, and its container must be an IRootContainer for item
    // lookup by id.
    IRootContainer root   = (IRootContainer) getContainer(m_tree.getPathForRow(0));
    IContainer     target = getContainer(path);
    IItem          item   = null;
    boolean        bSuccess = false;
    try
      {
      item = root.getItemByID(sItemID);

      if (iOption == 0)
        item.copyTo(target);
      else if (iOption == 1)
        item.moveTo(target);
      // Example: a closed dialog gives -1, so neither copyTo nor moveTo runs and the drop ends as
      // failed.
      bSuccess = (iOption == 0 || iOption == 1);
      }
    catch (Exception e)
      { e.printStackTrace(); }
    dropTargetDropEvent.dropComplete(bSuccess);
    }

  /**
   * Returns the path under p only when something is selected and the path differs from it. Over
   * empty space, with no selection, or over the selected node it returns null, so a node cannot be
   * dropped onto itself.
   */
  private TreePath getTargetPath (Point p)
    {
    TreePath newPath = m_tree.getPathForLocation(p.x, p.y);
    TreePath current = m_tree.getSelectionPath();

    if (newPath != null && current != null)
      {
      if (newPath.equals(current))
        return null;
      else
        return newPath;
      }

    return null;
    }

  private IContainer getContainer(TreePath path)
    {
    // Every node in the tree is expected to be a ContainerTreeNode.
    ContainerTreeNode node = (ContainerTreeNode) path.getLastPathComponent();
    return node.getContainer();
    }

  /**
   * Renders cells with the default tree renderer and prints the focus flag of each cell drawn.
   */
  private static class MyRenderer extends DefaultTreeCellRenderer
    {
    private final TreeDndHandler owner;
    private MyRenderer(TreeDndHandler owner)
      {
      this.owner = owner;
      }

    public Component getTreeCellRendererComponent(JTree tree,
                                                  Object value,
                                                  boolean bSelected,
                                                  boolean bExpanded,
                                                  boolean bLeaf,
                                                  int iRow,
                                                  boolean bHasFocus)
      {
      System.out.println(bHasFocus);
      return super.getTreeCellRendererComponent (tree, value, bSelected, 
                                                 bExpanded, bLeaf,
                                                 iRow, bHasFocus);
      }
    }
  }
