/*
 * Carries a list of MatchSelect lists together with an ordered string-to-long map, the same map
 * type that the other Transform classes hold.
 */
package com.raldalix.caclbonus;

import java.util.LinkedHashMap;
import java.util.List;

public class TransformRealityMatchCombination {

    //场次比赛的所有组合进行匹配的方案
    private List<List<MatchSelect>> GatherForAllDetailCombination;

    //经过坐标转换的方案
    private LinkedHashMap<String, Long> PassModesInfluenceToOrthonormalBasis;

    /**
     * The outer list and each inner list come back as stored, so a caller that modifies them
     * alters this object; both fields are null until set.
     */
    public List<List<MatchSelect>> getGatherForAllDetailCombination() {
        return GatherForAllDetailCombination;
    }

    public void setGatherForAllDetailCombination(List<List<MatchSelect>> gatherForAllDetailCombination) {
        GatherForAllDetailCombination = gatherForAllDetailCombination;
    }

    public LinkedHashMap<String, Long> getPassModesInfluenceToOrthonormalBasis() {
        return PassModesInfluenceToOrthonormalBasis;
    }

    /**
     * Accepts any map, null included, and keeps the reference rather than a copy.
     */
    public void setPassModesInfluenceToOrthonormalBasis(LinkedHashMap<String, Long> passModesInfluenceToOrthonormalBasis) {
        PassModesInfluenceToOrthonormalBasis = passModesInfluenceToOrthonormalBasis;
    }

}
