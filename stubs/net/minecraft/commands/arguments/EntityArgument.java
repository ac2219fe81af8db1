// Stand-in for net.minecraft.commands.arguments.EntityArgument, so the mod runs outside the game.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Collection;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;

/** Player arguments: a selector (@s @p @a) or a player name. */
public class EntityArgument implements ArgumentType<EntitySelector> {
    private final boolean single;

    private EntityArgument(boolean single) { this.single = single; }

    public static EntityArgument m_91466_() { return new EntityArgument(true); } // player
    public static EntityArgument m_91470_() { return new EntityArgument(false); } // players

    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException { // getPlayer
        return context.getArgument(name, EntitySelector.class).findSinglePlayer(context.getSource());
    }

    public static Collection<ServerPlayer> m_91477_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException { // getPlayers
        List<ServerPlayer> l = context.getArgument(name, EntitySelector.class).findPlayers(context.getSource());
        if (l.isEmpty()) throw new CommandSyntaxException(new LiteralMessage("nobody matches"));
        return l;
    }

    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        // Only @s, @p, @a and bare names parse; the game also takes @r, @e, bracketed filters and
        // UUIDs.
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            char kind = reader.canRead() ? reader.read() : 0;
            if ("aps".indexOf(kind) < 0 || single && kind == 'a') {
                reader.setCursor(start);
                throw CommandSyntaxException.at(reader, single ? "expected @s, @p or a player name" : "expected @s, @p, @a or a player name");
            }
            return new EntitySelector(kind, null);
        }
        String name = reader.readString();
        if (name.isEmpty()) throw CommandSyntaxException.at(reader, "expected a player");
        return new EntitySelector((char) 0, name);
    }
}
