/*
 * Stores int arrays named STYLEABLE_n and int fields named STYLEABLE_n_INDEX_k, where each index
 * field holds the position k inside the array with the same n. A reader pairs the two:
 * STYLEABLE_30[STYLEABLE_30_INDEX_3], for example, yields 16842923. Every member is public, static
 * and not final. The whole program therefore shares one copy of each value, and any reassignment
 * of a field, or any write into an array element, reaches every later reader. The index fields
 * come first and are interleaved across arrays. Only the number in a field's name ties it to its
 * array; where the field sits in the file does not.
 */
package app.resid;

/**
 * Styleable attribute id arrays, each followed by the index constants of its attributes.
 */
public abstract class ResourceIds
{
    
    /**
     * Each index field with an initializer holds the same k that ends its name, so this one
     * selects position 3 of STYLEABLE_30. The field is not final, so it is not a compile-time
     * constant. Callers load it at runtime instead of having 3 copied into their own code.
     * Assigning a new value here therefore redirects every lookup made through it afterwards.
     * Reading any of these fields also triggers initialization of the class, which creates every
     * array below at that moment.
     */
    public static int STYLEABLE_30_INDEX_3 = 3;
    
    /**
     * STYLEABLE_78 has ten entries, and its named positions run from 0 to 9 without a gap, so
     * every index field for it stays in range. STYLEABLE_78[STYLEABLE_78_INDEX_1] gives 16843192.
     */
    public static int STYLEABLE_78_INDEX_1 = 1;
    
    /**
     * STYLEABLE_89 holds five values, so its valid positions are 0 to 4. This field reads the
     * third value, 2130969501, and STYLEABLE_89_INDEX_4 reads the last, 2130969911.
     */
    public static int STYLEABLE_89_INDEX_2 = 2;
    
    /**
     * STYLEABLE_133 is the longest array these index fields serve, with 74 entries at positions 0
     * to 73. A run from 2130968720 to 2130968730 starts at position 7, so position 14 holds
     * 2130968727.
     */
    public static int STYLEABLE_133_INDEX_14 = 14;
    
    /**
     * A run from 2130969727 to 2130969733 starts at position 64 of STYLEABLE_133, so position 68
     * holds 2130969731.
     */
    public static int STYLEABLE_133_INDEX_68 = 68;
    
    public static int STYLEABLE_30_INDEX_4 = 4;
    
    public static int STYLEABLE_78_INDEX_2 = 2;
    
    public static int STYLEABLE_89_INDEX_3 = 3;
    
    /**
     * Fields ending in _INDEX_0 have no initializer and take Java's default of 0 for a static int.
     * This one therefore selects the first entry of STYLEABLE_121, which is 16843039. An explicit
     * initializer other than 0 would shift every read made through it.
     */
    public static int STYLEABLE_121_INDEX_0;
    
    public static int STYLEABLE_133_INDEX_15 = 15;
    
    public static int STYLEABLE_133_INDEX_69 = 69;
    
    public static int STYLEABLE_30_INDEX_5 = 5;
    
    public static int STYLEABLE_78_INDEX_3 = 3;
    
    public static int STYLEABLE_89_INDEX_4 = 4;
    
    public static int STYLEABLE_121_INDEX_1 = 1;
    
    public static int STYLEABLE_133_INDEX_16 = 16;
    
    public static int STYLEABLE_133_INDEX_70 = 70;
    
    public static int STYLEABLE_30_INDEX_6 = 6;
    
    public static int STYLEABLE_78_INDEX_4 = 4;
    
    /**
     * STYLEABLE_121 has ten entries, and its fields name positions 0 to 9. This one reads position
     * 2, which holds 2130968639.
     */
    public static int STYLEABLE_121_INDEX_2 = 2;
    
    public static int STYLEABLE_133_INDEX_17 = 17;
    
    public static int STYLEABLE_133_INDEX_71 = 71;
    
    public static int STYLEABLE_30_INDEX_7 = 7;
    
    public static int STYLEABLE_78_INDEX_5 = 5;
    
    public static int STYLEABLE_121_INDEX_3 = 3;
    
    public static int STYLEABLE_133_INDEX_18 = 18;
    
    public static int STYLEABLE_133_INDEX_72 = 72;
    
    public static int STYLEABLE_30_INDEX_8 = 8;
    
    public static int STYLEABLE_78_INDEX_6 = 6;
    
    public static int STYLEABLE_121_INDEX_4 = 4;
    
    public static int STYLEABLE_133_INDEX_19 = 19;
    
    public static int STYLEABLE_133_INDEX_73 = 73;
    
    public static int STYLEABLE_30_INDEX_9 = 9;
    
    public static int STYLEABLE_78_INDEX_7 = 7;
    
    public static int STYLEABLE_121_INDEX_5 = 5;
    
    public static int STYLEABLE_133_INDEX_20 = 20;
    
    /**
     * STYLEABLE_21 has ten entries, but its index fields name only positions 1 through 9. Position
     * 0, holding 16843065, can be read only with a literal 0. This field reads 2130969177, and
     * STYLEABLE_21_INDEX_9 reads the last entry, 2130969950.
     */
    public static int STYLEABLE_21_INDEX_1 = 1;
    
    public static int STYLEABLE_30_INDEX_10 = 10;
    
    /**
     * STYLEABLE_74 has seven entries covered by fields 0 to 6. This one, left at the default 0,
     * reads 16843296, and STYLEABLE_74_INDEX_6 reads 2130969699.
     */
    public static int STYLEABLE_74_INDEX_0;
    
    public static int STYLEABLE_78_INDEX_8 = 8;
    
    public static int STYLEABLE_121_INDEX_6 = 6;
    
    public static int STYLEABLE_133_INDEX_21 = 21;
    
    /**
     * STYLEABLE_134 holds three values, and this field reads its first, 16842804. That same number
     * also heads STYLEABLE_17, 18, 30, 87, 114, 115 and 136. An equal value at position 0 in
     * several arrays does not make their other positions line up.
     */
    public static int STYLEABLE_134_INDEX_0;
    
    public static int STYLEABLE_21_INDEX_2 = 2;
    
    public static int STYLEABLE_30_INDEX_11 = 11;
    
    public static int STYLEABLE_74_INDEX_1 = 1;
    
    public static int STYLEABLE_78_INDEX_9 = 9;
    
    public static int STYLEABLE_121_INDEX_7 = 7;
    
    public static int STYLEABLE_133_INDEX_22 = 22;
    
    public static int STYLEABLE_134_INDEX_1 = 1;
    
    public static int STYLEABLE_21_INDEX_3 = 3;
    
    public static int STYLEABLE_30_INDEX_12 = 12;
    
    public static int STYLEABLE_74_INDEX_2 = 2;
    
    public static int STYLEABLE_121_INDEX_8 = 8;
    
    public static int STYLEABLE_133_INDEX_23 = 23;
    
    public static int STYLEABLE_134_INDEX_2 = 2;
    
    public static int STYLEABLE_21_INDEX_4 = 4;
    
    public static int STYLEABLE_30_INDEX_13 = 13;
    
    public static int STYLEABLE_74_INDEX_3 = 3;
    
