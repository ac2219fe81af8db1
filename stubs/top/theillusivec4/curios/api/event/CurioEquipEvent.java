// Stand-in for top.theillusivec4.curios.api.event.CurioEquipEvent, so the mod runs outside the game.
package top.theillusivec4.curios.api.event;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

// Posted before a curio goes into a slot; a DENY result refuses the equip.
public class CurioEquipEvent extends net.minecraftforge.event.entity.living.LivingEvent {
    private final ItemStack stack;

    public CurioEquipEvent(LivingEntity entity, ItemStack stack) {
        super(entity);
        this.stack = stack;
    }

    public ItemStack getStack() { return stack; }
}
