package com.example.vongolafamily;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.example.vongolafamily.capability.CellCapability;
import com.example.vongolafamily.capability.FlameCapability;
import com.example.vongolafamily.capability.IFlame;
import com.example.vongolafamily.client.RingKeyBindings;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.Font;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.network.ClientLink;
import standin.Driver;

/** What several test classes share: the keys, a player set up to play, its flame and cells, a wolf, the HUD's text, the last line. */
public final class TestHelpers {
    static { Driver.boot(); } // the keys exist once the mod has registered them
    public static final KeyMapping V = RingKeyBindings.ACTIVATE_RING_ABILITY, G = RingKeyBindings.ACTIVATE_SECONDARY_ABILITY;

    private TestHelpers() {}

    /** An op with the flame at the Hyper Will level, wearing the curios; no tick has run yet. */
    public static ServerPlayer player(String name, String flame, int level, String... curios) {
        ServerPlayer p = Driver.join(name, true);
        Driver.type(p, "/flame set " + flame);
        Driver.type(p, "/hyperwill setlvl " + name + " " + level);
        for (String c : curios) assertTrue(Driver.equip(p, c), c);
        return p;
    }

    public static IFlame flame(Player p) {
        return p.getCapability(FlameCapability.FLAME_CAPABILITY).orElseThrow(IllegalStateException::new);
    }

    public static float cell(Player p) {
        return p.getCapability(CellCapability.CELL_CAPABILITY).orElseThrow(IllegalStateException::new).getCell();
    }

    /** A wolf with the given health, standing on the floor at x 0.5 (ahead of a player who joined and looks to +z). */
    public static Wolf wolf(double z, double health) {
        return wolf(0.5, z, health);
    }

    /** A wolf with the given health, standing on the floor dx, dz from the entity. */
    public static Wolf wolf(Entity e, double dx, double dz, double health) {
        return wolf(e.m_20185_() + dx, e.m_20189_() + dz, health);
    }

    private static Wolf wolf(double x, double z, double health) {
        Wolf w = Driver.spawn(EntityType.f_20499_, x, 0, z);
        w.m_21051_(Attributes.f_22276_).m_22100_(health);
        w.m_21153_((float) health);
        return w;
    }

    /** One HUD frame; answers the text drawn in it. */
    public static List<String> hudText() {
        ForgeHooksClient.clearDrawn();
        ForgeHooksClient.drawHudFrame(0f);
        assertEquals(List.of(), ForgeGui.ERRORS);
        return Font.DRAWN.stream().map(Font.Drawn::text).toList();
    }

    public static String last(List<String> lines) {
        return lines.isEmpty() ? "" : lines.get(lines.size() - 1);
    }

    public static boolean said(ServerPlayer sp, String text) {
        return Driver.actionBar(sp).contains(text) || Driver.chat(sp).contains(text);
    }

    /** A test that fails half-way leaves no key down for the next one; no packet handler failed. */
    public static void letGo() {
        Driver.release(V);
        Driver.release(G);
        if (ClientLink.clientPlayer != null) Driver.sneak(ClientLink.clientPlayer, false);
        Driver.tick(2);
        assertEquals(List.of(), ClientLink.errors);
    }

    /** The next test starts in an empty world; no packet handler failed. */
    public static void clearWorld() {
        for (Entity e : new ArrayList<>(Driver.level.entities)) e.m_142687_(Entity.RemovalReason.DISCARDED);
        Driver.level.blocks.clear();
        Driver.tick();
        assertEquals(List.of(), ClientLink.errors);
    }
}
