/*
 * One option, with its odds and a flag marking whether it is right.
 */
package com.taldano.happypool.bean;

public class WapiJCOption {
    public String OptionName;
    public double OptionOdds;
    public boolean IsRight;

}
