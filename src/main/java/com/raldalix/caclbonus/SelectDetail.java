/*
 * Holds one chosen option as a mutable bean: its play type, a Select constant, a double value, a
 * flag and the public field RNumber. RNumber is the only field read and written without accessors.
 */
package com.raldalix.caclbonus;

public class SelectDetail {

    private Play PlayType;
    private double SelectValue;
    private Select SelectName;
    /**
     * Starts false, so an instance whose setIsDan is never called reports false from isIsDan.
     */
    private boolean IsDan = false;
    //场次号
    public int RNumber;


    public Play getPlayType() {
        return PlayType;
    }

    public void setPlayType(Play playType) {
        PlayType = playType;
    }

    public double getSelectValue() {
        return SelectValue;
    }

    public void setSelectValue(double selectValue) {
        SelectValue = selectValue;
    }

    public Select getSelectName() {
        return SelectName;
    }

    public void setSelectName(Select selectName) {
        SelectName = selectName;
    }

    public boolean isIsDan() {
        return IsDan;
    }

    public void setIsDan(boolean isDan) {
        IsDan = isDan;
    }

}
