/*
 * Injects four content control beans into a NodeSummaryControlImpl instance by reflection when the
 * controls runtime initializes that client. The static block resolves the private fields
 * nodeControl, typeControl, versionControl and workflowControl once and makes them writable.
 * initialize delegates to initializeFields. For each field, initializeFields reuses a nested bean
 * of the same id from the bean context if one exists, otherwise instantiates a new bean. It then
 * writes that bean into the client's field.
 */
package com.bea.jsptools.content.helpers;

import com.bea.portal.tools.content.controls.ContentNodeControlBean;
import com.bea.portal.tools.content.controls.ContentTypeControlBean;
import com.bea.portal.tools.content.controls.ContentVersionControlBean;
import com.bea.portal.tools.content.controls.ContentWorkflowControlBean;

import java.lang.reflect.Field;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.Controls;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ClientInitializer;

public class NodeSummaryControlImplClientInitializer extends
		ClientInitializer {
	/**
	 * Reflective handles shared by every initialize call; they are resolved once when the class
	 * loads, so initializeFields never looks fields up by name.
	 */
	final static Field _nodeControlField;
	final static Field _typeControlField;
	final static Field _versionControlField;
	final static Field _workflowControlField;
	
	static {
		// A renamed or removed field in NodeSummaryControlImpl fails here, making this class
		// unloadable rather than failing later on first use.
		try {
			_nodeControlField = NodeSummaryControlImpl.class.getDeclaredField("nodeControl");
			_nodeControlField.setAccessible(true);
			_typeControlField = NodeSummaryControlImpl.class.getDeclaredField("typeControl");
			_typeControlField.setAccessible(true);
			_versionControlField = NodeSummaryControlImpl.class.getDeclaredField("versionControl");
			_versionControlField.setAccessible(true);
			_workflowControlField = NodeSummaryControlImpl.class.getDeclaredField("workflowControl");
			_workflowControlField.setAccessible(true);
		} catch (NoSuchFieldException e) {
			throw new ExceptionInInitializerError(e);
		}
	}
	
	/**
	 * Repeats the same three steps per control id: look up, instantiate if absent, assign. The id
	 * string doubles as the nested bean id and the field name, so both must stay in step.
	 */
	private static void initializeFields(ControlBeanContext cbc, NodeSummaryControlImpl client)
	{
		try {
			// Fill "nodeControl"
			String id = "nodeControl";
			// A null context skips the lookup, so a fresh bean is always instantiated in that
			// case.
			ContentNodeControlBean _nodeControl = 
					(cbc == null ? null : (ContentNodeControlBean)cbc.getBean(id));
			if (_nodeControl == null) {
				// The property map comes from the annotations on the target field, so field-level
				// control annotations configure the new bean, which is registered under the same
				// id.
				_nodeControl = Controls.instantiate(ContentNodeControlBean.class, getAnnotationMap(cbc, _nodeControlField), cbc, id);
			}
			// Field.set may throw IllegalAccessException; it is a checked exception and is wrapped
			// by the generic catch below.
			_nodeControlField.set(client, _nodeControl);
			
			// Fill "typeControl"
			id = "typeControl";
			ContentTypeControlBean _typeControl = 
					(cbc == null ? null : (ContentTypeControlBean)cbc.getBean(id));
			if (_typeControl == null) {
				_typeControl = Controls.instantiate(ContentTypeControlBean.class, getAnnotationMap(cbc, _typeControlField), cbc, id);
			}
			_typeControlField.set(client, _typeControl);
			
			// Fill "versionControl"
			id = "versionControl";
			ContentVersionControlBean _versionControl = 
					(cbc == null ? null : (ContentVersionControlBean)cbc.getBean(id));
			if (_versionControl == null) {
				_versionControl = Controls.instantiate(ContentVersionControlBean.class, getAnnotationMap(cbc, _versionControlField), cbc, id);
			}
			_versionControlField.set(client, _versionControl);
			// Fill "workflowControl"
			id = "workflowControl";
			ContentWorkflowControlBean _workflowControl = 
					(cbc == null ? null : (ContentWorkflowControlBean)cbc.getBean(id));
			if (_workflowControl == null) {
				_workflowControl = Controls.instantiate(ContentWorkflowControlBean.class, getAnnotationMap(cbc, _workflowControlField), cbc, id);
			}
			_workflowControlField.set(client, _workflowControl);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			e.printStackTrace();
            throw new ControlException("Initializer failure", e);
		}
	}

	public static void initialize(ControlBeanContext cbc, NodeSummaryControlImpl client)
	{
		initializeFields(cbc, client);
	}
}
