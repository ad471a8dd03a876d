/*
 * Enumerates every combination of selected matches that the active pass modes need.
 * CreatCompressionTree builds a tree over 1-based match indices in which each node's children are
 * all higher indices, so the paths from the root spell every increasing sequence that starts at 1.
 * DeCompressionTree walks that tree with DeCreatTree to collect index lists of a wanted size, adds
 * single matches separately, and maps the indices back to MatchSelect objects.
 */
package com.raldalix.caclbonus;

import java.util.ArrayList;
import java.util.List;

public class MatchsCombination {
	
	//创建压缩树
	public static TransformGatherMatchCombination CreatCompressionTree(
		TransformEnterPassModesInfluence Transform)
	{
		NTree tree = new NTree();
		// The root is index 1. With 3 matches the tree is 1→{2→{3}, 3}, which is 2^(N-1) nodes.
		CreatTree(tree, Transform.getSelectMatchGather().size(), 1);
		TransformGatherMatchCombination com1 = new TransformGatherMatchCombination();
		com1.setCompressionTree(tree);
		com1.setPassModesInfluenceToOrthonormalBasis(
			Transform.getPassModesInfluenceToOrthonormalBasis());
		com1.setSelectMatchGather(Transform.getSelectMatchGather());
		return com1;
	}
	
	//递归按照叶子结构创建树
	private static NTree CreatTree(NTree Tree, int MaxIndex, int NowIndex)
	{
		Tree.setMatchIndex(NowIndex);
		Tree.setSunTree(new ArrayList<NTree>());
		for (int i = NowIndex + 1; i <= MaxIndex; i++)
		{
			NTree t1 = CreatTree(new NTree(), MaxIndex, i);
			Tree.getSunTree().add(t1);
		}
		return Tree;
	}
	
	//展开压缩树
	public static TransformRealityMatchCombination DeCompressionTree(
		TransformGatherMatchCombination Transform)
	{
		//预测结果返回值
		TransformRealityMatchCombination reponse = new TransformRealityMatchCombination();
		reponse.setPassModesInfluenceToOrthonormalBasis(Transform.getPassModesInfluenceToOrthonormalBasis());
		reponse.setGatherForAllDetailCombination(new ArrayList<List<MatchSelect>>());
		
		//需要的创建类型
		List<Integer> WillAddCount = new ArrayList<Integer>();
		// Each pass mode with a non-zero value adds a wanted combination size: the single mode
		// gives 1, others the number before "x", so 3x4 gives 3.
		for (String mapKey :  Transform.getPassModesInfluenceToOrthonormalBasis().keySet())
		{
			if (Transform.getPassModesInfluenceToOrthonormalBasis().get(mapKey) != 0)
			{
				if (mapKey == "单关")
				{
					WillAddCount.add(1);
				}
				else
				{
					String []temp = mapKey.split("x");
					WillAddCount.add(Integer.parseInt(temp[0]));
				}
				
			}
		}
		List<List<Integer>> Selects = new ArrayList<List<Integer>>();
		List<List<Integer>> index = new ArrayList<List<Integer>>();
		DeCreatTree(Transform.getCompressionTree(), WillAddCount,index ,Selects, 0, true);
		//单关特殊处理
		if (WillAddCount.contains(1))
		{
			for (int i = 1; i <= Transform.getSelectMatchGather().size(); i++)
			{
				List<Integer> tempLst = new ArrayList<Integer>();
				tempLst.add(i);
				Selects.add(tempLst);
			}

		}
		
		//二次反展开
		for (int i = 0; i < Selects.size(); i++)
		{
			List<MatchSelect> sele = new ArrayList<MatchSelect>();
			for (int j = 0; j < Selects.get(i).size(); j++)
			{
				Transform.getSelectMatchGather().get(j).getDetail().get(0).getSelectValue();
				// Indices are 1-based, hence the minus one.
				sele.add(Transform.getSelectMatchGather().get((Selects.get(i).get(j)-1)));
			}
			reponse.getGatherForAllDetailCombination().add(sele);
		}
		return reponse;
	}
	//递归按照压缩树反向展开
	public static void DeCreatTree(NTree Tree, List<Integer> WillAddCount,List<List<Integer>>NowIndexList, List<List<Integer>> Selects, int FatcherIndex, boolean CanAdd)
	{
		// NowIndexList holds the open partial selections. Each node appends its index to all of
		// them on entry and strips it again before returning, so siblings see only the parent's
		// state.
		for (int i = 0; i < NowIndexList.size(); i++)
		{
			NowIndexList.get(i).add(Tree.getMatchIndex());
		}

		// A node opens a new partial selection only when it directly follows its parent and no
		// skip happened above it; otherwise CanAdd is false for its whole subtree. Trace with 3
		// matches and size 2: root 1 yields [1,2] and [1,3]; node 2 opens [2] and yields [2,3];
		// node 3 under 1 opens nothing. The result is all three pairs.
		if ((Tree.getMatchIndex() - FatcherIndex) == 1 && CanAdd)
		{
			List<Integer> t = new ArrayList<Integer>();
			t.add(Tree.getMatchIndex());
			NowIndexList.add(t);
		}
		else
		{
			CanAdd = false;
		}
		//Save Result
		for (int i = 0; i < Tree.getSunTree().size(); i++)
		{
			for (int j = 0; j < NowIndexList.size(); j++)
			{
				List<Integer> select = new ArrayList<Integer>();
				for (int k = 0; k < NowIndexList.get(j).size(); k++)
				{
					select.add(NowIndexList.get(j).get(k));
				}
				select.add(Tree.getSunTree().get(i).getMatchIndex());
				
				for (int m = 0; m < WillAddCount.size(); m++)
				{
					int w = WillAddCount.get(m);
					// A size listed twice in WillAddCount adds the same list twice.
					if (w == select.size())
					{

						Selects.add(select);
					}
				}
			}
		}
		for (int i = 0; i < Tree.getSunTree().size(); i++)
		{
			DeCreatTree(Tree.getSunTree().get(i), WillAddCount, NowIndexList, Selects, Tree.getMatchIndex(), CanAdd);
		}

		//Remove Self
		if (Tree.getMatchIndex() - FatcherIndex == 1 && CanAdd)
		{
			NowIndexList.remove(NowIndexList.size() - 1);
		}
		//Remove from now list
		for (int i = 0; i < NowIndexList.size(); i++)
		{
			for (int j = 0; j < NowIndexList.get(i).size(); j++)
			{
				if (NowIndexList.get(i).get(j) == Tree.getMatchIndex())
				{
					NowIndexList.get(i).remove(j);
					break;
				}
			}
		}
	}
}
