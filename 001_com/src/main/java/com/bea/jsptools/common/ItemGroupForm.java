package com.bea.jsptools.common;

import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.portal.tools.pageflow.form.Form;

import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * <code>ItemGroupForm</code> represents a tree structured group of items. There
 * may be multiple tree views that should represent the same category group so
 * this class can represent the view that is selected as well as all others in
 * the group.
 */
public class ItemGroupForm extends Form {

	private static final long serialVersionUID = 1L;

	private String treeId;
	private String pbu;

	/**
	 * Return the per bean unit for this form indicating the name of the state
	 * bean property for this form.
	 * 
	 * @return pbu
	 */
	public String getPbu() {
		return pbu;
	}

	/**
	 * Set the per bean unit for this form indicating the name of the state
	 * bean property for this form.
	 * 
	 * @param pbu
	 *            the pbu to set
	 */
	public void setPbu(String pbu) {
		// Values pass through the inherited trim helper before being stored.
		this.pbu = trim(pbu);
	}

	/**
	 * Get the tree id for this category group.
	 * 
	 * @return the tree id for this category group
	 */
	public String getTreeId() {
		return treeId;
	}

	/**
	 * Set the tree id for this category group.
	 * 
	 * @param treeId
	 *            the tree id for this category group
	 */
	public void setTreeId(String treeId) {
		this.treeId = trim(treeId);
	}

	/**
	 * Get the id of the selected node in the selected category view tree at the
	 * time this form is activated.
	 * 
	 * @return the id of the selected node in the category view tree
	 */
	public String getSelectedNodeId() {
		// Selection values are always read from the tree state bean at call time. The matching
		// setters discard their argument, so these properties cannot be set on the form.
		String selectedNodeId = TreeStateBean.getTreeStateBean()
				.getSelectedNodeId();

		return selectedNodeId;
	}

	/**
	 * Set the id of the selected node in the selected category view tree at the
	 * time this form is activated. <br>
	 * <br>
	 * interface mandated method.
	 * 
	 * @param nodeId
	 *            the id of the selected node in the category view tree
	 */
	public void setSelectedNodeId(String nodeId) {
	}

	/**
	 * Get the label of the selected node in the selected category view tree at
	 * the time this form is activated.
	 * 
	 * @return the label of the selected node in the category view tree
	 */
	public String getSelectedNodeLabel() {
		String selectedNodeId = TreeStateBean.getTreeStateBean()
				.getSelectedNodeLabel();

		return selectedNodeId;
	}

	/**
	 * Set the selected node label.<br>
	 * <br>
	 * interface mandated method.
	 * 
	 * @param nodeLabel
	 *            the selected node label
	 */
	public void setSelectedNodeLabel(String nodeLabel) {
	}

	/**
	 * Get the id of the selected taxonomy in the category view tree that is
	 * displayed at the time this form is activated.
	 * 
	 * @return the id of the selected taxonomy in the category view tree
	 */
	public String getSelectedTaxonomy() {
		String selectedTaxonomy = TreeStateBean.getTreeStateBean()
				.getSelectedTaxonomy();

		return selectedTaxonomy;
	}

	/**
	 * Set the id of the selected taxonomy in the category view tree that is
	 * displayed at the time this form is activated.<br>
	 * <br>
	 * interface mandated method.
	 * 
	 * @param taxonomy
	 *            id of the selected taxonomy in the category view tree
	 */
	public void setSelectedTaxonomy(String taxonomy) {
	}

	/**
	 * Validate this bean
	 * 
	 * @param request
	 *            the servlet request
	 * @throws ItemGroupFormValidationException
	 *             thrown when the selected node, taxonomy, label or tree id
	 *             is missing
	 */
	public void validate(HttpServletRequest request)
			throws ItemGroupFormValidationException {
		// Validation reads the tree state bean for this request, while the getters use the
		// no-argument lookup.
		String selectedId = TreeStateBean.getTreeStateBean(request)
				.getSelectedNodeId();

		// Every field is checked and each failure logged before throwing, so one call reports all
		// missing values.
		boolean failed = false;

		// Null, empty and whitespace-only values all count as missing.
		if (selectedId == null || selectedId.trim().equals("")) {
			PortalAdminToolsLogger
					.invalidNetuiFormAttribute("selectedId", selectedId);
			failed = true;
		}

		String taxonomy = TreeStateBean.getTreeStateBean(request)
				.getSelectedTaxonomy();

		if (taxonomy == null || taxonomy.trim().equals("")) {
			PortalAdminToolsLogger.invalidNetuiFormAttribute("taxonomy",
					taxonomy);
			failed = true;
		}

		String label = TreeStateBean.getTreeStateBean(request)
				.getSelectedNodeLabel();

		if (label == null || label.trim().equals("")) {
			PortalAdminToolsLogger.invalidNetuiFormAttribute("label", label);
			failed = true;
		}

		String treeId = getTreeId();

		if (treeId == null || treeId.trim().equals("")) {
			PortalAdminToolsLogger.invalidNetuiFormAttribute("treeId", treeId);
			failed = true;
		}

		if (failed) {

			// One generic message from the ItemGroupForm bundle is thrown whichever fields failed.
			// The specific fields appear only in the log.
			ResourceBundle bundle = ResourceBundle
					.getBundle("com.bea.jsptools.common.ItemGroupForm");

			throw new ItemGroupFormValidationException(bundle
					.getString("selectedNodeFailed"));
		}
	}
}
