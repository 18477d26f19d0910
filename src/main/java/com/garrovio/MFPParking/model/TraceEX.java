/*
 * Holds one transaction record as twenty-three String fields. A record is built either with the
 * all-arguments constructor, or with the no-argument constructor followed by setters, and is read
 * back through matching getters. No field is parsed, converted or checked, so amounts, balances
 * and times stay as whatever text the caller supplied, and any of them may be null. Implementing
 * Serializable with a fixed version number lets instances go through Java object streams. toString
 * renders every field in declaration order.
 */
package com.garrovio.MFPParking.model;

import java.io.Serializable;

/**
 * 交易明细实体
 */
public class TraceEX implements Serializable {

    /**
     * Fixed so that object streams written earlier still read back after the class is recompiled.
     * Changing this number makes Java serialization reject those older streams with an
     * InvalidClassException. Adding fields under the same number is tolerated, and the new fields
     * come back null from old streams.
     */
    private static final long serialVersionUID = -6183474047098215987L;

    private String id; // 交易ID

    private String node_id; // 网点id

    private String digital_code; // 虚拟卡号

    private String cust_id; // 用户ID

    private String security_account_code; // 证券账户

    private String assets_type; // 资产类型

    private String assets_code; // 资产代码

    private String assets_subtype; // 资产子类型

    /**
     * Times here, in recvtime and in sendtime are plain strings with no format enforced, so
     * sorting or comparing them depends on the format the sender used.
     */
    private String trans_datetime; // 交易时间

    /**
     * trade_amt, fee_amt, start_bal and end_bal are all text, so any arithmetic or comparison must
     * parse them first; the class never derives one of them from another.
     */
    private String trade_amt; // 交易金额

    private String fee_amt; // 交易费用

    private String start_bal; // 初期余额

    private String end_bal; // 期末余额

    private String trade_obj_type; // 交易对象类型

    private String trade_obj_id; // 交易对象id

    private String digest_name; // 交易名称

    private String description; // 交易说明

    private String remark; // 附加说明

    private String commprovider; // 运营商名称

    private String cust_name; // 用户名称

    private String recvtime; // 接收时间

    private String sendtime; // 发送时间

    /**
     * Kept separately from digest_name; nothing here copies one into the other.
     */
    private String tradetype; // 交易名称

    /**
     * Leaves every field null until setters fill them.
     */
    public TraceEX() {
        super();
    }

    /* 根据参数列表的顺序进行一一传递,与构造函数的参数是一一对应的 */
    public TraceEX(String id, String node_id, String digital_code, String cust_id,
            String security_account_code, String assets_type, String assets_code,
            String assets_subtype, String trans_datetime, String trade_amt, String fee_amt,
            String start_bal, String end_bal, String trade_obj_type, String trade_obj_id,
            String digest_name, String description, String remark, String commprovider,
            String cust_name, String recvtime, String sendtime, String tradetype) {
        // All twenty-three parameters are Strings, so passing two arguments in the wrong order
        // compiles silently and stores each value in the other's field. The order runs from id to
        // tradetype, matching the field declarations.
        super();
        this.id = id;
        this.node_id = node_id;
        this.digital_code = digital_code;
        this.cust_id = cust_id;
        this.security_account_code = security_account_code;
        this.assets_type = assets_type;
        this.assets_code = assets_code;
        this.assets_subtype = assets_subtype;
        this.trans_datetime = trans_datetime;
        this.trade_amt = trade_amt;
        this.fee_amt = fee_amt;
        this.start_bal = start_bal;
        this.end_bal = end_bal;
        this.trade_obj_type = trade_obj_type;
        this.trade_obj_id = trade_obj_id;
        this.digest_name = digest_name;
        this.description = description;
        this.remark = remark;
        this.commprovider = commprovider;
        this.cust_name = cust_name;
        this.recvtime = recvtime;
        this.sendtime = sendtime;
        this.tradetype = tradetype;
    }

