/*
 * Provides static date helpers for search translation. isDate decides whether a property holds
 * dates, using the built-in created and modified parameters or a per-repository cache of
 * searchable date fields. Date range values are pairs in which "." marks an open end. Range
 * strings in year-month-day:hour:minute:second form are parsed into a Calendar and encoded with
 * the RIDC encoder. Timestamps are formatted in GMT for folder parameters and query-expression
 * clauses.
 */
package com.oracle.content.spi.ucm.search;

import com.bea.content.RepositoryException;
import com.bea.content.expression.FullTextQueryParameter;
import com.bea.content.expression.FullTextSearch;
import com.bea.p13n.util.debug.Debug;
import com.oracle.content.spi.ucm.factory.ObjectClassFactory;
import com.oracle.content.spi.ucm.i18n.UCMSPIExceptionTextFormatter;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import oracle.stellent.ridc.model.impl.DataObjectEncodingUtils;

class DateUtils {

  private static final UCMSPIExceptionTextFormatter textFormatter = new UCMSPIExceptionTextFormatter();
  private static final Debug debug = Debug.getInstance(DateUtils.class);
  /**
   * The date field cache is kept separately for each repository. An empty result is looked up
   * again on each call.
   */
  private static final Map<String, Set<String>> searchableDateFieldsByRepo =
      new ConcurrentHashMap<String, Set<String>>();

  static boolean isDate(String repoName, String pname)
               throws RepositoryException {
    // The two built-in date parameters answer true without touching the cache.
    if (pname.equals(FullTextSearch.Parameter.cm_createdDate.name()) || pname.equals(FullTextSearch.Parameter.cm_modifiedDate.name())) {
      return true;
    }
    Set<String> fields = searchableDateFieldsByRepo.get(repoName);
    // The cache is filled from ObjectClassFactory when a repository has no entry or an empty one.
    // Concurrent callers may each load it, and the last put wins.
    if (fields == null || fields.isEmpty()) {
      fields = Collections.synchronizedSet(new HashSet<String>());
      fields.addAll(ObjectClassFactory.getInstance(repoName).getSearchableDatePdefNames());
      searchableDateFieldsByRepo.put(repoName, fields);
    }
    return fields.contains(pname);
  }
  
  static boolean isDate(FullTextSearch.Operator op) {
    // Only before, after and range are date operators.
    return op.equals(FullTextSearch.Operator.before) ||
        op.equals(FullTextSearch.Operator.after) || 
        op.equals(FullTextSearch.Operator.range);
  }

  /**
   * extract the start and end of a range; "." marks an open end
   * @return - array of strings[2]; date strings in Stellent format, null for an open end
   * @throws RepositoryException
   */
  private static String[] getStellentDateRanges(FullTextQueryParameter param)
                           throws RepositoryException {
    String startDate = null;
    String endDate = null;
    // Only range is accepted. The values list must hold the start at index 0 and the end at index
    // 1.
    if (!param.getOperator().equals(FullTextSearch.Operator.range)) {
      throw new RepositoryException(textFormatter.invalidFullTextSearchOperator(
          param.getOperator().name()));
    }
    String start = param.getValues().get(0);
    String end = param.getValues().get(1);
    boolean openStart = start.equals(".");
    boolean openEnd = end.equals(".");
    // If the start is ".", only the upper bound is set and index 0 stays null. If the end is ".",
    // only the lower bound is set.
    if (openStart) {
      // upper bound only
      endDate = convertToStellentDate(end);
    } else if (openEnd) {
      // lower bound only
      startDate = convertToStellentDate(start);
    } else {
      // two bound
      startDate = convertToStellentDate(start);
      endDate = convertToStellentDate(end);
    }
    return new String[] { startDate, endDate };
  }
  
  /**
   * builds {pname}dateGE=... and {pname}dateLE=... parameters, joined by "&"
   */
  static String buildFolderDateRange(FullTextQueryParameter param, String stellentProperty)
                              throws RepositoryException {
    String[] dates = getStellentDateRanges(param);
    // The lower bound uses after (GE) and the upper bound uses before (LE). With both set for
    // property x, the result is "xdateGE=...&xdateLE=...".
    String lowerBoundParams = buildFolderDateParams(stellentProperty, dates[0], FullTextSearch.Operator.after);
    String upperBoundParams = buildFolderDateParams(stellentProperty, dates[1], FullTextSearch.Operator.before);
    if (lowerBoundParams == null) {
      return upperBoundParams;
    }
    if (upperBoundParams == null) {
      return lowerBoundParams;
    }
    return lowerBoundParams + "&" + upperBoundParams;
  }
  
  static String buildFolderDateParams(String pname, String value, FullTextSearch.Operator op) 
                throws RepositoryException {
    // A null bound yields null, so buildFolderDateRange omits that side.
    if (value == null) {
      return null;
    }
    // Timestamp.valueOf throws IllegalArgumentException for text that is not in JDBC timestamp
    // form.
    return buildFolderDateParams(pname, Timestamp.valueOf(value), op);
  }
  
