/*
 * Holds the band labels VisibleLight picks from for a visible-light reading, checked in its own
 * order, plus the connection URL string.
 */
package com.ixnofen.sunlight.util;

public class Constants {

    public static final String TYPE_LUMEN_CLOUDY = "Cloudy day";
    public static final String TYPE_LUMEN_SUNNY = "Sunny day";
    public static final String TYPE_LUMEN_MOONLIGHT = "Moonlight night";
    public static final String TYPE_LUMEN_DARK = "Dark night";
    public static final String TYPE_LUMEN_SUITABLE = "Suitable for reading";
    public static final String TYPE_LUMEN_HOME_VIDEO = "Home video camera";
    public static final String TYPE_LUMEN_NORMAL = "Luminosity normal";

    public static final String CONNECTION_URL = "http://data.sparkfun.com/output/YOUR_PUBLIC_KEY.json";

}
