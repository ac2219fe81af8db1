// Stand-in for net.minecraft.world.entity.TamableAnimal, so the mod runs outside the game.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** An animal with an owner (by UUID), tame and sitting flags (it sits as soon as it is ordered to); allied with its owner. */
public abstract class TamableAnimal extends net.minecraft.world.entity.animal.Animal {
    private boolean tame, sitting;
    private UUID ownerUUID;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) { super(type, level); }

    public boolean m_21824_() { return tame; } // isTame
    public void m_7105_(boolean v) { tame = v; } // setTame
    public UUID m_21805_() { return ownerUUID; } // getOwnerUUID
    public void m_21816_(UUID id) { ownerUUID = id; } // setOwnerUUID
    public void m_21828_(Player p) { m_7105_(true); m_21816_(p.m_20148_()); } // tame
    public LivingEntity getOwner() {
        if (ownerUUID == null) return null;
        for (Entity e : f_19853_.m_6443_(LivingEntity.class, new net.minecraft.world.phys.AABB(-3e7, -3e7, -3e7, 3e7, 3e7, 3e7), e -> ownerUUID.equals(e.m_20148_()))) return (LivingEntity) e;
        return null;
    }
    public boolean m_21830_(LivingEntity e) { return e == getOwner(); } // isOwnedBy
    public void m_21839_(boolean v) { sitting = v; } // setOrderedToSit
    public boolean m_21825_() { return sitting; } // isInSittingPose

    @Override public boolean m_7307_(Entity other) {
        if (m_21824_()) {
            LivingEntity owner = getOwner();
            if (other == owner) return true;
            if (owner != null) return owner.m_7307_(other);
        }
        return super.m_7307_(other);
    }
}
