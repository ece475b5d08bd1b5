/*
 * A mutable bean for a generic list row: two ints, eight strings and three booleans, each with a
 * matching getter and setter. No setter validates or converts anything. Until they are set, the
 * fields keep Java's defaults (0, null, false), and readers must allow for that.
 */
package com.jalralor.showcase.custom_array;

/**
 * One row of the session, person and exhibitor detail lists; int1 is the row type, the other
 * fields mean what each row type makes of them.
 */
public class Detail {

    /**
     * Defaults to 0, so a row whose type is never set reads as type 0.
     */
    private int int1;
    private int int2;
    /**
     * All eight strings start as null. A reader that looks at a field its row type leaves unset
     * gets null, not an empty string.
     */
    private String string1;
    private String string2;
    private String string3;
    private String string4;
    private String string5;
    private String string6;
    private String string7;
    private String string8;
    /**
     * Both numbered flags and answerHandout default to false until a setter runs.
     */
    private boolean aBoolean1;
    private boolean aBoolean2;
    private boolean answerHandout;

    public int getInt1() {
        return int1;
    }

    public void setInt1(int int1) {
        this.int1 = int1;
    }

    public int getInt2() {
        return int2;
    }

    public void setInt2(int int2) {
        this.int2 = int2;
    }

    public String getString1() {
        return string1;
    }

    public void setString1(String string1) {
        this.string1 = string1;
    }

    public String getString2() {
        return string2;
    }

    public void setString2(String string2) {
        this.string2 = string2;
    }

    public String getString3() {
        return string3;
    }

    public void setString3(String string3) {
        this.string3 = string3;
    }

    public String getString4() {
        return string4;
    }

    public void setString4(String string4) {
        this.string4 = string4;
    }

    public String getString5() {
        return string5;
    }

    public void setString5(String string5) {
        this.string5 = string5;
    }

    public String getString6() {
        return string6;
    }

    public void setString6(String string6) {
        this.string6 = string6;
    }

    public String getString7() {
        return string7;
    }

    public void setString7(String string7) {
        this.string7 = string7;
    }

    public String getString8() {
        return string8;
    }

    public void setString8(String string8) {
        this.string8 = string8;
    }

    /**
     * The boolean getters use the get prefix, not is, so callers must use getaBoolean1,
     * getaBoolean2 and getAnswerHandout exactly as written.
     */
    public boolean getaBoolean1() {
        return aBoolean1;
    }

    public void setaBoolean1(boolean aBoolean1) {
        this.aBoolean1 = aBoolean1;
    }

    public boolean getaBoolean2() {
        return aBoolean2;
    }

    public void setaBoolean2(boolean aBoolean2) {
        this.aBoolean2 = aBoolean2;
    }

    public boolean getAnswerHandout() {
        return answerHandout;
    }

    public void setAnswerHandout(boolean answerHandout) {
        this.answerHandout = answerHandout;
    }
}