    /**
     * STYLEABLE_79 has thirteen entries. This default-0 field reads 16843237, and
     * STYLEABLE_79_INDEX_7 reads 2130969625.
     */
    public static int STYLEABLE_79_INDEX_0;
    
    public static int STYLEABLE_121_INDEX_9 = 9;
    
    public static int STYLEABLE_133_INDEX_24 = 24;
    
    public static int STYLEABLE_21_INDEX_5 = 5;
    
    public static int STYLEABLE_30_INDEX_14 = 14;
    
    public static int STYLEABLE_74_INDEX_4 = 4;
    
    public static int STYLEABLE_79_INDEX_1 = 1;
    
    public static int STYLEABLE_133_INDEX_25 = 25;
    
    public static int STYLEABLE_21_INDEX_6 = 6;
    
    public static int STYLEABLE_30_INDEX_15 = 15;
    
    public static int STYLEABLE_74_INDEX_5 = 5;
    
    public static int STYLEABLE_79_INDEX_2 = 2;
    
    public static int STYLEABLE_133_INDEX_26 = 26;
    
    public static int STYLEABLE_21_INDEX_7 = 7;
    
    public static int STYLEABLE_30_INDEX_16 = 16;
    
    /**
     * STYLEABLE_49 is {2130968695, 2130968696}, and STYLEABLE_51 is {2130968695}. Both _INDEX_0
     * fields therefore read 2130968695, but each array is a separate object, so a write into one
     * leaves the other as it was.
     */
    public static int STYLEABLE_49_INDEX_0;
    
    public static int STYLEABLE_74_INDEX_6 = 6;
    
    public static int STYLEABLE_79_INDEX_3 = 3;
    
    public static int STYLEABLE_133_INDEX_27 = 27;
    
    public static int STYLEABLE_21_INDEX_8 = 8;
    
    public static int STYLEABLE_30_INDEX_17 = 17;
    
    public static int STYLEABLE_49_INDEX_1 = 1;
    
    public static int STYLEABLE_79_INDEX_4 = 4;
    
    public static int STYLEABLE_133_INDEX_28 = 28;
    
    public static int STYLEABLE_21_INDEX_9 = 9;
    
    public static int STYLEABLE_30_INDEX_18 = 18;
    
    /**
     * STYLEABLE_75 has 22 entries. Its named positions are 0 to 16 and 19 to 21, so
     * STYLEABLE_75_INDEX_21 reads the last value, 2130969925, while positions 17 and 18 have no
     * field.
     */
    public static int STYLEABLE_75_INDEX_0;
    
    public static int STYLEABLE_79_INDEX_5 = 5;
    
    public static int STYLEABLE_133_INDEX_29 = 29;
    
    public static int STYLEABLE_30_INDEX_19 = 19;
    
    /**
     * STYLEABLE_50 has 17 entries. Its fields cover positions 0 to 12, 15 and 16.
     * STYLEABLE_50_INDEX_16 reads the final entry, 2130969967, and this default-0 field reads
     * 16842766.
     */
    public static int STYLEABLE_50_INDEX_0;
    
    public static int STYLEABLE_75_INDEX_1 = 1;
    
    public static int STYLEABLE_79_INDEX_6 = 6;
    
    public static int STYLEABLE_133_INDEX_30 = 30;
    
    public static int STYLEABLE_30_INDEX_20 = 20;
    
    public static int STYLEABLE_50_INDEX_1 = 1;
    
    public static int STYLEABLE_75_INDEX_2 = 2;
    
    public static int STYLEABLE_79_INDEX_7 = 7;
    
    public static int STYLEABLE_133_INDEX_31 = 31;
    
    public static int STYLEABLE_30_INDEX_21 = 21;
    
    public static int STYLEABLE_50_INDEX_2 = 2;
    
    public static int STYLEABLE_75_INDEX_3 = 3;
    
    /**
     * After position 7, STYLEABLE_79's fields jump to 11 and 12. This one reads 2130969747, and
     * STYLEABLE_79_INDEX_12 reads the last entry, 2130969748.
     */
    public static int STYLEABLE_79_INDEX_11 = 11;
    
    /**
     * STYLEABLE_128 has a single entry, 2130969969, so 0 is its only valid position. The same
     * number is the last entry of STYLEABLE_80 at position 10 and the second entry of STYLEABLE_83
     * at position 1. STYLEABLE_80_INDEX_10, STYLEABLE_83_INDEX_1 and this field therefore all lead
     * to the same value through different positions.
     */
    public static int STYLEABLE_128_INDEX_0;
    
    public static int STYLEABLE_133_INDEX_32 = 32;
    
    /**
     * STYLEABLE_24 has 24 entries. Its fields name positions 0 to 21 and 23. This default-0 field
     * reads 16843039, and STYLEABLE_24_INDEX_23 reads the last entry, 2130969670.
     */
    public static int STYLEABLE_24_INDEX_0;
    
    public static int STYLEABLE_30_INDEX_22 = 22;
    
    public static int STYLEABLE_50_INDEX_3 = 3;
    
    public static int STYLEABLE_75_INDEX_4 = 4;
    
    public static int STYLEABLE_79_INDEX_12 = 12;
    
    public static int STYLEABLE_133_INDEX_33 = 33;
    
    public static int STYLEABLE_24_INDEX_1 = 1;
    
    public static int STYLEABLE_30_INDEX_23 = 23;
    
    public static int STYLEABLE_50_INDEX_4 = 4;
    
    public static int STYLEABLE_75_INDEX_5 = 5;
    
    public static int STYLEABLE_133_INDEX_34 = 34;
    
    public static int STYLEABLE_24_INDEX_2 = 2;
    
    public static int STYLEABLE_30_INDEX_24 = 24;
    
    public static int STYLEABLE_50_INDEX_5 = 5;
    
    public static int STYLEABLE_75_INDEX_6 = 6;
    
    /**
     * STYLEABLE_80 has eleven entries, and its fields name positions 0 to 4 and 6 to 10. Position
     * 5 holds 2130968748, which STYLEABLE_83 holds at position 0, so STYLEABLE_83_INDEX_0 reads
     * that number.
     */
    public static int STYLEABLE_80_INDEX_0;
    
    public static int STYLEABLE_133_INDEX_35 = 35;
    
    public static int STYLEABLE_24_INDEX_3 = 3;
    
    public static int STYLEABLE_30_INDEX_25 = 25;
    
    public static int STYLEABLE_50_INDEX_6 = 6;
    
    public static int STYLEABLE_75_INDEX_7 = 7;
    
    public static int STYLEABLE_80_INDEX_1 = 1;
    
    /**
     * STYLEABLE_108 is the single value 2130969404. STYLEABLE_34 holds the same number at position
     * 1, so this field and STYLEABLE_34_INDEX_1 give equal results from different arrays.
     */
    public static int STYLEABLE_108_INDEX_0;
    
    /**
     * STYLEABLE_131 has sixteen entries. Its fields name positions 0 to 10, 12 and 14.
     * STYLEABLE_131_INDEX_12 reads 2130969134, and STYLEABLE_131_INDEX_14 reads 2130969813.
     */
    public static int STYLEABLE_131_INDEX_0;
    
