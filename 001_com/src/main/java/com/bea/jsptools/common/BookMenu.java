/*
 * Page menu that also holds an ordered list of child page menus, appended by addPage and exposed
 * through an iterator, a count and an emptiness check.
 */
package com.bea.jsptools.common;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Menu for a book, contains list of pages
 */
public class BookMenu extends PageMenu {


  /**
   * Keeps insertion order and allows the same menu twice.
   */
  private List<PageMenu> pages = new ArrayList<PageMenu>();


  public BookMenu(String title, String defLabel) {
    super(title, defLabel);
  }


  public void addPage(PageMenu menu) {
    pages.add(menu);
  }


  public Iterator<PageMenu> getMenuItems() {
    return pages.iterator();
  }


  public int getMenuItemSize() {
    return pages.size();
  }


  public boolean isEmpty() {
    return pages.isEmpty();
  }
}
