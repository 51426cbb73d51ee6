package com.zalvavex.iptv.models.login;

/**
 * The account of a user code. status "inactive" and an expireDate in the past fail the account check.
 */
public class Login {
    private String userCode;
    private String status;
    private String expireDate;
    private String packageName;
    private String months;
    private String adult;

    public Login() {
    }

    public String getUserCode() {
        return userCode;
    }

    public String getStatus() {
        return status;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getPackage() {
        return packageName;
    }

    public String getMonths() {
        return months;
    }

    public String getAdult() {
        return adult;
    }

    public void setAdult(String adult) {
        this.adult = adult;
    }
}
