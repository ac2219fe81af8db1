// Stand-in for net.minecraft.commands.arguments.selector.EntitySelector, so the mod runs outside the game.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

/** A parsed player selector: @s, @p, @r, @a or a player name. */
public class EntitySelector {
    private final char kind;
    private final String name;

    /** kind is 's', 'p', 'r', 'a', or 0 for a name. */
    public EntitySelector(char kind, String name) {
        this.kind = kind;
        this.name = name;
    }

    public boolean usesSelector() { return kind != 0; }

    public List<ServerPlayer> m_121166_(CommandSourceStack source) throws CommandSyntaxException { // findPlayers
        if (usesSelector() && !source.m_6761_(2)) throw error("Selector not allowed");
        List<ServerPlayer> all = new ArrayList<>(source.m_81372_().m_6907_());
        List<ServerPlayer> out = new ArrayList<>();
        switch (kind) {
            case 's' -> { if (source.m_81373_() instanceof ServerPlayer p) out.add(p); }
            case 'a' -> out.addAll(all);
            case 'p' -> all.stream().min(Comparator.comparingDouble(p -> p.m_20182_().m_82557_(source.m_81371_()))).ifPresent(out::add);
            case 'r' -> { if (!all.isEmpty()) out.add(all.get(source.m_81372_().f_46441_.m_188503_(all.size()))); }
            default -> {
                for (ServerPlayer p : all) if (p.m_36316_().getName().equalsIgnoreCase(name)) { out.add(p); break; }
            }
        }
        return out;
    }

    public ServerPlayer m_121163_(CommandSourceStack source) throws CommandSyntaxException { // findSinglePlayer
        List<ServerPlayer> l = m_121166_(source);
        if (l.size() != 1) throw error(l.isEmpty() ? "No player was found" : "Only one player is allowed, but the provided selector allows more than one");
        return l.get(0);
    }

    private static CommandSyntaxException error(String msg) { return new CommandSyntaxException(new LiteralMessage(msg)); }
}
