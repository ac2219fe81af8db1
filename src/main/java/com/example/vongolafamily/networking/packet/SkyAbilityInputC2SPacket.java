/*
 * Carries a sky ability key event from client to server as two bytes, an ability and a
 * press-or-release action, and applies it on the server's main thread. send builds and posts the
 * packet, and encode and decode write and read the two enum ordinals. handle checks the shared
 * SKY_LOCKED entry, the sky level through SkyRequirementHelper and a per-ability cooldown entry in
 * the player's persistent data before writing new entries there. The two Zero Point branches share
 * the lock: a successful Primo sets it, and while it is set both branches refuse to act.
 */
package com.example.vongolafamily.networking.packet;

import com.example.vongolafamily.ability.sky.ZeroPointPrimo;
import com.example.vongolafamily.networking.ModMessages;
import com.example.vongolafamily.util.SkyRequirementHelper;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class SkyAbilityInputC2SPacket {
    /**
     * Ordinal order is the wire format: X_BURNER is 0, ZERO_POINT_REVISED 1 and ZERO_POINT_PRIMO
     * 2, so reordering or inserting constants changes how a received byte is read.
     */
    public enum SkyAbilityType {
        X_BURNER,
        ZERO_POINT_REVISED,
        ZERO_POINT_PRIMO
    }
    public enum InputAction {
        PRESS,
        RELEASE
    }

    /**
     * Persistent-data key for the lock that a successful Primo sets and that both Zero Point
     * branches check; nothing in this class clears it.
     */
    private static final String SKY_LOCKED = "vongolafamily_sky_locked";

    private static final String ZPR_ACTIVE = "vongolafamily_zpr_active";
    private static final String ZPR_END = "vongolafamily_zpr_end";
    private static final String ZPR_CD_END = "vongolafamily_zpr_cd_end";
    /**
     * Revised needs sky level 5, and a press opens a 40-tick window and starts a 60-tick cooldown,
     * both counted from the same now value.
     */
    private static final int ZPR_MIN_LEVEL = 5;
    private static final int ZPR_WINDOW_TICKS = 40;
    private static final int ZPR_COOLDOWN_TICKS = 60;

    private final SkyAbilityType ability;
    private final InputAction action;

    public SkyAbilityInputC2SPacket(SkyAbilityType ability, InputAction action) {
        this.ability = ability;
        this.action = action;
    }

    public static void encode(SkyAbilityInputC2SPacket msg, FriendlyByteBuf buf) {
        // Each ordinal goes out as a single byte, which holds while each enum has fewer than 128
        // constants.
        buf.writeByte(msg.ability.ordinal());
        buf.writeByte(msg.action.ordinal());
    }

    public static SkyAbilityInputC2SPacket decode(FriendlyByteBuf buf) {
        // readByte is signed, so a byte above 127 arrives negative and clampIndex turns it into
        // index 0.
        int abilityOrdinal = buf.readByte();
        int actionOrdinal = buf.readByte();

        // Out-of-range input never throws: for SkyAbilityType an ordinal of 7 clamps to 2
        // (ZERO_POINT_PRIMO) and -3 clamps to 0 (X_BURNER).
        SkyAbilityType ability = SkyAbilityType.values()[clampIndex(abilityOrdinal, SkyAbilityType.values().length)];
        InputAction action = InputAction.values()[clampIndex(actionOrdinal, InputAction.values().length)];

        return new SkyAbilityInputC2SPacket(ability, action);
    }

    /**
     * Pins idx into 0..len-1; len must be at least 1, or the upper branch returns -1.
     */
    private static int clampIndex(int idx, int len) {
        if (idx < 0) return 0;
        if (idx >= len) return len - 1;
        return idx;
    }

    public static void handle(SkyAbilityInputC2SPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The queued work runs later on the server's main thread, so player state is read and
        // written there, not on the network thread.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // The lock is read once, before the switch, and both Zero Point branches use this one
            // value.
            boolean locked = player.getPersistentData().m_128471_(SKY_LOCKED);

            switch (msg.ability) {
                case ZERO_POINT_REVISED -> {
                    // Open (select) the window on PRESS if sky level OK and not locked
                    if (msg.action != InputAction.PRESS) return;

                    if (locked) {
                        player.m_5661_(Component.m_237113_("Sky abilities are locked."), true);
                        return;
                    }
                    // Level is checked before the cooldown, so a player below level 5 never sees
                    // the recharging message.
                    if (!SkyRequirementHelper.requireSky(player, ZPR_MIN_LEVEL, true)) return;

                    long now = player.f_19853_.m_46467_();
                    long cdEnd = player.getPersistentData().m_128454_(ZPR_CD_END);
                    // Example: a press at now 1000 sets the end to 1040 and the cooldown end to
                    // 1060, so a press at 1050 stops here even though the window has closed.
                    if (now < cdEnd) {
                        player.m_5661_(Component.m_237113_("Zero Point is recharging."), true);
                        return;
                    }

                    long end = player.getPersistentData().m_128454_(ZPR_END);
                    if (player.getPersistentData().m_128471_(ZPR_ACTIVE) && now <= end) {
                        // already selected
                        return;
                    }

                    // The cooldown end is written at selection time, so the cooldown starts when
                    // the window opens, not when the window is used.
                    player.getPersistentData().m_128379_(ZPR_ACTIVE, true);
                    player.getPersistentData().m_128356_(ZPR_END, now + ZPR_WINDOW_TICKS);
                    player.getPersistentData().m_128356_(ZPR_CD_END, now + ZPR_COOLDOWN_TICKS);

                    player.m_5661_(Component.m_237113_("Deathperation Zero Point Breakthrough (Revised)!"), true);
                }

                case ZERO_POINT_PRIMO -> {
                    if (msg.action != InputAction.PRESS) return;

                    if (locked) {
                        player.m_5661_(Component.m_237113_("Sky abilities are locked."), true);
                        return;
                    }

                    // Primo keeps its limits as locals, level 10 and a 200-tick cooldown, checked
                    // in the same order as Revised.
                    final int PRIMO_MIN_LEVEL = 10;
                    if (!SkyRequirementHelper.requireSky(player, PRIMO_MIN_LEVEL, true)) return;

                    final String PRIMO_CD_END = "vongolafamily_primo_cd_end";
                    final int PRIMO_COOLDOWN_TICKS = 200; // 10s

                    long now = player.f_19853_.m_46467_();
                    long cdEnd = player.getPersistentData().m_128454_(PRIMO_CD_END);
                    if (now < cdEnd) {
                        player.m_5661_(Component.m_237113_("Primo is recharging."), true);
                        return;
                    }

                    // Lock and cooldown are applied only when freezeTarget returns true, so a
                    // press with no target costs nothing and can be retried at once.
                    boolean success = ZeroPointPrimo.freezeTarget(player);
                    if (success) {
                        player.getPersistentData().m_128379_(SKY_LOCKED, true);
                        // The lock end is now + 320 ticks (16 × 20), longer than the 200-tick
                        // Primo cooldown; this handler stores it but reads only SKY_LOCKED.
                        player.getPersistentData().m_128356_(
                                "vongolafamily_sky_locked_until",
                                now + (16L * 20L) // SKY_LOCK_TICKS
                        );

                        player.getPersistentData().m_128356_(PRIMO_CD_END, now + PRIMO_COOLDOWN_TICKS);

                        player.m_5661_(Component.m_237113_("Zero Point Breakthrough: Version Primo!"), true);
                    } else {
                        player.m_5661_(Component.m_237113_("No valid target."), true);
                    }
                }

                // X_BURNER lands here and is ignored.
                default -> {
                    // no-op
                }
            }
        });

        // Marked handled straight after queueing, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }

    /**
     * Wraps the ability and action in a packet and hands it to ModMessages.sendToServer.
     */
    public static void send(SkyAbilityType ability, InputAction action) {
        ModMessages.sendToServer(new SkyAbilityInputC2SPacket(ability, action));
    }
}
