/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.taldano.happypool.view.customview;

public class BasketballMCNPopupwindow {}
