/*
 * Defines a fixed table of combination modes labelled "NxM". Each mode carries a numeric code, a
 * lead count, an ASCII label, a Chinese label, an Mx1 flag and the sizes of the sub-combinations
 * it expands into. Lookups find a constant by code or by ASCII label, and the count mappers turn a
 * selection count into the matching Nx1 constant, each with its own ceiling. getSupportWay
 * chooses, per lotteryId and selection count, which modes are offered: either hand-written lists,
 * or a prefix cut by initPMEnumList from the ordered lists of getMxnList and getMx1List_15. The
 * methods keep no state between calls, so their results depend only on the arguments and the
 * constants' public fields, which are not final.
 */
package com.taldano.happypool.bean.enumbean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Each constant passes code, lead count, ASCII label, Chinese label, Mx1 flag and then its calcc
 * sizes. Every code from 0 to 51 belongs to exactly one constant, but codes do not follow
 * declaration order: Pass4x1 has code 5 because codes 3 and 4 go to Pass3x3 and Pass3x4. Nx1
 * constants have lead count 0 and a single calcc entry equal to N.
 */
public enum PMEnum {
    Single(0, 0, "单关", "单关", true, 1),
    Pass2x1(1, 0, "2x1", "2串1", true, 2),
    Pass3x1(2, 0, "3x1", "3串1", true, 3),
    Pass4x1(5, 0, "4x1", "4串1", true, 4),
    Pass5x1(10, 0, "5x1", "5串1", true, 5),
    Pass6x1(17, 0, "6x1", "6串1", true, 6),
    Pass7x1(27, 0, "7x1", "7串1", true, 7),
    Pass8x1(33, 0, "8x1", "8串1", true, 8),
    Pass9x1(40, 0, "9x1", "9串1", true, 9),
    Pass10x1(41, 0, "10x1", "10串1", true, 10),
    Pass11x1(42, 0, "11x1", "11串1", true, 11),
    Pass12x1(43, 0, "12x1", "12串1", true, 12),
    Pass13x1(44, 0, "13x1", "13串1", true, 13),
    Pass14x1(45, 0, "14x1", "14串1", true, 14),
    Pass15x1(46, 0, "15x1", "15串1", true, 15),

    /**
     * For every non-Mx1 constant, the M in "NxM" equals the sum of C(N, k) over the sizes k in
     * calcc, where N is the lead count. For example, Pass4x6 lists {2}, and C(4,2) = 6.
     */
    Pass3x3(3, 3, "3x3", "3串3", false, 2),
    Pass5x10(13, 5, "5x10", "5串10", false, 2),
    Pass4x6(8, 4, "4x6", "4串6", false, 2),
    Pass6x15(20, 6, "6x15", "6串15", false, 2),
    Pass4x4(6, 4, "4x4", "4串4", false, 3),
    Pass6x20(21, 6, "6x20", "6串20", false, 3),
    Pass6x6(18, 6, "6x6", "6串6", false, 5),
    Pass8x56(37, 8, "8x56", "8串56", false, 5),
    Pass7x21(30, 7, "7x21", "7串21", false, 5),
    Pass7x35(31, 7, "7x35", "7串35", false, 4),
    Pass8x70(38, 8, "8x70", "8串70", false, 4),
    Pass5x5(11, 5, "5x5", "5串5", false, 4),

    /**
     * With two sizes the counts add up: Pass3x4 is C(3,2)+C(3,3) = 3+1 = 4, and Pass5x20 is
     * C(5,2)+C(5,3) = 10+10 = 20.
     */
    Pass3x4(4, 3, "3x4", "3串4", false, 2, 3),
    Pass5x20(15, 5, "5x20", "5串20", false, 2, 3),

    Pass4x5(7, 4, "4x5", "4串5", false, 3, 4),
    /**
     * Pass4x11 covers sizes 2 to 4: 6+4+1 = 11.
     */
    Pass4x11(9, 4, "4x11", "4串11", false, 2, 3, 4),

