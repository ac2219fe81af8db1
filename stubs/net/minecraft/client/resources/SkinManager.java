// Stand-in for net.minecraft.client.resources.SkinManager, so the mod runs outside the game.
package net.minecraft.client.resources;

import com.mojang.authlib.GameProfile;
import net.minecraft.resources.ResourceLocation;

public class SkinManager {
    /** getInsecureSkinLocation: nothing is downloaded, so the default skin. */
    public ResourceLocation m_240306_(GameProfile profile) { return DefaultPlayerSkin.m_118626_(); }
}
