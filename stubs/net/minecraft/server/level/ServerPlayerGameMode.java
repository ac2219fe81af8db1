// Stand-in for net.minecraft.server.level.ServerPlayerGameMode, so the mod runs outside the game.
package net.minecraft.server.level;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

/** The player's game mode (with the abilities each mode gives) and item use on the server. */
public class ServerPlayerGameMode {
    private final ServerPlayer player;
    private GameType gameModeForPlayer = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

    public GameType m_9290_() { return gameModeForPlayer; } // getGameModeForPlayer

    public boolean changeGameModeForPlayer(GameType type) {
        if (type == gameModeForPlayer) return false;
        gameModeForPlayer = type;
        Abilities a = player.m_150110_();
        a.f_35936_ = type == GameType.CREATIVE || type == GameType.SPECTATOR;
        a.f_35937_ = type == GameType.CREATIVE;
        a.invulnerable = a.f_35936_;
        a.f_35935_ = type == GameType.SPECTATOR || a.f_35936_ && a.f_35935_;
        a.mayBuild = type == GameType.SURVIVAL || type == GameType.CREATIVE;
        return true;
    }

    /** The item's m_7203_; the hand gets the returned stack. */
    public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        if (gameModeForPlayer == GameType.SPECTATOR || player.m_36335_().m_41519_(stack.m_41720_())) return InteractionResult.PASS;
        int count = stack.m_41613_();
        InteractionResultHolder<ItemStack> r = stack.m_41720_().m_7203_(level, player, hand);
        ItemStack out = r.getObject();
        // Minecraft also requires no use duration and unchanged damage before returning early
        // here.
        if (out == stack && out.m_41613_() == count) return r.getResult();
        if (r.getResult() == InteractionResult.FAIL && !player.m_6117_()) return r.getResult();
        // Minecraft restores the original count in creative mode before this step; the stub does
        // not.
        player.m_21008_(hand, out.m_41619_() ? ItemStack.f_41583_ : out);
        return r.getResult();
    }
}
