/*
 * Bundles three results in one object: a MatchSelect list, an NTree and an ordered string-to-long
 * map. Apart from the tree, its fields match those of TransformEnterPassModesInfluence. The
 * accessors only store and return references, with no copying or checks.
 */
package com.raldalix.caclbonus;

import java.util.LinkedHashMap;
import java.util.List;

public class TransformGatherMatchCombination {

    /**
     * 每个场次通过多少种组合进行匹配的方案
     */
    private List<MatchSelect> SelectMatchGather;

    /**
     * 将详细数据结构转换为通过坐标方式进行描述的n叉树
     */
    private NTree CompressionTree;

    /**
     * 经过坐标转换的方案
     */
    private LinkedHashMap<String, Long> PassModesInfluenceToOrthonormalBasis;

    /**
     * Returns null until setCompressionTree is called, because no constructor sets any field.
     */
    public NTree getCompressionTree() {
        return CompressionTree;
    }

    public void setCompressionTree(NTree compressionTree) {
        CompressionTree = compressionTree;
    }

    public List<MatchSelect> getSelectMatchGather() {
        return SelectMatchGather;
    }

    public void setSelectMatchGather(List<MatchSelect> selectMatchGather) {
        SelectMatchGather = selectMatchGather;
    }

    /**
     * LinkedHashMap keeps insertion order, so iterating the map yields entries in the order the
     * producer put them.
     */
    public LinkedHashMap<String, Long> getPassModesInfluenceToOrthonormalBasis() {
        return PassModesInfluenceToOrthonormalBasis;
    }

    public void setPassModesInfluenceToOrthonormalBasis(LinkedHashMap<String, Long> passModesInfluenceToOrthonormalBasis) {
        PassModesInfluenceToOrthonormalBasis = passModesInfluenceToOrthonormalBasis;
    }
}
