/*
 * Links each result label to a constant that also carries a style color key. getItemByValue turns
 * a label string back into its constant by scanning values() in declaration order.
 */
package com.taldano.happypool.bean.enumbean;

import org.apache.commons.lang3.StringUtils;

public enum LotteryResultEnum {
    /**
     * The second argument is a color key shared by several constants: wins use red_text, draws and
     * delays gray_a7a7a7, and losses blue_clauseText.
     */
    Win("胜", "red_text"),
    Draw("平", "gray_a7a7a7"),
    Lose("负", "blue_clauseText"),
    WinOther("胜其他", "red_text"),
    DrawOther("平其他", "gray_a7a7a7"),
    LoseOther("负其他", "blue_clauseText"),
    HomeWin("主胜", "red_text"),
    HomeLose("主负", "blue_clauseText"),
    MAX("大", "red_text"),
    MIN("小", "blue_clauseText"),
    HomeHandWin("让分主胜", "red_text"),
    HomeHandLose("让分主负", "blue_clauseText"),
    Delay("延", "gray_a7a7a7"),
    // 半全场
    DCBQC_SS("胜-胜", "red_text"),
    DCBQC_SP("胜-平", "gray_a7a7a7"),
    DCBQC_SF("胜-负", "blue_clauseText"),
    DCBQC_PS("平-胜", "red_text"),
    DCBQC_PP("平-平", "gray_a7a7a7"),
    DCBQC_PF("平-负", "blue_clauseText"),
    DCBQC_FS("负-胜", "red_text"),
    DCBQC_FP("负-平", "gray_a7a7a7"),
    DCBQC_FF("负-负", "blue_clauseText"),
    Terminated("终止", "gray_a7a7a7"),
    Undefined("未开售", "gray_a7a7a7");

    public String value;
    public String color;

    LotteryResultEnum(String value, String color) {
        this.value = value;
        this.color = color;
    }

    /**
     * Compares only against value, exactly and case-sensitively, and ignores color. Null, empty or
     * whitespace-only input returns null without scanning. A label with extra spacing, such as "胜
     * ", matches nothing and also returns null.
     */
    public static LotteryResultEnum getItemByValue(String value) {
        if (!StringUtils.isBlank(value)) {
            for (LotteryResultEnum lre : values()) {
                if (lre.value.equals((value)))
                    return lre;
            }
            return null;
        }
        return null;
    }
}
