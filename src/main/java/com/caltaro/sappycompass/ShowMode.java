package com.caltaro.sappycompass;

/** When the compass itself is drawn. */
public enum ShowMode {
    /** Always. */
    ALWAYS,
    /** Only while a compass is in the main hand. */
    MAIN_HAND,
    /** While a compass is in either hand. */
    EITHER_HAND,
    /** While a compass is carried anywhere in the inventory. */
    ANY_SLOT,
    /** Never. */
    OFF,
}
