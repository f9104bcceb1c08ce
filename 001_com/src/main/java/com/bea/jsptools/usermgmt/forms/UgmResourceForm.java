/*
 * Adds Serializable to SearchCriteriaForm; several forms in this package extend it.
 */
package com.bea.jsptools.usermgmt.forms;

import com.bea.jsptools.util.SearchCriteriaForm;

import java.io.Serializable;

public class UgmResourceForm extends SearchCriteriaForm implements Serializable  {
	
    private static final long serialVersionUID = 1L;
}
