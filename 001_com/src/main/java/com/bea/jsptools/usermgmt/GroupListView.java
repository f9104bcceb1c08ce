package com.bea.jsptools.usermgmt;

import com.bea.p13n.security.management.OperationNotSupportedException;
import com.bea.p13n.security.management.authentication.AtnProviderDescription;
import com.bea.p13n.usermgmt.hierarchy.TreeNotBuiltException;
import com.bea.p13n.usermgmt.query.GroupView;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.da.DelegatedResourceView;
import com.bea.portal.tools.ugm.controls.DelegatedAtnProxyManagerControlFacade;

/**
 * A <code>GroupListView</code> class extends <code>GroupView</code>
 * with the information whether the group has multiple parents.
 */
public class GroupListView extends GroupView {
  /**
   * Serial Version Number
   */
  private static final long serialVersionUID = 1L;

  /** Boolean variable which show if the group has multiple parents or not */
  private boolean multipleParents;

  /** Constructor class */
  public GroupListView(String name,
                        DelegatedAtnProxyManagerControlFacade delegatedAtnProxyMgr,
                        AtnProviderDescription atnProviderDescription,
                        AtnProviderDescription descr,
                        ResourceContext context,
                        String taxonomy) throws TreeNotBuiltException, OperationNotSupportedException{
    // The name and the provider display name go to GroupView. The separate descr argument is used
    // only for the multiple-parents check.
    super(name,atnProviderDescription.getDisplayName());
    // This is computed at construction, so building a view makes a lookup and may throw either
    // checked exception.
    setMultipleParents(name,delegatedAtnProxyMgr, descr,context,taxonomy);
  }

  /** the following section is used for machinery for deciding of this group
   *  has multiple parents or not */

  /**
   * Get value of the boolean variable which show if the group has multiple
   * parents or not
   *
   * @return boolean multipleParents
   */
  public boolean isMultipleParents() {
    return multipleParents;
  }

  /**
   * Set the value of the boolean variable which show if the group has multiple
   * parents or not
   * @param groupName Group name
   * @param atnBean Delegated authentication proxy manager
   * @param descr Authentication Provider Description
   * @param context Resource Context
   * @param taxonomy Taxonomy
   * @throws TreeNotBuiltException TreeNotBuiltException
   * @throws OperationNotSupportedException OperationNotSupportedException
   */
  public void setMultipleParents(String groupName,DelegatedAtnProxyManagerControlFacade atnBean,
          AtnProviderDescription descr, ResourceContext context, String taxonomy)
        throws TreeNotBuiltException, OperationNotSupportedException {
    // The view pairs the group with the taxonomy and the same operation name used by the button
    // rights checks.
    DelegatedResourceView view = new DelegatedResourceView(groupName,
      taxonomy,
      "Create Update Delete User/Group");
    // The provider is identified by display name plus version. If the call throws, the previous
    // flag value is kept.
    multipleParents = atnBean.hasMultipleParents(descr.getDisplayName(),
        descr.getVersion(),
        groupName,
        view,
        context);
  }
}