  static String buildFolderDateParams(String pname, Timestamp value, FullTextSearch.Operator op) 
      throws RepositoryException {
    StringBuilder sb = new StringBuilder();
    debug.out("DATE pname:", pname);
    debug.out("DATE op:", op);
    debug.out("DATE val:", value);
    // before adds LE, after adds GE, and range throws. Any other operator gives a plain
    // "pnamedate=..." with no suffix.
    sb = sb.append(pname).append("date");
    if (op.equals(FullTextSearch.Operator.before)) {
      sb.append("LE");
    } else if (op.equals(FullTextSearch.Operator.after)) {
      sb.append("GE");
    } else if (op.equals(FullTextSearch.Operator.range)) {
      throw new RepositoryException(textFormatter.dateParseError());
    }
    sb.append("=").append(fixDate(value));
    return sb.toString();
  }
  
  /**
   * for use in building CONTENT_EXPRESSION date 
   * @param pname - propName
   * @param operator - operator
   * @param value - value
   * @throws RepositoryException
   */
  static String buildContentExpresssionDate(String pname, String operator, Object value)
                throws RepositoryException {
    StringBuilder sb = new StringBuilder();
    // value must be a Timestamp, or the cast fails.
    String date = fixDate((Timestamp) value);
    // "=" becomes a closed interval on the same second: "p>=`d` <and> p<=`d`". "!=" is rejected,
    // and other operators are appended with no spaces.
    if (operator.equals("=")) {
      sb.append(pname).append(">=").append("`").append(date).append("`");
      sb.append(" <and> ").append(pname).append("<=").append("`").append(date).append("`");
    } else if (operator.equals("!=")) {
      throw new RepositoryException(textFormatter.unsupportedSearchOperator("!="));
    } else {
      sb.append(pname).append(operator).append("`").append(date).append("`");      
    }
    return sb.toString();
  }
  
  static String buildFtsContentDateRange(FullTextQueryParameter param, String stellentProperty)
                                          throws RepositoryException {
    String[] dates = getStellentDateRanges(param);
    StringBuilder sb = new StringBuilder();
    // An open end is omitted, " <and> " appears only when both bounds exist, and two null bounds
    // give "".
    if (dates[0] != null) {
      sb.append(stellentProperty).append(">=").append("`").append(dates[0]).append("`");               
      if (dates[1] != null) {
        sb.append(" <and> ");
      }
    }
    if (dates[1] != null) {
      sb.append(stellentProperty).append("<=").append("`").append(dates[1]).append("`");
    }
    return sb.toString();
  }
  
  static String buildFtsDateValue(FullTextQueryParameter param)
                              throws RepositoryException {
    // Ranges are rejected, and only the first value is converted.
    if (param.getOperator().equals(FullTextSearch.Operator.range)) {
      throw new RepositoryException(textFormatter.fullTextSearchDateRangeUnsupported());
    }
    String value = param.getValues().get(0);
    return convertToStellentDate(value);
  }
  
  static String convertToStellentDate(String autonomyString) {
    debug.out("Autonomy String in: " + autonomyString);
    Calendar c = convertDateFromAutonomy(autonomyString);
    debug.out("Calender out: " + c);
    return convertToStellentDate(c);
  }
  
  static String convertToStellentDate(Calendar c) {
    debug.out("Calendar in: " + c.toString());
    Date d = c.getTime();
    debug.out("Date time: " + d);
    // The text format is the one produced by DataObjectEncodingUtils.encodeDate.
    String encoded = DataObjectEncodingUtils.encodeDate(d);
    debug.out("Encoded: " + encoded);
    return encoded;
  }
  
  // parses year-month-day:hour:minute:second
  private static Calendar convertDateFromAutonomy(String dateText) {
    debug.out("Date in: " + dateText);
    // Separators are expected in the order '-', '-', ':', ':', ':', so a ':' sits between day and
    // hour. A missing separator makes indexOf return -1 and substring throw. A non-numeric part
    // throws NumberFormatException.
    int iyr = dateText.indexOf("-");
    String yr = dateText.substring(0, iyr);
    int im = dateText.indexOf("-", iyr + 1);
    String m = dateText.substring(iyr + 1, im);
    int id = dateText.indexOf(":", im + 1);
    String d = dateText.substring(im + 1, id);
    int ih = dateText.indexOf(":", id + 1);
    String h = dateText.substring(id + 1, ih);
    int imin = dateText.indexOf(":", ih + 1);
    String min = dateText.substring(ih + 1, imin);
    String sec = dateText.substring(imin + 1, dateText.length());
    // The Calendar starts at the current time in the default time zone. The fields below overwrite
    // year through second, and milliseconds keep their current value.
    Calendar c = Calendar.getInstance();
    c.set(Calendar.YEAR, Integer.valueOf(yr).intValue());
    // Calendar months are 0 based
    int month = Integer.valueOf(m).intValue() - 1;
    c.set(Calendar.MONTH, Integer.valueOf(month).intValue());
    c.set(Calendar.DAY_OF_MONTH, Integer.valueOf(d).intValue());
    c.set(Calendar.HOUR_OF_DAY, Integer.valueOf(h).intValue());
    c.set(Calendar.MINUTE, Integer.valueOf(min).intValue());
    c.set(Calendar.SECOND, Integer.valueOf(sec).intValue());
    debug.out("Calendar out: " + c);
    return c;
  }
  
  // adjust date so Stellent understands:
  // old - Sun Aug 15 15:43:55 CDT 2010
  // new - 2010-08-15 15:43:55
  static String fixDate(Timestamp value) {
    // formatted in GMT, without a time zone suffix
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    // Formatting always uses GMT, whatever the JVM's default time zone.
    df.setTimeZone(TimeZone.getTimeZone("GMT"));
    String date = df.format(value);
    return date;
  }


}