    Pass5x6(12, 5, "5x6", "5串6", false, 4, 5),
    Pass5x16(14, 5, "5x16", "5串16", false, 3, 4, 5),
    Pass5x26(16, 5, "5x26", "5串26", false, 2, 3, 4, 5),

    Pass6x7(19, 6, "6x7", "6串7", false, 5, 6),
    Pass6x22(22, 6, "6x22", "6串22", false, 4, 5, 6),
    /**
     * Sizes need not be contiguous up to N: Pass6x35 stops at 3, giving C(6,2)+C(6,3) = 15+20 =
     * 35.
     */
    Pass6x35(23, 6, "6x35", "6串35", false, 2, 3),
    Pass6x42(24, 6, "6x42", "6串42", false, 3, 4, 5, 6),
    Pass6x50(25, 6, "6x50", "6串50", false, 2, 3, 4),
    Pass6x57(26, 6, "6x57", "6串57", false, 2, 3, 4, 5, 6),

    Pass7x7(28, 7, "7x7", "7串7", false, 6),
    Pass7x8(29, 7, "7x8", "7串8", false, 6, 7),
    Pass7x120(32, 7, "7x120", "7串120", false, 2, 3, 4, 5, 6, 7),

    Pass8x8(34, 8, "8x8", "8串8", false, 7),
    Pass8x9(35, 8, "8x9", "8串9", false, 7, 8),
    Pass8x28(36, 8, "8x28", "8串28", false, 6),
    /**
     * All sizes from 2 to 8 give 2^8 minus the 1 empty and 8 single-item subsets: 256-1-8 = 247.
     */
    Pass8x247(39, 8, "8x247", "8串247", false, 2, 3, 4, 5, 6, 7, 8),

    /**
     * These constants include size 1. Pass2x3 is C(2,2)+C(2,1) = 1+2 = 3, and Pass5x31 covers
     * every size from 1 to 5, so 2^5-1 = 31. They hold the highest codes, 47 to 51.
     */
    Pass2x3(47, 2, "2x3", "2串3", false, 2, 1),
    Pass3x7(48, 3, "3x7", "3串7", false, 3, 2, 1),
    Pass4x15(49, 4, "4x15", "4串15", false, 4, 3, 2, 1),
    Pass6x63(50, 6, "6x63", "6串63", false, 6, 5, 4, 3, 2, 1),
    Pass5x31(51, 5, "5x31", "5串31", false, 5, 4, 3, 2, 1);

    int[] list = new int[0];
    /**
     * Numeric code, matched by getPassModesByc.
     */
    int c;
    /**
     * ASCII label, or "单关" for Single. getPassModesByCstr matches it exactly, and the MaxCount
     * methods parse it character by character.
     */
    public String cstr;

    public int getC() {
        return c;
    }

    public String getPMStr() {
        return cstr;
    }

    public String getCname() {
        return cname;
    }

    /**
     * Lead count N for the mixed constants; it is 0 for every Nx1 constant, whatever its label
     * says.
     */
    public int xc;
    public String cname;
    /**
     * True exactly for Single through Pass15x1.
     */
    public boolean isMx1;
    /**
     * Holds the constructor's varargs array as passed; for Nx1 constants it has a single element
     * N.
     */
    public int[] calcc;

    /**
     * Linear scan over values() that returns the constant whose code equals c, or null when none
     * does. For example, 13 gives Pass5x10, while 52 or -1 give null.
     */
    public static PMEnum getPassModesByc(int c) {
        PMEnum returnpe = null;
        for (PMEnum pme : PMEnum.values()) {
            if (pme.getC() == c) {
                returnpe = pme;
                break;
            }
        }
        return returnpe;
    }

    public static PMEnum getPassModesByCstr(String cstr) {
        // Blank input (null, empty or whitespace, as judged by StringUtils.isBlank) returns null
        // without scanning.
        if (!StringUtils.isBlank(cstr)) {
            PMEnum returnpme = null;
            for (PMEnum pmbean : PMEnum.values()
                 ) {
                // The match is exact and case-sensitive: "3x3" finds Pass3x3 and "单关" finds
                // Single, but "3X3" or the Chinese label "3串3" return null.
                if (pmbean.getPMStr().equals(cstr)) {
                    returnpme = pmbean;
                    break;
                }
            }
            return returnpme;
        }
        return null;
    }

