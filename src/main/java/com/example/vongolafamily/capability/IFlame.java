/*
 * Defines flame state as a type, timer and active flag, plus four technique enums. Each enum's
 * next() wraps from its last constant back to its first. Each default cycle method reads the
 * current choice, advances it and writes it back through the setter, so an implementation only
 * needs plain getters and setters.
 */
package com.example.vongolafamily.capability;

public interface IFlame {
    String getFlameType();
    void setFlameType(String flameType);
    int getParticleTimer();
    void setParticleTimer(int timer);
    boolean isActive();
    void setActive(boolean active);
    void copyFrom(IFlame source);

    // ------------------------------------------------------------
    // | Sistema C.A.I.                                              |
    // ------------------------------------------------------------
    enum SistemaCaiMode {
        /**
         * Flame saves this enum by ordinal, so the order of constants is part of the saved format.
         */
        STORM,
        LIGHTNING_STORM,
        STORM_RAIN,
        STORM_CLOUD,
        STORM_SUN;

        public SistemaCaiMode next() {
            SistemaCaiMode[] vals = values();
            // STORM_SUN has ordinal 4, and (4 + 1) % 5 = 0 selects STORM.
            return vals[(ordinal() + 1) % vals.length];
        }
    }

    SistemaCaiMode getSistemaCaiMode();
    void setSistemaCaiMode(SistemaCaiMode mode);

    default void cycleSistemaCaiMode() {
        setSistemaCaiMode(getSistemaCaiMode().next());
    }

    // ------------------------------------------------------------
    // | Shigure Acqua Morbida                                       |
    // ------------------------------------------------------------
    enum ShigureForm {
        AXLE_OF_RAIN,
        ROLLING_RAIN,
        LAST_MINUTE_RAIN,
        RAINY_EVERY_10_DAYS,
        EARLY_SUMMER_RAIN,
        TRANQUIL_RAIN,
        SPLASHING_RAIN,
        POURING_RAIN,
        DUPLICATE_RAIN;

        public ShigureForm next() {
            ShigureForm[] vals = values();
            // DUPLICATE_RAIN has ordinal 8, and 9 % 9 = 0 wraps to AXLE_OF_RAIN.
            return vals[(ordinal() + 1) % vals.length];
        }
    }

    ShigureForm getShigureForm();
    void setShigureForm(ShigureForm form);

    default void cycleShigureForm() {
        setShigureForm(getShigureForm().next());
    }

    // ------------------------------------------------------------
    // | Lightning Mare Uragano                                      |
    // ------------------------------------------------------------
    enum LightningMove {
        /**
         * Flame saves this enum by name, and a legacy integer 2 loads as ELECTTRICO_REVERSE.
         */
        ELECTTRICO_CORNATA,
        ELECTTRICO_REVERSE;

        public LightningMove next() {
            LightningMove[] vals = values();
            // With two constants, cycling alternates between them.
            return vals[(ordinal() + 1) % vals.length];
        }
    }

    LightningMove getLightningMove();
    void setLightningMove(LightningMove move);

    default void cycleLightningMove() {
        setLightningMove(getLightningMove().next());
    }

    // ------------------------------------------------------------
    // | Sun Mare Uragano                                            |
    // ------------------------------------------------------------
    enum SunMove {
        MAXIMUM_CANNON,
        MAXIMUM_INGRAM,
        MAXIMUM_COMBINATION,
        EXTREME_SUN_MAXIMUM_CANNON;

        public SunMove next() {
            SunMove[] vals = values();
            // EXTREME_SUN_MAXIMUM_CANNON has ordinal 3, and (3 + 1) % 4 = 0 wraps to
            // MAXIMUM_CANNON.
            return vals[(ordinal() + 1) % vals.length];
        }
    }

    SunMove getSunMove();
    void setSunMove(SunMove move);

    default void cycleSunMove() {
        setSunMove(getSunMove().next());
    }
}
