/*
 * Holds a copy of a collection's elements as an ArrayList, together with one flag,
 * isDefaultIncluded, which the constructor sets and which is only read afterwards.
 */
package com.bea.content.repo.internal.server.common;

import java.util.ArrayList;
import java.util.Collection;

/**
 * @exclude
 */
public class WorkflowDataList<WorkflowData> extends ArrayList<WorkflowData>
{
    private static final long serialVersionUID = 98273400016L;
    private boolean isDefaultIncluded;
    
    public WorkflowDataList(Collection<WorkflowData> list, boolean isIncluded)
    {
		super(list);
		this.isDefaultIncluded = isIncluded;
	}
	
	public boolean isDefaultIncluded()
	{
		return this.isDefaultIncluded;
		
	}
}
