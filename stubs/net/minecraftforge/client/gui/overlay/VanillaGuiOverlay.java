// Stand-in for net.minecraftforge.client.gui.overlay.VanillaGuiOverlay, so the mod runs outside the game.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

/** The game's HUD parts in drawing order; their drawing is not modelled, only their events. */
public enum VanillaGuiOverlay {
    VIGNETTE, SPYGLASS, HELMET, FROSTBITE, PORTAL, HOTBAR, CROSSHAIR, BOSS_EVENT_PROGRESS, PLAYER_HEALTH,
    ARMOR_LEVEL, FOOD_LEVEL, AIR_LEVEL, MOUNT_HEALTH, JUMP_BAR, EXPERIENCE_BAR, ITEM_NAME, SLEEP_FADE,
    POTION_ICONS, DEBUG_TEXT, FPS_GRAPH, RECORD_OVERLAY, TITLE_TEXT, SUBTITLES, SCOREBOARD, CHAT_PANEL, PLAYER_LIST;

    private final ResourceLocation id = new ResourceLocation("minecraft", name().toLowerCase(java.util.Locale.ROOT));
    private final NamedGuiOverlay type = new NamedGuiOverlay(id, (gui, pose, partialTick, w, h) -> {});

    public ResourceLocation id() { return id; }

    public NamedGuiOverlay type() { return type; }
}