    @Override
    public String toString() {
        // Uses plain concatenation, so null fields appear as "null". The output includes cust_name
        // and account codes wherever the string is logged.
        return "TraceEX [id=" + id + ", node_id=" + node_id + ", digital_code=" + digital_code
                + ", cust_id=" + cust_id + ", security_account_code=" + security_account_code
                + ", assets_type=" + assets_type + ", assets_code=" + assets_code
                + ", assets_subtype=" + assets_subtype + ", trans_datetime=" + trans_datetime
                + ", trade_amt=" + trade_amt + ", fee_amt=" + fee_amt + ", start_bal=" + start_bal
                + ", end_bal=" + end_bal + ", trade_obj_type=" + trade_obj_type
                + ", trade_obj_id=" + trade_obj_id + ", digest_name=" + digest_name
                + ", description=" + description + ", remark=" + remark + ", commprovider="
                + commprovider + ", cust_name=" + cust_name + ", recvtime=" + recvtime
                + ", sendtime=" + sendtime + ", tradetype=" + tradetype + "]";
    }

    /**
     * These getters and setters pass values straight through with no trimming or validation, so
     * null and empty strings are stored and returned as given.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNode_id() {
        return node_id;
    }

    public void setNode_id(String node_id) {
        this.node_id = node_id;
    }

    public String getDigital_code() {
        return digital_code;
    }

    public void setDigital_code(String digital_code) {
        this.digital_code = digital_code;
    }

    public String getCust_id() {
        return cust_id;
    }

    public void setCust_id(String cust_id) {
        this.cust_id = cust_id;
    }

    public String getSecurity_account_code() {
        return security_account_code;
    }

    public void setSecurity_account_code(String security_account_code) {
        this.security_account_code = security_account_code;
    }

    public String getAssets_type() {
        return assets_type;
    }

    public void setAssets_type(String assets_type) {
        this.assets_type = assets_type;
    }

    public String getAssets_code() {
        return assets_code;
    }

    public void setAssets_code(String assets_code) {
        this.assets_code = assets_code;
    }

    public String getAssets_subtype() {
        return assets_subtype;
    }

    public void setAssets_subtype(String assets_subtype) {
        this.assets_subtype = assets_subtype;
    }

    public String getTrans_datetime() {
        return trans_datetime;
    }

    public void setTrans_datetime(String trans_datetime) {
        this.trans_datetime = trans_datetime;
    }

    public String getTrade_amt() {
        return trade_amt;
    }

    public void setTrade_amt(String trade_amt) {
        this.trade_amt = trade_amt;
    }

    public String getFee_amt() {
        return fee_amt;
    }

    public void setFee_amt(String fee_amt) {
        this.fee_amt = fee_amt;
    }

    public String getStart_bal() {
        return start_bal;
    }

    public void setStart_bal(String start_bal) {
        this.start_bal = start_bal;
    }

    public String getEnd_bal() {
        return end_bal;
    }

    public void setEnd_bal(String end_bal) {
        this.end_bal = end_bal;
    }

    public String getTrade_obj_type() {
        return trade_obj_type;
    }

    public void setTrade_obj_type(String trade_obj_type) {
        this.trade_obj_type = trade_obj_type;
    }

    public String getTrade_obj_id() {
        return trade_obj_id;
    }

    public void setTrade_obj_id(String trade_obj_id) {
        this.trade_obj_id = trade_obj_id;
    }

    public String getDigest_name() {
        return digest_name;
    }

    public void setDigest_name(String digest_name) {
        this.digest_name = digest_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCommprovider() {
        return commprovider;
    }

    public void setCommprovider(String commprovider) {
        this.commprovider = commprovider;
    }

    public String getCust_name() {
        return cust_name;
    }

    public void setCust_name(String cust_name) {
        this.cust_name = cust_name;
    }

    public String getRecvtime() {
        return recvtime;
    }

    public void setRecvtime(String recvtime) {
        this.recvtime = recvtime;
    }

    public String getSendtime() {
        return sendtime;
    }

    public void setSendtime(String sendtime) {
        this.sendtime = sendtime;
    }

    public String getTradetype() {
        return tradetype;
    }

    public void setTradetype(String tradetype) {
        this.tradetype = tradetype;
    }

    /**
     * Static accessor for the version constant above; it plays no part in serialization itself.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