    /**
     * Deprecated mapper from salesType and count n to an Nx1 constant. Type 44 delegates to
     * getDCByCount_Max15x1, and unlisted types fall to getDCByCount; neither returns null. Types
     * 47, 726/728 and the 45/727/46/71/48 group cap n at 3, 4 and 6, and these caps match the
     * non-mixed branch of getSupportWay for the same ids.
     */
    @Deprecated
    public static PMEnum getMx1Enum(boolean isDANGUAN, int salesType, int n) {
        // item starts null, and the inner switches have no default. So for salesType 47 with n =
        // 4, or 726 with n = 0, the method returns null.
        PMEnum item = null;

        switch (salesType) {
            case 44:
                item = getDCByCount_Max15x1(n);
                break;
            case 47:
                switch (n) {
                    case 1:
                        item = Single;
                        break;
                    case 2:
                        item = Pass2x1;
                        break;
                    case 3:
                        item = Pass3x1;
                        break;
                }
                break;
            case 45:
            case 727:
            case 46:
            case 71:
            case 48:
                switch (n) {
                    case 1:
                        item = Single;
                        break;
                    case 2:
                        item = Pass2x1;
                        break;
                    case 3:
                        item = Pass3x1;
                        break;
                    case 4:
                        item = Pass4x1;
                        break;
                    case 5:
                        item = Pass5x1;
                        break;
                    case 6:
                        item = Pass6x1;
                        break;
                }
                break;
            case 726:
            case 728:
                switch (n) {
                    case 1:
                        item = Single;
                        break;
                    case 2:
                        item = Pass2x1;
                        break;
                    case 3:
                        item = Pass3x1;
                        break;
                    case 4:
                        item = Pass4x1;
                        break;
                }
                break;
            default:
                item = getDCByCount(n);
                break;
        }
        return item;
    }

    /**
     * Maps n = 1 to 7 explicitly; every other value, including 0, negatives and anything above 7,
     * takes the default Pass8x1. The result is never null, and Pass8x1 is the ceiling, so n = 12
     * and n = 0 both give Pass8x1.
     */
    public static PMEnum getDCByCount(int n) {
        PMEnum item;
        switch (n) {
            case 1:
                item = Single;
                break;
            case 2:
                item = Pass2x1;
                break;
            case 3:
                item = Pass3x1;
                break;
            case 4:
                item = Pass4x1;
                break;
            case 5:
                item = Pass5x1;
                break;
            case 6:
                item = Pass6x1;
                break;
            case 7:
                item = Pass7x1;
                break;
            default:
                item = Pass8x1;
        }
        return item;
    }

    /**
     * Same mapping as getDCByCount, but the default, and so the ceiling and the result for 0 or
     * negative n, is Pass9x1.
     */
    public static PMEnum getZCByCount(int n) {
        PMEnum item;
        switch (n) {
            case 1:
                item = Single;
                break;
            case 2:
                item = Pass2x1;
                break;
            case 3:
                item = Pass3x1;
                break;
            case 4:
                item = Pass4x1;
                break;
            case 5:
                item = Pass5x1;
                break;
            case 6:
                item = Pass6x1;
                break;
            case 7:
                item = Pass7x1;
                break;
            case 8:
                item = Pass8x1;
                break;
            default:
                item = Pass9x1;
        }
        return item;
    }

