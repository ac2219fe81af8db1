// Stand-in for top.theillusivec4.curios.api.type.capability.ICuriosItemHandler, so the mod runs outside the game.
package top.theillusivec4.curios.api.type.capability;

import java.util.Map;
import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public interface ICuriosItemHandler {
    Map<String, ICurioStacksHandler> getCurios(); // slot id -> its stacks, in registration order
    Optional<ICurioStacksHandler> getStacksHandler(String identifier);
    LivingEntity getWearer();
}
