/*
 * Wraps a placeholder query definition model together with its index, and keeps a copy of its
 * priority and a name that is never blank. When the model has no usable name, the name is built
 * from the prefix and the index and modelNameless is set.
 */
package com.bea.portal.tools.im;

import com.bea.p13n.placeholder.model.QueryDefinitionModel;

import java.io.Serializable;

public class ToolQueryDefinitionModel implements Serializable {
	private static final long serialVersionUID = 1L;
	
	// Prefix of the name generated for query definitions that have no name of their own.
	public static final String TEMP_GENERATED_MODEL_NAME_PREFIX = "WLP_Admin_Tools_Generated_Name_";

	
	protected QueryDefinitionModel model;
	protected int index;
	protected boolean modelNameless;
	protected String name;
	protected QueryDefinitionModel.Priority priority;
	
	public ToolQueryDefinitionModel(QueryDefinitionModel model, int index) {
		this.model = model;
		this.index = index;
		
		// Read once here, and getPriority returns this copy rather than asking the model again; a
		// null model fails here.
		this.priority = model.getPriority();
		
		String realName = model.getName();
		// A name that is only whitespace counts as missing, so index 3 gives
		// "WLP_Admin_Tools_Generated_Name_3".
		if (realName == null || realName.trim().length() == 0) {
			modelNameless = true;
			this.name = TEMP_GENERATED_MODEL_NAME_PREFIX + index;
		} else {
			modelNameless = false;
			// A real name is kept as given, untrimmed.
			this.name = realName;
		}
	}

	/**
	 * @return QueryDefinitionModel
	 */
	public QueryDefinitionModel getModel() {
		return model;
	}

	/**
	 * @return int
	 */
	public int getIndex() {
		return index;
	}
	
	/**
	 * @return Priority
	 */
	public QueryDefinitionModel.Priority getPriority() {
		return priority;
	}

	/**
	 * @return String
	 */
	public String getName() {
		return name;
	}
	
	public boolean isModelNameless() {
		return modelNameless;
	}
}
