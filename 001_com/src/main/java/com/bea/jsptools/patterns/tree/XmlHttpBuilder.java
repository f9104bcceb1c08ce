package com.bea.jsptools.patterns.tree;

/**
 * Marker interface for XmlHttp builders.
 */
public interface XmlHttpBuilder {

 
}
