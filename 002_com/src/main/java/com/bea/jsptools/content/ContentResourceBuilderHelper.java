/*
 * Builds the security taxonomy string for whatever item is selected in the content tree.
 * getResourceIdImpl reads the request-scoped TreeStateBean and first uses its "nodeType" metadata
 * together with the tree mode. Only when either of those is null does it fall back to the
 * ResourceType stored in the bean and the facade held with it. Each private helper resolves a
 * repository name, workflow, node or type and passes it to ContentSecurityHelper, which produces
 * the actual taxonomy. Repository lookups run under a context with the delegated admin role set,
 * and lookup failures are logged and yield null instead of propagating.
 */
package com.bea.jsptools.content;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.federated.ITypeManager;
import com.bea.content.virtual.workflow.Workflow;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.util.Utilities;
import com.bea.portal.tools.content.NodeFacade;
import com.bea.portal.tools.content.NodeResourceType;
import com.bea.portal.tools.content.RepositoryFacade;
import com.bea.portal.tools.content.RepositoryInRepoModeFacade;
import com.bea.portal.tools.content.RepositoryInTypeModeFacade;
import com.bea.portal.tools.content.repository.RepositoriesResourceType;
import com.bea.portal.tools.content.repository.RepositoryInRepoModeResourceType;
import com.bea.portal.tools.content.repository.RepositoryInTypeModeResourceType;
import com.bea.portal.tools.content.repository.RepositoryResourceType;
import com.bea.portal.tools.content.type.PropertyDefinitionFacade;
import com.bea.portal.tools.content.type.PropertyDefinitionResourceType;
import com.bea.portal.tools.content.type.TypeFacade;
import com.bea.portal.tools.content.type.TypeResourceType;
import com.bea.portal.tools.content.workflow.WorkflowFacade;
import com.bea.portal.tools.content.workflow.WorkflowResourceType;
import com.bea.portal.tools.content.workflow.WorkflowsFacade;
import com.bea.portal.tools.content.workflow.WorkflowsResourceType;
import com.bea.portal.tools.resource.ResourceType;

import javax.servlet.http.HttpServletRequest;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Helper that can construct the Content "taxonomy"
 * that can be used to generate the actual resource
 *
 */
public class ContentResourceBuilderHelper
{
   /**
    * determines selected item in the tree from the TreeStateBean
    * that is in the request scope
    * and constructs taxonomy that points to the selected node.
    * gets nodeType from the TreeStateBean and
    * determines what type of resource (NodeFacade, TypeFacade etc.)
    * needs to be created.
    * Then it constructs the Content taxonomy using ContentSecurityHelper util method.
    */
   public static String getResourceIdImpl(HttpServletRequest request)
   {
      // figure out if selected item is not a hierarchy node or content node.
      // get the selected item info from the treeStateBean
      String taxonomy = null;
      // The bean is read without asking for one to be created. The resource-type fallback below
      // runs only when the bean is non-null.
      TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request, false);

