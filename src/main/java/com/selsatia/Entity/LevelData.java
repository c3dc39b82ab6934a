/*
 * One practice level: its number, the question, the options held as a single string, the idiom's
 * pinyin and paraphrase, the award and whether an ad is shown. All fields are read-only, and the
 * primitives stay 0 or false when nothing sets them.
 */
package com.selsatia.Entity;

public class LevelData {
    private int no;
    private String question;
    private String options;
    private String pinyin;
    private String paraphrase;
    private double award;
    private boolean showAd;

    public int getNo() {
        return no;
    }

    public String getQuestion() {
        return question;
    }

    public String getOptions() {
        return options;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getParaphrase() {
        return paraphrase;
    }

    public double getAward() {
        return award;
    }

    public boolean getShowAd() {
        return showAd;
    }
}
