// Stand-in for net.minecraft.client.resources.DefaultPlayerSkin, so the mod runs outside the game.
package net.minecraft.client.resources;

import java.util.UUID;
import net.minecraft.resources.ResourceLocation;

public class DefaultPlayerSkin {
    /** One default skin here, whoever asks. */
    private static final ResourceLocation SKIN = new ResourceLocation("minecraft", "textures/entity/player.png");

    public static ResourceLocation m_118626_() { return SKIN; }

    public static ResourceLocation m_118627_(UUID id) { return SKIN; }
}
