/*
 * Abstract base for one betting ticket. It holds the selected matches, the choices made for each
 * match, the pass modes, the bet count and multiple, and the notice texts, and leaves
 * bonusPrediction and getNotice to subclasses. Its bonus helpers work on a Request.
 * GetMinSelectPossibility or GetMaxSelectPossibility cuts each match down to one selection,
 * ConvertPassModes pairs the pass-mode weights with the matches, and the two money converters read
 * only the first selection of each match. updateTicketByArrayLeagueName keeps selectMB and
 * sceneMap in step when matches are dropped.
 */
package com.taldano.happypool.bean;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.net.MessageJson;
import com.raldalix.caclbonus.MatchSelect;
import com.raldalix.caclbonus.MaxMoneyResult;
import com.raldalix.caclbonus.MinMoneyResult;
import com.raldalix.caclbonus.MxNLinearCombinationForNx1;
import com.raldalix.caclbonus.Play;
import com.raldalix.caclbonus.Request;
import com.raldalix.caclbonus.SelectDetail;
import com.raldalix.caclbonus.TransformEnterPassModesInfluence;
import com.raldalix.caclbonus.TransformRealityMatchCombination;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public abstract class TicketBean implements Serializable {

	// 机选类型
	public static final int FM_TYPE1 = 1; // 与传号无关
	public static final int FM_TYPE2 = 2; // 传4号

	// 常量
	protected static final double TAXATION = 0.65; // 税负
	protected static final int price = 2; // 票单价元

	/**
	 * These are static, so this map and the two format strings are shared by every ticket instance
	 * rather than held per ticket.
	 */
	protected static Map<String, Object> ticketJson;
	protected static String formatStr = ""; // 注单格式
	protected static String showStr = ""; //显示格式

	// 赛事相关信息
	protected int MatchIssue; // 期号
	// 相关彩种信息
	protected int lotteryId;
	protected String childId;
	protected String salesType;

	// 注单相关信息
    public  List<String> OptionItems;
    public  String RuleId;
	public List<String> getPassModesList() {
		return passModesList;
	}

	protected boolean isTicketAvailable;
	/**
	 * These initializers read App.res while the ticket is being constructed, so the app's
	 * resources must be ready before any ticket is created.
	 */
	protected String sampleNotice = App.res.getString(R.string.basebuy_noticejc_text);
	protected String surplusNotice = App.res
			.getString(R.string.basebuy_noticejc_surplus_text);
	protected String defaultNotice = App.res
			.getString(R.string.basebuy_noticejc_default_text);
	protected long ticketAmount; // 注数
	protected long lotteryCount = 0;
	public  int isEff;
	public Map<String, Integer> moreNumMap = new HashMap<String,Integer>(); // 键为MatchIssue|MatchIssue|MatchIssue
																			// 值为胆码个数
	public List<Integer> danList = new ArrayList<Integer>(); // 胆码个数
	public List<String> passModesList = new ArrayList<String>(); // 过关方式列表 格式如 :
																	// 1x1
	protected int chips = 1;
	public  int isDan; // 是否有胆
	protected String notice = "";
	/**
	 * updateTicketByArrayLeagueName casts each element to MessageBean for style 0 and to
	 * DCMessBean for any other style, so the list must hold the type that matches the style used.
	 */
	protected List<Object> selectMB = new ArrayList<Object>();
	public  boolean IsDan; // 是否有胆
	protected List<List<Integer>> lotteryNums = new ArrayList<List<Integer>>();
	/**
	 * updateTicketByArrayLeagueName drops an entry by the removed match's issue or game number as
	 * a string, so keys must use that same form.
	 */
	protected Map<String, List<String>> sceneMap = new HashMap<String, List<String>>(); // 冠亚军等使用，键:对阵号,值:选中项
																				// 每项用逗号隔开
	private Map<String, Object> betParams = new HashMap<String, Object>();

	protected Map<String, List<String>> tSpeedBtnMap = new HashMap<String, List<String>>();

	protected List<MessageJson> matchsLists;
	
	public float drawPL;
	public float losePL;
	public float winPL;

	/**
	 * 获取实体
	 * 
	 * @return
	 */
	public Request getRequest(){
		return null;
	}
	
	
	/**
	 * 获取某游当前此ticket对应的竞彩游戏玩法的参数
	 * 
	 * @return
	 */
	public abstract List<Double> bonusPrediction();

	public void ballbonusPrediction(int formattingTypes) {

	}
	
	/**
	 * Compares the play type of every selection of every match with the first one found. A
	 * different play type only prints a console message, and the request comes back unchanged in
	 * every case.
	 */
	public Request CheckBaseSuppose(Request request){
        Play selectplay= Play.Undefined;
		for (int i = 0; i < request.getMatchs().size(); i++) {
			
			for (int j = 0; j < request.getMatchs().get(i).getDetail().size(); j++) {
				SelectDetail detail = request.getMatchs().get(i).getDetail().get(j);
				if(selectplay==Play.Undefined){
					selectplay=detail.getPlayType();
				}else if(selectplay!=detail.getPlayType()){
					System.out.println("不是单一玩法不能计算奖金范围");
				}
			}
		}
		return request;
	}
	/**
	 * For each match with more than one selection, keeps only the selection with the smallest
	 * value and replaces the match's detail list with it. Only a strictly smaller value replaces
	 * the candidate, so the earliest entry wins a tie; values 1.8, 3.2, 1.5 leave 1.5.
	 */
	public  Request GetMinSelectPossibility(Request request) {
		for (int i = 0; i < request.getMatchs().size(); i++) {
			
			for (int j = 0; j < request.getMatchs().get(i).getDetail().size(); j++) {
				List<SelectDetail> listDetail = request.getMatchs().get(i).getDetail();
				if(listDetail.size()==1){
					continue;
				}
				SelectDetail detail = listDetail.get(0);
				for (int k = 1; k <listDetail.size(); k++) {
					if(detail.getSelectValue()>listDetail.get(k).getSelectValue()){
						detail=listDetail.get(k);
					}
				}
				request.getMatchs().get(i).getDetail().clear();
				request.getMatchs().get(i).getDetail().add(detail);
			}
		}
		return request;
	}
	
	
	/**
	 * Mirror of GetMinSelectPossibility that keeps the largest value instead, and the earliest
	 * entry on ties; values 1.8, 3.2, 1.5 leave 3.2.
	 */
	public  Request GetMaxSelectPossibility(Request request) {
		for (int i = 0; i < request.getMatchs().size(); i++) {
			
			for (int j = 0; j < request.getMatchs().get(i).getDetail().size(); j++) {
				List<SelectDetail> listDetail = request.getMatchs().get(i).getDetail();
				if(listDetail.size()==1){
					continue;
				}
				SelectDetail detail = listDetail.get(0);
				for (int k = 1; k <listDetail.size(); k++) {
					if(detail.getSelectValue()<listDetail.get(k).getSelectValue()){
						detail=listDetail.get(k);
					}
				}
				request.getMatchs().get(i).getDetail().clear();
				request.getMatchs().get(i).getDetail().add(detail);
			}
		}
		return request;
	}
	
	/**
	 * Derives pass-mode weights from the request's pass modes and its match count, then stores
	 * them with the request's match list, so the money converters get both in one object.
	 */
	public TransformEnterPassModesInfluence ConvertPassModes(Request requset){
		TransformEnterPassModesInfluence response=new TransformEnterPassModesInfluence();
		MxNLinearCombinationForNx1 m=new MxNLinearCombinationForNx1();
		
		response.setPassModesInfluenceToOrthonormalBasis(m.MxNsLinearTransformationToNx1(requset.getPassModes(), requset.getMatchs().size()));
		response.setSelectMatchGather(requset.getMatchs());
		return response;
	}
	
    /**
     * Estimates the smallest bonus. The first pass mode in the weight map's order with a positive
     * weight gives the number of matches needed, and that many of the lowest first-selection odds
     * are multiplied together, then by 2 and by the weight. Example: 2x1 with weight 3 and odds
     * 2.1, 1.6, 1.9 sorts to 1.6, 1.9, 2.1 and gives 1.6*1.9*2*3 = 18.24.
     */
    public MinMoneyResult ConvertToMinMoney(TransformEnterPassModesInfluence request){

    	MinMoneyResult response=new MinMoneyResult();
    	response.setMinMoney(1);
    	
        LinkedHashMap<String, Long> MinPoss= new LinkedHashMap<String, Long>();
        String mapKey=null;
        Iterator<String> it=request.getPassModesInfluenceToOrthonormalBasis().keySet().iterator();
        while (it.hasNext()) {
             mapKey=it.next();
			if (request.getPassModesInfluenceToOrthonormalBasis().get(mapKey)>0) {
                MinPoss.put(mapKey, request.getPassModesInfluenceToOrthonormalBasis().get(mapKey));
                // Only the first positive weight is kept, so the iteration order of the weight map
                // decides which pass mode counts as the minimum.
                break;
            }
        }
        int MinMatchCount;
        if (mapKey== "单关")
            MinMatchCount = 1;
        else
        {
        String[] s=mapKey.split("x");
        MinMatchCount = Integer.parseInt(s[0]);
        }
        List<MatchSelect> MatchsOrder = request.getSelectMatchGather();
        //对进入过关方式的场次的赔率顺序排列
        double[] score=new double[MatchsOrder.size()]; 
        for(int i=0;i<MatchsOrder.size();i++){
        	
        	score[i]=MatchsOrder.get(i).getDetail().get(0).getSelectValue();
        	
        }
		// Ascending bubble sort, so the lowest odds end up at the front.
		for (int i = 0; i < score.length - 1; i++) {// 最多做n-1趟排序
			for (int j = 0; j < score.length - i - 1; j++) {
				if (score[j] > score[j + 1]) {
					double temp = score[j];
					score[j] = score[j + 1];
					score[j + 1] = temp;
				}
			}
		}
            //取出低赔率场次 乘以过关方式中的最小方式
        for (int i = 0; i < MinMatchCount; i++)
        {
            if (score.length > i)
            {
                response.setMinMoney(response.getMinMoney()*score[i]);
            }
        }
        //乘以玩法基数
        response.setMinMoney(response.getMinMoney()*2*MinPoss.get(mapKey));
        return response;
    }
    
	
    /**
     * Estimates the largest bonus. Each combination adds the product of its first-selection odds
     * to the total for the pass mode named by its size, each total is multiplied by its weight,
     * and the sum is added to the response's value and then doubled. Example: combinations
     * {2.0,1.5} and {1.8,2.5} put 3.0+4.5 = 7.5 under 2x1; with weight 1 that adds 7.5 before
     * doubling.
     */
    public MaxMoneyResult ConvertToMaxMoney(TransformRealityMatchCombination request)
    {
        //定义记录过关方式的组合的对象
        LinkedHashMap<String, Double> LinearCombination= new LinkedHashMap<String, Double>();
 
        //初始化
        LinearCombination.put("单关", (double) 0);
        // Seeding each key up to 15x1 with 0 lets the get below unbox. A combination of more than
        // 15 matches, or a weight key outside this set, finds no entry.
        LinearCombination.put("1x1", (double) 0);
        LinearCombination.put("2x1", (double) 0);
        LinearCombination.put("3x1", (double) 0);
        LinearCombination.put("4x1", (double) 0);
        LinearCombination.put("5x1", (double) 0);
        LinearCombination.put("6x1", (double) 0);
        LinearCombination.put("7x1", (double) 0);
        LinearCombination.put("8x1", (double) 0);
        LinearCombination.put("9x1", (double) 0);
        LinearCombination.put("10x1", (double) 0);
        LinearCombination.put("11x1", (double) 0);
        LinearCombination.put("12x1", (double) 0);
        LinearCombination.put("13x1", (double) 0);
        LinearCombination.put("14x1", (double) 0);
        LinearCombination.put("15x1", (double) 0);
        //建立回复对象
        MaxMoneyResult response=new MaxMoneyResult();
        //开始循环每中过关方式的投注量
        for (int i = 0; i < request.getGatherForAllDetailCombination().size(); i++)
        {
        	int key=request.getGatherForAllDetailCombination().get(i).size();//计算过关方式key
        	String  linearKey=key+"x1";
        	double  linearValue=LinearCombination.get(linearKey);
        	double moneyValue=MultiplicationSelect(request.getGatherForAllDetailCombination().get(i));
        	
            LinearCombination.put(linearKey,  linearValue + moneyValue );
        }
        //直接在循环中进行乘以玩法基数操作。0除1为0的情况不考虑
        Iterator<String> it=request.getPassModesInfluenceToOrthonormalBasis().keySet().iterator();
        while (it.hasNext()) {
             String  mapKey=it.next();
        	  double mapValue=request.getPassModesInfluenceToOrthonormalBasis().get(mapKey);
        	
              if (mapKey=="单关"&&mapValue>0)
              {
            	  request.getPassModesInfluenceToOrthonormalBasis().put("1x1", (long) mapValue);
              }
            //需要记录的单一过关投注总量 乘以 玩法基数得到最大奖金。如果单关statck为0同样有多个元素为零的项 乘以0不影响结果。
            double tempValue=LinearCombination.get(mapKey);
            
            // A weight of 0 zeroes its total, so only pass modes that have a weight contribute.
            LinearCombination.put(mapKey, tempValue *mapValue);
        }
        //汇总投注总量，返回最大奖金
        
        Iterator<String> linear=LinearCombination.keySet().iterator();
        while (linear.hasNext()) {
             String  mapKey=linear.next();
             double maxMoney=response.getMaxMoney();
            response.setMaxMoney(LinearCombination.get(mapKey)+maxMoney);
        }
        response.setMaxMoney(response.getMaxMoney()*2);
        return response;
    }
    /**
     * Multiplies the first-selection odds of each match; an empty list gives 1.
     */
    static double MultiplicationSelect(List<MatchSelect> sele){
        double money = 1;
        for (int i = 0; i < sele.size(); i++)
        {
           money*=sele.get(i).getDetail().get(0).getSelectValue();
        }
        
        return money;
    }
    
	public abstract String getNotice();

	/**
	 * Returns lotteryCount unchanged; it starts at 0 and no code in this class writes it.
	 */
	public long calcCount() {
		return lotteryCount;
	}

	public String getTrendNotice(int formattingTypes) {
		return "";

	};

	// 提取一般场次选择
	public int getSceneNumber() {
		return sceneMap.size();
	}

	// 计算场次
	public int getSession() {
		return selectMB.size();
	}

	/**
	 * calcCount runs first and its result is discarded, so an override that updates ticketAmount
	 * takes effect before the field is read.
	 */
	public long getTicketAmount() {
		calcCount();
		return ticketAmount;
	}

	public Map<String, List<String>> getSceneMap() {
		return sceneMap;
	}

	public String formatTicketInfo(int strType) {
		return "";
	};

	public List<Object> getSelectObject() {
		return selectMB;
	};

	public void selectObjectClearUp() {
	}
	
	
	public List<List<Integer>> getLotteryNums() {
		return lotteryNums;
	}

	public void setLotteryNums(List<List<Integer>> lotteryNums) {
		this.lotteryNums = lotteryNums;
	}

	public void removeObject(Object obj) {
	}

	public boolean isTicketAvailable() {
		return isTicketAvailable;
	}

	/** 修改ticket信息 **/
	// 选择小联票的竞彩联赛
	public void updateTicketByArrayLeagueName(int style,
			List<String> selectListName) {

		// Keeps only the matches whose league name starts with one of the given names. Any other
		// match, including one with a blank league name, is removed from selectMB and loses its
		// sceneMap entry. Returns at once when either list is null or empty.
		if (selectListName == null || selectListName.size() == 0
				|| selectMB == null || selectMB.size() == 0)
			return;

		// Matches are collected here and removed after the loop, since removing from selectMB
		// while indexing through it would skip elements.
		List<Object> tempList = new ArrayList<Object>();
		boolean Iscontain = false;
		Object obj=null;
		switch (style) {
		case 0:

			for (int i = 0; i < selectMB.size(); i++) {
				 obj = selectMB.get(i);
				MessageBean mMessageBean = (MessageBean) obj;
				mMessageBean = mMessageBean.getGame();

				// Assume removal until a name matches as a prefix; for example, the name Premier
				// keeps the league Premier League.
				Iscontain = true;

				if (!StringUtils.isBlank(mMessageBean.getLeagueName())) {
					for (String itemName : selectListName) {
						if (mMessageBean.getLeagueName().startsWith(itemName)) {
							Iscontain = false;
						}
					}
				}

				if (Iscontain) {
					if(!tempList.contains(obj)){
					tempList.add(obj);}
					// Re-reads the outer bean, so the sceneMap key is its own match issue and not
					// the nested game's.
					mMessageBean = (MessageBean) obj;
					if (sceneMap.containsKey(String
							.valueOf(mMessageBean.getMatchIssue()))) {
						sceneMap.remove(String.valueOf(mMessageBean
								.getMatchIssue()));
					}
				}
			}
			if (tempList.size() != 0) {
				selectMB.removeAll(tempList);
			}
			break;

		default:
			for (int i = 0; i < selectMB.size(); i++) {
				DCMessBean mDCMessBean =  (DCMessBean) selectMB.get(i);
				obj = selectMB.get(i);

				Iscontain = true;

				if (!StringUtils.isBlank(mDCMessBean.getLeagueName())) {
					for (String itemName : selectListName) {
						if (mDCMessBean.getLeagueName().startsWith(itemName)) {
							Iscontain = false;
						}
					}
				}

				if (Iscontain) {
					if(!tempList.contains(obj)){
					tempList.add(obj);}
					mDCMessBean = (DCMessBean) obj;
					if (sceneMap.containsKey(String.valueOf(mDCMessBean
							.getGameNo()))) {
						sceneMap.remove(String.valueOf(mDCMessBean.getGameNo()));
					}
				}
			}
			if (tempList.size() != 0) {
				selectMB.removeAll(tempList);
			}

			break;
		}

	}

	/**
	 * Counts the true entries; a null list gives 0, and a null element would fail when unboxed.
	 */
	public int getIsDanNum(List<Boolean> isDanList) {
		int num = 0;
		if (isDanList != null) {
			for (Boolean bl : isDanList) {
				if (bl) {
					num++;
				}
			}
		}
		return num;
	}

	public int getChips() {
		return chips;
	}

	public void setChips(int chips) {
		this.chips = chips;
	}

	/**
	 * Nothing in this class assigns matchsLists, so this returns null unless a subclass sets it.
	 */
	public List<MessageJson> getSelectMatchs() {
		return matchsLists;
	}

	public void setLotteryId(int lotteryId) {
		this.lotteryId = lotteryId;
	}

	public int getLotteryId() {
		return lotteryId;
	}

	public void setChildId(String childId) {
		this.childId = childId;
	}

	public String getChildId() {
		return childId;
	}

	public void setSalesType(String salesType) {
		this.salesType = salesType;
	}

	public String getSalesType() {
		return salesType;
	}

	public Map<String, List<String>> gettSpeedBtnMap() {
		return tSpeedBtnMap;
	}

}
