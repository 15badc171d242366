package com.garvalio.lehelper.activitys.FamilyDoctor.bean;

/**
 * Whether the current user has signed with a family doctor team; set from the home page reply.
 */
public class IsSignFlag {
    private static final IsSignFlag INSTANCE = new IsSignFlag();
    private boolean signFlag;

    private IsSignFlag() {
    }

    public static IsSignFlag getInstance() {
        return INSTANCE;
    }

    public boolean isSignFlag() {
        return signFlag;
    }

    public void setSignFlag(boolean signFlag) {
        this.signFlag = signFlag;
    }
}
