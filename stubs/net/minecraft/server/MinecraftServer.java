// Stand-in for net.minecraft.server.MinecraftServer, so the mod runs outside the game.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.RecipeManager;

/** One server with one flat overworld. */
public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this);
    private final RecipeManager recipes = new RecipeManager();

    public ServerLevel overworld() { return overworld; }
    public RecipeManager m_129894_() { return recipes; }
}