    public static int STYLEABLE_133_INDEX_36 = 36;
    
    public static int STYLEABLE_24_INDEX_4 = 4;
    
    public static int STYLEABLE_30_INDEX_26 = 26;
    
    public static int STYLEABLE_50_INDEX_7 = 7;
    
    public static int STYLEABLE_75_INDEX_8 = 8;
    
    public static int STYLEABLE_80_INDEX_2 = 2;
    
    public static int STYLEABLE_131_INDEX_1 = 1;
    
    public static int STYLEABLE_133_INDEX_37 = 37;
    
    public static int STYLEABLE_24_INDEX_5 = 5;
    
    public static int STYLEABLE_30_INDEX_27 = 27;
    
    public static int STYLEABLE_50_INDEX_8 = 8;
    
    public static int STYLEABLE_75_INDEX_9 = 9;
    
    public static int STYLEABLE_80_INDEX_3 = 3;
    
    public static int STYLEABLE_131_INDEX_2 = 2;
    
    public static int STYLEABLE_133_INDEX_38 = 38;
    
    public static int STYLEABLE_24_INDEX_6 = 6;
    
    public static int STYLEABLE_30_INDEX_28 = 28;
    
    public static int STYLEABLE_50_INDEX_9 = 9;
    
    public static int STYLEABLE_75_INDEX_10 = 10;
    
    public static int STYLEABLE_80_INDEX_4 = 4;
    
    public static int STYLEABLE_131_INDEX_3 = 3;
    
    public static int STYLEABLE_133_INDEX_39 = 39;
    
    public static int STYLEABLE_24_INDEX_7 = 7;
    
    public static int STYLEABLE_30_INDEX_29 = 29;
    
    public static int STYLEABLE_50_INDEX_10 = 10;
    
    public static int STYLEABLE_75_INDEX_11 = 11;
    
    public static int STYLEABLE_80_INDEX_6 = 6;
    
    /**
     * STYLEABLE_111 has twelve entries, but only this field names a position in it. The field
     * reads 16842948.
     */
    public static int STYLEABLE_111_INDEX_0;
    
    public static int STYLEABLE_131_INDEX_4 = 4;
    
    public static int STYLEABLE_133_INDEX_40 = 40;
    
    public static int STYLEABLE_24_INDEX_8 = 8;
    
    public static int STYLEABLE_30_INDEX_30 = 30;
    
    public static int STYLEABLE_50_INDEX_11 = 11;
    
    public static int STYLEABLE_75_INDEX_12 = 12;
    
    public static int STYLEABLE_80_INDEX_7 = 7;
    
    public static int STYLEABLE_131_INDEX_5 = 5;
    
    public static int STYLEABLE_133_INDEX_41 = 41;
    
    public static int STYLEABLE_24_INDEX_9 = 9;
    
    public static int STYLEABLE_30_INDEX_31 = 31;
    
    public static int STYLEABLE_50_INDEX_12 = 12;
    
    public static int STYLEABLE_75_INDEX_13 = 13;
    
    public static int STYLEABLE_80_INDEX_8 = 8;
    
    public static int STYLEABLE_131_INDEX_6 = 6;
    
    public static int STYLEABLE_133_INDEX_42 = 42;
    
    public static int STYLEABLE_24_INDEX_10 = 10;
    
    public static int STYLEABLE_30_INDEX_32 = 32;
    
    public static int STYLEABLE_50_INDEX_15 = 15;
    
    public static int STYLEABLE_75_INDEX_14 = 14;
    
    public static int STYLEABLE_80_INDEX_9 = 9;
    
    /**
     * STYLEABLE_113 holds one value, 2130968702, so 0 is its one valid index, and any other index
     * throws ArrayIndexOutOfBoundsException.
     */
    public static int STYLEABLE_113_INDEX_0;
    
    public static int STYLEABLE_131_INDEX_7 = 7;
    
    public static int STYLEABLE_133_INDEX_43 = 43;
    
    public static int STYLEABLE_24_INDEX_11 = 11;
    
    public static int STYLEABLE_30_INDEX_33 = 33;
    
    public static int STYLEABLE_50_INDEX_16 = 16;
    
    public static int STYLEABLE_75_INDEX_15 = 15;
    
    public static int STYLEABLE_80_INDEX_10 = 10;
    
    public static int STYLEABLE_131_INDEX_8 = 8;
    
    public static int STYLEABLE_133_INDEX_44 = 44;
    
    public static int STYLEABLE_24_INDEX_12 = 12;
    
    public static int STYLEABLE_30_INDEX_34 = 34;
    
    public static int STYLEABLE_75_INDEX_16 = 16;
    
    public static int STYLEABLE_131_INDEX_9 = 9;
    
    public static int STYLEABLE_133_INDEX_45 = 45;
    
    public static int STYLEABLE_24_INDEX_13 = 13;
    
    public static int STYLEABLE_30_INDEX_35 = 35;
    
    public static int STYLEABLE_51_INDEX_0;
    
    public static int STYLEABLE_75_INDEX_19 = 19;
    
    public static int STYLEABLE_131_INDEX_10 = 10;
    
    public static int STYLEABLE_133_INDEX_46 = 46;
    
    public static int STYLEABLE_24_INDEX_14 = 14;
    
    public static int STYLEABLE_30_INDEX_36 = 36;
    
    public static int STYLEABLE_75_INDEX_20 = 20;
    
    /**
     * STYLEABLE_116 has ten entries covered by fields 0 to 9. Its values skip 2130968938, so
     * position 5 holds 2130968939, and STYLEABLE_116_INDEX_9 reads 2130968943.
     */
    public static int STYLEABLE_116_INDEX_0;
    
    public static int STYLEABLE_131_INDEX_12 = 12;
    
    public static int STYLEABLE_133_INDEX_47 = 47;
    
    public static int STYLEABLE_24_INDEX_15 = 15;
    
    public static int STYLEABLE_30_INDEX_37 = 37;
    
    public static int STYLEABLE_75_INDEX_21 = 21;
    
    /**
     * STYLEABLE_83 is {2130968748, 2130969969}. This field reads the first value, and
     * STYLEABLE_83_INDEX_1 reads the second.
     */
    public static int STYLEABLE_83_INDEX_0;
    
    public static int STYLEABLE_116_INDEX_1 = 1;
    
    public static int STYLEABLE_131_INDEX_14 = 14;
    
    public static int STYLEABLE_133_INDEX_48 = 48;
    
    public static int STYLEABLE_24_INDEX_16 = 16;
    
    public static int STYLEABLE_30_INDEX_39 = 39;
    
    public static int STYLEABLE_83_INDEX_1 = 1;
    
    public static int STYLEABLE_116_INDEX_2 = 2;
    
    public static int STYLEABLE_133_INDEX_49 = 49;
    
    public static int STYLEABLE_24_INDEX_17 = 17;
    
    public static int STYLEABLE_30_INDEX_40 = 40;
    
    /**
     * STYLEABLE_76 is {16842766, 2130968776, 2130969654, 2130969703}, and its fields cover all
     * four positions. STYLEABLE_76_INDEX_3 reads 2130969703.
     */
    public static int STYLEABLE_76_INDEX_0;
    
