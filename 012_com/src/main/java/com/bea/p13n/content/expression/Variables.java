package com.bea.p13n.content.expression;

import com.bea.p13n.management.ApplicationHelper;

/**
 *  Provides variable substitution support for content query expressions.
 */
public class Variables {

    /**
     *  Replaces each <code>${name}</code> in inStr with the value the finder
     *  returns for name. Variables without a value are left as they are.
     */
    public static String varSubstitute(String inStr, VariableFinder vars) {
        // Null, blank, or text lacking either marker is returned as the same string.
        if (inStr == null 
                || inStr.trim().length() <= 0 
                || inStr.indexOf("${") < 0 
                || inStr.indexOf("}") < 0) {
            return inStr;
        }

        StringBuffer out = new StringBuffer();
        int start = 0;
        int trueStart = 0;
        int end = -1;
        String name = null;
        String value = null;
        while (true) {
            // trueStart remembers where the unconsumed text begins, because start moves on to the
            // next ${ marker.
            trueStart = start;
            start = inStr.indexOf("${", start);
            if (start < 0) {
                out.append(inStr.substring(trueStart));
                break;
            }

            // The closing brace is looked for only after the opening marker. An unterminated ${
            // leaves the rest copied verbatim.
            end = inStr.indexOf("}", start);
            if (end < 0) {
                out.append(inStr.substring(trueStart));
                break;
            }

            out.append(inStr.substring(trueStart, start));
            // This equals inStr.substring(start + 2, end). Example: "a${x}b" with x resolving to
            // "1" gives "a1b".
            name = inStr.substring(start + 2).substring(0, end - start - 2);
        
            if (name.length() < 0) {
                out.append("${}");
                start = end + 1;
                continue;
            }
            value = vars.getVariableValue(name);
            if (value == null || value.length() < 0) {
                // An unresolved variable is put back exactly as written.
                out.append("${").append(name).append("}");
                start = end + 1;
                continue;
            }
            out.append(value);

            start = end + 1;
        }    
        return out.toString();
    }    

    /**
     *  Creates a variable finder for resolving app name.
     * 
     *  @return The variable finder, or null if the app name is not available.
     */
    public static VariableFinder createAppNameVariableFinder() {
        String appName = null;
        try {
            appName = ApplicationHelper.getVersionedAppName();
        } catch (Exception ex) {
            // Any failure to get the name means no finder, so fixAppName returns its input
            // unchanged.
            return null;
        }
        if (appName == null) return null;

        // Final copy for capture by the anonymous class.
        final String appName2 = appName;
        return new VariableFinder() {
                public String getVariableValue(String noncename) {
                    // Three spellings are matched, ignoring case; any other name stays unresolved.
                    if (noncename.equalsIgnoreCase("appname") ||
                        noncename.equalsIgnoreCase("app-name") ||
                        noncename.equalsIgnoreCase("app_name")) {
                            return appName2;
                        }
                    return null;
                }
        };
    }

    /**
     *  Replaces {@code ${appname}}, {@code ${app-name}} and {@code ${app_name}}
     *  (in any case) in the expression with the current app name.
     *
     *  @return new adjusted expression.
     */
    public static String fixAppName(String in) {
        VariableFinder finder = null;
        if ((finder = createAppNameVariableFinder()) == null) {
            return in;
        }

        return varSubstitute(in, finder);
    }
}
