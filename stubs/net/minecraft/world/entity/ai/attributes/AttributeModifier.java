// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeModifier, so the mod runs outside the game.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

public class AttributeModifier {
    private final UUID id;
    private final double amount;
    private final Operation operation;

    public AttributeModifier(String name, double amount, Operation operation) { this(UUID.randomUUID(), name, amount, operation); }
    public AttributeModifier(UUID id, String name, double amount, Operation operation) {
        // The name is dropped here, while the game's modifier keeps it.
        this.id = id; this.amount = amount; this.operation = operation;
    }

    public UUID m_22209_() { return id; } // getId
    public double amount() { return amount; }
    public Operation operation() { return operation; }

    public static enum Operation {
        ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL;

    }
}