    public static int STYLEABLE_116_INDEX_3 = 3;
    
    /**
     * STYLEABLE_132 holds the single value 2130969865, which this default-0 field reads.
     */
    public static int STYLEABLE_132_INDEX_0;
    
    public static int STYLEABLE_133_INDEX_50 = 50;
    
    /**
     * STYLEABLE_11 has nine entries with fields 0 to 8. This field reads 16842964, and
     * STYLEABLE_11_INDEX_8 reads 2130969745.
     */
    public static int STYLEABLE_11_INDEX_0;
    
    public static int STYLEABLE_24_INDEX_18 = 18;
    
    public static int STYLEABLE_30_INDEX_41 = 41;
    
    /**
     * STYLEABLE_55 is {16843017, 16843264, 2130969148}, and its three fields reach each entry in
     * turn.
     */
    public static int STYLEABLE_55_INDEX_0;
    
    public static int STYLEABLE_76_INDEX_1 = 1;
    
    /**
     * STYLEABLE_84 is {2130969657, 2130969665}. That same adjacent pair sits at positions 21–22 of
     * STYLEABLE_24, 37–38 of STYLEABLE_30, 13–14 of STYLEABLE_50, 17–18 of STYLEABLE_75, 8–9 of
     * STYLEABLE_79, 6–7 of STYLEABLE_118 and 62–63 of STYLEABLE_133. A position number is
     * meaningful only together with its own array.
     */
    public static int STYLEABLE_84_INDEX_0;
    
    public static int STYLEABLE_116_INDEX_4 = 4;
    
    public static int STYLEABLE_133_INDEX_51 = 51;
    
    public static int STYLEABLE_11_INDEX_1 = 1;
    
    public static int STYLEABLE_24_INDEX_19 = 19;
    
    public static int STYLEABLE_55_INDEX_1 = 1;
    
    public static int STYLEABLE_76_INDEX_2 = 2;
    
    public static int STYLEABLE_84_INDEX_1 = 1;
    
    public static int STYLEABLE_116_INDEX_5 = 5;
    
    /**
     * This default-0 field reads 16842766, the first entry of STYLEABLE_133. That number also
     * heads STYLEABLE_50, 76, 90 and 119, and is the second entry of STYLEABLE_91.
     */
    public static int STYLEABLE_133_INDEX_0;
    
    public static int STYLEABLE_133_INDEX_52 = 52;
    
    public static int STYLEABLE_11_INDEX_2 = 2;
    
    public static int STYLEABLE_24_INDEX_20 = 20;
    
    public static int STYLEABLE_55_INDEX_2 = 2;
    
    public static int STYLEABLE_76_INDEX_3 = 3;
    
    public static int STYLEABLE_116_INDEX_6 = 6;
    
    public static int STYLEABLE_133_INDEX_1 = 1;
    
    public static int STYLEABLE_133_INDEX_53 = 53;
    
    public static int STYLEABLE_11_INDEX_3 = 3;
    
    public static int STYLEABLE_24_INDEX_21 = 21;
    
    /**
     * STYLEABLE_32 is {2130969217, 2130969219, 2130969220}, and its three fields read those values
     * in order.
     */
    public static int STYLEABLE_32_INDEX_0;
    
    public static int STYLEABLE_116_INDEX_7 = 7;
    
    public static int STYLEABLE_133_INDEX_2 = 2;
    
    public static int STYLEABLE_133_INDEX_54 = 54;
    
    public static int STYLEABLE_11_INDEX_4 = 4;
    
    public static int STYLEABLE_24_INDEX_23 = 23;
    
    public static int STYLEABLE_32_INDEX_1 = 1;
    
    /**
     * STYLEABLE_77 has eleven entries, but its fields name only positions 1 to 5 and 7 to 10. This
     * one reads 2130968670. Position 0 (16843277) and position 6 (2130969508) are reachable only
     * with literal indices.
     */
    public static int STYLEABLE_77_INDEX_1 = 1;
    
    /**
     * STYLEABLE_86 and STYLEABLE_87 differ only at position 0, where they hold 16843958 and
     * 16842804. Their _INDEX_1 and _INDEX_2 fields therefore read equal numbers, 16844159 and
     * 2130969350.
     */
    public static int STYLEABLE_86_INDEX_0;
    
    public static int STYLEABLE_116_INDEX_8 = 8;
    
    public static int STYLEABLE_133_INDEX_3 = 3;
    
    public static int STYLEABLE_133_INDEX_55 = 55;
    
    public static int STYLEABLE_11_INDEX_5 = 5;
    
    public static int STYLEABLE_32_INDEX_2 = 2;
    
    public static int STYLEABLE_77_INDEX_2 = 2;
    
    public static int STYLEABLE_86_INDEX_1 = 1;
    
    public static int STYLEABLE_116_INDEX_9 = 9;
    
    public static int STYLEABLE_133_INDEX_4 = 4;
    
    public static int STYLEABLE_133_INDEX_56 = 56;
    
    public static int STYLEABLE_11_INDEX_6 = 6;
    
    public static int STYLEABLE_77_INDEX_3 = 3;
    
    public static int STYLEABLE_86_INDEX_2 = 2;
    
    public static int STYLEABLE_133_INDEX_5 = 5;
    
    public static int STYLEABLE_133_INDEX_57 = 57;
    
    public static int STYLEABLE_11_INDEX_7 = 7;
    
    /**
     * STYLEABLE_33 is {2130968818, 2130968821}, read by this field and STYLEABLE_33_INDEX_1.
     */
    public static int STYLEABLE_33_INDEX_0;
    
    public static int STYLEABLE_77_INDEX_4 = 4;
    
    public static int STYLEABLE_133_INDEX_6 = 6;
    
    public static int STYLEABLE_133_INDEX_58 = 58;
    
    public static int STYLEABLE_11_INDEX_8 = 8;
    
    /**
     * STYLEABLE_27 has thirteen entries, and this is the only field naming a position in it. It
     * reads 2130968751.
     */
    public static int STYLEABLE_27_INDEX_3 = 3;
    
    public static int STYLEABLE_33_INDEX_1 = 1;
    
    public static int STYLEABLE_77_INDEX_5 = 5;
    
    public static int STYLEABLE_87_INDEX_0;
    
    /**
     * STYLEABLE_118 has eight entries, but its fields name positions 2 to 6 only. This one reads
     * 16843840, and STYLEABLE_118_INDEX_6 reads 2130969657.
     */
    public static int STYLEABLE_118_INDEX_2 = 2;
    
    public static int STYLEABLE_133_INDEX_7 = 7;
    
    public static int STYLEABLE_133_INDEX_59 = 59;
    
    public static int STYLEABLE_77_INDEX_7 = 7;
    
    public static int STYLEABLE_87_INDEX_1 = 1;
    
    public static int STYLEABLE_118_INDEX_3 = 3;
    
    public static int STYLEABLE_133_INDEX_8 = 8;
    
    public static int STYLEABLE_133_INDEX_60 = 60;
    
