// Stand-in for top.theillusivec4.curios.api.event.CurioEquipEvent, so the mod runs outside the game.
package top.theillusivec4.curios.api.event;

public class CurioEquipEvent extends net.minecraftforge.event.entity.living.LivingEvent {
}
