/*
 * Holds one row of text values for list and grid screens as a plain mutable bean: every field is
 * set through its setter and read back through its getter, with no parsing, checking or computing
 * in between. A caller fills only the fields its screen needs. The rest keep the empty
 * constructor's defaults of null, false or 0. Besides the flat string fields, it can carry a
 * nested list of inner items, along with a collapsed flag and a line count kept next to that list.
 */
package com.mobile.androidapprecharge;

import java.util.List;

public class GridItem
{



    /**
     * Every string field stays null until its setter runs, so a getter returns null rather than an
     * empty string for anything the caller did not fill.
     */
    private String UserType;
    private String ChargeType;
    private String OperatorName;
    private String Service;
    private String PackageId;
    private String Profit;
    /**
     * API1 to API5 pair by number with API1Id to API5Id below. The class does not link a name to
     * its id, so keeping each pair in step is up to the caller.
     */
    private String API1;
    private String API2;
    private String API3;
    private String API4;
    private String API5;
    private String API1Id;
    private String API2Id;
    private String API3Id;
    private String API4Id;
    private String API5Id;
    private String Value;

    /**
     * Held by reference: setGridItemInners stores the caller's list, not a copy, so later changes
     * to that list show through getGridItemInners.
     */
    private List<GridItemInner> gridItemInners;
    /**
     * Starts as false, and lines starts as 0. Nothing in this class changes either on its own, so
     * the expand or collapse state is whatever the last setter call left.
     */
    private boolean isCollapsed;
    private int lines;
    /**
     * Several fields share this one declaration. The lower-case ones (users, image, title, opcode)
     * follow the same plain getter and setter pattern as the capitalised fields above.
     */
    private String amount, Desc,Price,Name,Id,OperatorCode,OperatorId,Data,PlanType,MRP,
            users, image, title, opcode;


    public GridItem() {
    }
    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    public String getChargeType() {
        return ChargeType;
    }

    public void setChargeType(String chargeType) {
        ChargeType = chargeType;
    }

    public String getOperatorName() {
        return OperatorName;
    }

    public void setOperatorName(String operatorName) {
        OperatorName = operatorName;
    }

    public String getService() {
        return Service;
    }

    public void setService(String service) {
        Service = service;
    }

    public String getPackageId() {
        return PackageId;
    }

    public void setPackageId(String packageId) {
        PackageId = packageId;
    }

    public String getProfit() {
        return Profit;
    }

    public void setProfit(String profit) {
        Profit = profit;
    }

    public String getAPI1() {
        return API1;
    }

    public void setAPI1(String API1) {
        this.API1 = API1;
    }

    public String getAPI2() {
        return API2;
    }

    public void setAPI2(String API2) {
        this.API2 = API2;
    }

    public String getAPI3() {
        return API3;
    }

    public void setAPI3(String API3) {
        this.API3 = API3;
    }

    public String getAPI4() {
        return API4;
    }

    public void setAPI4(String API4) {
        this.API4 = API4;
    }

    public String getAPI5() {
        return API5;
    }

    public void setAPI5(String API5) {
        this.API5 = API5;
    }

    public String getAPI1Id() {
        return API1Id;
    }

    public void setAPI1Id(String API1Id) {
        this.API1Id = API1Id;
    }

    public String getAPI2Id() {
        return API2Id;
    }

    public void setAPI2Id(String API2Id) {
        this.API2Id = API2Id;
    }

    public String getAPI3Id() {
        return API3Id;
    }

    public void setAPI3Id(String API3Id) {
        this.API3Id = API3Id;
    }

    public String getAPI4Id() {
        return API4Id;
    }

    public void setAPI4Id(String API4Id) {
        this.API4Id = API4Id;
    }

    public String getAPI5Id() {
        return API5Id;
    }

    public void setAPI5Id(String API5Id) {
        this.API5Id = API5Id;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public List<GridItemInner> getGridItemInners() {
        return gridItemInners;
    }

    /**
     * Null is accepted and stored as given, and getGridItemInners then returns null.
     */
    public void setGridItemInners(List<GridItemInner> gridItemInners) {
        this.gridItemInners = gridItemInners;
    }


    public int getLines() {
        return lines;
    }

    public void setLines(int lines) {
        this.lines = lines;
    }

    public boolean isCollapsed() {
        return isCollapsed;
    }

    public void setCollapsed(boolean collapsed) {
        isCollapsed = collapsed;
    }


    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }

    public String getPlanType() {
        return PlanType;
    }

    public void setPlanType(String planType) {
        PlanType = planType;
    }

    public String getMRP() {
        return MRP;
    }

    public void setMRP(String MRP) {
        this.MRP = MRP;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getOperatorCode() {
        return OperatorCode;
    }

    public void setOperatorCode(String operatorCode) {
        OperatorCode = operatorCode;
    }

    public String getOperatorId() {
        return OperatorId;
    }

    public void setOperatorId(String operatorId) {
        OperatorId = operatorId;
    }


    public String getUsers() {
        return users;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setUsers(String users) {
        this.users = users;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOpcode() {
        return opcode;
    }

    public void setOpcode(String opcode) {
        this.opcode = opcode;
    }
}
