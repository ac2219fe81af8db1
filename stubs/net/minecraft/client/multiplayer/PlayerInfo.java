// Stand-in for net.minecraft.client.multiplayer.PlayerInfo, so the mod runs outside the game.
package net.minecraft.client.multiplayer;

import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;

public class PlayerInfo {
    /** getSkinLocation */
    public ResourceLocation m_105337_() { return DefaultPlayerSkin.m_118626_(); }
}
