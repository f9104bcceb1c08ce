/*
 * Serves as the base for criteria holding a comparison operator and a logical operator as strings,
 * with null-safe checks for their accepted spellings. Matching is case-sensitive, so "and" or "or"
 * match neither opIsAnd nor opIsOr.
 */
package com.oracle.content.spi.ucm.search.validator;

abstract class SearchCriteria {

  String operator;
  String logicalOperator;

  SearchCriteria(String operator, String logicalOp) {
    this.operator = operator;
    this.logicalOperator = logicalOp;
  }

  static boolean opIsEquals(String s) {
    return (s != null) &&
      (s.equals("==")|| s.equals("=") ||s.equals("equals"));
  }

  static boolean opIsNotEquals(String s) {
    return (s != null) && (s.equals("!=")|| s.equals("notequals"));
  }

  static boolean opIsAnd(String s) {
    return (s != null) && (s.equals("AND") || s.equals("&&"));
  }

  static boolean opIsOr(String s) {
    return (s != null) && (s.equals("OR") || s.equals("||"));
  }
}
