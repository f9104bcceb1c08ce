// Stand-in for the page-flow framework API class org.apache.beehive.netui.core.urls.URLType.
package org.apache.beehive.netui.core.urls;

/**
 * What a URL leads to: an action (of a page flow) or a resource (an image, a style sheet...).
 */
public enum URLType {
    ACTION, RESOURCE
}
