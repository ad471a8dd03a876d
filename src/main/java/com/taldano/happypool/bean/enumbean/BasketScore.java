/*
 * Lists the bet options for three basketball plays. Each option pairs a "playId^option" tag with
 * its display texts, the Select and Play values from the bonus library, and an index. getBysTag
 * resolves a tag string to its option.
 */
package com.taldano.happypool.bean.enumbean;

import com.raldalix.caclbonus.Play;
import com.raldalix.caclbonus.Select;

import org.apache.commons.lang3.StringUtils;

public enum BasketScore {
	
	k735("735^0","客胜","客胜",Select.JL_SF_F,Play.JL_SF,0),
	z735("735^3","主胜","主胜",Select.JL_SF_S,Play.JL_SF,1),
	k736("736^0","(让+)胜","客胜",Select.JL_RFSF_F,Play.JL_RFSF,0),
	z736("736^3","(让-)胜","主胜",Select.JL_RFSF_S,Play.JL_RFSF,1),
	d738("738^3","大于","大于",Select.JL_DXF_D,Play.JL_DXF,0),
	x738("738^0","小于","小于",Select.JL_DXF_X,Play.JL_DXF,1);

	String mixBetTag;
	String betTag;		// 投注标识，比如 735^3
	String text;		// 盘面文本，比如 (让-)胜
	String spText;		// 投注文本，比如 主胜
	public Select selectType = null;
	public Play mPlay;
	/**
	 * Set per constant and not derived from the tag digit: d738 ("738^3") has 0, while z735
	 * ("735^3") has 1.
	 */
	public int spIndex;	
	
	BasketScore(String betTag,String text,String spText  ,Select selectType,Play mPlay,int spIndex){this.betTag = betTag;this.text = text;this.spText = spText;this.selectType = selectType;this.mPlay=mPlay;this.spIndex=spIndex;}
	
	/**
	 * Returns null for blank input or an unknown tag. Matching is exact, so "736^3" returns z736,
	 * while "736^ 3" returns null.
	 */
	public static BasketScore getBysTag(String stag){
		if(!StringUtils.isBlank(stag)){
			for (BasketScore s: BasketScore.values()) {	
				if(s.betTag.equals(stag)){
					return s;
				}				
			}
			return null;
		}else{
			return null;
		}			
	}

	public String getText(){return text;}
}
