/*
 * Declares integer constants whose names repeat their values. They run mostly from 1000 to 1067
 * with gaps, plus a few outside that range. Each is a compile-time constant, so code using one
 * gets the value copied in at build time and must be recompiled when a value changes.
 */
package protocol;

public final class StatusCodes {
  /**
   * Each name embeds its value, so changing a value without renaming the constant leaves the name
   * wrong.
   */
  public static final int CODE_1026 = 1026;
  
  public static final int CODE_1027 = 1027;
  
  public static final int CODE_1028 = 1028;
  
  public static final int CODE_1029 = 1029;
  
  public static final int CODE_1030 = 1030;
  
  /**
   * No constant is declared for 1031; the sequence skips from 1030 to 1032.
   */
  public static final int CODE_1032 = 1032;
  
  public static final int CODE_1033 = 1033;
  
  public static final int CODE_1034 = 1034;
  
  public static final int CODE_1035 = 1035;
  
  public static final int CODE_1036 = 1036;
  
  public static final int CODE_1037 = 1037;
  
  public static final int CODE_1038 = 1038;
  
  public static final int CODE_1039 = 1039;
  
  public static final int CODE_1040 = 1040;
  
  public static final int CODE_1041 = 1041;
  
  public static final int CODE_1042 = 1042;
  
  public static final int CODE_1043 = 1043;
  
  public static final int CODE_1044 = 1044;
  
  public static final int CODE_1045 = 1045;
  
  public static final int CODE_1046 = 1046;
  
  public static final int CODE_1047 = 1047;
  
  /**
   * 1048 is skipped here, between 1047 and 1049.
   */
  public static final int CODE_1049 = 1049;
  
  public static final int CODE_1050 = 1050;
  
  public static final int CODE_1051 = 1051;
  
  public static final int CODE_1052 = 1052;
  
  public static final int CODE_1053 = 1053;
  
  /**
   * An outlier far above the 1000 to 1067 range, placed between neighbours of that range.
   */
  public static final int CODE_32767 = 32767;
  
  /**
   * After 1054, declaration order alternates between a 1000-series and a 1057-series value, so
   * look constants up by value, not by position.
   */
  public static final int CODE_1054 = 1054;
  
  public static final int CODE_1000 = 1000;
  
  public static final int CODE_1057 = 1057;
  
  public static final int CODE_1001 = 1001;
  
  public static final int CODE_1058 = 1058;
  
  public static final int CODE_1002 = 1002;
  
  public static final int CODE_1059 = 1059;
  
  public static final int CODE_1003 = 1003;
  
  public static final int CODE_1060 = 1060;
  
  /**
   * 1004 has no constant; the lower series jumps from 1003 to 1005.
   */
  public static final int CODE_1005 = 1005;
  
  public static final int CODE_1061 = 1061;
  
  public static final int CODE_1006 = 1006;
  
  public static final int CODE_1062 = 1062;
  
  public static final int CODE_1007 = 1007;
  
  /**
   * 1063 is skipped in the upper series, between 1062 and 1064.
   */
  public static final int CODE_1064 = 1064;
  
  public static final int CODE_1008 = 1008;
  
  public static final int CODE_1065 = 1065;
  
  public static final int CODE_1009 = 1009;
  
  public static final int CODE_1066 = 1066;
  
  public static final int CODE_1010 = 1010;
  
  public static final int CODE_1067 = 1067;
  
  public static final int CODE_1011 = 1011;
  
  public static final int CODE_2999 = 2999;
  
  public static final int CODE_1012 = 1012;
  
  public static final int CODE_10000 = 10000;
  
  public static final int CODE_1013 = 1013;
  
  /**
   * Small values such as 28, 1 and 2 are mixed in with the 1000-series rather than grouped.
   */
  public static final int CODE_28 = 28;
  
  public static final int CODE_1014 = 1014;
  
  public static final int CODE_1 = 1;
  
  public static final int CODE_1015 = 1015;
  
  public static final int CODE_2 = 2;
  
  public static final int CODE_1016 = 1016;
  
  public static final int CODE_1017 = 1017;
  
  public static final int CODE_1018 = 1018;
  
  public static final int CODE_1019 = 1019;
  
  public static final int CODE_1020 = 1020;
  
  public static final int CODE_1021 = 1021;
  
  public static final int CODE_1022 = 1022;
  
  public static final int CODE_1023 = 1023;
  
  public static final int CODE_1024 = 1024;
  
  public static final int CODE_1025 = 1025;
}
