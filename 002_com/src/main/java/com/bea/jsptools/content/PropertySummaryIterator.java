/*
 * Walks an array of content properties and turns each one into a name and a one-line text summary
 * for display, one row per next() call. Struct properties are flattened recursively into "name:
 * value" pairs joined by commas. Any summary longer than the configured limit is cut to that limit
 * and marked with a suffix. The cursor index is the only state that changes between calls.
 */
package com.bea.jsptools.content;

import com.bea.content.Property;
import com.bea.content.PropertyDefinition;
import com.bea.content.Value;

import java.util.Iterator;

public class PropertySummaryIterator<T> implements Iterator {

  /**
   * Position of the next property to summarise; only next() advances it, so hasNext() turns false
   * once it equals props.length.
   */
  private int index = 0;
  /**
   * Character limit for a summary, default 100; it is also the initial StringBuffer capacity in
   * next(), so a negative value makes next() throw NegativeArraySizeException.
   */
  private int maxPropertySummaryValueLength = 100;
  
  private static final String TRUNCATE_INDICATOR = "(..)";

  private Property[] props;


  public PropertySummaryIterator(Property[] props) {
    // A null array is rejected here, so hasNext() and next() can read props.length without a
    // check; an empty array just yields no rows.
    if (props == null) throw new IllegalArgumentException();
    this.props = props;
  }

  public void setMaxPropertySummaryValueLength(int i) {
      maxPropertySummaryValueLength = i;
  }


  public boolean hasNext() {
    return index < props.length;
  }
  
  /**
   * next() does not consult hasNext(), so calling it after the last element fails with
   * ArrayIndexOutOfBoundsException from the array read.
   */
  public PropertyRowView next() {
    Property prop = props[index];
    StringBuffer summary = new StringBuffer(maxPropertySummaryValueLength);
    Value value = prop.getValue();
    int propType = prop.getType();
    // Type 6 is a struct holding nested properties.
    if (propType == PropertyDefinition.NESTED) {
        getNestedPropertySummary(prop, summary);
    } else {
        // A null value becomes an empty summary; any other value contributes its toString() text.
        summary.append(value == null ? "" : value);
    }
    index++;
    
    // Truncate summary is needed...
    if (summary.length() > maxPropertySummaryValueLength) {
        // Only summaries strictly longer than the limit are cut: with the default 100, a
        // 130-character summary keeps its first 100 characters plus "(..)", 104 in all, while one
        // of exactly 100 stays whole.
        summary = new StringBuffer(summary.subSequence(0, maxPropertySummaryValueLength));
        summary.append(TRUNCATE_INDICATOR);
    }
    
    return new PropertyRowView(prop.getName(), summary.toString());
  }

  public void remove() {
    throw new UnsupportedOperationException();
  }
  
  /**
   * Output a summary of the properties into a string for display.  This method
   * will recursively traverse struct's to get nested values.
   * Each entry is written as the property name followed by its value.
   * @param prop
   * @param summary
   */
  public void getNestedPropertySummary(Property prop, StringBuffer summary) {
      
      // Stops descending once the buffer is already past the limit, because next() will truncate
      // anyway; a single long leaf value can still push it well beyond.
      if (summary.length() > maxPropertySummaryValueLength) { 
          return;
      }
      
      if (prop.getType() != PropertyDefinition.NESTED) {
          // A null leaf value shows as the text null, because StringBuffer.append(Object) writes
          // that for null.
          summary.append(prop.getName()).append(": ");
          summary.append(prop.getValue());
      } else {
          summary.append(prop.getName()).append(": ");
          // A struct's Value wraps its children as a Property[]; a struct addr with children
          // street=Main and zip=1 yields "addr: street: Main, zip: 1", with commas only between
          // siblings.
          Property[] props = (Property[]) prop.getValue().getValue();
          for (int i=0; i < props.length; i++) {
              getNestedPropertySummary(props[i], summary);
              if (i+1 < props.length) {
                  summary.append(", ");
              }
          }
      }
  }
  
  /**
   * Name and summary text for one row, as built by next().
   */
  public static class PropertyRowView {
      public String name, values;

      public PropertyRowView(String n, String v) {
          name = n;
          values = v;
      }

      public String getValues() {
          return values;
      }

      public void setValues(String values) {
          this.values = values;
      }

      public String getName() {
          return name;
      }

      public void setName(String name) {
          this.name = name;
      }
  }

}
