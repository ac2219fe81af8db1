// Stand-in for net.minecraftforge.network.NetworkHooks, so the mod runs outside the game.
package net.minecraftforge.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class NetworkHooks {
    /** The client's side of an opened menu (set by the client's menu-screen registry). */
    @FunctionalInterface
    public interface ScreenOpener {
        void open(MenuType<?> type, int containerId, Component title, FriendlyByteBuf extraData);
    }

    public static ScreenOpener screenOpener;
    private static int containerCounter;

    /** Builds the menu on the server; the linked client then opens its screen. */
    public static void openScreen(ServerPlayer player, MenuProvider provider) {
        if (player.f_19853_.f_46443_) return;
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, player.m_150109_(), player);
        if (menu == null) return;
        player.f_36096_ = menu;
        if (player == ClientLink.clientPlayer && screenOpener != null)
            screenOpener.open(menu.getType(), containerCounter, provider.getDisplayName(), new FriendlyByteBuf());
    }

    /** The spawn packet of a mod entity (the stand-in's client mirrors entities itself). */
    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        return new Packet<>() {
            @Override public String toString() { return "SpawnEntity[" + entity + "]"; }
        };
    }
}
