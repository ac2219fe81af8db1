// Stand-in for net.minecraft.network.syncher.EntityDataSerializers, so the mod runs outside the game.
package net.minecraft.network.syncher;

import java.util.Optional;
import java.util.UUID;

public class EntityDataSerializers {
    public static final EntityDataSerializer<String> f_135030_ = new EntityDataSerializer<>() { }; // STRING
    public static final EntityDataSerializer<Optional<UUID>> f_135041_ = new EntityDataSerializer<>() { }; // OPTIONAL_UUID
}
