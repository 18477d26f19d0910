/*
 * Carries four text values for a verification code through plain getters and setters with no
 * checks, so each may be null. Unlike TraceEX, it does not implement Serializable.
 */
package com.garrovio.MFPParking.model;

/**
 * 校验码实体
 * 
 */
public class VerifyCodeModel {
    private String checktoken;// 校验码的验证密文
    /**
     * A String rather than a boolean, so callers must compare its text themselves.
     */
    private String datavalid; // 时间数据是否合法
    private String overtime; // 校验码的超时时间
    private String rands; // 验证原文

    public String getChecktoken() {
        return checktoken;
    }

    public void setChecktoken(String checktoken) {
        this.checktoken = checktoken;
    }

    public String getDatavalid() {
        return datavalid;
    }

    public void setDatavalid(String datavalid) {
        this.datavalid = datavalid;
    }

    public String getOvertime() {
        return overtime;
    }

    public void setOvertime(String overtime) {
        this.overtime = overtime;
    }

    public String getRands() {
        return rands;
    }

    public void setRands(String rands) {
        this.rands = rands;
    }

    /**
     * Prints checktoken and rands in full alongside the other two fields.
     */
    @Override
    public String toString() {
        return "VerifyCodeModel [checktoken=" + checktoken + ", datavalid=" + datavalid
                + ", overtime=" + overtime + ", rands=" + rands + "]";
    }

}
