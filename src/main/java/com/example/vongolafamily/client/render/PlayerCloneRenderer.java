/*
 * Renders a clone entity as a player model with armour and held-item layers, textured after its
 * owner. The texture choice tries the owner UUID against the client connection's player list, then
 * a default skin keyed by that UUID, then a profile built from the stored owner name, and finally
 * the plain default skin.
 */
package com.example.vongolafamily.client.render;

import com.example.vongolafamily.entity.PlayerCloneEntity;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;

public class PlayerCloneRenderer extends LivingEntityRenderer<PlayerCloneEntity, PlayerModel<PlayerCloneEntity>> {

    public PlayerCloneRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new PlayerModel<>(ctx.m_174023_(ModelLayers.f_171162_), false), 0.5F);
        HumanoidModel<PlayerCloneEntity> inner = new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171164_));
        HumanoidModel<PlayerCloneEntity> outer = new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171165_));
        // The inner and outer armour models come from two different layers and go to one armour
        // layer. The held-item layer takes the context's m_234598_ value.
        this.m_115326_(new HumanoidArmorLayer<>(this, inner, outer));
        this.m_115326_(new ItemInHandLayer<>(this, ctx.m_234598_()));
    }

    @Override
    public void m_7392_(PlayerCloneEntity entity, float entityYaw, float partialTicks, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight) {
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(PlayerCloneEntity entity) {
        UUID ownerId = entity.getOwnerUUID();
        // A UUID takes precedence over the name. Once a UUID is set, the name is never consulted,
        // even when the player list has no entry for it.
        if (ownerId != null) {
            PlayerInfo info = getPlayerInfo(ownerId);
            if (info != null && info.m_105337_() != null) {
                return info.m_105337_();
            }
            // Reached when there is no connection, the owner is not listed, or the entry returns
            // null. This fallback depends only on the UUID, so one owner always gets the same
            // skin.
            return DefaultPlayerSkin.m_118627_(ownerId);
        }

        String ownerName = entity.getOwnerName();
        // Both null and empty names skip this branch and end at the plain default skin.
        if (ownerName != null && !ownerName.isEmpty()) {
            // The profile carries only the name, with a null id. Whatever m_240306_ returns for it
            // is used as is.
            GameProfile profile = new GameProfile(null, ownerName);
            return Minecraft.m_91087_().m_91109_().m_240306_(profile);
        }

        return DefaultPlayerSkin.m_118626_();
    }

    @Nullable
    private static PlayerInfo getPlayerInfo(UUID uuid) {
        Minecraft mc = Minecraft.m_91087_();
        // Returns null instead of failing when m_91403_ gives null. The caller treats that the
        // same as an unlisted owner.
        if (mc.m_91403_() == null) return null;
        return mc.m_91403_().m_104949_(uuid);
    }
}