    /**
     * Same pattern with a ceiling of Pass15x1. Any n outside 1 to 14, such as 20 or -1, gives
     * Pass15x1; getMx1Enum relies on this for salesType 44.
     */
    public static PMEnum getDCByCount_Max15x1(int n) {
        PMEnum item;
        switch (n) {
            case 1:
                item = Single;
                break;
            case 2:
                item = Pass2x1;
                break;
            case 3:
                item = Pass3x1;
                break;
            case 4:
                item = Pass4x1;
                break;
            case 5:
                item = Pass5x1;
                break;
            case 6:
                item = Pass6x1;
                break;
            case 7:
                item = Pass7x1;
                break;
            case 8:
                item = Pass8x1;
                break;
            case 9:
                item = Pass9x1;
                break;
            case 10:
                item = Pass10x1;
                break;
            case 11:
                item = Pass11x1;
                break;
            case 12:
                item = Pass12x1;
                break;
            case 13:
                item = Pass13x1;
                break;
            case 14:
                item = Pass14x1;
                break;
            default:
                item = Pass15x1;
        }
        return item;
    }

    /**
     * The last parameter is varargs, so each constant lists as many sub-combination sizes as it
     * needs. Enum constructors are implicitly private, so the table above is the only set of
     * instances.
     */
    PMEnum(int code, int leadCount, String str, String cname, boolean isMx1, int... cliasList) {
        this.c = code;
        this.xc = leadCount;
        this.cstr = str;
        this.cname = cname;
        this.isMx1 = isMx1;
        this.calcc = cliasList;
    }

    //获取当前最大单关数的单关
    public static List<PMEnum> getSinglePassByMaxCount(int count) {
        // Keeps the Nx1 constants with N <= count, in declaration order. It parses cstr, taking
        // the first character as N and the text from index 2 on as M. For example, "4x1" gives N 4
        // and M 1, and is kept when count >= 4. A count of 3 yields [Pass2x1, Pass3x1], and a
        // count below 2 yields an empty list.
        String str, first, last;
        int firstNum, lastNum;
        List<PMEnum> singlepass = new ArrayList<>();
        for (PMEnum emun : PMEnum.values()) {
            str = emun.getPMStr();
            first = str.substring(0, 1);
            last = str.substring(2);
            // Parse failures are swallowed, which drops two kinds of label. "单关" fails on its
            // first character, and "10x1" splits into "1" and "x1". So results only ever come from
            // Pass2x1 through Pass9x1.
            try {
                firstNum = Integer.parseInt(first);
                lastNum = Integer.parseInt(last);
                if (firstNum <= count && lastNum == 1) {
                    singlepass.add(emun);
                }
            } catch (Exception e) {

            }

        }
        return singlepass;
    }

    /**
     * The 32 mixed constants, ordered by N and then by M, excluding the Pass2x3 group. The N
     * groups end at indices 1, 5, 11, 20, 25 and 31, which are the maxindex values getSupportWay
     * passes to initPMEnumList. Reordering or inserting entries shifts every prefix. Arrays.asList
     * returns a fixed-size list, so callers cannot add to or remove from it.
     */
    private static List<PMEnum> getMxnList() {
        return Arrays.asList(
                Pass3x3,
                Pass3x4,
                Pass4x4,
                Pass4x5,
                Pass4x6,
                Pass4x11,
                Pass5x5,
                Pass5x6,
                Pass5x10,
                Pass5x16,
                Pass5x20,
                Pass5x26,
                Pass6x6,
                Pass6x7,
                Pass6x15,
                Pass6x20,
                Pass6x22,
                Pass6x35,
                Pass6x42,
                Pass6x50,
                Pass6x57,
                Pass7x7,
                Pass7x8,
                Pass7x21,
                Pass7x35,
                Pass7x120,
                Pass8x8,
                Pass8x9,
                Pass8x28,
                Pass8x56,
                Pass8x70,
                Pass8x247
        );
    }

