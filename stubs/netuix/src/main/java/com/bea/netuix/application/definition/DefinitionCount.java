// Stand-in for the portal framework's API of this name (com.bea.netuix.application.definition.DefinitionCount).
package com.bea.netuix.application.definition;

import java.io.Serializable;

/**
 * How many definitions of each kind the library of a web application holds.
 */
public class DefinitionCount implements Serializable {

    private static final long serialVersionUID = 1L;

    private int bookDefinitionCount;
    private int pageDefinitionCount;
    private int portletDefinitionCount;
    private int layoutDefinitionCount;
    private int lookAndFeelDefinitionCount;
    private int menuDefinitionCount;
    private int shellDefinitionCount;
    private int themeDefinitionCount;

    public int getBookDefinitionCount() {
        return bookDefinitionCount;
    }

    public void setBookDefinitionCount(int bookDefinitionCount) {
        this.bookDefinitionCount = bookDefinitionCount;
    }

    public int getPageDefinitionCount() {
        return pageDefinitionCount;
    }

    public void setPageDefinitionCount(int pageDefinitionCount) {
        this.pageDefinitionCount = pageDefinitionCount;
    }

    public int getPortletDefinitionCount() {
        return portletDefinitionCount;
    }

    public void setPortletDefinitionCount(int portletDefinitionCount) {
        this.portletDefinitionCount = portletDefinitionCount;
    }

    public int getLayoutDefinitionCount() {
        return layoutDefinitionCount;
    }

    public void setLayoutDefinitionCount(int layoutDefinitionCount) {
        this.layoutDefinitionCount = layoutDefinitionCount;
    }

    public int getLookAndFeelDefinitionCount() {
        return lookAndFeelDefinitionCount;
    }

    public void setLookAndFeelDefinitionCount(int lookAndFeelDefinitionCount) {
        this.lookAndFeelDefinitionCount = lookAndFeelDefinitionCount;
    }

    public int getMenuDefinitionCount() {
        return menuDefinitionCount;
    }

    public void setMenuDefinitionCount(int menuDefinitionCount) {
        this.menuDefinitionCount = menuDefinitionCount;
    }

    public int getShellDefinitionCount() {
        return shellDefinitionCount;
    }

    public void setShellDefinitionCount(int shellDefinitionCount) {
        this.shellDefinitionCount = shellDefinitionCount;
    }

    public int getThemeDefinitionCount() {
        return themeDefinitionCount;
    }

    public void setThemeDefinitionCount(int themeDefinitionCount) {
        this.themeDefinitionCount = themeDefinitionCount;
    }
}
