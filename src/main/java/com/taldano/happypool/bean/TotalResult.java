/*
 * Public-field holder for win, tie and loss counts, with no logic.
 */
package com.taldano.happypool.bean;

public class TotalResult {
    public int WinCount;
    public int TieCount;
    public int LostCount;

}
