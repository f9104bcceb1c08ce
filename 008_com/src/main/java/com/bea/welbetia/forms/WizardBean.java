/*
 * Abstract serializable base that declares no members of its own.
 */
package com.bea.welbetia.forms;

import java.io.Serializable;

public abstract class WizardBean implements Serializable {
    
}
