// Stand-in for net.minecraft.commands.arguments.selector.EntitySelector, so the mod runs outside the game.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

/** A parsed player selector: @s, @p, @a or a player name. */
public class EntitySelector {
    private final char kind;
    private final String name;

    /** kind is 's', 'p', 'a', or 0 for a name. */
    public EntitySelector(char kind, String name) {
        this.kind = kind;
        this.name = name;
    }

    public List<ServerPlayer> findPlayers(CommandSourceStack source) {
        List<ServerPlayer> all = new ArrayList<>(source.level().m_6907_());
        List<ServerPlayer> out = new ArrayList<>();
        switch (kind) {
            case 's' -> { if (source.m_81373_() instanceof ServerPlayer p) out.add(p); }
            case 'a' -> out.addAll(all);
            case 'p' -> all.stream().min(Comparator.comparingDouble(p -> p.m_20182_().m_82557_(source.position()))).ifPresent(out::add);
            default -> {
                for (ServerPlayer p : all) if (p.m_36316_().getName().equalsIgnoreCase(name)) { out.add(p); break; }
            }
        }
        return out;
    }

    public ServerPlayer findSinglePlayer(CommandSourceStack source) throws CommandSyntaxException {
        List<ServerPlayer> l = findPlayers(source);
        if (l.isEmpty()) throw new CommandSyntaxException(new LiteralMessage("nobody matches"));
        return l.get(0);
    }
}
