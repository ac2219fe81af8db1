/*
 * Keeps a player's flame state: a type string, a particle timer, an active flag and the selected
 * move for each of four techniques. Each enum setter replaces null with that enum's first
 * constant. saveNBTData writes the Sistema and Shigure choices as ordinals and the Lightning and
 * Sun choices as constant names. loadNBTData reverses this and turns out-of-range or unknown
 * values into the defaults. copyFrom copies all seven fields.
 */
package com.example.vongolafamily.capability;

import net.minecraft.nbt.CompoundTag;

public class Flame implements IFlame {

    /**
     * The default "None" does not pass the case-insensitive "sky" check used by the box handler.
     */
    private String flameType = "None";
    private int particleTimer = 0;
    private boolean isActive = false;
    private SistemaCaiMode sistemaCaiMode = SistemaCaiMode.STORM;
    private ShigureForm shigureForm = ShigureForm.AXLE_OF_RAIN;
    private LightningMove lightningMove = LightningMove.ELECTTRICO_CORNATA;
    private SunMove sunMove = SunMove.MAXIMUM_CANNON;

    @Override public String getFlameType() { return flameType; }
    @Override public void setFlameType(String flameType) { this.flameType = flameType; }

    @Override public int getParticleTimer() { return particleTimer; }
    @Override public void setParticleTimer(int timer) { this.particleTimer = timer; }

    @Override public boolean isActive() { return isActive; }
    @Override public void setActive(boolean active) { this.isActive = active; }

    // ------------------------------------------------------------
    // | Sistema C.A.I.                                              |
    // ------------------------------------------------------------
    @Override
    public SistemaCaiMode getSistemaCaiMode() {
        return sistemaCaiMode;
    }

    @Override
    public void setSistemaCaiMode(SistemaCaiMode mode) {
        // Because null maps to STORM, cycleSistemaCaiMode can call next() on the result of this
        // setter.
        this.sistemaCaiMode = (mode == null) ? SistemaCaiMode.STORM : mode;
    }

    // ------------------------------------------------------------
    // | Shigure Acqua Morbida                                       |
    // ------------------------------------------------------------
    @Override
    public ShigureForm getShigureForm() {
        return shigureForm;
    }

    @Override
    public void setShigureForm(ShigureForm form) {
        this.shigureForm = (form == null) ? ShigureForm.AXLE_OF_RAIN : form;
    }

    // ------------------------------------------------------------
    // | Lightning Mare Uragano                                      |
    // ------------------------------------------------------------
    @Override
    public LightningMove getLightningMove() {
        return lightningMove;
    }

    @Override
    public void setLightningMove(LightningMove move) {
        this.lightningMove = (move == null) ? LightningMove.ELECTTRICO_CORNATA : move;
    }

    // ------------------------------------------------------------
    // | Sun Mare Uragano                                            |
    // ------------------------------------------------------------
    @Override
    public SunMove getSunMove() {
        return sunMove;
    }

    @Override
    public void setSunMove(SunMove move) {
        this.sunMove = (move == null) ? SunMove.MAXIMUM_CANNON : move;
    }

    @Override
    public void copyFrom(IFlame source) {
        // Fields are assigned directly rather than through the setters, so the null-to-default
        // mapping is not applied here.
        this.flameType = source.getFlameType();
        this.particleTimer = source.getParticleTimer();
        this.isActive = source.isActive();
        this.sistemaCaiMode = source.getSistemaCaiMode();
        this.shigureForm = source.getShigureForm();
        this.lightningMove = source.getLightningMove();
        this.sunMove = source.getSunMove();
    }

    public void saveNBTData(CompoundTag nbt) {
        nbt.m_128359_("flameType", flameType);
        nbt.m_128405_("particleTimer", particleTimer);
        nbt.m_128379_("isActive", isActive);
        // Ordinals tie saved data to constant order. Reordering or inserting SistemaCaiMode or
        // ShigureForm constants changes what old saves load as, while the name-based Lightning and
        // Sun entries survive reordering but not renames.
        nbt.m_128405_("sistemaCaiMode", sistemaCaiMode.ordinal());
        nbt.m_128405_("shigureForm", shigureForm.ordinal());
        nbt.m_128359_("lightningMove", lightningMove.name());
        nbt.m_128359_("sunMove", sunMove.name());
    }

    public void loadNBTData(CompoundTag nbt) {
        // For these three fields a missing key keeps the current value. A missing Lightning or Sun
        // key instead resets to its default.
        if (nbt.m_128441_("flameType")) this.flameType = nbt.m_128461_("flameType");
        if (nbt.m_128441_("particleTimer")) this.particleTimer = nbt.m_128451_("particleTimer");
        if (nbt.m_128441_("isActive")) this.isActive = nbt.m_128471_("isActive");

        // Modes and forms
        if (nbt.m_128441_("sistemaCaiMode")) {
            int idx = nbt.m_128451_("sistemaCaiMode");
            SistemaCaiMode[] vals = SistemaCaiMode.values();
            // With five modes, a saved index of 5 or -1 falls back to STORM.
            this.sistemaCaiMode = (idx >= 0 && idx < vals.length) ? vals[idx] : SistemaCaiMode.STORM;
        }
        if (nbt.m_128441_("shigureForm")) {
            int idx = nbt.m_128451_("shigureForm");
            ShigureForm[] vals = ShigureForm.values();
            this.shigureForm = (idx >= 0 && idx < vals.length) ? vals[idx] : ShigureForm.AXLE_OF_RAIN;
        }

        // Lightning mode: support both String and legacy Int (tag type 8 = string)
        if (nbt.m_128425_("lightningMove", 8)) {
            try {
                // valueOf throws IllegalArgumentException for a name that matches no constant. The
                // catch turns that into the default.
                this.lightningMove = LightningMove.valueOf(nbt.m_128461_("lightningMove"));
            } catch (Exception ignored) {
                this.lightningMove = LightningMove.ELECTTRICO_CORNATA;
            }
        } else if (nbt.m_128441_("lightningMove")) {
            int idx = nbt.m_128451_("lightningMove");
            // In the integer form only 2 maps to ELECTTRICO_REVERSE. Every other number gives
            // ELECTTRICO_CORNATA, including 1, which is REVERSE's ordinal.
            this.lightningMove = (idx == 2) ? LightningMove.ELECTTRICO_REVERSE : LightningMove.ELECTTRICO_CORNATA;
        } else {
            this.lightningMove = LightningMove.ELECTTRICO_CORNATA;
        }

        // Sun move
        if (nbt.m_128425_("sunMove", 8)) {
            try {
                this.sunMove = SunMove.valueOf(nbt.m_128461_("sunMove"));
            } catch (Exception ignored) {
                this.sunMove = SunMove.MAXIMUM_CANNON;
            }
        } else {
            // Sun has no integer form, so a non-string tag is treated the same as a missing key.
            this.sunMove = SunMove.MAXIMUM_CANNON;
        }
    }
}
