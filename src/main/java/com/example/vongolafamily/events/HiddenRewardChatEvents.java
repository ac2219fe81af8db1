/*
 * Grants a one-time hidden reward through chat. Each server chat message is normalized and hashed
 * with SHA-256. A match against the stored hash cancels the message, then gives a Mare Ring Blank
 * unless the player's used flag is already set. The flag lives in a PlayerPersisted sub-tag, which
 * onPlayerClone copies to the new player entity so it lasts past respawn.
 */
package com.example.vongolafamily.events;

import com.example.vongolafamily.item.ModItems;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vongolafamily")
public class HiddenRewardChatEvents {

    private static final String EASTER_EGG_USED_KEY = "vongolafamily_hidden_reward_used";

    // SHA-256 of the normalized secret phrase.
    private static final String TRIGGER_HASH = "15330c1ad9afacb2179b6bd93ea8b3f29429df9d4533dc2a09ce74918b9182fe";

    /**
     * Trims, collapses whitespace runs to one space and lower-cases with the root locale, so "
     * Foo   BAR " becomes "foo bar"; null becomes the empty string.
     */
    private static String normalize(String s) {
        if (s == null) return "";
        return s.trim().replaceAll("\\s+", " ").toLowerCase(Locale.ROOT);
    }

    private static String sha256(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] digest = md.digest(input.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte into 0-255, and a one-digit result is
                // zero-padded. Every byte therefore adds exactly two lower-case hex digits, giving
                // 64 characters to compare with TRIGGER_HASH; 0x0a becomes "0a".
                String hex = Integer.toHexString(0xff & b);
                if (hex.length() == 1) sb.append('0');
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e); // shouldn't happen
        }
    }

    // Stored under PlayerPersisted, which onPlayerClone carries over on respawn
    private static CompoundTag getPersistedData(Player player) {
        CompoundTag forgeData = player.getPersistentData();
        // An empty sub-tag is created when it is absent, before it is read.
        if (!forgeData.m_128441_("PlayerPersisted")) {
            forgeData.m_128365_("PlayerPersisted", new CompoundTag());
        }
        return forgeData.m_128469_("PlayerPersisted");
    }

    @SubscribeEvent
    public static void onChat(ServerChatEvent event) {
        Player player = event.getPlayer();
        if (player.f_19853_.f_46443_) return;

        String normalized = normalize(event.getMessage().getString());
        String hash = sha256(normalized);

        if (!TRIGGER_HASH.equals(hash)) return;

        // Silent/hidden: cancel the message so nobody else sees it.
        event.setCanceled(true);

        CompoundTag persisted = getPersistedData(player);
        // A repeat of the phrase is still cancelled, so it stays hidden, and the player gets only
        // a refusal message.
        if (persisted.m_128471_(EASTER_EGG_USED_KEY)) {
            player.m_213846_(Component.m_237113_("Nice try, but you only get 1 this time bub"));
            return;
        }

        persisted.m_128379_(EASTER_EGG_USED_KEY, true);
        player.getPersistentData().m_128365_("PlayerPersisted", persisted);

        player.m_213846_(Component.m_237113_("Wrong Anime, But I like how you roll. Have a free Mare Ring Blank on me."));

        // Give item (if inventory full, drop at feet)
        ItemStack reward = new ItemStack(ModItems.MARE_RING_BLANK.get());
        // If the stack does not fit in the inventory, it is dropped at the player's position
        // instead.
        if (!player.m_36356_(reward)) {
            player.m_36176_(reward, false);
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        CompoundTag oldPersisted = event.getOriginal().getPersistentData()
                .m_128469_("PlayerPersisted")
                .m_6426_();
        event.getEntity().getPersistentData().m_128365_("PlayerPersisted", oldPersisted);
    }
}
