/*
 * One idiom with its name, pinyin reading and paraphrase, exposed through getters only.
 */
package com.selsatia.Entity;

public class Idiom {
    private String name;
    private String pinyin;
    private String paraphrase;

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getParaphrase() {
        return paraphrase;
    }
}
