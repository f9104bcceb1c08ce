/*
 * Fetches up to userLimit user names in groupName that match searchExp, through the manager chosen
 * by atnProvider, and exposes them as a String[] under id. When result is set, it also records a
 * success or failure code. Errors are printed and swallowed instead of thrown, so only the result
 * code tells a failure from an empty outcome.
 */
package com.bea.p13n.usermgmt.taglib;

import com.bea.p13n.security.management.authentication.AtnManagerProxy;

import javax.servlet.jsp.tagext.Tag;

public class GetUserNamesForGroupTag extends UserManagementTag {
    String groupName = null;
    /**
     * The defaults are 100 names and the pattern "*"; release restores both.
     */
    int    userLimit = 100;
    String searchExp = "*";
    /**
     * The tag holds its own result attribute name; when it is null, no code is stored.
     */
    String result = null;
    String atnProvider;

    public GetUserNamesForGroupTag() {
    }

    public int doStartTag() {
        String[] usernames = null;
        try {
            AtnManagerProxy mgr = getAtnManagerProxy(atnProvider);
            java.util.List list = mgr.getUsernamesForGroup(groupName, searchExp, userLimit);
            if (list != null) {
                usernames = new String[list.size()];
                list.toArray(usernames);
            }

            if (result != null) {
                // 207: success
                Integer value = new Integer(GET_USER_NAMES_OK);
                pageContext.setAttribute(result, value);
            }
        }
        catch (Exception e) {
            // Clearing usernames keeps a partly built array from being stored when a later step
            // throws.
            usernames = null;
            if (result != null) {
                // 208: not performed
                Integer value = new Integer(GET_USER_NAMES_FAILED);
                pageContext.setAttribute(result, value);
            }
            e.printStackTrace();
        }

        // The names are stored only on success and only when id is set.
        if (id != null && usernames != null) {
            pageContext.setAttribute(id, usernames);
        }
        return Tag.SKIP_BODY;
    }

    public void setAtnProvider(String s) {
        atnProvider = s;
    }

    public String getAtnProvider() {
        return atnProvider;
    }

    public String getGroupName() {
        return groupName;
    }
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
    public int getUserLimit() {
        return userLimit;
    }
    public void setUserLimit(String userLimit) {
        // The value is parsed when set, so text such as "abc", or null, throws
        // NumberFormatException from this setter rather than from doStartTag.
        this.userLimit = Integer.parseInt(userLimit);
    }

    /**
     * This overload takes the limit as an int, with no parsing.
     */
    public void setUserLimit(int userLimit) {
        this.userLimit = userLimit;
    }

    public String getSearchExp() {
        return searchExp;
    }
    public void setSearchExp(String searchExp) {
        this.searchExp = searchExp;
    }
    public String getResult() {
        return result;
    }
    public void setResult(String result) {
        this.result = result;
    }

    public void release(){
        super.release();
        groupName = null;
        userLimit = 100;
        searchExp = "*";
        result = null;
    }

}
