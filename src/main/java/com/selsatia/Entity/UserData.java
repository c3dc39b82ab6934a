/*
 * The user's id and nickname, read-only.
 */
package com.selsatia.Entity;

public class UserData {
    private String id;
    private String nickName;

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }
}