    /**
     * STYLEABLE_28 has eleven consecutive values, from 2130968758 to 2130968768. This default-0
     * field is the only one naming a position in it, and it reads the first.
     */
    public static int STYLEABLE_28_INDEX_0;
    
    public static int STYLEABLE_34_INDEX_0;
    
    public static int STYLEABLE_77_INDEX_8 = 8;
    
    public static int STYLEABLE_87_INDEX_2 = 2;
    
    public static int STYLEABLE_118_INDEX_4 = 4;
    
    public static int STYLEABLE_133_INDEX_9 = 9;
    
    public static int STYLEABLE_133_INDEX_61 = 61;
    
    /**
     * STYLEABLE_13 is {2130969342, 2130969343, 2130969344}, covered by fields 0 to 2.
     */
    public static int STYLEABLE_13_INDEX_0;
    
    public static int STYLEABLE_34_INDEX_1 = 1;
    
    public static int STYLEABLE_77_INDEX_9 = 9;
    
    public static int STYLEABLE_118_INDEX_5 = 5;
    
    public static int STYLEABLE_133_INDEX_10 = 10;
    
    public static int STYLEABLE_133_INDEX_64 = 64;
    
    public static int STYLEABLE_13_INDEX_1 = 1;
    
    public static int STYLEABLE_34_INDEX_2 = 2;
    
    public static int STYLEABLE_77_INDEX_10 = 10;
    
    public static int STYLEABLE_118_INDEX_6 = 6;
    
    public static int STYLEABLE_133_INDEX_11 = 11;
    
    public static int STYLEABLE_133_INDEX_65 = 65;
    
    public static int STYLEABLE_13_INDEX_2 = 2;
    
    /**
     * This field reads the first entry of STYLEABLE_30, which is 16842804.
     */
    public static int STYLEABLE_30_INDEX_0;
    
    public static int STYLEABLE_89_INDEX_0;
    
    public static int STYLEABLE_133_INDEX_12 = 12;
    
    public static int STYLEABLE_133_INDEX_66 = 66;
    
    public static int STYLEABLE_30_INDEX_1 = 1;
    
    /**
     * This field reads the first entry of STYLEABLE_78, which is 16843191.
     */
    public static int STYLEABLE_78_INDEX_0;
    
    public static int STYLEABLE_89_INDEX_1 = 1;
    
    public static int STYLEABLE_133_INDEX_13 = 13;
    
    public static int STYLEABLE_133_INDEX_67 = 67;
    
    /**
     * Each array is created once during class initialization, and every reader gets that same
     * object. The field can be reassigned and each element overwritten, and either change is
     * visible program-wide. STYLEABLE_1 has 29 entries, and no index field names a position in it.
     */
    public static int[] STYLEABLE_1 = new int[]{2130968661, 2130968668, 2130968669, 2130968914, 2130968915, 2130968916, 2130968917, 2130968918, 2130968919, 2130968961, 2130968993, 2130968994, 2130969028, 2130969172, 2130969180, 2130969188, 2130969189, 2130969193, 2130969215, 2130969240, 2130969368, 2130969502, 2130969574, 2130969594, 2130969595, 2130969755, 2130969759, 2130969910, 2130969924};
    
    /**
     * STYLEABLE_2 has length 1, so only index 0 is valid. Its value, 16842931, also heads
     * STYLEABLE_44, 69 and 102.
     */
    public static int[] STYLEABLE_2 = new int[]{16842931};
    
    public static int[] STYLEABLE_3 = new int[]{16843071};
    
    /**
     * STYLEABLE_4 has length 0. A loop over it runs zero times, and reading any index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int[] STYLEABLE_4 = new int[0];
    
    public static int[] STYLEABLE_5 = new int[]{2130968661, 2130968668, 2130968829, 2130969172, 2130969759, 2130969924};
    
    public static int[] STYLEABLE_6 = new int[]{2130969062, 2130969222};
    
    public static int[] STYLEABLE_7 = new int[]{16842994, 2130968741, 2130968744, 2130969357, 2130969358, 2130969497, 2130969680, 2130969700};
    
    /**
     * STYLEABLE_8 and STYLEABLE_124 hold the same six values in the same order, but they are two
     * distinct arrays. Changing an element of one does not change the other, and a comparison with
     * == between them is false.
     */
    public static int[] STYLEABLE_8 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    
    public static int[] STYLEABLE_9 = new int[]{16842960, 16843161};
    
    public static int[] STYLEABLE_10 = new int[]{16843161, 16843849, 16843850, 16843851};
    
    public static int[] STYLEABLE_11 = new int[]{16842964, 16843919, 16844096, 2130969028, 2130969063, 2130969346, 2130969347, 2130969348, 2130969745};
    
    public static int[] STYLEABLE_12 = new int[]{2130969736, 2130969737, 2130969741, 2130969742};
    
    public static int[] STYLEABLE_13 = new int[]{2130969342, 2130969343, 2130969344};
    
    /**
     * STYLEABLE_14 is also empty, so it behaves like STYLEABLE_4 for any index read or loop.
     */
    public static int[] STYLEABLE_14 = new int[0];
    
    public static int[] STYLEABLE_15 = new int[]{16843033, 2130969723, 2130969907, 2130969908};
    
    public static int[] STYLEABLE_16 = new int[]{16843074, 2130969900, 2130969901, 2130969902};
    
    public static int[] STYLEABLE_17 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    
    public static int[] STYLEABLE_18 = new int[]{16842804, 2130968653, 2130968654, 2130968655, 2130968656, 2130968657, 2130969006, 2130969007, 2130969008, 2130969009, 2130969011, 2130969012, 2130969013, 2130969014, 2130969032, 2130969098, 2130969134, 2130969144, 2130969270, 2130969350, 2130969813, 2130969870};
    
    public static int[] STYLEABLE_19 = new int[]{16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968617, 2130968623, 2130968624, 2130968625, 2130968626, 2130968651, 2130968713, 2130968733, 2130968734, 2130968735, 2130968736, 2130968737, 2130968746, 2130968747, 2130968775, 2130968786, 2130968842, 2130968843, 2130968844, 2130968846, 2130968847, 2130968848, 2130968849, 2130968874, 2130968876, 2130968898, 2130968929, 2130968984, 2130968989, 2130968990, 2130968996, 2130969001, 2130969019, 2130969020, 2130969024, 2130969025, 2130969027, 2130969188, 2130969207, 2130969353, 2130969354, 2130969355, 2130969356, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969539, 2130969540, 2130969541, 2130969573, 2130969575, 2130969602, 2130969604, 2130969605, 2130969606, 2130969645, 2130969650, 2130969652, 2130969653, 2130969711, 2130969712, 2130969775, 2130969836, 2130969838, 2130969839, 2130969840, 2130969842, 2130969843, 2130969844, 2130969845, 2130969856, 2130969858, 2130969927, 2130969928, 2130969930, 2130969931, 2130969976, 2130969992, 2130969993, 2130969994, 2130969995, 2130969996, 2130969997, 2130969998, 2130969999, 2130970000, 2130970001};
    
    public static int[] STYLEABLE_20 = new int[]{2130968649, 2130968662, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130969190, 2130969191, 2130969269, 2130969426, 2130969430, 2130969516, 2130969518, 2130969974, 2130969975};
    
