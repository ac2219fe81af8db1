// Stand-in for net.minecraft.commands.arguments.EntityArgument, so the mod runs outside the game.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;

/** Player arguments: a selector (@s @p @r @a) or a player name. */
public class EntityArgument implements ArgumentType<EntitySelector> {
    private final boolean single;

    private EntityArgument(boolean single) { this.single = single; }

    public static EntityArgument m_91466_() { return new EntityArgument(true); } // player
    public static EntityArgument m_91470_() { return new EntityArgument(false); } // players

    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException { // getPlayer
        return context.getArgument(name, EntitySelector.class).m_121163_(context.getSource());
    }

    public static Collection<ServerPlayer> m_91477_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException { // getPlayers
        List<ServerPlayer> l = context.getArgument(name, EntitySelector.class).m_121166_(context.getSource());
        if (l.isEmpty()) throw new CommandSyntaxException(new LiteralMessage("No player was found"));
        return l;
    }

    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            if (!reader.canRead()) throw CommandSyntaxException.at(reader, "Missing selector type");
            char kind = reader.read();
            if ("aeprs".indexOf(kind) < 0) {
                reader.setCursor(start);
                throw CommandSyntaxException.at(reader, "Unknown selector type '@" + kind + "'");
            }
            if (kind == 'e') {
                reader.setCursor(start);
                throw CommandSyntaxException.at(reader, "Only players may be affected by this command, but the provided selector includes entities");
            }
            if (single && kind == 'a') {
                reader.setCursor(start);
                throw CommandSyntaxException.at(reader, "Only one player is allowed, but the provided selector allows more than one");
            }
            return new EntitySelector(kind, null);
        }
        String name = reader.readString();
        if (name.isEmpty()) throw CommandSyntaxException.at(reader, "Invalid name or UUID");
        return new EntitySelector((char) 0, name);
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        String typed = builder.getRemaining().toLowerCase();
        List<String> options = new java.util.ArrayList<>(List.of("@a", "@p", "@r", "@s"));
        if (context.getSource() instanceof CommandSourceStack s)
            for (ServerPlayer p : s.m_81372_().m_6907_()) options.add(p.m_36316_().getName());
        for (String o : options) if (o.toLowerCase().startsWith(typed)) builder.suggest(o);
        return builder.buildFuture();
    }
}
