// Stand-in for net.minecraft.sounds.SoundEvents, so the mod runs outside the game.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/** The vanilla sounds the mod plays; each one is named by its field. */
public class SoundEvents {
    public static final SoundEvent f_11705_ = of("f_11705_"), f_11736_ = of("f_11736_"), f_11738_ = of("f_11738_");
    public static final SoundEvent f_11739_ = of("f_11739_"), f_11776_ = of("f_11776_"), f_11852_ = of("f_11852_"), f_11913_ = of("f_11913_");
    public static final SoundEvent f_11917_ = of("f_11917_"), f_11928_ = of("f_11928_"), f_11983_ = of("f_11983_"), f_12089_ = of("f_12089_");
    public static final SoundEvent f_12090_ = of("f_12090_"), f_12230_ = of("f_12230_"), f_12232_ = of("f_12232_"), f_12316_ = of("f_12316_");
    public static final SoundEvent f_12317_ = of("f_12317_"), f_12318_ = of("f_12318_"), f_12374_ = of("f_12374_"), f_12442_ = of("f_12442_");
    public static final SoundEvent f_12514_ = of("f_12514_"), f_12515_ = of("f_12515_"), f_12517_ = of("f_12517_"), f_12519_ = of("f_12519_");
    public static final SoundEvent f_12521_ = of("f_12521_"), f_12617_ = of("f_12617_"), f_144243_ = of("f_144243_");

    /**
     * Each sound's location is minecraft: plus its field name, not the game's real sound id.
     */
    private static SoundEvent of(String name) { return new SoundEvent(new ResourceLocation(name)); }
}
