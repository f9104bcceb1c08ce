/*
 * Empty Beehive ImplInitializer subclass for ContentVersionControlImpl.
 */
package com.bea.portal.tools.content.controls;

import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class ContentVersionControlImplInitializer extends
        ImplInitializer {

}