      String resourceTypeStr = TreeStateBean.getSelectedMetaData(tsBean, "nodeType");
      String treeMode = Utilities.getTreeMode(request);
      // The metadata path is taken only when both the node type and the tree mode are known.
      // Within it, a mode that matches no branch leaves the taxonomy null.
      if(resourceTypeStr != null && treeMode != null)
      {
         // Root-level node types are tested before the tree mode. A TYPE_REPO node selected in
         // modeType therefore gets a root taxonomy with content type "type", not a type taxonomy.
         if(resourceTypeStr.equals("TYPE_ROOT") || 
               resourceTypeStr.equals("TYPE_REPO") ||
               resourceTypeStr.equals("TYPE_WF_FLDR"))
         {
            taxonomy = createRootTaxonomy(resourceTypeStr, treeMode, tsBean);
         }
         else if(treeMode.equals("modeType"))
         {
            taxonomy = createTypeTaxonomy(tsBean);
         }
         else if(treeMode.equals("modeRepo"))
         {
            // In modeRepo only workflow nodes get a taxonomy here; any other non-root node type in
            // that mode returns null.
            if(resourceTypeStr.equals("TYPE_WF"))
            {
               taxonomy = createWorkflowTaxonomy(tsBean); 
            }
            
         }
       else if(treeMode.equals("modeContentRepo"))
       {
          // Both content modes resolve the selected item the same way, through its repository and
          // UUID metadata.
          taxonomy = createItemTaxonomy(tsBean);
       }
       else if(treeMode.equals("modeContentWorkspace"))
       {
         taxonomy = createItemTaxonomy(tsBean);
       }
      }
      else if(tsBean != null)
      {
         // This fallback covers pages where the selection is held as a resource rather than tree
         // metadata. A null resource type, or one that matches none of the listed types, returns
         // null.
         ResourceType resourceTypeObj = tsBean.getResourceType();
         if(resourceTypeObj != null)
         {
            if(WorkflowsResourceType.getWorkflowsResourceType().equals(resourceTypeObj) ||
                  RepositoryResourceType.getRepositoryResourceType().equals(resourceTypeObj) ||
                  RepositoryInTypeModeResourceType.getRepositoryResourceType().equals(resourceTypeObj) ||
                  RepositoryInRepoModeResourceType.getRepositoryResourceType().equals(resourceTypeObj) ||
                  RepositoriesResourceType.getRepositoriesResourceType().equals(resourceTypeObj))
            {
               taxonomy = createRootTaxonomy(resourceTypeObj, tsBean);
            }
            else if(TypeResourceType.getTypeResourceType().equals(resourceTypeObj) ||
                  PropertyDefinitionResourceType.getPropertyDefinitionResourceType().equals(resourceTypeObj))
            {
               taxonomy = createTypeTaxonomy(resourceTypeObj, tsBean);
            }
            else if(WorkflowResourceType.getWorkflowResourceType().equals(resourceTypeObj))
            {
               taxonomy = createWorkflowTaxonomyFromResource(tsBean);
            }
            else if(NodeResourceType.getNodeResourceType().equals(resourceTypeObj))
            {
               taxonomy = createItemTaxonomyFromResource(tsBean);
            }
         }
      }
      return taxonomy;
   }

   // creates the taxonomy from the selected node for locking the tree
   private static String createRootTaxonomy(String rootType, String treeMode, TreeStateBean tsBean)
   {
      // repoName is set only for repository and workflow-folder nodes. For TYPE_ROOT it stays null
      // when passed to getRootTaxonomy.
      String repoName = null;
      String contentType = null;
      if(rootType.equals("TYPE_REPO"))
      {
         repoName = TreeStateBean.getSelectedNodeId(tsBean);
      }
      else if(rootType.equals("TYPE_WF_FLDR"))
      {
         repoName = TreeStateBean.getSelectedMetaData(tsBean, "contentRepo");
      }
      // Worked mapping: a TYPE_WF_FLDR node in modeRepo gives "workflow" and a TYPE_REPO node in
      // modeRepo gives "repository". Any root node in modeType gives "type". Any other mode, such
      // as modeContentRepo, gives "content".
      if(treeMode.equals("modeRepo"))
      {
         if(rootType.equals("TYPE_WF_FLDR"))
         {
            contentType = "workflow";
         }
         else
         {
            contentType = "repository";
         }
      }
      else if(treeMode.equals("modeType"))
      {
         contentType = "type";
      }
      else // content modes are only handled at root currently
      {
         contentType = "content";
      }
      String taxonomy = ContentSecurityHelper.getRootTaxonomy(repoName, contentType);
      return taxonomy;
   }

   // creates the taxonomy from the selected node for locking the tree
   private static String createRootTaxonomy(ResourceType resourceType, TreeStateBean tsBean)
   {
      String repoName = null;
      String contentType = null;
      // Each branch fetches the facade whose class matches the resource type. It then reads the
      // repository name from that facade, since the types do not share one accessor path. For
      // workflows the name comes through the repo-mode facade.
      if(WorkflowsResourceType.getWorkflowsResourceType().equals(resourceType))
      {
         WorkflowsFacade workflowsFacade = tsBean.getResource(WorkflowsFacade.class);
         repoName = workflowsFacade.getRepositoryInRepoModeFacade().getRepositoryName();
         contentType = "workflow";
      }
      else if(RepositoryResourceType.getRepositoryResourceType().equals(resourceType))
      {
         RepositoryFacade repoFacade = tsBean.getResource(RepositoryFacade.class);
         repoName = repoFacade.getRepositoryName();
         // A plain repository resource maps to the content taxonomy, while the type-mode and
         // repo-mode variants below map to "type" and "repository".
         contentType = "content"; // this is the main repo mode facade
      }
      else if(RepositoryInTypeModeResourceType.getRepositoryResourceType().equals(resourceType))
      {
         RepositoryInTypeModeFacade repoFacade = tsBean.getResource(RepositoryInTypeModeFacade.class);
         repoName = repoFacade.getRepositoryName();
         contentType = "type";  
      }
      else if(RepositoryInRepoModeResourceType.getRepositoryResourceType().equals(resourceType))
      {
         RepositoryInRepoModeFacade repoFacade = tsBean.getResource(RepositoryInRepoModeFacade.class);
         repoName = repoFacade.getRepositoryName();
         contentType = "repository";
      }
      else // RepositoriesResourceType
      {
         // Reached for RepositoriesResourceType, the only remaining type the caller sends here.
         // repoName stays null, so the result is the content root taxonomy for no particular
         // repository.
         contentType = "content"; // for content root only
      }
      String taxonomy = ContentSecurityHelper.getRootTaxonomy(repoName,contentType);
      return taxonomy;
   }

   // creates taxonomy from the selected node
   private static String createWorkflowTaxonomy(TreeStateBean tsBean)
   {
      // Without a bean there is no selection to read, so no taxonomy is produced.
      if(tsBean == null)
      {
         return null;
      }

      // In the workflow tree the selected node id is the workflow name. The owning repository
      // comes from the node's "contentRepo" metadata.
      String workflowName = TreeStateBean.getSelectedNodeId(tsBean);
      String repoName = TreeStateBean.getSelectedMetaData(tsBean,"contentRepo");

      ContentContext context = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
      Workflow workflow = null;

      try
      {
         // If the lookup throws, the error is logged and workflow stays null. The method then
         // returns null rather than failing the request.
         workflow = ContentManagerFactory.getWorkflowManager().getWorkflow(context, repoName, workflowName);
      }  
      catch(RepositoryException re)
      {
         PortalAdminToolsLogger.repositoryException(re.getLocalizedMessage(),re);
      }

      String taxonomy = null;
      // A lookup that returns no workflow also yields a null taxonomy.
      if(workflow != null)
      {
         taxonomy = ContentSecurityHelper.getTaxonomy(workflow);
      }

      return taxonomy;
   }

   // creates taxonomy from the selected resource
   private static String createWorkflowTaxonomyFromResource(TreeStateBean tsBean)
   {
      String taxonomy = null;
      if(tsBean == null)
      {
         return null;
      }
      else
      {
         // The workflow is taken from the facade already held by the bean, so no repository lookup
         // is needed. A facade without a workflow gives a null taxonomy.
         WorkflowFacade workflowFacade = tsBean.getResource(WorkflowFacade.class); 
         Workflow workflow = workflowFacade.getWorkflow();
         if (workflow != null)
         {
            taxonomy = ContentSecurityHelper.getTaxonomy(workflow);
         }
      }
      return taxonomy;
   }

   // creates taxonomy from the selected node
   private static String createItemTaxonomy(TreeStateBean tsBean)
   {
      if(tsBean == null)
      {
         return null;
      }

      // The node is addressed by the repository name plus the "contentUid" metadata, combined into
      // an ID for a UUID lookup.
      String nodeUid = TreeStateBean.getSelectedMetaData(tsBean,"contentUid");
      String repoName = TreeStateBean.getSelectedMetaData(tsBean,"contentRepo");

      ContentContext context = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
      ID nodeId = new ID(repoName, nodeUid);
      Node node = null;

      try
      {
         // A RepositoryException is logged and leaves node null, which makes the method return
         // null.
         node = ContentManagerFactory.getNodeManager().getNodeByUUID(context, nodeId);
      }  
      catch(RepositoryException re)
      {
         PortalAdminToolsLogger.repositoryException(re.getLocalizedMessage(),re);
      }
      String taxonomy = null;
      if(node != null)
      {
         taxonomy = ContentSecurityHelper.getTaxonomy(node);
      }

      return taxonomy;
   }

   // creates taxonomy from the selected resource
   private static String createItemTaxonomyFromResource(TreeStateBean tsBean)
   {
      String taxonomy = null;
      if(tsBean != null)
      {
         // The node is read straight from the stored NodeFacade and handed to getTaxonomy. Unlike
         // the metadata path, no repository lookup or exception handling happens here.
         NodeFacade nodeFacade = tsBean.getResource(NodeFacade.class); 
         Node node = nodeFacade.getNode();
         taxonomy = ContentSecurityHelper.getTaxonomy(node);
      }
      return taxonomy;
   }

   // creates the taxonomy from the selected node
   private static String createTypeTaxonomy(TreeStateBean tsBean)
   {
      if(tsBean == null)
      {
         return null;
      }

      String taxonomy = null;
      // The selected node id is the type name in the type tree.
      String typeName = TreeStateBean.getSelectedNodeId(tsBean);      
      String contentRepo = TreeStateBean.getSelectedMetaData(tsBean,"contentRepo");
      // Without a repository name the type cannot be looked up, so the method returns null before
      // building a context.
      if(contentRepo == null)
      {
         return null;
      }
      ContentContext context = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
      ObjectClass oc = null;
      try
      {
         ITypeManager typeManager = ContentManagerFactory.getTypeManager();
         // A failed type lookup is logged and leaves oc null, producing a null taxonomy.
         oc = typeManager.getType(context, contentRepo, typeName);
      }
      catch(RepositoryException re)
      {
         PortalAdminToolsLogger.repositoryException(re.getLocalizedMessage(),re);
      }
      if(oc != null)
      {
         taxonomy = ContentSecurityHelper.getTaxonomy(oc);
      }
      return taxonomy;
   }

   // creates taxonomy from the selected resource
   private static String createTypeTaxonomy(ResourceType resourceType, TreeStateBean tsBean)
   {
      if(tsBean == null)
      {
         return null;
      }
      String taxonomy = null;
      ObjectClass type = null;
      if(tsBean != null)
      {
         TypeFacade typeFacade = null;
         // A type resource supplies its TypeFacade directly. A property definition is secured
         // through its owning type, reached via getTypeFacade.
         if(TypeResourceType.getTypeResourceType().equals(resourceType))
         {
            typeFacade = tsBean.getResource(TypeFacade.class); 
         }
         else
         {
            PropertyDefinitionFacade propertyDefFacade = tsBean.getResource(PropertyDefinitionFacade.class);
            typeFacade = propertyDefFacade.getTypeFacade();
         }
         type = typeFacade.getType();
      }
      // A facade with no type object yields a null taxonomy instead of calling getTaxonomy.
      if (type != null)
      {
         taxonomy = ContentSecurityHelper.getTaxonomy(type);
      }

      return taxonomy;
   }
}
