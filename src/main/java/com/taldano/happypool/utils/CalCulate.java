/*
 * Builds a bonus-range request from the selected matches and computes its minimum and maximum
 * payout as strings. getMin and getMax both run CheckBaseSuppose, then cut every match down to one
 * option (the lowest for min, the highest for max) by editing the request's detail lists in place.
 * ConvertPassModes then attaches the pass-mode weights. Min goes straight to ConvertToMinMoney,
 * while max first expands the matches into combinations through MatchsCombination. Because the cut
 * mutates the request, reusing one Request for both calls would leave the second call with only
 * the option the first kept.
 */
package com.taldano.happypool.utils;

import com.taldano.happypool.bean.Match;
import com.taldano.happypool.bean.enumbean.BasketBallPMEnum;
import com.raldalix.caclbonus.MatchSelect;
import com.raldalix.caclbonus.MatchsCombination;
import com.raldalix.caclbonus.MaxMoneyResult;
import com.raldalix.caclbonus.MinMoneyResult;
import com.raldalix.caclbonus.MxNLinearCombinationForNx1;
import com.raldalix.caclbonus.Play;
import com.raldalix.caclbonus.Request;
import com.raldalix.caclbonus.Select;
import com.raldalix.caclbonus.SelectDetail;
import com.raldalix.caclbonus.TransformEnterPassModesInfluence;
import com.raldalix.caclbonus.TransformGatherMatchCombination;
import com.raldalix.caclbonus.TransformRealityMatchCombination;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class CalCulate {

	/**
	 * Any exception in the pipeline is printed and reported as "0", for example an empty detail
	 * list or no positive pass-mode weight.
	 */
	public String getMin(Request requestMin) {
		MinMoneyResult min = null;
		try {
			TransformEnterPassModesInfluence responseMin = ConvertPassModes(GetMinSelectPossibility(CheckBaseSuppose(requestMin)));		
			if (responseMin == null) {
				return "0";
			}
			min = ConvertToMinMoney(responseMin);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (min == null) {
			return "0";
		}
		return min.getMinMoney()+"";

	}

	/**
	 * Unlike getMin, this method catches nothing, so failures reach the caller.
	 */
	public String getMax(Request requestMax) {
		TransformEnterPassModesInfluence responseMax = ConvertPassModes(GetMaxSelectPossibility(CheckBaseSuppose(requestMax)));
		TransformGatherMatchCombination com1 = MatchsCombination.CreatCompressionTree(responseMax);
		TransformRealityMatchCombination decompres = MatchsCombination.DeCompressionTree(com1);
		MaxMoneyResult max = ConvertToMaxMoney(decompres);
		return max.getMaxMoney()+"";
	}

	/// <summary>
	/// 计算最大限度
	/// </summary>
	/// <param name="request">场次和选项</param>
	public MaxMoneyResult ConvertToMaxMoney(TransformRealityMatchCombination request)
	{
	    // Holds one accumulator per combination size from 1x1 to 15x1, plus the 单关 key. A
	    // combination size outside 1..15 has no bucket, and unboxing the missing value throws.
	    LinkedHashMap<String, Double> LinearCombination = new LinkedHashMap<String,Double>();
	    LinearCombination.put("单关", 0.0);
	    LinearCombination.put("1x1", 0.0);
	    LinearCombination.put("2x1", 0.0);
	    LinearCombination.put("3x1", 0.0);
	    LinearCombination.put("4x1", 0.0);
	    LinearCombination.put("5x1" , 0.0);
	    LinearCombination.put("6x1" , 0.0);
	    LinearCombination.put("7x1" , 0.0);
	    LinearCombination.put("8x1" , 0.0);
	    LinearCombination.put("9x1" , 0.0);
	    LinearCombination.put("10x1", 0.0);
	    LinearCombination.put("11x1", 0.0);
	    LinearCombination.put("12x1", 0.0);
	    LinearCombination.put("13x1", 0.0);
	    LinearCombination.put("14x1", 0.0);
	    LinearCombination.put("15x1", 0.0);
	    MaxMoneyResult response = new MaxMoneyResult();
	    
	    // Each combination adds the product of its matches' chosen values to the bucket for its
	    // size.
	    for (int i = 0; i < request.getGatherForAllDetailCombination().size(); i++)
	    {
	        int key = request.getGatherForAllDetailCombination().get(i).size();
	        String linearKey = key+"x1";
	        double linearValue = LinearCombination.get(linearKey);
	        double selectSingle1;
	        double selectSingle2;
	        selectSingle1 = request.getGatherForAllDetailCombination().get(i).get(0).getDetail().get(0).getSelectValue();
	        selectSingle2 = request.getGatherForAllDetailCombination().get(i).size() > 1 ? request.getGatherForAllDetailCombination().get(i).get(1).getDetail().get(0).getSelectValue() : selectSingle1;
	        double moneyValue = MultiplicationSelect(request.getGatherForAllDetailCombination().get(i));
	        LinearCombination.put(linearKey, linearValue + moneyValue);
	    }

	    // Each bucket named in the pass-mode map is scaled by its weight, with 单关 folded into 1x1.
	    // All buckets are then summed and the sum is doubled. Example: one 2x1 combination of 1.8
	    // and 2.0 gives 3.6, weight 1 keeps 3.6, and the result is 7.2.
	    Iterator<String> it = request.getPassModesInfluenceToOrthonormalBasis().keySet().iterator();
	    while (it.hasNext())
	    {
	        String mapKey = it.next();
	        double mapValue = request.getPassModesInfluenceToOrthonormalBasis().get(mapKey);
	        String tempKey = mapKey == "单关" ? "1x1" : mapKey;
	        double tempValue = LinearCombination.get(tempKey);
	        LinearCombination.put(tempKey , tempValue * mapValue);
	    }
	    Iterator<String> linear = LinearCombination.keySet().iterator();
	    while(linear.hasNext()){
	    	String mapKey = linear.next();
	    	response.setMaxMoney(response.getMaxMoney()+ LinearCombination.get(mapKey));
	    }
	    response.setMaxMoney(response.getMaxMoney() * 2);
	    return response;

	}

	/// <summary>
	/// 最大选项奖金相乘
	/// </summary>
	/// <param name="sele">场次以及选项</param>
	/// <returns>选项奖金相乘奖金</returns>
	static double MultiplicationSelect(List<MatchSelect> sele)
	{
	    // Multiplies the first detail value of each match, so every match needs at least one
	    // detail. An empty list yields 1.
	    double money = 1;
	    for (int i = 0; i < sele.size(); i++)
	    {
	        money *= sele.get(i).getDetail().get(0).getSelectValue();
	    }
	    return money;
	}

	/// <summary>
	/// 实体转换
	/// </summary>
	/// <param name="request">投注对象实体</param>
	/// <returns>实体信息</returns>
	public TransformEnterPassModesInfluence ConvertPassModes(Request requset)
	{
	    TransformEnterPassModesInfluence response = new TransformEnterPassModesInfluence();
	    MxNLinearCombinationForNx1 m = new MxNLinearCombinationForNx1();
	    // The weights come from the library's transform of the pass-mode strings for this many
	    // matches. The match list is handed on without change here.
	    response.setPassModesInfluenceToOrthonormalBasis(m.MxNsLinearTransformationToNx1(requset.getPassModes(), requset.getMatchs().size()));
	    response.setSelectMatchGather(requset.getMatchs());
	    return response;
	}

	/// <summary>
	/// 获取最大值
	/// </summary>
	/// <param name="request">实体信息</param>
	/// <returns>选项大的实体信息</returns>
	public Request GetMaxSelectPossibility(Request request)
	{
	    // For each match with two or more options, keeps only the highest-valued one by clearing
	    // the list and re-adding it. On a tie the earliest wins, so values 1.5, 2.4, 2.4 keep the
	    // first 2.4. After the cut the list has one entry, so the j loop makes a single pass.
	    // Matches with zero or one option stay as they are.
	    for (int i = 0; i < request.getMatchs().size(); i++)
	    {
	        for (int j = 0; j < request.getMatchs().get(i).getDetail().size(); j++)
	        {
	            List<SelectDetail> listDetail = request.getMatchs().get(i).getDetail();
	            if (listDetail.size() == 1){
	                continue;
	            }
	            SelectDetail detail = listDetail.get(0);
	            for (int k = 1; k < listDetail.size(); k++)
	            {
	                if (detail.getSelectValue() < listDetail.get(k).getSelectValue())
	                {
	                    detail = listDetail.get(k);
	                }
	            }
	            request.getMatchs().get(i).getDetail().clear();
	            request.getMatchs().get(i).getDetail().add(detail);
	        }
	    }
	    return request;
	}

	/// <summary>
	/// 计算最小金额
	/// </summary>
	/// <param name="request">实体信息</param>
	/// <returns>最小金额</returns>
	public MinMoneyResult ConvertToMinMoney(TransformEnterPassModesInfluence request)
	{
	    MinMoneyResult response = new MinMoneyResult();
	    response.setMinMoney(1);
	    LinkedHashMap<String, Long> MinPoss = new LinkedHashMap<String, Long>();
	    String mapKey = null;
	    // Takes the first pass mode, in the map's iteration order, whose weight is positive. If
	    // none is positive, mapKey stays at the last key and MinPoss has no entry for it, so the
	    // final multiply throws. An empty map throws at the split.
	    Iterator<String> it = request.getPassModesInfluenceToOrthonormalBasis().keySet().iterator();
	    while (it.hasNext()){
	    	mapKey = it.next();
	    	if (request.getPassModesInfluenceToOrthonormalBasis().get(mapKey) > 0){
	    		MinPoss.put(mapKey, request.getPassModesInfluenceToOrthonormalBasis().get(mapKey));
	    		break;
	    	}
	    }

	    // This is the match count the chosen pass mode needs: 1 for 单关, otherwise the N of "Nx1".
	    int MinMatchCount = mapKey == "单关" ? 1 : Integer.parseInt(mapKey.split("x")[0]);
	    List<MatchSelect> MatchsOrder = request.getSelectMatchGather();
	    
	    double[] score = new double[MatchsOrder.size()];

	    for(int i=0 ;i < MatchsOrder.size(); i++){
	        score[i] = MatchsOrder.get(i).getDetail().get(0).getSelectValue();
	    }
	    // Bubble sort ascending so that the smallest values come first.
	    for(int i = 0 ; i < score.length-1; i++){
	        for (int j = 0; j < score.length - i - 1; j++) {
	            if (score[j] > score[j + 1]) 
	            { 
	            	double temp = score[j]; 
	            	score[j] = score[j + 1]; 
	            	score[j + 1] = temp; 
	            }
	        }
	    }
	    // Multiplies the MinMatchCount smallest values, or all of them when there are fewer
	    // matches. Example: values 2.1, 1.5, 1.8 with 2x1 at weight 1 give 1.5*1.8 = 2.7, then
	    // 2.7*2*1 = 5.4 below.
	    for(int i = 0; i < MinMatchCount; i++){
	        if (score.length > i){
	        	response.setMinMoney(response.getMinMoney() * score[i]);	
	        } 
	    }

	    response.setMinMoney(response.getMinMoney() * 2 * MinPoss.get(mapKey));
	    return response;
	}

	/// <summary>
	/// 获得最小值
	/// </summary>
	/// <param name="request">场次与选项</param>
	/// <returns>场次与选项</returns>
	public Request GetMinSelectPossibility(Request request)
	{
	    // Mirrors GetMaxSelectPossibility but keeps the lowest value, with the earliest winning a
	    // tie. The request is changed in place and returned.
	    for (int i = 0; i < request.getMatchs().size(); i++)
	    {
	        for (int j = 0; j < request.getMatchs().get(i).getDetail().size(); j++)
	        {
	            List<SelectDetail> listDetail = request.getMatchs().get(i).getDetail();
	            if (listDetail.size() == 1){
	                continue;
	            }
	            SelectDetail detail = listDetail.get(0);
	            for (int k = 1; k < listDetail.size(); k++)
	            {
	                if (detail.getSelectValue() > listDetail.get(k).getSelectValue())
	                {
	                    detail = listDetail.get(k);
	                }
	            }
	            request.getMatchs().get(i).getDetail().clear();
	            request.getMatchs().get(i).getDetail().add(detail);
	        }
	    }
	    return request;
	}

	/// <summary>
	/// 基本验证
	/// </summary>
	/// <param name="request">投注对象实体</param>
	/// <returns>实体</returns>
	public Request CheckBaseSuppose(Request request)
	{
	    // The first play type seen becomes the reference. A detail with another play type only
	    // prints a message, so the request comes back unchanged and the calculation goes on.
	    Play selectplay = Play.Undefined;
	    for (int i = 0; i < request.getMatchs().size(); i++){
	        for (int j = 0; j < request.getMatchs().get(i).getDetail().size(); j++){
	            SelectDetail detail = request.getMatchs().get(i).getDetail().get(j);
	            if (selectplay == Play.Undefined){
	                selectplay = detail.getPlayType();
	            }else if (selectplay != detail.getPlayType()){
	                System.out.println("不是单一玩法不能计算奖金范围");
	                    
	            }
	        }
	    }
	    return request;
	}
	
	public Request getRequest(List<Match> checkedMatchList,boolean isSingleMode,List<String> passModeListIndex,List<BasketBallPMEnum> singlePasses,List<BasketBallPMEnum> mixPasses,String lotteryId){
		Request request = new Request();
		List<String> passModes = new ArrayList<String>();
		// Chosen pass-mode indices are parsed from strings and looked up in singlePasses. In mixed
		// mode only the first index is used, in mixPasses, and with no index at all passModes
		// stays empty.
		if(isSingleMode){
			//单关时
			if(passModeListIndex !=null && passModeListIndex .size()>0){
				for (String str : passModeListIndex) {
					int index = Integer.parseInt(str);
					BasketBallPMEnum pmEnum = singlePasses.get(index);
					passModes.add(pmEnum.getPMStr());
				}
			}else{//默认全选
				// The default single-mode index is the match count minus 2, capped at 6 from 8
				// matches up, so 3 matches use index 1. Fewer than 2 matches give a negative index
				// and throw.
				if(checkedMatchList.size()<8){
					BasketBallPMEnum pmEnum = singlePasses.get(checkedMatchList.size()-2);
					passModes.add(pmEnum.getPMStr());
				}else{
					BasketBallPMEnum pmEnum = singlePasses.get(6);
					passModes.add(pmEnum.getPMStr());
				}
			}
		}else{
			if(passModeListIndex !=null && passModeListIndex .size()>0){
				int index = Integer.parseInt(passModeListIndex.get(0));
				BasketBallPMEnum pmEnum = mixPasses.get(index);
				passModes.add(pmEnum.getPMStr());
			}
		}
		request.setPassModes(passModes);
		List<MatchSelect> matchs = new ArrayList<MatchSelect>();
		for (Match match : checkedMatchList) {
			MatchSelect matchSelect = new MatchSelect();
			matchSelect.setMatchissue(Integer.parseInt(match.MatchIssue));
			// MatchIssue and lotteryId must be numeric strings. The guest option is added first
			// and takes OptionsBonus index 0, and the host takes index 1. Only ids 735, 736 and
			// 738 set the play type, option and value; any other id still adds a detail with none
			// of them set.
			List<SelectDetail> details = new ArrayList<SelectDetail>();
			//先判客队
			if(match.isGuestSelected ){
				SelectDetail detail = new SelectDetail();
				detail.setIsDan(false);
				int lotId = Integer.parseInt(lotteryId);
				if(lotId==735){
					//胜负 
					detail.setPlayType(Play.JL_SF);
					detail.setSelectName(Select.JL_SF_F);
					detail.setSelectValue(match.OptionsBonus.get(0));
				}else if(lotId==736){
					//让分胜负
					detail.setPlayType(Play.JL_RFSF);
					detail.setSelectName(Select.JL_RFSF_F);
					detail.setPlayType(Play.JL_RFSF);
					detail.setSelectName(Select.JL_RFSF_F);
					detail.setSelectValue(match.OptionsBonus.get(0));
				}else if(lotId ==738){
					//大小
					detail.setPlayType(Play.JL_DXF);
					detail.setPlayType(Play.JL_DXF);
					detail.setSelectName(Select.JL_DXF_D);
					detail.setSelectValue(match.OptionsBonus.get(0));
				}
				details.add(detail);
			}
			//判主队
			
			SelectDetail detail = new SelectDetail();
			detail.setIsDan(false);
			// The host detail is created for every match but added only in this branch. A match
			// with neither side selected ends up with an empty detail list.
			if(match.isHostSelected){
				int lotId = Integer.parseInt(lotteryId);
				if(lotId==735){
					//胜负 
					detail.setPlayType(Play.JL_SF);
					detail.setSelectName(Select.JL_SF_S);
					detail.setSelectValue(match.OptionsBonus.get(1));
				}else if(lotId==736){
					//让分胜负
					detail.setPlayType(Play.JL_RFSF);
					detail.setSelectName(Select.JL_RFSF_S);
					detail.setPlayType(Play.JL_RFSF);
					detail.setSelectName(Select.JL_RFSF_S);
					detail.setSelectValue(match.OptionsBonus.get(1));
				}else if(lotId ==738){
					//大小
					detail.setPlayType(Play.JL_DXF);
					detail.setPlayType(Play.JL_DXF);
					detail.setSelectName(Select.JL_DXF_X);
					detail.setSelectValue(match.OptionsBonus.get(1));
				}
				details.add(detail);
			}			
			matchSelect.setDetail(details);
			matchs.add(matchSelect);
		}
		request.setMatchs(matchs);
		return request;
		
	}

}
