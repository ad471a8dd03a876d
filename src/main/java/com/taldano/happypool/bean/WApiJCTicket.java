/*
 * One ticket: its pass mode, multiple, chips, amounts and matches, with the match list starting
 * empty rather than null.
 */
package com.taldano.happypool.bean;

import java.util.ArrayList;
import java.util.List;

public class WApiJCTicket {
    public String PassMode;
    public int Multiple;
    public String TicketId;
    public double Monsy;
    public int Chips;

    public List<WApiJCMatch> Matchs = new ArrayList<WApiJCMatch>();
    public double Bonus;

}
