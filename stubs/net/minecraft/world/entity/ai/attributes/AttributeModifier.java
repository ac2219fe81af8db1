// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeModifier, so the mod runs outside the game.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

public class AttributeModifier {
    private final UUID id;
    private final String name;
    private final double amount;
    private final Operation operation;

    public AttributeModifier(String name, double amount, Operation operation) { this(UUID.randomUUID(), name, amount, operation); }
    public AttributeModifier(UUID id, String name, double amount, Operation operation) {
        this.id = id; this.name = name; this.amount = amount; this.operation = operation;
    }

    public UUID m_22209_() { return id; } // getId
    public String m_22214_() { return name; } // getName
    public double m_22218_() { return amount; } // getAmount
    public Operation m_22217_() { return operation; } // getOperation
    @Override public boolean equals(Object o) { return o instanceof AttributeModifier m && m.id.equals(id); }
    @Override public int hashCode() { return id.hashCode(); }
    @Override public String toString() { return "AttributeModifier{amount=" + amount + ", operation=" + operation + ", name='" + name + "', id=" + id + "}"; }

    public static enum Operation {
        ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL;

    }
}
