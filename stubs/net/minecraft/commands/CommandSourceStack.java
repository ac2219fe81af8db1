// Stand-in for net.minecraft.commands.CommandSourceStack, so the mod runs outside the game.
package net.minecraft.commands;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** Who runs a command: an entity (or the server), where, and with which permission level. */
public class CommandSourceStack {
    private final Entity entity;
    private final ServerLevel level;
    private final Vec3 position;
    private final int permissionLevel;
    /** Every line sent back to this source (success and failure). */
    public final List<Component> output = new ArrayList<>();

    private CommandSourceStack(Entity entity, ServerLevel level, Vec3 position, int permissionLevel) {
        this.entity = entity;
        this.level = level;
        this.position = position;
        this.permissionLevel = permissionLevel;
    }

    /** An entity's source (a player's when it types a command). */
    public CommandSourceStack(Entity entity, int permissionLevel) {
        this(entity, (ServerLevel) entity.f_19853_, entity.m_20182_(), permissionLevel);
    }

    /** The server console. */
    public CommandSourceStack(ServerLevel level, int permissionLevel) { this(null, level, Vec3.f_82478_, permissionLevel); }

    public boolean m_6761_(int level) { return permissionLevel >= level; } // hasPermission
    public Entity m_81373_() { return entity; } // getEntity
    public ServerLevel level() { return level; }
    public Vec3 position() { return position; }

    // getPlayerOrException
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer p) return p;
        throw new CommandSyntaxException(new LiteralMessage("only a player can run this"));
    }

    // sendSuccess
    public void m_81354_(Component message, boolean allowLogging) { send(message); }

    // sendFailure
    public void m_81352_(Component message) { send(message); }

    private void send(Component message) {
        output.add(message);
        if (entity instanceof ServerPlayer p) p.m_213846_(message);
    }
}
