package com.bea.p13n.usermgmt.taglib;

import com.bea.p13n.security.management.authentication.AtnManagerProxy;

import java.util.List;

/**
 * Return user names from an authentication provider. 
 */
public class GetUserNamesTag extends UserManagementTag 
{

    /**
     * The default value of the maximum number of usernames to return.
     */
    int userLimit = 100;

    /**
     * The default search expression.
     */
    String searchExp = "*";

    /**
     * The variable that holds the results of this operation.
     */
    String result = null;

    /**
     * The name of the atn provider.
     */
    String atnProvider;

    public GetUserNamesTag()
    {
    }

    /**
     * Restores the field defaults, so a reused instance starts again with a limit of 100 and the
     * search expression "*".
     */
    public void release()
    {
        super.release();
        userLimit = 100;
        searchExp = "*";
        result = null;
        atnProvider = null;
        
    }

    public int doStartTag ()
    {
        String userList[] = null;
        try {
          // A failure to obtain the proxy is caught below as well, so it yields 208 rather than
          // propagating.
          AtnManagerProxy uMgr = getAtnManagerProxy(atnProvider);
          List list = uMgr.getUserNames (searchExp,userLimit);
          // A null list still counts as success: 207 is stored, but no array is published under
          // id.
          if (list != null) {
             userList = new String[list.size()];
             list.toArray (userList);
          }
          // 207 signals success
          if (result != null) {
                Integer value = new Integer(GET_USER_NAMES_OK);
                pageContext.setAttribute(result, value);
          }
        }
          catch  (Exception e) {
             userList = null;
             // 208 signals failure
             if (result != null) {
                    Integer value = new Integer(GET_USER_NAMES_FAILED);
                    pageContext.setAttribute(result, value);
             }
             e.printStackTrace();
          }

        // After a failure or a null list the id attribute is left untouched, so any earlier value
        // stays.
        if (id != null  &&  userList != null)  {
             pageContext.setAttribute (id, userList);
          }
        return SKIP_BODY;  
    }

    public void setAtnProvider (String s) {
        atnProvider = s;
    }

    public String getAtnProvider() {
        return atnProvider;
    }

     public int getUserLimit()
    {
        return userLimit;
    }

    /**
     * Throws NumberFormatException if the text is not an integer.
     */
    public void setUserLimit(String userLimit)
    {
        this.userLimit = Integer.parseInt(userLimit);
    }

    public void setUserLimit(int userLimit)
    {
        this.userLimit = userLimit;
    }

    /**
      * Return the search expression to search for for users.
      */
    public String getSearchExp()
    {
        return searchExp;
    }

    /**
      * Set the search expression used to search for users.
      */
    public void setSearchExp(String searchExp)
    {
        this.searchExp = searchExp;
    }

    public String getResult() 
    {
        return result;
    }

    public void setResult(String result)
    {
        this.result = result;
    }

}
