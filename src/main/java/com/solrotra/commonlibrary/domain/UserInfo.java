/*
 * Holds the logged-in user's profile: identity, contact details, addresses, education and the
 * addresses of uploaded document pictures. Every field has a getter. Only status has a setter, so
 * the certification state is the one value code can change on a loaded object.
 */
package com.solrotra.commonlibrary.domain;

/**
 * The logged-in user. status 1 = real name certified; regSource 1 = a 桂建通 user.
 */
public class UserInfo {
    private int id;
    /**
     * Boxed, so it can be null. Use Integer.valueOf(1).equals(status), or check for null before
     * unboxing.
     */
    private Integer status;
    /**
     * A primitive, so it reads 0 when not set, which differs from the 1 that marks the special
     * source.
     */
    private int regSource;
    private String headPic;
    private String openid;
    private String userName;
    private String factName;
    private String idcard;
    private String tele;
    private String addr;
    private String workAddr;
    private String degree;
    private String email;
    private String licensePic;
    private String drivingPic;
    private String socialSecurity;
    private String idcardPic;
    private String houseInfo;

    public int getId() {
        return id;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public int getRegSource() {
        return regSource;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUserName() {
        return userName;
    }

    public String getFactName() {
        return factName;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getTele() {
        return tele;
    }

    public String getAddr() {
        return addr;
    }

    public String getWorkAddr() {
        return workAddr;
    }

    public String getDegree() {
        return degree;
    }

    public String getEmail() {
        return email;
    }

    public String getLicensePic() {
        return licensePic;
    }

    public String getDrivingPic() {
        return drivingPic;
    }

    public String getSocialSecurity() {
        return socialSecurity;
    }

    public String getIdcardPic() {
        return idcardPic;
    }

    public String getHouseInfo() {
        return houseInfo;
    }
}
