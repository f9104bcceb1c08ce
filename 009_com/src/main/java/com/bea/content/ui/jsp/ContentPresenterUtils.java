/*
 * Picks a display title for a content node by scanning its properties once, using property names
 * taken from a locale-specific resource bundle. An exact title property wins at once. Otherwise
 * candidates are gathered during the scan and chosen afterwards by a fixed priority, falling back
 * to the node's own name.
 */
package com.bea.content.ui.jsp;

import com.bea.content.Node;
import com.bea.content.Property;

import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

/**
 * @exclude
 */

public class ContentPresenterUtils {
    
    /**
     * Determine the best title for a node.
     * 
     * @return String that is the best title for a node.
     */
    public static String determineBestTitleForNode(HttpServletRequest request, Node node) {
        // The bundle is looked up before the try block, so a missing bundle or locale lookup
        // failure reaches the caller instead of producing the empty-string result.
        ResourceBundle bundle = ResourceBundle.getBundle("com.bea.content.ui.jsp.ContentPresenterUtils",
                                    request.getLocale());
        
        try {
            String candidateIsName = null;
            String candidateAppBinary = null;
            String candidateContainsTitle = null;
            String candidateContainsName = null;
            String candidateAnyBinary = null;
            boolean applicationBinaryFound = false;
            // Each property enters at most one branch of the chain below, tested in order, and
            // each candidate keeps the first value that qualifies for it.
            Property[] props = node.getProperties();
            for (Property property : props) {
                String propName = property.getName();
                // Once a property's name equals the title key, ignoring case, with a non-null
                // value, this branch is taken even if the value is empty. That property then
                // returns nothing and is not offered to any later branch.
                if (propName.equalsIgnoreCase(
                        bundle.getString("title.property.name")) && property.getValue() != null) {    
                    if (property.getValue().toString() != null
                            && !property.getValue().toString().equals("")) {
                        return property.getValue().toString();
                    }        
                } else if (candidateIsName == null 
                        && propName.equalsIgnoreCase(
                                bundle.getString("name.property.name"))
                        && property.getValue() != null) {
                    // The first exact-name match is kept; later ones are skipped by the null check
                    // on the candidate.
                    if (property.getValue().toString() != null
                            && !property.getValue().toString().equals("")) {
                        candidateIsName = property.getValue().toString();
                    }
                } else if (!applicationBinaryFound && property.getValue() != null
                        && property.getValue().getBinaryValue() != null) {
                    // After one application binary with a non-empty name is found, the flag keeps
                    // later binary properties out of this branch. They can then still match the
                    // contains-title or contains-name branches.
                    if (property.getValue().getBinaryValue().getContentType() != null
                            && property.getValue().getBinaryValue()
                                                  .getContentType()
                                                  .startsWith("application/")) {
                        if (property.getValue().getBinaryValue().getName() != null
                                && !property.getValue().getBinaryValue().getName()
                                                                        .equals("")) {
                            candidateAppBinary = property.getValue()
                                                         .getBinaryValue()
                                                         .getName();
                            applicationBinaryFound = true;
                        }
                    } else if (candidateAnyBinary == null && property.getValue() != null &&
                            property.getValue().getBinaryValue() != null &&
                            property.getValue().getBinaryValue().getName() != null &&
                            !property.getValue().getBinaryValue().getName()
                                                .equals("")) {
                        // A binary that is not an application type, or has a blank name, can
                        // become the weakest candidate only if it has a non-empty name.
                        candidateAnyBinary = property.getValue().getBinaryValue().getName();
                    }
                } else if (candidateContainsTitle == null
                        && propName.toLowerCase().contains(
                                bundle.getString("title.property.name"))
                        && property.getValue() != null) {    
                    // The test is a substring match on the lowercased property name, so only
                    // properties not already claimed by the exact-match or binary branches reach
                    // it.
                    if (property.getValue().toString() != null
                            && !property.getValue().toString().equals("")) {
                        candidateContainsTitle = property.getValue().toString();
                    }        
                } else if (candidateContainsName == null && propName.toLowerCase()
                        .contains(bundle.getString("name.property.name"))
                               && property.getValue() != null
                               && property.getValue().toString() != null
                               && !property.getValue().toString().equals("")) {
                    candidateContainsName = property.getValue().toString();
                }
            }
            
            // Example: properties "Title" with an empty value, "name" set to "Report", and an
            // "application/pdf" binary named "a.pdf" return "Report", because an exact name beats
            // an application binary.
            if (candidateIsName != null) {
                return candidateIsName;
            } else if (candidateAppBinary != null) {
                return candidateAppBinary;
            } else if (candidateContainsTitle != null) {
                return candidateContainsTitle;
            } else if (candidateContainsName != null) {
                return candidateContainsName;
            } else if (candidateAnyBinary != null) {
                return candidateAnyBinary;
            } else {
                return node.getName();
            }      
        } catch (Exception e) {
            // Any failure during the scan is printed and turned into an empty title rather than
            // thrown.
            e.printStackTrace();
            return "";
        }
    }

}
