/*
 * Declares to the JSP container the scripting variable that cm:search creates. The variable is
 * named by the tag's id and is typed Node[], or Version[] when versionedContent is true. It is
 * declared as new and becomes visible after the end tag, matching SearchTag storing its results
 * under that id.
 */
package com.bea.content.manager.servlets.jsp.taglib;

import com.bea.content.Node;
import com.bea.content.virtual.version.Version;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class SearchTagExtraInfo
        extends TagExtraInfo {

    // ---------------------------------------------------------------------- variables & constants

    public static final String NODE_CLASS_NAME = Node.class.getName();
    public static final String VERSION_CLASS_NAME = Version.class.getName();

    // ---------------------------------------------------------------------- methods

    public VariableInfo[] getVariableInfo(TagData data) {
        String id = data.getId();
        String versioned = data.getAttributeString("versionedContent");

        // determine the class type
        String className = NODE_CLASS_NAME;

        //determine the variable info
        if (id == null) throw new InternalError("id not specified in cm:search");

        // Trimmed and case-insensitive, so " TRUE " selects Version[]; an absent or other value
        // keeps Node[].
        if (versioned != null && versioned.trim().equalsIgnoreCase("true"))
            className = VERSION_CLASS_NAME;

        // true declares a new variable; AT_END makes it available after the tag.
        VariableInfo[] info =
                new VariableInfo[]{
                        new VariableInfo(id,
                                className + "[]",
                                true,
                                VariableInfo.AT_END)
                };
        return info;
    }
}
