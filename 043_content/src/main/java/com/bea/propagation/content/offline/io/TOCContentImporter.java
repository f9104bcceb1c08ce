/*
 * Imports content inventory from the folder named by the exporter's static folder field. After the
 * framework's post-processing of each imported node, a repository node has its XML parsed. Its
 * name and managed and read-only flags are then published into the inventory context's shared area
 * under the repository keys. Other node types receive only the base processing.
 */
package com.bea.propagation.content.offline.io;

import static com.bea.propagation.content.offline.ContentConstants.BUNDLE_NAME;
import static com.bea.propagation.content.offline.ContentConstants.MANAGED_REPOSITORY_KEY;
import static com.bea.propagation.content.offline.ContentConstants.READ_ONLY_REPOSITORY_KEY;
import static com.bea.propagation.content.offline.ContentConstants.REPOSITORY_NAME_KEY;
import static com.bea.propagation.content.offline.ContentConstants.REPOSITORY_TYPE;

import com.bea.propagation.content.offline.util.ContentXmlBeanHelper;
import com.bea.propagation.content.xmlbeans.ContentRepositoryDocument;
import com.bea.propagation.framework.InventoryLocator;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.io.TOCImporter;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.xmlbeans.TocNode;
import org.apache.xmlbeans.XmlException;

public class TOCContentImporter extends TOCImporter {

  /**
   * Uses the exporter's static folder name, which holds the same text that the exporter's
   * getFolderPrefix returns.
   */
  public String getRootFolderName() {
    return TOCContentExporter.PREFIX_FOLDERNAME;
  }

  @Override
  protected void postProcess(InventoryNode thisNode, 
                             TocNode tocNode, 
                             InventoryLocator nodeLocator) {
    // The base processing runs first, so it still happens if the repository XML later fails to
    // parse.
    super.postProcess(thisNode, tocNode, nodeLocator);
    
    // Share the repository name and its managed/read-only flags
    // through the inventory context
    InventoryNodeContext context = thisNode.getInventoryContext();
    String type = thisNode.getIdentity().getNodeType();
    try {
      // The constant is placed on the left, so a node with a null type skips this block instead of
      // throwing.
      if (REPOSITORY_TYPE.equals(type)) {
        String xml = thisNode.getDescriber().getXml(false).toString();
        ContentRepositoryDocument.ContentRepository repositoryXBean = 
          ContentXmlBeanHelper.constructRepositoryXmlBean(xml);
        // The three values go into the shared area under the repository keys, where they can be
        // read back with the same keys.
        context.putShared(REPOSITORY_NAME_KEY, repositoryXBean.getName());
        context.putShared(MANAGED_REPOSITORY_KEY, repositoryXBean.getIsManaged());
        context.putShared(READ_ONLY_REPOSITORY_KEY, repositoryXBean.getIsReadOnly());
      }
    } catch (XmlException xmle) {
      // A parse failure is only logged, and the import goes on without the repository values being
      // shared.
      InventoryLogger.error("contentRepoXMLParseFailure", BUNDLE_NAME, 
          xmle, new Object[] { thisNode.getIdentity().getTaxonomy() });
    }
  }
  
}
