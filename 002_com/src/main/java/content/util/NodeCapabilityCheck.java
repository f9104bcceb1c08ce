package content.util;

import com.bea.content.capability.NodeFeatureCapability;
import com.bea.content.federated.INodeManager;
import com.bea.content.spi.flexspi.common.capability.CapabilityLevel;

/**
 * This class contains a list of methods used to test what type of
 * Node capabilities can be performed based on the folder that
 * has been selected.
 */
public class NodeCapabilityCheck extends BaseCapabilityCheck
{
  // singleton instance
  private final static NodeCapabilityCheck NODE_CAP_CHECK =
      new NodeCapabilityCheck();


  /**
   * Returns the one shared instance. Its only state is the manager class name, fixed at
   * construction.
   */
  public static NodeCapabilityCheck getInstance()
  {
    return NODE_CAP_CHECK;
  }


  private NodeCapabilityCheck()
  {
    // Node capabilities are checked against the INodeManager interface.
    super(INodeManager.class.getName());
  }

  /**
   * This method tests if the user can re-order the child nodes
   * @return true if the user can re-order children nodes else false.
   */
  public boolean getChildNodeReordering()
  {
    // Reordering, create, move, copy, remove and update pass checkReadOnly true, so a read-only
    // repository gives false. A failed lookup gives true.
    return (getCapabilityLevel(NodeFeatureCapability.NodeChildNodeReordering,
        true) == CapabilityLevel.FullySupported);
  }
  
  /**
   * A null repoName is resolved from the current selection, the same as the no-argument form.
   */
  public boolean getChildNodeReordering(String repoName)
  {
    return (getCapabilityLevel(NodeFeatureCapability.NodeChildNodeReordering, repoName, true) == 
      CapabilityLevel.FullySupported);
  }

  /**
   * This method tests for the ability to create a Node.
   * @return true if the user can create a node else false
   */
  public boolean getCreate()
  {
    return (getCapabilityLevel(NodeFeatureCapability.NodeCreate, true) ==
            CapabilityLevel.FullySupported);
  }
  
  public boolean getCreate(String repoName)
  {
    return (getCapabilityLevel(NodeFeatureCapability.NodeCreate, repoName, true) == 
      CapabilityLevel.FullySupported);
  }

  /**
   * This method tests for the ability to move a node
   * @return true if the user can move a node else false
   */
  public boolean getMove()
  {
    return (getCapabilityLevel(NodeFeatureCapability.NodeMove, true) ==
        CapabilityLevel.FullySupported);
  }
  
  public boolean getMove (String repoName)
  {
    return (getCapabilityLevel(NodeFeatureCapability.NodeMove, repoName, true) == 
      CapabilityLevel.FullySupported);
  }

  /**
   * This method tests for the ability to copy a node
   * @return true if the user can copy a node else false
   */
  public boolean getCopy()
  {
    return (getCapabilityLevel(NodeFeatureCapability.NodeCopy, true) ==
            CapabilityLevel.FullySupported);
  }
  
  public boolean getCopy(String repoName)
  {
    return (getCapabilityLevel(NodeFeatureCapability.NodeCopy, repoName, true) == 
      CapabilityLevel.FullySupported);
  }

  /**
   * This method tests for the ability to remove a node
   * @return true if the user can remove a node else false
   */
  public boolean getRemove()
  {
    return (getCapabilityLevel(NodeFeatureCapability.NodeRemove, true) ==
            CapabilityLevel.FullySupported);
  }
  
  public boolean getRemove(String repoName)
  {
    return (getCapabilityLevel(NodeFeatureCapability.NodeRemove, repoName, true) == 
      CapabilityLevel.FullySupported);
  }

  /**
   * This method tests for the ability to update a node
   * @return true if the user can update a node else false
   */
  public boolean getUpdate()
  {
    return (getCapabilityLevel(NodeFeatureCapability.NodeUpdate, true) ==
            CapabilityLevel.FullySupported);
  }
  
  public boolean getUpdate(String repoName)
  {
    return (getCapabilityLevel(NodeFeatureCapability.NodeUpdate, repoName, true) == 
      CapabilityLevel.FullySupported);
  }

  /**
   * This method tests for the ability to retrieve a node
   * @return true if the user can retrieve a node else false
   */
  public boolean getRetrieval()
  {
    // Retrieval skips the read-only test, so it can be true for a read-only repository.
    return (getCapabilityLevel(NodeFeatureCapability.NodeRetrieval, false) ==
            CapabilityLevel.FullySupported);
  }
  
  public boolean getRetrieval(String repoName)
  {
    return (getCapabilityLevel(NodeFeatureCapability.NodeRetrieval, repoName, false) == 
      CapabilityLevel.FullySupported);
  }
  
  /**
   * There is no no-argument form, so pass null to use the selected repository. This check skips
   * the read-only test.
   */
  public boolean getSupportsNonFolderNodeChildren(String repoName)
  {
    return (getCapabilityLevel(NodeFeatureCapability.NonFolderNodeChildren, repoName, false) == 
      CapabilityLevel.FullySupported);
  }
}
