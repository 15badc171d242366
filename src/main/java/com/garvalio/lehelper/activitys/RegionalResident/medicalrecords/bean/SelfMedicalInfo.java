/*
 * A shared holder with one lazily created instance. It carries the current code value, its display
 * name, the SelfMedicalFolder being worked on and an update flag. Every caller of getInstance sees
 * the same object, so values set by one caller stay visible to the others until they are
 * overwritten or the instance is replaced.
 */
package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean;

public class SelfMedicalInfo {
    private static SelfMedicalInfo instance = null;
    private String codevalue;
    private String codedisplayname;
    private SelfMedicalFolder selfMedicalFolder;
    /**
     * A Boolean object, so it is null until set, and unboxing it to boolean while null throws
     * NullPointerException.
     */
    private Boolean isupdate;

    /**
     * Creates the instance on first call and returns the same one afterwards, as long as
     * setInstance has not replaced it.
     */
    public static SelfMedicalInfo getInstance() {
        if (instance == null) {
            instance = new SelfMedicalInfo();
        }
        return instance;
    }

    public SelfMedicalFolder getSelfMedicalFolder() {
        return selfMedicalFolder;
    }

    public void setSelfMedicalFolder(SelfMedicalFolder selfMedicalFolder) {
        this.selfMedicalFolder = selfMedicalFolder;
    }

    public Boolean getIsupdate() {
        return isupdate;
    }

    public void setIsupdate(Boolean isupdate) {
        this.isupdate = isupdate;
    }

    /**
     * Replaces the shared instance; passing null makes the next getInstance build a fresh one with
     * every field empty.
     */
    public static void setInstance(SelfMedicalInfo instance) {
        SelfMedicalInfo.instance = instance;
    }

    public String getCodevalue() {
        return codevalue;
    }

    public void setCodevalue(String codevalue) {
        this.codevalue = codevalue;
    }

    public String getCodedisplayname() {
        return codedisplayname;
    }

    public void setCodedisplayname(String codedisplayname) {
        this.codedisplayname = codedisplayname;
    }

}
