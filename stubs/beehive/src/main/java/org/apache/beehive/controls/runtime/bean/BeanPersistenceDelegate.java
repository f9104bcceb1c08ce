// Stand-in for the controls framework runtime class org.apache.beehive.controls.runtime.bean.BeanPersistenceDelegate.
package org.apache.beehive.controls.runtime.bean;

import java.beans.DefaultPersistenceDelegate;

/**
 * Writes control beans out through java.beans encoders (set as the "persistenceDelegate" of the
 * generated bean descriptors).
 */
public class BeanPersistenceDelegate extends DefaultPersistenceDelegate {
    /**
     * Overrides nothing, so encoding falls back to plain DefaultPersistenceDelegate behaviour
     * (nullary constructor, then bean property setters), unlike the runtime class, which writes
     * out the control bean's own properties.
     */
    public BeanPersistenceDelegate() {
    }
}
