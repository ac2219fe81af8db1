/*
 * Client-side set of player UUIDs marked as truly invisible, filled from server packets and read
 * by the render hooks.
 */
package com.example.vongolafamily.ability.mist.phantom.client;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class PhantomClientData {
    /**
     * Duplicate adds collapse into one entry, so a single false removes the UUID however many
     * times true was set.
     */
    private static final Set<UUID> TRUE_INVIS = Collections.synchronizedSet(new HashSet<>());

    public static boolean isTrueInvisible(UUID id) { return TRUE_INVIS.contains(id); }
    public static void setTrueInvisible(UUID id, boolean value) {
        if (value) TRUE_INVIS.add(id); else TRUE_INVIS.remove(id);
    }

    public static void clearAll() { TRUE_INVIS.clear(); }
}
