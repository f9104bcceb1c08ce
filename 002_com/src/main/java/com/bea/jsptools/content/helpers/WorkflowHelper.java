package com.bea.jsptools.content.helpers;

import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.NoSuchNodeException;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.RepositoryException;
import com.bea.content.virtual.workflow.Workflow;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.content.forms.InheritedWorkflow;
import com.bea.jsptools.util.Utilities;
import com.bea.portal.tools.content.controls.ContentNodeControl;
import com.bea.portal.tools.content.controls.ContentTypeControl;
import com.bea.portal.tools.content.controls.ContentWorkflowControl;

import javax.servlet.http.HttpServletRequest;

/**
 * Static helpers that decide which workflow applies to a node or type and where it is inherited
 * from, and render that as escaped text. Messages come from the bundle named in the annotation.
 */
@ResourceBundlePath(bundlePath = "com.bea.jsptools.content.helpers.WorkflowHelper")
public class WorkflowHelper {

  /**
   * Build the basic workflow html.
   */
  public static String getInheritedWorkflowHTMLForNode(ID nodeId, ContentNodeControl nodeControl,
                                                       ContentTypeControl typeControl,
                                                       ContentWorkflowControl workflowControl,
                                                       ContentContext context) throws RepositoryException {
    // If the node cannot be resolved, the fallback below returns only the escaped workflow name,
    // with no inheritance suffix.
    try {

      InheritedWorkflow inheritedWFWrapper = getInheritedWorkflowForNode(nodeId, nodeControl,
        typeControl, workflowControl, context);

      // The node path and the type path share this renderer, so both give the same text for the
      // same benefactor type.
      return getInheritedWorkflowHTML(inheritedWFWrapper, context);

    } catch (NoSuchNodeException nsne) {
      // no node was found for the uuid;
      // just get the workflow name and filter it.
      Node node = nodeControl.getNodeByUUID(context, nodeId);
      return Utilities.convertSpecialChars(node.getWorkflow().getName());
    }
  }

  /**
   * Build the basic workflow html.
   */
  public static String getInheritedWorkflowHTMLForType(ID typeId, ContentTypeControl typeControl,
                                                       ContentWorkflowControl workflowControl,
                                                       ContentContext context) throws RepositoryException {
    InheritedWorkflow inheritedWFWrapper = getInheritedWorkflowForType(typeId, typeControl,
      workflowControl, context);
    // Unlike the node path, a missing node is not caught here and propagates to the caller.
    return getInheritedWorkflowHTML(inheritedWFWrapper, context);
  }

  /**
   * Build html for inheritedWorkflow wrapper.
   */
  private static String getInheritedWorkflowHTML(InheritedWorkflow inheritedWFWrapper,
                                                 ContentContext context) {

    HttpServletRequest request = context.getRequest();

    InheritedWorkflow.WorkflowBenefactorType workflowBenefactorType = inheritedWFWrapper.getBenefactorType();
    Workflow inheritedWorkflow = inheritedWFWrapper.getWorkflow();

    StringBuilder workflowHTML;
    // Only an unauthorized result with no workflow gets the bare not-authorized message, because
    // there is no name to show.
    if (inheritedWorkflow == null && workflowBenefactorType.equals(InheritedWorkflow.WorkflowBenefactorType.UNAUTHORIZED)) {
      String notAuthorizedMsg = ToolsFrameworkUtilities.getMessage("not.authorized",
        request, WorkflowHelper.class);
      workflowHTML = new StringBuilder(notAuthorizedMsg);
    } else {

      // The workflow name is escaped before it goes into markup.
      String escapedWorkflowName = Utilities.convertSpecialChars(inheritedWorkflow.getName());
      workflowHTML = new StringBuilder(escapedWorkflowName);

      // A SELF result is just the name. UNAUTHORIZED is excluded here and given its own suffix
      // below, so at most one parenthesised suffix is ever appended.
      if ((!workflowBenefactorType.equals(InheritedWorkflow.WorkflowBenefactorType.SELF)) &&
        (!workflowBenefactorType.equals(InheritedWorkflow.WorkflowBenefactorType.UNAUTHORIZED))) {

        String openParenMsg = ToolsFrameworkUtilities.getMessage("open.paren", request,
          WorkflowHelper.class);
        String closeParenMsg = ToolsFrameworkUtilities.getMessage("close.paren", request,
          WorkflowHelper.class);
        String inheritedFromMsg = ToolsFrameworkUtilities.getMessage("inherited.from", request,
          WorkflowHelper.class);
        String benefactorTypeKey = null;
        // NODE and any unlisted benefactor type both use the "parent" message.
        switch (workflowBenefactorType) {
          case REPOSITORY:
            benefactorTypeKey = "repository";
            break;
          case OBJECT_CLASS:
            benefactorTypeKey = "type";
            break;
          case NODE:
          default:
            benefactorTypeKey = "parent";
        }
        String benefactorTypeMsg = ToolsFrameworkUtilities.getMessage(benefactorTypeKey, request,
          WorkflowHelper.class);
        String benefactorName = inheritedWFWrapper.getBenefactorName();
        String xmlEscapedBenefactorName = Utilities.convertSpecialChars(benefactorName);
        // Builds name, space, open.paren, inherited.from, space, benefactor type, space, escaped
        // benefactor name, close.paren. The parentheses come from the bundle, so their text can be
        // localised.
        workflowHTML.append(" ").
          append(openParenMsg).
          append(inheritedFromMsg).
          append(" ").
          append(benefactorTypeMsg).
          append(" ").
          append(xmlEscapedBenefactorName).
          append(closeParenMsg);
      }

      // An unauthorized result has no benefactor name, so only the generic "inherited" note is
      // added.
      if (workflowBenefactorType.equals(InheritedWorkflow.WorkflowBenefactorType.UNAUTHORIZED)) {
        String openParenMsg = ToolsFrameworkUtilities.getMessage("open.paren", request,
          WorkflowHelper.class);
        String closeParenMsg = ToolsFrameworkUtilities.getMessage("close.paren", request,
          WorkflowHelper.class);
        String inheritedMsg = ToolsFrameworkUtilities.getMessage("inherited", request,
          WorkflowHelper.class);
        workflowHTML.append(" ").append(openParenMsg).append(inheritedMsg).append(closeParenMsg);
      }
    }
    return workflowHTML.toString();
  }

