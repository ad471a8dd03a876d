/*
 * One match on a ticket: its name, rule, handicap and options, with the option list starting
 * empty.
 */
package com.taldano.happypool.bean;

import java.util.ArrayList;
import java.util.List;

public class WApiJCMatch {
    public String MatchName;
    public String RuleId;
    public String RuleName;
    public double Handicap;
    public List<WapiJCOption> Options = new ArrayList<WapiJCOption>();
}
