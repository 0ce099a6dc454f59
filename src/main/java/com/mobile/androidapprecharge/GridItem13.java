/*
 * A mutable record that holds fourteen text values, each read and written only through its own
 * getter and setter pair, with no logic tying the values together.
 */
package com.mobile.androidapprecharge;

/**
 * Only the implicit no-argument constructor exists, so an instance starts empty and is filled by
 * calling setters one at a time; the order of those calls does not matter because no setter reads
 * another field.
 */
public class GridItem13 {


    /**
     * Every field is a String, including amount, balance, cost and the date, so callers must parse
     * them before doing arithmetic or comparisons; each field stays null until its setter runs.
     */
    private String dispute,image,opname,amount, balance, commamt, cost, status, number, rechargeid, transid, rechargedate,operatorid,servicetype;

    public String getDispute() {
        return dispute;
    }

    /**
     * Setters store whatever they receive, null or empty included, with no trimming or checking.
     */
    public void setDispute(String dispute) {
        this.dispute = dispute;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getOpname() {
        return opname;
    }

    public void setOpname(String opname) {
        this.opname = opname;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCommamt() {
        return commamt;
    }

    public void setCommamt(String commamt) {
        this.commamt = commamt;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getRechargeid() {
        return rechargeid;
    }

    public void setRechargeid(String rechargeid) {
        this.rechargeid = rechargeid;
    }

    public String getTransid() {
        return transid;
    }

    public void setTransid(String transid) {
        this.transid = transid;
    }

    public String getRechargedate() {
        return rechargedate;
    }

    public void setRechargedate(String rechargedate) {
        this.rechargedate = rechargedate;
    }

    public String getOperatorid() {
        return operatorid;
    }

    public void setOperatorid(String operatorid) {
        this.operatorid = operatorid;
    }

    /**
     * Returns null if setServicetype was never called.
     */
    public String getServicetype() {
        return servicetype;
    }

    public void setServicetype(String servicetype) {
        this.servicetype = servicetype;
    }
}