    public static int[] STYLEABLE_21 = new int[]{16843065, 2130969177, 2130969216, 2130969221, 2130969441, 2130969671, 2130969673, 2130969940, 2130969943, 2130969950};
    
    public static int[] STYLEABLE_22 = new int[]{2130968621, 2130968670, 2130969028, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969181, 2130969435, 2130969501, 2130969531, 2130969533, 2130969534, 2130969616};
    
    public static int[] STYLEABLE_23 = new int[]{16843072, 2130968904, 2130969234, 2130969657, 2130969665};
    
    public static int[] STYLEABLE_24 = new int[]{16843039, 16843040, 16843840, 2130968670, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968703, 2130968704, 2130968705, 2130968706, 2130969154, 2130969373, 2130969374, 2130969375, 2130969531, 2130969533, 2130969534, 2130969538, 2130969657, 2130969665, 2130969670};
    
    public static int[] STYLEABLE_25 = new int[]{2130968630};
    
    public static int[] STYLEABLE_26 = new int[]{2130969601, 2130969668};
    
    public static int[] STYLEABLE_27 = new int[]{16843071, 16843072, 2130968750, 2130968751, 2130968752, 2130968754, 2130968755, 2130968756, 2130968920, 2130968921, 2130968923, 2130968924, 2130968926};
    
    public static int[] STYLEABLE_28 = new int[]{2130968758, 2130968759, 2130968760, 2130968761, 2130968762, 2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768};
    
    public static int[] STYLEABLE_29 = new int[]{16843016, 2130968772, 2130968773, 2130968774};
    
