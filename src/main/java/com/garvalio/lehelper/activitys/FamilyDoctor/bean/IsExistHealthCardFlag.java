package com.garvalio.lehelper.activitys.FamilyDoctor.bean;

/**
 * Holds the health card of the last IsExistHealthCard reply (null until one arrives).
 */
public class IsExistHealthCardFlag {
    private static final IsExistHealthCardFlag INSTANCE = new IsExistHealthCardFlag();
    private HealthCardBean isExistFlag;

    private IsExistHealthCardFlag() {
    }

    public static IsExistHealthCardFlag getInstance() {
        return INSTANCE;
    }

    public HealthCardBean getIsExistFlag() {
        return isExistFlag;
    }

    public void setIsExistFlag(HealthCardBean isExistFlag) {
        this.isExistFlag = isExistFlag;
    }
}