    /**
     * Labels in the same order as getMxnList, so index i here matches index i there.
     */
    private static List<String> getMxnPMStrList() {
        return Arrays.asList(
                Pass3x3.getPMStr(),
                Pass3x4.getPMStr(),
                Pass4x4.getPMStr(),
                Pass4x5.getPMStr(),
                Pass4x6.getPMStr(),
                Pass4x11.getPMStr(),
                Pass5x5.getPMStr(),
                Pass5x6.getPMStr(),
                Pass5x10.getPMStr(),
                Pass5x16.getPMStr(),
                Pass5x20.getPMStr(),
                Pass5x26.getPMStr(),
                Pass6x6.getPMStr(),
                Pass6x7.getPMStr(),
                Pass6x15.getPMStr(),
                Pass6x20.getPMStr(),
                Pass6x22.getPMStr(),
                Pass6x35.getPMStr(),
                Pass6x42.getPMStr(),
                Pass6x50.getPMStr(),
                Pass6x57.getPMStr(),
                Pass7x7.getPMStr(),
                Pass7x8.getPMStr(),
                Pass7x21.getPMStr(),
                Pass7x35.getPMStr(),
                Pass7x120.getPMStr(),
                Pass8x8.getPMStr(),
                Pass8x9.getPMStr(),
                Pass8x28.getPMStr(),
                Pass8x56.getPMStr(),
                Pass8x70.getPMStr(),
                Pass8x247.getPMStr()
        );
    }

    /**
     * Single through Pass8x1. getSupportWay returns this fixed-size list, unchanged, for unlisted
     * ids when tag is not 1.
     */
    private static List<PMEnum> getMx1List() {
        return Arrays.asList(
                Single,
                Pass2x1,
                Pass3x1,
                Pass4x1,
                Pass5x1,
                Pass6x1,
                Pass7x1,
                Pass8x1
        );
    }

    /**
     * Index i holds the constant for (i+1)x1, with Single at 0. This lets initPMEnumList's
     * exclusive bound read as "up to maxindex x1".
     */
    public static List<PMEnum> getMx1List_15() {
        return Arrays.asList(
                Single,
                Pass2x1,
                Pass3x1,
                Pass4x1,
                Pass5x1,
                Pass6x1,
                Pass7x1,
                Pass8x1,
                Pass9x1,
                Pass10x1,
                Pass11x1,
                Pass12x1,
                Pass13x1,
                Pass14x1,
                Pass15x1
        );
    }

    /**
     * Labels in the same order as getMx1List_15, so "单关" is at index 0.
     */
    public static List<String> getMx1PMStrList() {
        return Arrays.asList(
                Single.getPMStr(),
                Pass2x1.getPMStr(),
                Pass3x1.getPMStr(),
                Pass4x1.getPMStr(),
                Pass5x1.getPMStr(),
                Pass6x1.getPMStr(),
                Pass7x1.getPMStr(),
                Pass8x1.getPMStr(),
                Pass9x1.getPMStr(),
                Pass10x1.getPMStr(),
                Pass11x1.getPMStr(),
                Pass12x1.getPMStr(),
                Pass13x1.getPMStr(),
                Pass14x1.getPMStr(),
                Pass15x1.getPMStr()
        );
    }

    //获取当前最大串数的混串
    public static List<PMEnum> getMixPassByMaxCount(int count) {
        // Same parsing as getSinglePassByMaxCount, but it keeps labels whose M > 1 and N <= count;
        // "5x10" parses as N 5 and M 10. Order follows declaration, so the Pass2x3 group comes
        // after the other mixed modes. A count of 3 gives [Pass3x3, Pass3x4, Pass2x3, Pass3x7].
        String str, first, last;
        int firstNum, lastNum;
        List<PMEnum> mixPasses = new ArrayList<>();
        for (PMEnum emun : PMEnum.values()) {
            str = emun.getPMStr();
            first = str.substring(0, 1);
            last = str.substring(2);
            try {
                firstNum = Integer.parseInt(first);
                lastNum = Integer.parseInt(last);
                if (lastNum > 1 && firstNum <= count) {
                    mixPasses.add(emun);
                }
            } catch (Exception e) {

            }

        }
        return mixPasses;
    }

