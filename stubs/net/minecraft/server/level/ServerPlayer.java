// Stand-in for net.minecraft.server.level.ServerPlayer, so the mod runs outside the game.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.GameType;

/** The server's player: game mode, connection, known recipes; joins and respawns are driven by the host. */
public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_; // server
    public final ServerPlayerGameMode f_8941_; // gameMode
    public ServerGamePacketListenerImpl f_8906_; // connection
    public final Set<Recipe<?>> knownRecipes = new LinkedHashSet<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, BlockPos.ZERO, 0.0F, profile);
        this.f_8924_ = server;
        this.f_8941_ = new ServerPlayerGameMode(this);
        this.f_8906_ = new ServerGamePacketListenerImpl(this);
        initCapabilities();
    }

    @Override public boolean m_7500_() { return f_8941_.m_9290_() == GameType.CREATIVE; } // isCreative
    @Override public boolean m_5833_() { return f_8941_.m_9290_() == GameType.SPECTATOR; } // isSpectator
    public boolean m_143403_(GameType type) { // setGameMode
        if (!f_8941_.changeGameModeForPlayer(type)) return false;
        m_6885_();
        return true;
    }

    public int m_7281_(Collection<Recipe<?>> recipes) { // awardRecipes
        int n = 0;
        for (Recipe<?> r : recipes) if (knownRecipes.add(r)) n++;
        return n;
    }

    /** teleportTo another (or the same) level with a rotation. */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level != f_19853_) {
            f_19853_.entities.remove(this);
            f_19853_ = level;
            level.m_7967_(this);
        }
        m_7678_(x, y, z, yRot, xRot);
    }

    /** Fills this new player from the old one after death: the game mode and the PlayerPersisted sub-tag of the persistent data. */
    public void restoreFrom(ServerPlayer old, boolean keepEverything) {
        f_8941_.changeGameModeForPlayer(old.f_8941_.m_9290_());
        CompoundTag data = old.getPersistentData();
        if (data.m_128441_(PERSISTED_NBT_TAG)) getPersistentData().m_128365_(PERSISTED_NBT_TAG, data.m_128469_(PERSISTED_NBT_TAG).m_6426_());
    }
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";
}
