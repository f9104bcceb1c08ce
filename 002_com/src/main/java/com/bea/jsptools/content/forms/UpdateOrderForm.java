/*
 * A serializable form that declares no fields and carries no data.
 */
package com.bea.jsptools.content.forms;

import java.io.Serializable;

public class UpdateOrderForm implements Serializable {
    private static final long serialVersionUID = 1L;
   
}
