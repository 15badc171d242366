/*
 * A Serializable dictionary entry for a classification, holding its coding scheme, code value,
 * classification code and display name. An input code and comments are optional. Three
 * constructors cover the cases: the no-arg one for setter-based filling, a four-argument one for
 * the required values, and a six-argument one that sets everything. equals is not overridden, so
 * two entries with the same values are still different objects for comparison.
 */
package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean;

import java.io.Serializable;

public class XdsClassificationValueDict implements Serializable {

    private String codingscheme;
    private String codevalue;
    private String classificationcode;
    private String codedisplayname;
    private String inputcode;
    private String comments;

    public XdsClassificationValueDict() {
    }

    /**
     * inputcode and comments stay null with this constructor.
     */
    public XdsClassificationValueDict(String codingscheme, String codevalue,
                                      String classificationcode, String codedisplayname) {
        this.codingscheme = codingscheme;
        this.codevalue = codevalue;
        this.classificationcode = classificationcode;
        this.codedisplayname = codedisplayname;
    }

    /**
     * Sets all six fields; the argument order must match the parameter list, since every argument
     * is a String and a swap still compiles.
     */
    public XdsClassificationValueDict(String codingscheme, String codevalue,
                                      String classificationcode, String codedisplayname, String inputcode,
                                      String comments) {
        this.codingscheme = codingscheme;
        this.codevalue = codevalue;
        this.classificationcode = classificationcode;
        this.codedisplayname = codedisplayname;
        this.inputcode = inputcode;
        this.comments = comments;
    }

    public String getCodingscheme() {
        return this.codingscheme;
    }

    public void setCodingscheme(String codingscheme) {
        this.codingscheme = codingscheme;
    }

    public String getCodevalue() {
        return this.codevalue;
    }

    public void setCodevalue(String codevalue) {
        this.codevalue = codevalue;
    }

    public String getClassificationcode() {
        return this.classificationcode;
    }

    public void setClassificationcode(String classificationcode) {
        this.classificationcode = classificationcode;
    }

    public String getCodedisplayname() {
        return this.codedisplayname;
    }

    public void setCodedisplayname(String codedisplayname) {
        this.codedisplayname = codedisplayname;
    }

    public String getInputcode() {
        return this.inputcode;
    }

    public void setInputcode(String inputcode) {
        this.inputcode = inputcode;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

}
