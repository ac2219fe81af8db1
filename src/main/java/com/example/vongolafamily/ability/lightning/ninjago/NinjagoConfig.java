/*
 * Constants for a step ability: a 100-tick (five second) cooldown and an 8-block distance.
 */
package com.example.vongolafamily.ability.lightning.ninjago;

public class NinjagoConfig {
    public static final int STEP_COOLDOWN_TICKS = 20 * 5;
    public static final double STEP_DISTANCE = 8.0;

    private NinjagoConfig() {}
}
