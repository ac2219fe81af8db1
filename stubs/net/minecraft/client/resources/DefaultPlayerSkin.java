// Stand-in for net.minecraft.client.resources.DefaultPlayerSkin, so the mod runs outside the game.
package net.minecraft.client.resources;

import java.util.UUID;
import net.minecraft.resources.ResourceLocation;

public class DefaultPlayerSkin {
    public static final ResourceLocation STEVE = new ResourceLocation("minecraft", "textures/entity/steve.png");
    public static final ResourceLocation ALEX = new ResourceLocation("minecraft", "textures/entity/alex.png");

    public static ResourceLocation m_118626_() { return STEVE; }

    /** The default skin chosen from the UUID: odd hash gives the slim one. */
    public static ResourceLocation m_118627_(UUID id) { return (id.hashCode() & 1) == 1 ? ALEX : STEVE; }
}