  /**
   * This inherited workflow logic for nodes can be complicated. The inheritance routine goes like
   * this:
   *
   * If a node has an explicit workflow it is used. If no explicit workflow is found then:
   *    determine the node's type and walk up the inheritance type graph until you find a type
   *    with an explicit workflow or you get to the top of the inheritance trail
   *
   *    if the top of the type inheritance is reached without an explicit workflow:
   *        walk up the node tree to the top of the node tree until an explicit workflow is found
   *
   *        if the top of the node tree is reached without finding an explicit workflow:
   *            repository's default workflow is used
   *
   * If read privileges are missing on the type or one of its parents, the node's workflow is
   * returned marked as unauthorized, without the place it is inherited from.
   */
  public static InheritedWorkflow getInheritedWorkflowForNode(ID nodeId,
                                                              ContentNodeControl nodeControl,
                                                              ContentTypeControl typeControl,
                                                              ContentWorkflowControl workflowControl,
                                                              ContentContext context) throws RepositoryException {

    // get the node...
    Node node = nodeControl.getNodeByUUID(context, nodeId);

    InheritedWorkflow inheritedWFWrapper = null;

    // does the node have a workflow associated with it?
    //   If yes then the node's workflow is the one we use
    ID explicitWorkflowId = node.getWorkflowId();
    // A node workflow id of null means no explicit workflow. The lookup order is then the type
    // chain, the node ancestors, and finally the repository default.
    if (explicitWorkflowId == null) {

      try {
        // does the type have a workflow
        ObjectClass type = nodeControl.getObjectClassFromNode(node, true, context.getRequest());

        // true because the node's own type is a candidate. For a node, the type chain is checked
        // before any parent node.
        inheritedWFWrapper = getInheritedWorkflowFromType(type, true,
          typeControl, context);
        if (inheritedWFWrapper == null) {

          inheritedWFWrapper = getInheritedWorkflowFromNode(node, nodeControl, context);

          // The repository default always returns a wrapper, so the result is non-null whenever no
          // AuthorizationException is raised.
          if (inheritedWFWrapper == null) {
            inheritedWFWrapper = getInheritedWorkflowFromRepository(nodeId,
              workflowControl, context);
          }
        }
      } catch (AuthorizationException e) {

        // we don't have read rights on the type or one of its parents so we can't determine if it has a workflow
        // or where the workflow is coming from
        Workflow inheritedWorkflow = node.getWorkflow();

        // the benefactor name and id are left null for this case
        inheritedWFWrapper = new InheritedWorkflow(inheritedWorkflow, null, null,
          InheritedWorkflow.WorkflowBenefactorType.UNAUTHORIZED);
      }

    } else {

      // node has an explicit workflow so use it
      Workflow explicitWorkflow = node.getWorkflow();
      // The benefactor is the node itself, named and identified so the renderer can tell it is
      // SELF.
      inheritedWFWrapper = new InheritedWorkflow(explicitWorkflow, node.getName(),
        nodeId, InheritedWorkflow.WorkflowBenefactorType.SELF);
    }
    return inheritedWFWrapper;
  }

