// Stand-in for net.minecraft.world.entity.ai.attributes.Attributes, so the mod runs outside the game.
package net.minecraft.world.entity.ai.attributes;

/** The attributes the mod reads; each starts at 0 but max health, at the 20 the mod's players have, and attack speed, at the game's 4. */
public class Attributes {
    public static final Attribute f_22276_ = new Attribute(20); // MAX_HEALTH
    public static final Attribute f_22277_ = new Attribute(0); // FOLLOW_RANGE
    public static final Attribute f_22278_ = new Attribute(0); // KNOCKBACK_RESISTANCE
    public static final Attribute f_22279_ = new Attribute(0); // MOVEMENT_SPEED
    public static final Attribute f_22281_ = new Attribute(0); // ATTACK_DAMAGE
    public static final Attribute f_22283_ = new Attribute(4); // ATTACK_SPEED
    public static final Attribute f_22284_ = new Attribute(0); // ARMOR
    public static final Attribute f_22285_ = new Attribute(0); // ARMOR_TOUGHNESS
}