    /**
     * STYLEABLE_30 has 42 entries, and its values rise from first to last. Its fields name
     * position 0, position 1, and positions 3 to 41 except 38. Position 2 (16842904) and position
     * 38 (2130969665) have no field of their own.
     */
    public static int[] STYLEABLE_30 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968778, 2130968779, 2130968783, 2130968784, 2130968787, 2130968788, 2130968789, 2130968791, 2130968792, 2130968793, 2130968794, 2130968795, 2130968796, 2130968797, 2130968802, 2130968803, 2130968804, 2130968806, 2130968822, 2130968823, 2130968824, 2130968825, 2130968826, 2130968827, 2130968828, 2130969047, 2130969178, 2130969194, 2130969199, 2130969625, 2130969657, 2130969665, 2130969676, 2130969860, 2130969875};
    
    public static int[] STYLEABLE_31 = new int[]{2130968777, 2130968798, 2130968799, 2130968800, 2130969654, 2130969701, 2130969703};
    
    public static int[] STYLEABLE_32 = new int[]{2130969217, 2130969219, 2130969220};
    
    public static int[] STYLEABLE_33 = new int[]{2130968818, 2130968821};
    
    public static int[] STYLEABLE_34 = new int[]{2130968819, 2130969404, 2130969655};
    
    public static int[] STYLEABLE_35 = new int[]{2130968833, 2130968834, 2130968835, 2130968927, 2130969065, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969080, 2130969146, 2130969429, 2130969634, 2130969636, 2130969746, 2130969910, 2130969912, 2130969913, 2130969920, 2130969923, 2130969926};
    
    public static int[] STYLEABLE_36 = new int[]{2130969280, 2130969281};
    
    public static int[] STYLEABLE_37 = new int[]{16843173, 16843551, 16844359, 2130968631, 2130969265};
    
    public static int[] STYLEABLE_38 = new int[]{16843015, 2130968738, 2130968748, 2130968749};
    
    /**
     * STYLEABLE_39 and the other long arrays with no matching _INDEX_ fields can be read here only
     * with literal positions.
     */
    public static int[] STYLEABLE_39 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968635, 2130968638, 2130968692, 2130968693, 2130968694, 2130968770, 2130968909, 2130968910, 2130969005, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969168, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969340, 2130969345, 2130969491, 2130969492, 2130969547, 2130969556, 2130969566, 2130969596, 2130969597, 2130969598, 2130969953, 2130969955, 2130969957, 2130969981};
    
    public static int[] STYLEABLE_40 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968692, 2130968693, 2130968694, 2130968770, 2130968810, 2130968811, 2130968812, 2130968813, 2130968814, 2130968906, 2130968909, 2130968910, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969168, 2130969274, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969340, 2130969341, 2130969345};
    
    public static int[] STYLEABLE_41 = new int[]{2130968912, 2130969561};
    
    public static int[] STYLEABLE_42 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968635, 2130968638, 2130968692, 2130968693, 2130968694, 2130968770, 2130968905, 2130968909, 2130968910, 2130968982, 2130969005, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969168, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969324, 2130969325, 2130969326, 2130969327, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969340, 2130969345, 2130969491, 2130969492, 2130969547, 2130969556, 2130969566, 2130969598, 2130969734, 2130969955, 2130969957};
    
    public static int[] STYLEABLE_43 = new int[]{2130969264, 2130969744};
    
    public static int[] STYLEABLE_44 = new int[]{16842931, 2130969277, 2130969278, 2130969279, 2130969328, 2130969338, 2130969339};
    
    public static int[] STYLEABLE_45 = new int[]{2130968648, 2130968955, 2130968956, 2130968957, 2130968958, 2130968959, 2130968960, 2130968962, 2130968963, 2130968964, 2130969437};
    
    public static int[] STYLEABLE_46 = new int[]{2130968645, 2130968646, 2130968689, 2130968841, 2130969010, 2130969153, 2130969710, 2130969881};
    
    public static int[] STYLEABLE_47 = new int[]{2130969028};
    
    public static int[] STYLEABLE_48 = new int[]{2130968832, 2130969028, 2130969073, 2130969074, 2130969178, 2130969676, 2130969690};
    
    public static int[] STYLEABLE_49 = new int[]{2130968695, 2130968696};
    
    public static int[] STYLEABLE_50 = new int[]{16842766, 2130968670, 2130968671, 2130968712, 2130969028, 2130969047, 2130969088, 2130969089, 2130969178, 2130969192, 2130969428, 2130969591, 2130969625, 2130969657, 2130969665, 2130969676, 2130969967};
    
    public static int[] STYLEABLE_51 = new int[]{2130968695};
    
    public static int[] STYLEABLE_52 = new int[]{2130969251, 2130969351};
    
    public static int[] STYLEABLE_53 = new int[]{2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142};
    
    public static int[] STYLEABLE_54 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969133, 2130969143, 2130969144, 2130969145, 2130969962};
    
    public static int[] STYLEABLE_55 = new int[]{16843017, 16843264, 2130969148};
    
    public static int[] STYLEABLE_56 = new int[]{16842755, 16842960, 16842961};
    
    public static int[] STYLEABLE_57 = new int[]{16842755, 16842961};
    
    public static int[] STYLEABLE_58 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    
    public static int[] STYLEABLE_59 = new int[]{16843173, 16844052};
    
    public static int[] STYLEABLE_60 = new int[]{2130968633, 2130968709, 2130968731, 2130968928, 2130968950, 2130969208, 2130969209, 2130969210, 2130969211, 2130969529, 2130969627, 2130969628, 2130969630, 2130969984};
    
    public static int[] STYLEABLE_61 = new int[]{2130969373, 2130969374, 2130969375, 2130969531, 2130969533, 2130969534, 2130969536, 2130969538};
    
    public static int[] STYLEABLE_62 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968954, 2130969150, 2130969491, 2130969493, 2130969953, 2130969955, 2130969957};
    
    public static int[] STYLEABLE_63 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968954, 2130969150, 2130969491, 2130969493, 2130969955, 2130969957, 2130969986, 2130969987, 2130969988, 2130969989, 2130969990};
    
    public static int[] STYLEABLE_64 = new int[]{2130968954, 2130969005, 2130969150, 2130969262, 2130969493, 2130969547, 2130969550, 2130969551, 2130969552, 2130969553, 2130969704, 2130969955};
    
    public static int[] STYLEABLE_65 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968954, 2130969150, 2130969491, 2130969493, 2130969955, 2130969957, 2130969985, 2130969986, 2130969987, 2130969988, 2130969989};
    
    public static int[] STYLEABLE_66 = new int[]{2130969150, 2130969493, 2130969494, 2130969495, 2130969519, 2130969521, 2130969522, 2130969959, 2130969960, 2130969961, 2130969978, 2130969979, 2130969980};
    
    public static int[] STYLEABLE_67 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968692, 2130968693, 2130968694, 2130968770, 2130968909, 2130968910, 2130969168, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969340, 2130969345, 2130969427, 2130969432, 2130969440, 2130969444};
    
    public static int[] STYLEABLE_68 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968994, 2130968999, 2130969433, 2130969674};
    
    public static int[] STYLEABLE_69 = new int[]{16842931, 16842996, 16842997, 16843137};
    
    public static int[] STYLEABLE_70 = new int[]{2130969214, 2130969218, 2130969949};
    
    public static int[] STYLEABLE_71 = new int[]{16843436, 16843437};
    
    public static int[] STYLEABLE_72 = new int[]{2130968663, 2130968664, 2130968665, 2130968666, 2130968670};
    
    public static int[] STYLEABLE_73 = new int[]{2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381};
    
    public static int[] STYLEABLE_74 = new int[]{16843296, 16843916, 2130969018, 2130969696, 2130969697, 2130969698, 2130969699};
    
    public static int[] STYLEABLE_75 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968670, 2130968671, 2130968938, 2130969028, 2130969193, 2130969195, 2130969196, 2130969197, 2130969200, 2130969201, 2130969625, 2130969657, 2130969665, 2130969747, 2130969748, 2130969925};
    
    public static int[] STYLEABLE_76 = new int[]{16842766, 2130968776, 2130969654, 2130969703};
    
    public static int[] STYLEABLE_77 = new int[]{16843277, 2130968670, 2130968967, 2130968968, 2130968969, 2130968970, 2130969508, 2130969603, 2130970002, 2130970003, 2130970004};
    
    /**
     * The first four values of STYLEABLE_78, 16843191 to 16843194, are also positions 1 to 4 of
     * STYLEABLE_75. STYLEABLE_78_INDEX_0 and STYLEABLE_75_INDEX_1 therefore read the same number,
     * 16843191.
     */
    public static int[] STYLEABLE_78 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969232, 2130969244, 2130969245, 2130969252, 2130969253, 2130969258};
    
    public static int[] STYLEABLE_79 = new int[]{16843237, 2130968753, 2130968778, 2130968780, 2130968781, 2130968782, 2130968783, 2130969625, 2130969657, 2130969665, 2130969738, 2130969747, 2130969748};
    
    public static int[] STYLEABLE_80 = new int[]{16843015, 2130968738, 2130968740, 2130968742, 2130968743, 2130968748, 2130968769, 2130968785, 2130969051, 2130969058, 2130969969};
    
    public static int[] STYLEABLE_81 = new int[]{2130969739, 2130969740};
    
    public static int[] STYLEABLE_82 = new int[]{2130968995, 2130968997, 2130968998, 2130969000, 2130969271};
    
    public static int[] STYLEABLE_83 = new int[]{2130968748, 2130969969};
    
    public static int[] STYLEABLE_84 = new int[]{2130969657, 2130969665};
    
    public static int[] STYLEABLE_85 = new int[]{2130969885, 2130969886, 2130969887, 2130969888, 2130969944, 2130969945, 2130969946};
    
    public static int[] STYLEABLE_86 = new int[]{16843958, 16844159, 2130969350};
    
    public static int[] STYLEABLE_87 = new int[]{16842804, 16844159, 2130969350};
    
    public static int[] STYLEABLE_88 = new int[]{2130968670, 2130968820, 2130969263};
    
    /**
     * The five fields STYLEABLE_89_INDEX_0 to _4 map one-to-one onto these five values.
     */
    public static int[] STYLEABLE_89 = new int[]{2130969369, 2130969371, 2130969501, 2130969756, 2130969911};
    
    public static int[] STYLEABLE_90 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    
    public static int[] STYLEABLE_91 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968632, 2130968913, 2130969200, 2130969201, 2130969517, 2130969672, 2130969933};
    
    public static int[] STYLEABLE_92 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969590, 2130969749};
    
    public static int[] STYLEABLE_93 = new int[]{2130969445, 2130969446, 2130969447, 2130969448, 2130969449, 2130969450};
    
    public static int[] STYLEABLE_94 = new int[]{2130968635, 2130968638, 2130969005, 2130969490, 2130969492, 2130969547, 2130969596, 2130969597, 2130969598, 2130969955};
    
    public static int[] STYLEABLE_95 = new int[]{2130969520, 2130969523};
    
    public static int[] STYLEABLE_96 = new int[]{2130968642, 2130968951, 2130969274, 2130969451, 2130969491, 2130969677};
    
    public static int[] STYLEABLE_97 = new int[]{2130968971, 2130969275};
    
    public static int[] STYLEABLE_98 = new int[]{2130969810, 2130969811, 2130969812};
    
    public static int[] STYLEABLE_99 = new int[]{16843093, 16843097, 16843173, 2130969372, 2130969657};
    
    public static int[] STYLEABLE_100 = new int[]{2130968615, 2130968670, 2130969028, 2130969230, 2130969231, 2130969236, 2130969237, 2130969241, 2130969242, 2130969243, 2130969255, 2130969256, 2130969257, 2130969258, 2130969268, 2130969434};
    
    public static int[] STYLEABLE_101 = new int[]{2130969171, 2130969239, 2130969436, 2130969531, 2130969536, 2130969538, 2130969657, 2130969665};
    
    public static int[] STYLEABLE_102 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968715, 2130968997, 2130968998, 2130969016, 2130969028, 2130969171, 2130969231, 2130969233, 2130969235, 2130969236, 2130969237, 2130969238, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969254, 2130969256, 2130969258, 2130969259, 2130969434, 2130969657, 2130969665, 2130969750, 2130969751, 2130969752, 2130969753, 2130969934};
    
    public static int[] STYLEABLE_103 = new int[]{2130968817, 2130969808};
    
    public static int[] STYLEABLE_104 = new int[]{2130968650, 2130969002, 2130969003, 2130969004, 2130969349, 2130969423, 2130969431, 2130969496, 2130969506, 2130969525, 2130969626, 2130969718, 2130969719, 2130969720, 2130969721, 2130969722, 2130969935, 2130969936, 2130969937};
    
    public static int[] STYLEABLE_105 = new int[]{16843126, 16843465, 2130969528};
    
    public static int[] STYLEABLE_106 = new int[]{2130969735};
    
    public static int[] STYLEABLE_107 = new int[]{16842972, 16843551, 2130969316, 2130969491, 2130969981};
    
    public static int[] STYLEABLE_108 = new int[]{2130969404};
    
    public static int[] STYLEABLE_109 = new int[]{2130969442, 2130969973};
    
    public static int[] STYLEABLE_110 = new int[]{2130969530, 2130969537};
    
    public static int[] STYLEABLE_111 = new int[]{16842948, 16842987, 16842993, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969276, 2130969623, 2130969709, 2130969724};
    
    public static int[] STYLEABLE_112 = new int[]{2130969224};
    
    public static int[] STYLEABLE_113 = new int[]{2130968702};
    
    public static int[] STYLEABLE_114 = new int[]{16842804, 16843087, 16843088, 2130968670, 2130968972, 2130968975, 2130969028, 2130969147, 2130969179, 2130969501, 2130969747, 2130969748, 2130969909};
    
    public static int[] STYLEABLE_115 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968636, 2130968637, 2130968652, 2130968660, 2130968670, 2130968822, 2130968903, 2130968974, 2130969155, 2130969171, 2130969179, 2130969202, 2130969273, 2130969599, 2130969600, 2130969642, 2130969643, 2130969644, 2130969754, 2130969765, 2130969968, 2130969982};
    
    public static int[] STYLEABLE_116 = new int[]{2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130968939, 2130968940, 2130968941, 2130968942, 2130968943};
    
    public static int[] STYLEABLE_117 = new int[]{2130968920, 2130968921, 2130968922, 2130968923, 2130968924, 2130968925, 2130968926, 2130969657, 2130969665, 2130969747, 2130969748};
    
    public static int[] STYLEABLE_118 = new int[]{16843039, 16843040, 16843840, 2130968670, 2130968697, 2130968932, 2130969657, 2130969665};
    
    public static int[] STYLEABLE_119 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969169, 2130969170, 2130969266, 2130969267, 2130969443, 2130969882, 2130969883, 2130969884, 2130969889, 2130969890, 2130969891, 2130969895, 2130969896, 2130969897, 2130969898, 2130969899, 2130969903, 2130969904, 2130969905, 2130969940, 2130969941, 2130969942, 2130969947, 2130969948, 2130969949};
    
    public static int[] STYLEABLE_120 = new int[]{2130969706, 2130969707, 2130969708};
    
    /**
     * Position 0 here, 16843039, is read by STYLEABLE_121_INDEX_0. Positions 8 and 9 hold
     * 2130969657 and 2130969665.
     */
    public static int[] STYLEABLE_121 = new int[]{16843039, 2130968613, 2130968639, 2130968667, 2130968670, 2130968671, 2130969028, 2130969424, 2130969657, 2130969665};
    
    public static int[] STYLEABLE_122 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969574};
    
    public static int[] STYLEABLE_123 = new int[]{16842960, 2130968911};
    
    public static int[] STYLEABLE_124 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    
    public static int[] STYLEABLE_125 = new int[]{16843161};
    
    public static int[] STYLEABLE_126 = new int[]{2130968976};
    
    public static int[] STYLEABLE_127 = new int[]{16843044, 16843045, 16843074, 2130969679, 2130969717, 2130969771, 2130969772, 2130969776, 2130969892, 2130969893, 2130969894, 2130969939, 2130969951, 2130969952};
    
    public static int[] STYLEABLE_128 = new int[]{2130969969};
    
    public static int[] STYLEABLE_129 = new int[]{16842754, 16842994, 16843087};
    
    public static int[] STYLEABLE_130 = new int[]{2130969779, 2130969780, 2130969781, 2130969782, 2130969783, 2130969784, 2130969785, 2130969786, 2130969787, 2130969788, 2130969789, 2130969790, 2130969791, 2130969792, 2130969793, 2130969794, 2130969795, 2130969796, 2130969797, 2130969798, 2130969799, 2130969800, 2130969802, 2130969803, 2130969805, 2130969806, 2130969807};
    
    public static int[] STYLEABLE_131 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969134, 2130969144, 2130969813, 2130969870};
    
    public static int[] STYLEABLE_132 = new int[]{2130969865};
    
    /**
     * This array's index fields reach up to 73, the last slot, where 2130969764 sits. Positions 62
     * and 63 have no field.
     */
    public static int[] STYLEABLE_133 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729, 2130968730, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130968949, 2130968952, 2130968953, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057, 2130969059, 2130969060, 2130969064, 2130969173, 2130969174, 2130969175, 2130969176, 2130969184, 2130969185, 2130969186, 2130969187, 2130969542, 2130969543, 2130969544, 2130969545, 2130969546, 2130969558, 2130969559, 2130969560, 2130969587, 2130969588, 2130969589, 2130969657, 2130969665, 2130969727, 2130969728, 2130969729, 2130969730, 2130969731, 2130969732, 2130969733, 2130969762, 2130969763, 2130969764};
    
    /**
     * STYLEABLE_134_INDEX_1 and _INDEX_2 read 2130969045 and 2130969046.
     */
    public static int[] STYLEABLE_134 = new int[]{16842804, 2130969045, 2130969046};
    
    public static int[] STYLEABLE_135 = new int[]{16842927, 16843072, 2130968739, 2130968830, 2130968831, 2130968914, 2130968915, 2130968916, 2130968917, 2130968918, 2130968919, 2130969368, 2130969370, 2130969425, 2130969434, 2130969499, 2130969500, 2130969574, 2130969755, 2130969757, 2130969758, 2130969910, 2130969914, 2130969915, 2130969916, 2130969917, 2130969918, 2130969919, 2130969921, 2130969922};
    
    public static int[] STYLEABLE_136 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968670, 2130969675};
    
    public static int[] STYLEABLE_137 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969953};
    
    public static int[] STYLEABLE_138 = new int[]{16842960, 2130968658, 2130968907, 2130968908, 2130969022, 2130969275, 2130969488, 2130969547, 2130969725, 2130969954, 2130969956};
    
    public static int[] STYLEABLE_139 = new int[]{2130968911, 2130969612, 2130969613, 2130969614, 2130969615};
    
    public static int[] STYLEABLE_140 = new int[]{16842752, 16842970, 2130969532, 2130969535, 2130969880};
    
    public static int[] STYLEABLE_141 = new int[]{16842964, 2130968670, 2130968671};
    
    public static int[] STYLEABLE_142 = new int[]{16842948};
    
    public static int[] STYLEABLE_143 = new int[]{16842960, 16842994, 16842995};
    
    /**
     * Because the class is abstract, this constructor runs only through a subclass. An instance
     * adds no state of its own, since every field is static and shared by all instances.
     */
    public ResourceIds()
    {
    }
}