  /**
   * This inherited workflow logic for objectclasses can be complicated. The inheritance routine goes like
   * this:
   *
   * If an objectclass has an explicit workflow it is used. If no explicit workflow is found then:
   *    walk up the objectclass inheritance graph until you find an objectclass
   *    with an explicit workflow or you get to the top of the inheritance trail
   *
   *    if the top of the objectclass inheritance is reached without an explicit workflow:
   *       repository's default workflow is used
   *
   * If read privileges are missing on one of the parent objectclasses, the objectclass's workflow
   * is returned marked as unauthorized.
   */
  public static InheritedWorkflow getInheritedWorkflowForType(ID typeId,
                                                              ContentTypeControl typeControl,
                                                              ContentWorkflowControl workflowControl,
                                                              ContentContext context) throws RepositoryException {

    // get the type...
    ObjectClass type = typeControl.getType(context, typeId);

    InheritedWorkflow inheritedWFWrapper = null;


    // A type's own id is only accepted when it carries a uid other than "0". Anything else counts
    // as no explicit workflow.
    ID explicitWorkflowId = type.getWorkflowId();
    // an id without a uid, or with uid "0", means no explicit workflow
    if (explicitWorkflowId != null) {
      if (!explicitWorkflowId.hasUid() || explicitWorkflowId.getUid().equals("0"))
        explicitWorkflowId = null;
    }

    if (explicitWorkflowId == null) {

      try {
        // false because the type itself was already tested above. Only its parents are walked
        // here.
        inheritedWFWrapper = getInheritedWorkflowFromType(type, false,
          typeControl, context);
        if (inheritedWFWrapper == null) {
          inheritedWFWrapper = getInheritedWorkflowFromRepository(typeId,
            workflowControl, context);
        }
      } catch (AuthorizationException e) {

        // we don't have read rights on one of the type's parents so we can't determine if it has a workflow
        // or where the workflow is coming from
        Workflow inheritedWorkflow = type.getWorkflow();

        // the benefactor name and id are left null for this case
        inheritedWFWrapper = new InheritedWorkflow(inheritedWorkflow, null, null,
          InheritedWorkflow.WorkflowBenefactorType.UNAUTHORIZED);

      }


    } else {

      // type has an explicit workflow so use it
      Workflow explicitWorkflow = type.getWorkflow();
      // The benefactor is the type itself with SELF, so the renderer shows the name without a
      // suffix.
      inheritedWFWrapper = new InheritedWorkflow(explicitWorkflow, type.getName(),
        typeId, InheritedWorkflow.WorkflowBenefactorType.SELF);
    }
    return inheritedWFWrapper;

  }

  /**
   * If an inherited workflow exists for the specified object class (when checkTypeItself is set)
   * or the object class's parents, return it wrapped together with the object class which has it.
   *
   * An AuthorizationException is thrown to inform the caller when read privileges are missing
   * on one of the types checked.
   *
   * @param type reference to the type
   * @param checkTypeItself whether the type itself is checked before its parents
   * @param typeControl reference to the object model types database
   * @return the inherited workflow wrapper or null if none was located.
   * @throws AuthorizationException If we don't have access rights to the runtime type or one of its parents
   */
  private static InheritedWorkflow getInheritedWorkflowFromType(ObjectClass type,
                                                                boolean checkTypeItself,
                                                                ContentTypeControl typeControl,
                                                                ContentContext context) throws RepositoryException {

    // Make sure the type itself, or if not tested then one of the parent types, has a workflow reference.
    InheritedWorkflow inheritedWFWrapper = null;

    Workflow inheritedWorkflow = null;
    ID inheritedWorkflowId = null;

    // we use this for walking up the type inheritance
    ID parentObjectClassId = null;

    // have we found a workflow or reached the top of the type inheritance?
    boolean foundOrReachedTop = false;

    ObjectClass parentType = null;

    // With checkTypeItself, the walk starts at the type itself. Otherwise it starts at the parent,
    // and a type with no parent returns null at once.
    if (checkTypeItself) {
      parentType = type;
    } else {
      parentObjectClassId = type.getParentObjectClassId();
      if (parentObjectClassId != null) {
        parentType = typeControl.getType(context, parentObjectClassId);
      }
    }


    if (parentType == null) {
      foundOrReachedTop = true;
    }

    while (!(foundOrReachedTop)) {

      // this will throw an AuthorizationException if we don't have Read rights on the type
      inheritedWorkflowId = parentType.getWorkflowId();

      // an id without a uid, or with uid "0", means no explicit workflow
      if (inheritedWorkflowId != null) {
        // The same uid rule as for the type's own id: no uid, or uid "0", is treated as no
        // workflow.
        if (!inheritedWorkflowId.hasUid() || inheritedWorkflowId.getUid().equals("0"))
          inheritedWorkflowId = null;
      }


      if (inheritedWorkflowId != null) {

        inheritedWorkflow = parentType.getWorkflow();
        foundOrReachedTop = true;
        // Breaking here leaves parentType on the type that owns the workflow, which the wrapper
        // below relies on.
        break;
      }

      parentObjectClassId = parentType.getParentObjectClassId();

      // A null parent id ends the walk with inheritedWorkflowId still null, so the method returns
      // null.
      if (parentObjectClassId == null) {
        foundOrReachedTop = true;
        break;
      }

      parentType = typeControl.getType(context, parentObjectClassId);
    }

    // inheritedWorkflowId is only non-null when the loop broke on a match, so parentType is the
    // benefactor.
    if (inheritedWorkflowId != null) {
      inheritedWFWrapper = new InheritedWorkflow(inheritedWorkflow, parentType.getName(),
        parentType.getId(), InheritedWorkflow.WorkflowBenefactorType.OBJECT_CLASS);
    }

    return inheritedWFWrapper;
  }

