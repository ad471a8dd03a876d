package com.taldano.happypool.bean.enumbean;

import com.raldalix.caclbonus.Select;

import org.apache.commons.lang3.StringUtils;

/**
 * All four marks share Select.JZ_RQSPF_0 and differ only by tag and text.
 */
public enum Mark46 {
    sd31  ("31", "上单","",               Select.JZ_RQSPF_0 ),
    ss32  ("32", "上双","",               Select.JZ_RQSPF_0 ),
    xd11 ("11", "下单","",               Select.JZ_RQSPF_0 ),
    xs12("12", "下双","",               Select.JZ_RQSPF_0 );

    Select selectType = null;
    String betTag;
    String text;
    String sp;

    Mark46(String betTag,  String text, String sp, Select selectType) {
        this.betTag = betTag;
        this.text = text;
        this.sp = sp;
        this.selectType=selectType;
    }



    /**
     * Tags must match exactly. Blank or unknown tags give null, so callers must check the result.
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