    /**
     * @param tag       类型 1混合 2x1 default
     */
    public static List<PMEnum> getSupportWay(int lotteryId, int tag, int tCount, boolean isSupportMx1) {
        // tag 1 builds mixed lists, and any other tag builds Nx1 lists; tCount is the selection
        // count. The result may be a new ArrayList, the fixed-size list from getMxnList or
        // getMx1List, or null. Null comes from lotteryId 76 with tag not 1 and tCount below 3.
        List<PMEnum> returnList, tempmList = null;
        int startindex;
        switch (tag) {
            case 1:
                // For 44 and 45/46/48 the lists grow with tCount, one N group per step, and
                // include the Pass2x3 group. tCount 0 or 1 gives an empty list. Any tCount of 6 or
                // more, and also any negative tCount, reaches the default and gets the largest
                // list.
                switch (lotteryId) {
                    case 44:
                        tempmList = new ArrayList<>();
                        switch (tCount) {
                            case 0:
                            case 1:
                                break;
                            case 2:
                                tempmList.add(Pass2x3);
                                break;
                            case 3:
                                tempmList.addAll(
                                        Arrays.asList(Pass2x3, Pass3x4, Pass3x7
                                        )
                                );
                                break;
                            case 4:
                                tempmList.addAll(
                                        Arrays.asList(Pass2x3, Pass3x4, Pass3x7,
                                                Pass4x5, Pass4x11, Pass4x15
                                        )
                                );
                                break;
                            case 5:
                                tempmList.addAll(
                                        Arrays.asList(Pass2x3, Pass3x4, Pass3x7,
                                                Pass4x5, Pass4x11, Pass4x15,
                                                Pass5x6, Pass5x16, Pass5x26, Pass5x31
                                        )
                                );
                                break;
                            default:
                                tempmList.addAll(
                                        Arrays.asList(Pass2x3, Pass3x4, Pass3x7,
                                                Pass4x5, Pass4x11, Pass4x15,
                                                Pass5x6, Pass5x16, Pass5x26, Pass5x31,
                                                Pass6x7, Pass6x22, Pass6x42, Pass6x57, Pass6x63
                                        )
                                );
                                break;
                        }
                        break;
                    case 45:
                    case 46:
                    case 48:
                        tempmList = new ArrayList<>();
                        switch (tCount) {
                            case 0:
                            case 1:
                                break;
                            case 2:/*只显示2串3*/
                                tempmList.add(Pass2x3);
                                break;
                            case 3:
                                tempmList.addAll(
                                        Arrays.asList(Pass2x3, Pass3x4, Pass3x7
                                        )
                                );
                                break;
                            case 4:
                                tempmList.addAll(
                                        Arrays.asList(Pass2x3, Pass3x4, Pass3x7,
                                                Pass4x5, Pass4x11, Pass4x15
                                        )
                                );
                                break;
                            case 5:
                                tempmList.addAll(
                                        Arrays.asList(Pass2x3, Pass3x4, Pass3x7,
                                                Pass4x5, Pass4x11, Pass4x15,
                                                Pass5x6, Pass5x16, Pass5x26, Pass5x31
                                        )
                                );
                                break;
                            default:
                                tempmList.addAll(
                                        Arrays.asList(Pass2x3, Pass3x4, Pass3x7,
                                                Pass4x5, Pass4x11, Pass4x15,
                                                Pass5x6, Pass5x16, Pass5x26, Pass5x31,
                                                Pass6x7, Pass6x22, Pass6x42, Pass6x57, Pass6x63
                                        )
                                );
                                break;
                        }
                        break;
                    // 47 stops growing at N 3, so every tCount of 3 or more gives Pass2x3, Pass3x4
                    // and Pass3x7.
                    case 47:
                        tempmList = new ArrayList<>();
                        switch (tCount) {
                            case 0:
                            case 1:
                                break;
                            case 2:
                                tempmList.add(Pass2x3);
                                break;
                            default:
                                tempmList.addAll(
                                        Arrays.asList(Pass2x3, Pass3x4, Pass3x7
                                        )
                                );
                                break;
                        }
                        break;
                    // 76 offers nothing below tCount 4. From tCount 6 on it returns the same six
                    // modes, from Pass4x5 to Pass6x42.
                    case 76:
                        tempmList = new ArrayList<>();
                        switch (tCount) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                break;
                            case 4:/*4串5*/
                                tempmList.addAll(
                                        Arrays.asList(Pass4x5
                                        )
                                );
                                break;
                            case 5:
                                tempmList.addAll(
                                        Arrays.asList(Pass4x5, Pass5x6, Pass5x16
                                        )
                                );
                                break;
                            default:
                                tempmList.addAll(
                                        Arrays.asList(Pass4x5, Pass5x6, Pass5x16,
                                                Pass6x7, Pass6x22, Pass6x42
                                        )
                                );
                                break;
                        }
                        break;
                    case 724:
                    case 725:
                    case 729:
                    case 735:
                    case 738:
                    case 739:
                    case 7299:
                    case 736:
                        // These ids take a prefix of getMxnList, and each maxindex is the last
                        // index of the tCount group. For example, tCount 4 gives indices 0 to 5,
                        // Pass3x3 through Pass4x11. tCount 8 or more, or a negative tCount, passes
                        // 32, and the size check stops at index 31, so all 32 are returned.
                        startindex = 0;
                        switch (tCount) {
                            case 0:
                            case 1:
                            case 2:
                                returnList = new ArrayList<>();
                                break;
                            case 3:
                                returnList = initPMEnumList(tag, startindex, 1);
                                break;
                            case 4:
                                returnList = initPMEnumList(tag, startindex, 5);
                                break;
                            case 5:
                                returnList = initPMEnumList(tag, startindex, 11);
                                break;
                            case 6:
                                returnList = initPMEnumList(tag, startindex, 20);
                                break;
                            case 7:
                                returnList = initPMEnumList(tag, startindex, 25);
                                break;
                            default:
                                returnList = initPMEnumList(tag, startindex, getMxnList().size());
                                break;
                        }
                        tempmList = returnList;
                        break;
                    // 726/728 cap at N 4: tCount 3 gives the two 3-lead modes, and any larger
                    // tCount adds the four 4-lead modes.
                    case 726:
                    case 728:
                        tempmList = new ArrayList<>();
                        switch (tCount) {
                            case 0:
                            case 1:
                            case 2:
                                break;
                            case 3:
                                tempmList.addAll(
                                        Arrays.asList(Pass3x3, Pass3x4
                                        )
                                );
                                break;
                            default:
                                tempmList.addAll(
                                        Arrays.asList(Pass3x3, Pass3x4,
                                                Pass4x4, Pass4x5, Pass4x6, Pass4x11
                                        )
                                );
                                break;
                        }
                        break;
                    // 727 caps at N 6 and lists every 3- to 6-lead mode of getMxnList, but none of
                    // the Pass2x3 group.
                    case 727:
                        tempmList = new ArrayList<>();
                        switch (tCount) {
                            case 0:
                            case 1:
                            case 2:
                                break;
                            case 3:
                                tempmList.addAll(
                                        Arrays.asList(Pass3x3, Pass3x4
                                        )
                                );
                                break;
                            case 4:
                                tempmList.addAll(
                                        Arrays.asList(Pass3x3, Pass3x4,
                                                Pass4x4, Pass4x5, Pass4x6, Pass4x11
                                        )
                                );
                                break;
                            case 5:
                                tempmList.addAll(
                                        Arrays.asList(Pass3x3, Pass3x4,
                                                Pass4x4, Pass4x5, Pass4x6, Pass4x11,
                                                Pass5x5, Pass5x6, Pass5x10, Pass5x16, Pass5x20, Pass5x26
                                        )
                                );
                                break;
                            default:
                                tempmList.addAll(
                                        Arrays.asList(Pass3x3, Pass3x4,
                                                Pass4x4, Pass4x5, Pass4x6, Pass4x11,
                                                Pass5x5, Pass5x6, Pass5x10, Pass5x16, Pass5x20, Pass5x26,
                                                Pass6x6, Pass6x7, Pass6x15, Pass6x20, Pass6x22, Pass6x35, Pass6x42, Pass6x50, Pass6x57
                                        )
                                );
                                break;
                        }
                        break;
                    // Unlisted ids get the full getMxnList whatever tCount is, even 0.
                    default:
                        tempmList = getMxnList();
                        break;
                }
                break;
            default:
                // For Nx1 lists, startindex 0 includes Single, and 1 starts at Pass2x1; the
                // ternaries cap the count per id. For 724 with tCount 4, indices 1 to 3 give
                // Pass2x1, Pass3x1 and Pass4x1. tCount 12 is capped to 8, giving Pass2x1 through
                // Pass8x1, and tCount 1 gives an empty list.
                switch (lotteryId) {
                    case 724:
                    case 725:
                        startindex = 1;
                        tempmList = initPMEnumList(tag, startindex, tCount > 8 ? 8 : tCount);
                        break;
                    case 729:
                    case 7299:
                        // isSupportMx1 only matters for 729/7299, where it adds Single at index 0.
                        startindex = 1;
                        if (isSupportMx1)
                            startindex = 0;
                        tempmList = initPMEnumList(tag, startindex, tCount > 8 ? 8 : tCount);
                        break;
                    case 735:
                    case 738:
                    case 739:
                    case 736:
                        startindex = 1;
                        tempmList = initPMEnumList(tag, startindex, tCount > 8 ? 8 : tCount);
                        break;
                    // 44 has no cap here. The size check in initPMEnumList stops at 15 entries, so
                    // tCount 20 gives Single through Pass15x1.
                    case 44:
                        startindex = 0;
                        tempmList = initPMEnumList(tag, startindex, tCount);
                        break;
                    case 45:
                    case 46:
                    case 48:
                        startindex = 0;
                        tempmList = initPMEnumList(tag, startindex, tCount > 6 ? 6 : tCount);
                        break;
                    case 47:
                        startindex = 0;
                        tempmList = initPMEnumList(tag, startindex, tCount > 3 ? 3 : tCount);
                        break;
                    case 727:
                        startindex = 0;
                        tempmList = initPMEnumList(tag, startindex, tCount > 6 ? 6 : tCount);
                        break;
                    case 726:
                    case 728:
                        startindex = 0;
                        tempmList = initPMEnumList(tag, startindex, tCount > 4 ? 4 : tCount);
                        break;
                    // startindex 2 begins at Pass3x1, so tCount 5 gives Pass3x1, Pass4x1 and
                    // Pass5x1. When tCount is below 3, tempmList keeps its initial null, and the
                    // method returns null.
                    case 76:
                        if (tCount >= 3) {
                            startindex = 2;
                            tempmList = initPMEnumList(tag, startindex, tCount);
                        }
                        break;
                    default:
                        // The count is ignored here: the same eight entries, Single through
                        // Pass8x1, come back for any tCount.
                        tempmList = getMx1List();
                        break;
                }
        }
        return tempmList;
    }

    /**
     * For tag 1 the loop bound is inclusive, so maxindex is a last index into getMxnList. For
     * other tags it is exclusive, so maxindex is a count into getMx1List_15. Indices at or past
     * the list size are skipped rather than throwing, which clamps large maxindex values. A
     * startindex above the bound yields an empty list, and each call returns a new ArrayList.
     */
    private static List<PMEnum> initPMEnumList(int tag, int startindex, int maxindex) {
        List<PMEnum> tList;
        List<PMEnum> returnList;
        switch (tag) {
            case 1:
                tList = getMxnList();
                returnList = new ArrayList<>();
                for (int i = startindex; i <= maxindex; i++) {
                    if (tList.size() > i) {
                        returnList.add(tList.get(i));
                    }
                }
                break;
            default:
                tList = getMx1List_15();
                returnList = new ArrayList<>();
                for (int i = startindex; i < maxindex; i++) {
                    if (tList.size() > i) {
                        returnList.add(tList.get(i));
                    }
                }
                break;
        }
        return returnList;
    }
}
