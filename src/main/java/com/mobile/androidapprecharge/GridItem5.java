/*
 * Plain holder of seven string fields with no logic. BankDetalisList fills it from a bank account
 * reply: bank name into name, account type into dmr, holder name into username, account number
 * into number, IFSC into creditid, branch into balance and the record Id into id.
 */
package com.mobile.androidapprecharge;

public class GridItem5 {

    private String name, dmr, username, number, creditid, balance, id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDmr() {
        return dmr;
    }

    public void setDmr(String dmr) {
        this.dmr = dmr;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCreditid() {
        return creditid;
    }

    public void setCreditid(String creditid) {
        this.creditid = creditid;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
