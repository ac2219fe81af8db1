// Stand-in for net.minecraft.client.multiplayer.PlayerInfo, so the mod runs outside the game.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;

public class PlayerInfo {
    public final GameProfile profile;
    /** Set once a skin is downloaded; until then the default skin for the id. */
    public ResourceLocation skin;

    public PlayerInfo(GameProfile profile) { this.profile = profile; }

    /** getSkinLocation */
    public ResourceLocation m_105337_() { return skin != null ? skin : DefaultPlayerSkin.m_118627_(profile.getId()); }
}
