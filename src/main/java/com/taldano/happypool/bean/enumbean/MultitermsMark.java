/*
 * Collects several bet groups as constants that each carry a tag, a label, a Select type and an
 * spIndex: goal counts, 胜-胜 style pairs, 上下单双, 胜平负 and (让0) 胜平负. getBysTag and getMixBysTag scan
 * values() in declaration order, so where tags repeat, the earlier constant is returned.
 * getZJQByTag and getBQCByTag map match numbers directly to Select values without a string lookup.
 */
package com.taldano.happypool.bean.enumbean;

import com.raldalix.caclbonus.Select;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public enum MultitermsMark {
    msm0("0" , "0球",   "", Select.JZ_ZJQ_0, 0),
    msm1  ("1" , "1球",   "", Select.JZ_ZJQ_1, 1),
    msm2 ("2" , "2球",   "", Select.JZ_ZJQ_2, 2),
    msm3 ("3" ,"3球",   "",Select.JZ_ZJQ_3, 3),
    msm4 ("4" , "4球",   "", Select.JZ_ZJQ_4, 4),
    msm5 ("5" , "5球",   "",Select.JZ_ZJQ_5, 5),
    msm6 ("6" , "6球",   "", Select.JZ_ZJQ_6, 6),
    msm7 ("7" , "7+球",   "", Select.JZ_ZJQ_7, 7),
    /**
     * These use the second constructor, so mixBetTag is set here. Every other constant leaves
     * mixBetTag null.
     */
    msm33("33" ,"728^33",  "胜-胜", "", Select.JZ_BQC_SS, 0),
    msm31("31","728^31",   "胜-平", "", Select.JZ_BQC_SP, 1),
    msm30("30","728^30",   "胜-负", "", Select.JZ_BQC_SF, 2),
    msm13("13","728^13",   "平-胜", "", Select.JZ_BQC_PS, 3),
    msm11("11","728^11",   "平-平", "",  Select.JZ_BQC_PP, 4),
    msm10("10","728^10",   "平-负", "",  Select.JZ_BQC_PF, 5),
    msm03("03","728^03",   "负-胜", "",Select.JZ_BQC_FS, 6),
    msm01("01","728^01",   "负-平", "",  Select.JZ_BQC_FP, 7),
    msm00("00","728^00",   "负-负", "",  Select.JZ_BQC_FF, 8),

    /**
     * Tags "31" and "11" repeat those of msm31 and msm11 above, so tag lookups reach the earlier
     * constants and never these two.
     */
    sd31  ("31", "上单","", Select.JL_SXDS_SD, 0 ),
    ss32  ("32", "上双","", Select.JL_SXDS_SS,1 ),
    xd11 ("11", "下单","", Select.JL_SXDS_XD,2 ),
    xs12("12", "下双","", Select.JL_SXDS_XS,3 ),

    xs34("724^3","胜", "", Select.JZ_SPF_3, 0),
    xs35("724^1","平", "", Select.JZ_SPF_1, 1),
    xs36("724^0","负", "", Select.JZ_SPF_0, 2),

    xs37("725^3","(让0)胜", "", Select.JZ_RQSPF_3, 0),
    xs38("725^1","(让0)平", "", Select.JZ_RQSPF_1, 1),
    xs39("725^0","(让0)负", "", Select.JZ_RQSPF_0, 2),
;

    public Select selectType = null;
    String betTag;
    String text;
    String sp;
    /**
     * Position of the constant within its own group, restarting at 0 for each group; for example,
     * msm30 is 2 and xs39 is 2.
     */
    public int spIndex;
    String mixBetTag;

    MultitermsMark(String betTag, String text, String sp, Select selectType,int spIndex) {
        this.betTag = betTag;
        this.text = text;
        this.sp = sp;
        this.selectType=selectType;
        this.spIndex=spIndex;
    }

    MultitermsMark(String betTag, String mixBetTag,String text, String sp, Select selectType,int spIndex) {
        this.betTag = betTag;
        this.mixBetTag=mixBetTag;
        this.text = text;
        this.sp = sp;
        this.selectType=selectType;
        this.spIndex=spIndex;
    }



    public static MultitermsMark getBysTag(String betTag) {
        if (!StringUtils.isBlank(betTag)) {
            for (MultitermsMark mark : values()) {
                if(mark.betTag.equals(betTag))
                    return mark;
            }
            return null;
        }
        return null;
    }

    /***
     * 进球单独处理 大于7放到7+
     */
    public static Select getZJQByTag(int betTag) {
        // Any count above 7 folds into the 7+ constant, so 9 returns msm7's Select. Negative
        // counts match no tag and return null.
        if(betTag > 7) return MultitermsMark.msm7.selectType;
        MultitermsMark[] mMultitermsMarks = new MultitermsMark[]{msm0, msm1, msm2, msm3, msm4, msm5, msm6, msm7};
        for (MultitermsMark item : mMultitermsMarks) {
            if (item.betTag.equals(String.valueOf(betTag))) {
                return item.selectType;
            }
        }
        return null;
    }
    /**
     * 根据全场比分获取对应的半全场选项
     */
    public static Select[] getBQCByTag(int zhuScore,int keScore){
        // Only the full-time score is used. For 2-1 the home side leads, so the result holds the
        // three pairs ending in 胜 (msm33, msm13, msm03), leaving the half-time part open.
        Select[] tempSelect = null;
        //主 > 客
        if (zhuScore > keScore) {
            tempSelect = new Select[]{MultitermsMark.msm33.selectType, MultitermsMark.msm13.selectType, MultitermsMark.msm03.selectType};
        //主 = 客
        } else if (zhuScore == keScore) {
            tempSelect = new Select[]{MultitermsMark.msm31.selectType, MultitermsMark.msm11.selectType, MultitermsMark.msm01.selectType};
            //主 < 客
        } else if (zhuScore < keScore) {
            tempSelect = new Select[]{MultitermsMark.msm30.selectType, MultitermsMark.msm10.selectType, MultitermsMark.msm00.selectType};
        }
        return tempSelect;
    }

    public static MultitermsMark getMixBysTag(String betTag) {
        if (!StringUtils.isBlank(betTag)) {
            // The 胜-胜 style constants are the only ones with mixBetTag set, so limiting the
            // mixBetTag comparison to them keeps equals from being called on null.
            List<MultitermsMark> tempGroup0 = Arrays.asList(new MultitermsMark[]{MultitermsMark.msm33,MultitermsMark.msm31,MultitermsMark.msm30,
                    MultitermsMark.msm13,MultitermsMark.msm11,MultitermsMark.msm10,MultitermsMark.msm03,
                    MultitermsMark.msm01,MultitermsMark.msm00});
            for (MultitermsMark mark : values()) {
                // Either tag form matches, so "728^30" and "30" both return msm30.
                if((tempGroup0.contains(mark) && mark.mixBetTag.equals(betTag)) || mark.betTag.equals(betTag)  )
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
