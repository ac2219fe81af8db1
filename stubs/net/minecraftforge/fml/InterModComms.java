// Stand-in for net.minecraftforge.fml.InterModComms, so the mod runs outside the game.
package net.minecraftforge.fml;

import java.util.*;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Stream;

public class InterModComms {
    public record IMCMessage(String method, Supplier<?> messageSupplier) {}

    private static final Map<String, List<IMCMessage>> QUEUES = new LinkedHashMap<>();

    public static <T> boolean sendTo(String modId, String method, Supplier<T> thing) {
        QUEUES.computeIfAbsent(modId, k -> new ArrayList<>()).add(new IMCMessage(method, thing));
        return true;
    }

    /** Takes the pending messages for a mod (they are removed from the queue). */
    public static Stream<IMCMessage> getMessages(String modId, Predicate<String> methodMatcher) {
        List<IMCMessage> q = QUEUES.getOrDefault(modId, new ArrayList<>());
        List<IMCMessage> out = new ArrayList<>();
        q.removeIf(m -> methodMatcher.test(m.method()) && out.add(m));
        return out.stream();
    }
}
