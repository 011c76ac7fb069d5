/*
 * Mutable holder for six settings values: name, location, API key, MAC, theme and units. It has
 * plain getters and setters and no validation, so the strings stay null and the ints stay 0 until
 * they are set.
 */
package com.lormevio.awdash;

public class CH_SETTINGS {
    private String NAME;
    private String LOCATION;
    private String APIKEY;
    private String MAC;
    /**
     * No range is checked, so any int set here is returned unchanged by the getter.
     */
    private int THEME;
    private int UNITS;

    public void setNAME(String text) {
        this.NAME = text;
    }

    public void setLOCATION(String text) {
        this.LOCATION = text;
    }

    public void setAPIKEY(String text) {
        this.APIKEY = text;
    }

    public String getNAME() {
        return NAME;
    }

    public String getLOCATION() {
        return LOCATION;
    }

    public String getAPIKEY() {
        return APIKEY;
    }

    public String getMAC() {
        return MAC;
    }

    public void setMAC(String text) {
        this.MAC = text;
    }

    public int getTHEME() {
        return THEME;
    }

    public void setTHEME(int value) {
        this.THEME = value;
    }

    public int getUNITS() {
        return UNITS;
    }

    public void setUNITS(int value) {
        this.UNITS = value;
    }

}
