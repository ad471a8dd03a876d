/*
 * Holds a match's display data as public string fields: league names, home and guest names in two
 * forms each, a colour string, begin-time strings and both teams' positions.
 */
package com.taldano.happypool.bean;

public class Game {
    public String ShortLeagueName;
    public String LeagueName;
    public String HomeTeamName;
    public String SortHomeTeamName;
    public String MatchColorRGB;
    public String GameBeginTime;
    public String TrueDayForMatchUnderTime;
    public String GuestTeamName;
    public String SortGuestTeamName;
    /**
     * 主队排名
     */
    public String HomeTeamPosition;
    /**
     * 客队排名
     */
    public String GuestTeamPosition;

}
