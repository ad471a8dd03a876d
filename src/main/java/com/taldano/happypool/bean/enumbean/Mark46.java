/*
 * Ties four two-digit bet tags to their text labels and Select types. getBysTag resolves an
 * incoming tag to its constant, and getText exposes the label.
 */
package com.taldano.happypool.bean.enumbean;

import com.raldalix.caclbonus.Select;

import org.apache.commons.lang3.StringUtils;

/**
 * Each mark has its own 上下单双 selection, named as its text.
 */
public enum Mark46 {
    sd31  ("31", "上单","",               Select.JL_SXDS_SD ),
    ss32  ("32", "上双","",               Select.JL_SXDS_SS ),
    xd11 ("11", "下单","",               Select.JL_SXDS_XD ),
    xs12("12", "下双","",               Select.JL_SXDS_XS );

    Select selectType = null;
    String betTag;
    String text;
    /**
     * Every constant passes an empty string here.
     */
    String sp;

    Mark46(String betTag,  String text, String sp, Select selectType) {
        this.betTag = betTag;
        this.text = text;
        this.sp = sp;
        this.selectType=selectType;
    }



    /**
     * Compares the tag exactly, so "31" yields sd31 while "31 " yields null. Null or blank input
     * skips the loop and returns null.
     */
    public static Mark46 getBysTag(String betTag) {
        if (!StringUtils.isBlank(betTag)) {
            for (Mark46 mark : values()) {
                if(mark.betTag.equals(betTag))
                    return mark;
            }
            return null;
        }
        return null;
    }

    public String getText() {
        return text;
    }
}
