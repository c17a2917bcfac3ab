/*
 * Holds one reading as three strings, each null until Parse sets it from the first JSON record.
 * They stay text here and are turned into numbers only by the screens that sort them into bands.
 */
package com.ixnofen.sunlight.model;

public class SunlightInfo {

    private String visibleLight;

    private String infraredLight;

    private String ultravioletIndex;

    public String getVisibleLight() {
        return visibleLight;
    }

    public void setVisibleLight(String visibleLight) {
        this.visibleLight = visibleLight;
    }

    public String getInfraredLight() {
        return infraredLight;
    }

    public void setInfraredLight(String infraredLight) {
        this.infraredLight = infraredLight;
    }

    public String getUltravioletIndex() {
        return ultravioletIndex;
    }

    public void setUltravioletIndex(String ultravioletIndex) {
        this.ultravioletIndex = ultravioletIndex;
    }
}
