/*
 * Holds 24 public, non-final static int fields whose values ascend in declaration order. Because
 * the fields are not final, they are read at runtime rather than inlined, and any assignment
 * changes what later code sees.
 */
package app.resid;

public abstract class StyleResIds {

    public static int style01 = 2132017442;
    public static int style02 = 2132017644;
    public static int style03 = 2132017937;
    public static int style04 = 2132018010;
    public static int style05 = 2132018076;
    public static int style06 = 2132018078;
    public static int style07 = 2132018080;
    public static int style08 = 2132018085;
    public static int style09 = 2132018086;
    public static int style10 = 2132018228;
    public static int style11 = 2132018271;
    public static int style12 = 2132018279;
    public static int style13 = 2132018291;
    public static int style14 = 2132018293;
    public static int style15 = 2132018298;
    /**
     * style16 to style18 are consecutive, 2132018303 through 2132018305.
     */
    public static int style16 = 2132018303;
    public static int style17 = 2132018304;
    public static int style18 = 2132018305;
    public static int style19 = 2132018307;
    public static int style20 = 2132018311;
    public static int style21 = 2132018312;
    public static int style22 = 2132018347;
    public static int style23 = 2132018371;
    public static int style24 = 2132018379;
}
