// Stand-in for net.minecraft.world.entity.ai.attributes.Attributes, so the mod runs outside the game.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute f_22276_ = a("max_health", 20, 1, 1024); // MAX_HEALTH
    public static final Attribute f_22277_ = a("follow_range", 32, 0, 2048); // FOLLOW_RANGE
    public static final Attribute f_22278_ = a("knockback_resistance", 0, 0, 1); // KNOCKBACK_RESISTANCE
    public static final Attribute f_22279_ = a("movement_speed", 0.7, 0, 1024); // MOVEMENT_SPEED
    public static final Attribute f_22281_ = a("attack_damage", 2, 0, 2048); // ATTACK_DAMAGE
    public static final Attribute f_22282_ = a("attack_knockback", 0, 0, 5); // ATTACK_KNOCKBACK
    public static final Attribute f_22283_ = a("attack_speed", 4, 0, 1024); // ATTACK_SPEED
    public static final Attribute f_22284_ = a("armor", 0, 0, 30); // ARMOR
    public static final Attribute f_22285_ = a("armor_toughness", 0, 0, 20); // ARMOR_TOUGHNESS
    public static final Attribute f_22286_ = a("luck", 0, -1024, 1024); // LUCK

    private static Attribute a(String id, double def, double min, double max) { return new Attribute("attribute.name.generic." + id, def, min, max); }
}
