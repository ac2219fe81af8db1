// Stand-in for top.theillusivec4.curios.api.SlotContext, so the mod runs outside the game.
package top.theillusivec4.curios.api;

import net.minecraft.world.entity.LivingEntity;

public record SlotContext(String identifier, LivingEntity entity, int index) {
}
