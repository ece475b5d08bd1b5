/*
 * Holds one list row as eight string slots and four int slots with no fixed meaning of their own.
 * The code that fills a row decides what each slot carries, TwitterAdapter reads them back the
 * same way, and DIGIT1 picks the layout.
 */
package com.jalralor.showcase.twitter;

public class TwitterObject {

    /**
     * Unset strings stay null and unset ints stay 0. TwitterAdapter treats a null TEXT6 as no
     * media, and an unset DIGIT1 of 0 selects the profile layout.
     */
    private String TEXT1, TEXT2, TEXT3, TEXT4, TEXT5, TEXT6, TEXT7, TEXT8;
    private int DIGIT1, DIGIT2, DIGIT3, DIGIT4;

    public TwitterObject(){

    }

    /**
     * Fills every slot at once, in the order text1 to text8, then digit1 to digit4.
     */
    public TwitterObject(String text1, String text2, String text3, String text4, String text5,
                  String text6, String text7, String text8, int digit1, int digit2, int digit3, int digit4) {

        this.TEXT1 = text1;
        this.TEXT2 = text2;
        this.TEXT3 = text3;
        this.TEXT4 = text4;
        this.TEXT5 = text5;
        this.TEXT6 = text6;
        this.TEXT7 = text7;
        this.TEXT8 = text8;
        this.DIGIT1 = digit1;
        this.DIGIT2 = digit2;
        this.DIGIT3 = digit3;
        this.DIGIT4 = digit4;
    }

    public String getTEXT1() {
        return TEXT1;
    }

    public String getTEXT2() {
        return TEXT2;
    }

    public String getTEXT3() {
        return TEXT3;
    }

    public String getTEXT4() {
        return TEXT4;
    }

    public String getTEXT5() {
        return TEXT5;
    }

    public String getTEXT6() {
        return TEXT6;
    }

    public String getTEXT7() {
        return TEXT7;
    }

    public String getTEXT8() {
        return TEXT8;
    }

    public int getDIGIT1() {
        return DIGIT1;
    }

    public void setDIGIT1(int DIGIT1) {
        this.DIGIT1 = DIGIT1;
    }

    public int getDIGIT2() {
        return DIGIT2;
    }

    public void setDIGIT2(int DIGIT2) {
        this.DIGIT2 = DIGIT2;
    }

    public int getDIGIT3() {
        return DIGIT3;
    }

    public void setDIGIT3(int DIGIT3) {
        this.DIGIT3 = DIGIT3;
    }

    public int getDIGIT4() {
        return DIGIT4;
    }

    public void setDIGIT4(int DIGIT4) {
        this.DIGIT4 = DIGIT4;
    }

    /**
     * The string setters are spelled setTextN while the getters are getTEXTN; both reach the same
     * field.
     */
    public void setText1(String TEXT1) {
        this.TEXT1 = TEXT1;
    }

    public void setText2(String TEXT2) {
        this.TEXT2 = TEXT2;
    }

    public void setText3(String TEXT3) {
        this.TEXT3 = TEXT3;
    }

    public void setText4(String TEXT4) {
        this.TEXT4 = TEXT4;
    }

    public void setText5(String TEXT5) {
        this.TEXT5 = TEXT5;
    }

    public void setText6(String TEXT6) {
        this.TEXT6 = TEXT6;
    }

    public void setText7(String TEXT7) {
        this.TEXT7 = TEXT7;
    }

    public void setText8(String TEXT8) {
        this.TEXT8 = TEXT8;
    }

}
