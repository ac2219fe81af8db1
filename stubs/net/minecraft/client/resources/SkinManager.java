// Stand-in for net.minecraft.client.resources.SkinManager, so the mod runs outside the game.
package net.minecraft.client.resources;

import com.mojang.authlib.GameProfile;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.resources.ResourceLocation;

public class SkinManager {
    /** getInsecureSkinLocation: no downloads, so the default skin for the (offline) id. */
    public ResourceLocation m_240306_(GameProfile profile) {
        UUID id = profile.getId();
        if (id == null) id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + profile.getName()).getBytes(StandardCharsets.UTF_8));
        return DefaultPlayerSkin.m_118627_(id);
    }
}
