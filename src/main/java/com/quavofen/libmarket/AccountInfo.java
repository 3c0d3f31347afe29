/*
 * Holds an account's id, name and account strings, each starting null, and renders them as one
 * line of text.
 */
package com.quavofen.libmarket;

public class AccountInfo {

    private String id = null;
    public String getId() {return id;}
    private String name = null;
    public String getName() {return name;}
    private String account = null;
    public String getAccount() {return account;}

    public AccountInfo(){}
    @Override
    public String toString(){
        StringBuilder result = new StringBuilder();
        // Each null field prints as the literal null, so a fresh instance gives id=null name=null
        // account=null.
        result.append("id=");if(getId()!=null) result.append(getId()); else result.append("null");
        result.append(" name=");if(getName()!=null) result.append(getName()); else result.append("null");
        result.append(" account=");if(getAccount()!=null) result.append(getAccount()); else result.append("null");
        return result.toString();
    }
}
