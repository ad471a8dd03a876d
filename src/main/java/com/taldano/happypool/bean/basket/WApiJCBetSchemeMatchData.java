/*
 * Public-field holder for one match's bet choices; fields stay null or false until assigned.
 */
package com.taldano.happypool.bean.basket;

import java.util.List;

public class WApiJCBetSchemeMatchData {
    public String RuleId;			//explain:"规则Id"
    public String MatchIssue;		//explain:"期号"
    public boolean IsDan;			//explain:"是否是胆"
    public List<String> OptionItems;//explain:"选项列表"
}
