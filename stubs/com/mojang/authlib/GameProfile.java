// Stand-in for com.mojang.authlib.GameProfile, so the mod runs outside the game.
package com.mojang.authlib;

import java.util.Objects;
import java.util.UUID;

public class GameProfile {
    private final UUID id;
    private final String name;

    /**
     * Unlike authlib, no check refuses a null id together with a blank name.
     */
    public GameProfile(UUID id, String name) { this.id = id; this.name = name; }

    public UUID getId() { return id; }
    public String getName() { return name; }
    @Override public boolean equals(Object o) { return o instanceof GameProfile g && Objects.equals(id, g.id) && Objects.equals(name, g.name); }
    @Override public int hashCode() { return Objects.hash(id, name); }
}
