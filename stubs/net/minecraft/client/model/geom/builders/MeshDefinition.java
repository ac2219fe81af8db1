// Stand-in for net.minecraft.client.model.geom.builders.MeshDefinition, so the mod runs outside the game.
package net.minecraft.client.model.geom.builders;

public class MeshDefinition {
    private final PartDefinition root = new PartDefinition();

    /** getRoot */
    public PartDefinition m_171576_() { return root; }
}