  /**
   * Walks the node's ancestors, starting at its parent, for the first one with a workflow id.
   * Returns null if the top is reached first. Only a null id counts as none; the uid "0" rule used
   * for types is not applied here.
   */
  private static InheritedWorkflow getInheritedWorkflowFromNode(Node node,
                                                                ContentNodeControl nodeControl,
                                                                ContentContext context) throws RepositoryException {
    InheritedWorkflow inheritedWFWrapper = null;

    ID inheritedWorkflowId = null;
    Workflow inheritedWorkflow = null;

    ID parentNodeId = node.getParentId();

    // an id without a uid means there is no parent node
    if (parentNodeId != null) {
      // A parent id whose uid is null means the node has no parent, so the walk is skipped.
      if (parentNodeId.getUid() == null) {
        parentNodeId = null;
      }
    }

    boolean foundOrReachedTop = false;

    Node parentNode = null;

    if (parentNodeId != null) {
      parentNode = nodeControl.getNodeByUUID(context, parentNodeId);
    } else {
      foundOrReachedTop = true;
    }

    while (!(foundOrReachedTop)) {

      inheritedWorkflowId = parentNode.getWorkflowId();

      if (inheritedWorkflowId != null) {
        // Breaking here keeps parentNode on the ancestor that owns the workflow, for the wrapper
        // below.
        inheritedWorkflow = parentNode.getWorkflow();
        foundOrReachedTop = true;
        break;
      }
      
      parentNodeId = parentNode.getParentId();

      // an id without a uid means there is no parent node
      if (parentNodeId != null) {
        // A parent id without a uid marks the top of the tree and ends the walk without a match.
        if (parentNodeId.getUid() == null) {
          parentNodeId = null;
          foundOrReachedTop = true;
          break;
        }
      }

      if (parentNodeId != null) {
        parentNode = nodeControl.getNodeByUUID(context, parentNodeId);
      } else {
        foundOrReachedTop = true;
      }
    }

    // A non-null workflow is only set on a match, so parentNode is the benefactor.
    if (inheritedWorkflow != null) {
      inheritedWFWrapper = new InheritedWorkflow(inheritedWorkflow, parentNode.getName(),
        parentNode.getId(), InheritedWorkflow.WorkflowBenefactorType.NODE);
    }

    return inheritedWFWrapper;
  }

  /**
   * Based on a specified id it returns the repository's default workflow.
   * @param id the id of the node or type, used for its repository name
   * @param workflowControl The ContentWorkflowControl reference
   * @return the repository's default workflow wrapped with the repository as benefactor
   */
  private static InheritedWorkflow getInheritedWorkflowFromRepository(ID id,
                                                                      ContentWorkflowControl workflowControl,
                                                                      ContentContext context) throws RepositoryException {
    // Only the repository name of the given id is used. The benefactor id carries just that name,
    // and the repository name doubles as the benefactor name.
    String repositoryName = id.getRepositoryName();

    // create an ID for the repository
    ID repositoryId = new ID();
    repositoryId.setRepositoryName(repositoryName);

    Workflow inheritedWorkflow = workflowControl.getDefaultWorkflow(context, repositoryName);

    return new InheritedWorkflow(inheritedWorkflow, repositoryName,
      repositoryId, InheritedWorkflow.WorkflowBenefactorType.REPOSITORY);
  }

}
