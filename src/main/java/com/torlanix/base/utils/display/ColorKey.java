package com.torlanix.base.utils.display;

/**
 * Constant names are the literal pref and cache keys through name(). Renaming one makes stored
 * values for it unreachable. regularColor is never read from storage.
 */
public enum ColorKey {
    /**
     * 主識別色
     */
    mainThemeColor,

    /**
     * 輔助色 
     */
    subThemeColor,

    /**
     * 內文顏色
     */
    regularColor,

    /**
     * 金額顏色
     */
    moneyColor,

    /**
     * 連結顏色
     */
    linkColor,

    /**
     * 一般標籤顏色
     */
    generalTagTextColor,

    /**
     * 重點標籤底色 
     */
    emphasisTagBgColor,

    /**
     * 一般標籤底色 
     */
    generalTagBgColor,

    /**
     * 重點標籤顏色 
     */
    emphasisTagTextColor,

    /**
     * 次要按鈕背景色
     */
    secondBtnBgColor,

    /**
     * 主要按鈕文字色
     */
    primaryBtnTextColor,

    /**
     * 次要按鈕文字色
     */
    secondBtnTextColor,

    /**
     * 主要按鈕背景色
     */
    primaryBtnBgColor,

    /**
     * 次要按鈕外框 
     */
    secondBtnBorderColor,

    /**
     * 次要按鈕的變色龍（background, text is the same)
     */
    secondBtnVariant
}
