package com.bea.content.cmis.query;

/** Token constants for the CMIS query parser. */
public interface CmisQueryParserConstants {

  /** End of File. */
  int EOF = 0;
  /** RegularExpression Id. */
  int KWD_SELECT = 5;
  /** RegularExpression Id. */
  int KWD_FROM = 6;
  /** RegularExpression Id. */
  int KWD_WHERE = 7;
  /** RegularExpression Id. */
  int KWD_ORDERBY = 8;
  /** RegularExpression Id. */
  int KWD_IN = 9;
  /** RegularExpression Id. */
  int KWD_OR = 10;
  /** RegularExpression Id. */
  int KWD_AS = 11;
  /** RegularExpression Id. */
  int KWD_IS = 12;
  /** RegularExpression Id. */
  int KWD_ASC = 13;
  /** RegularExpression Id. */
  int KWD_AND = 14;
  /** RegularExpression Id. */
  int KWD_NOT = 15;
  /** RegularExpression Id. */
  int KWD_ANY = 16;
  /** RegularExpression Id. */
  int KWD_DESC = 17;
  /** RegularExpression Id. */
  int KWD_LIKE = 18;
  /** RegularExpression Id. */
  int KWD_NULL = 19;
  /** RegularExpression Id. */
  int KWD_UPPER = 20;
  /** RegularExpression Id. */
  int KWD_LOWER = 21;
  /** RegularExpression Id. */
  int KWD_TRUE = 22;
  /** RegularExpression Id. */
  int KWD_FALSE = 23;
  /** RegularExpression Id. */
  int KWD_TIMESTAMP = 24;
  /** RegularExpression Id. */
  int KWD_ORDER = 25;
  /** RegularExpression Id. */
  int KWD_BY = 26;
  /** RegularExpression Id. */
  int KWD_IN_TREE = 27;
  /** RegularExpression Id. */
  int KWD_CONTAINS = 28;
  /** RegularExpression Id. */
  int KWD_IN_FOLDER = 29;
  /** RegularExpression Id. */
  int KWD_SCORE = 30;
  /** RegularExpression Id. */
  int NUMBER = 31;
  /** RegularExpression Id. */
  int QUOTED_IDENTIFIER = 32;
  /** RegularExpression Id. */
  int IDENTIFIER = 33;
  /** RegularExpression Id. */
  int UNSIGNED_FLOAT = 34;
  /** RegularExpression Id. */
  int DIGITS = 35;
  /** RegularExpression Id. */
  int DIGIT = 36;

  /** Lexical state. */
  int DEFAULT = 0;

  /** Literal token values. */
  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\"\\t\"",
    "\"\\r\"",
    "\"\\n\"",
    "\"SELECT\"",
    "\"FROM\"",
    "\"WHERE\"",
    "<KWD_ORDERBY>",
    "\"IN\"",
    "\"OR\"",
    "\"AS\"",
    "\"IS\"",
    "\"ASC\"",
    "\"AND\"",
    "\"NOT\"",
    "\"ANY\"",
    "\"DESC\"",
    "\"LIKE\"",
    "\"NULL\"",
    "\"UPPER\"",
    "\"LOWER\"",
    "\"TRUE\"",
    "\"FALSE\"",
    "\"TIMESTAMP\"",
    "\"ORDER\"",
    "\"BY\"",
    "\"IN_TREE\"",
    "\"CONTAINS\"",
    "\"IN_FOLDER\"",
    "\"SCORE\"",
    "<NUMBER>",
    "<QUOTED_IDENTIFIER>",
    "<IDENTIFIER>",
    "<UNSIGNED_FLOAT>",
    "<DIGITS>",
    "<DIGIT>",
    "\"*\"",
    "\",\"",
    "\".\"",
    "\".*\"",
    "\"(\"",
    "\")\"",
    "\"=\"",
    "\"<>\"",
    "\"<\"",
    "\">\"",
    "\"<=\"",
    "\">=\"",
  };

}
