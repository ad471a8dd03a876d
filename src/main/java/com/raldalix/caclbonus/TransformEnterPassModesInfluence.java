/*
 * Pairs a string-to-long map with a list of MatchSelect so that both can be passed or returned
 * together; it only stores and hands back the references it is given.
 */
package com.raldalix.caclbonus;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 比较输入玩法方式的数据结构
 */
public class TransformEnterPassModesInfluence {

    //经过坐标转换的方案
    private LinkedHashMap<String, Long> PassModesInfluenceToOrthonormalBasis;

    //每个场次通过多少种组合进行匹配的方案
    private List<MatchSelect> SelectMatchGather;

    /**
     * LinkedHashMap keeps keys in insertion order. The caller gets the stored map itself, so edits
     * to it change this object's state, and it is null until the setter runs.
     */
    public LinkedHashMap<String, Long> getPassModesInfluenceToOrthonormalBasis() {
        return PassModesInfluenceToOrthonormalBasis;
    }

    public void setPassModesInfluenceToOrthonormalBasis(LinkedHashMap<String, Long> passModesInfluenceToOrthonormalBasis) {
        PassModesInfluenceToOrthonormalBasis = passModesInfluenceToOrthonormalBasis;
    }

    public List<MatchSelect> getSelectMatchGather() {
        return SelectMatchGather;
    }

    public void setSelectMatchGather(List<MatchSelect> selectMatchGather) {
        SelectMatchGather = selectMatchGather;
    }


}
