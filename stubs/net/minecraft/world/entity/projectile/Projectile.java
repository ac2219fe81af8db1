// Stand-in for net.minecraft.world.entity.projectile.Projectile, so the mod runs outside the game.
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** A shot entity with an owner; it can't hit its owner until it has left the owner's box. */
public abstract class Projectile extends Entity {
    private UUID ownerUUID;
    private Entity cachedOwner;
    private boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void m_5602_(Entity owner) { // setOwner
        cachedOwner = owner;
        ownerUUID = owner == null ? null : owner.m_20148_();
    }
    public Entity m_37282_() { // getOwner
        if (cachedOwner != null && !cachedOwner.m_213877_()) return cachedOwner;
        if (ownerUUID != null && f_19853_ instanceof ServerLevel sl) return cachedOwner = sl.m_8791_(ownerUUID);
        return null;
    }

    @Override
    public void m_8119_() { // tick
        if (!leftOwner) leftOwner = checkLeftOwner();
        super.m_8119_();
    }
    private boolean checkLeftOwner() {
        Entity owner = m_37282_();
        if (owner == null) return true;
        return f_19853_.m_6249_(this, m_20191_().m_82369_(m_20184_()).m_82400_(1.0), e -> !e.m_5833_() && e.m_6087_()).stream().noneMatch(e -> e == owner);
    }

    /** shoot: sets the motion along (x, y, z) at the given speed and faces it; our own rule: no spread, whatever the inaccuracy. */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        m_20256_(new Vec3(x, y, z).m_82541_().m_82490_(velocity));
        updateRotation();
        f_19859_ = m_146908_(); f_19860_ = m_146909_();
    }
    /** shootFromRotation: shoots where the rotation points, adding the shooter's motion. */
    public void m_37251_(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        double r = Math.PI / 180.0;
        double x = -Math.sin(yRot * r) * Math.cos(xRot * r), y = -Math.sin((xRot + roll) * r), z = Math.cos(yRot * r) * Math.cos(xRot * r);
        m_6686_(x, y, z, velocity, inaccuracy);
        Vec3 m = shooter.m_20184_();
        m_20256_(m_20184_().m_82520_(m.f_82479_, shooter.m_20096_() ? 0.0 : m.f_82480_, m.f_82481_));
    }

    protected void m_6532_(HitResult hit) { // onHit
        if (hit.m_6662_() == HitResult.Type.ENTITY) m_5790_((EntityHitResult) hit);
        else if (hit.m_6662_() == HitResult.Type.BLOCK) m_8060_((BlockHitResult) hit);
    }
    protected void m_5790_(EntityHitResult hit) { } // onHitEntity
    protected void m_8060_(BlockHitResult hit) { } // onHitBlock
    protected boolean m_5603_(Entity e) { // canHitEntity
        if (e.m_5833_() || !e.m_6084_() || !e.m_6087_()) return false;
        Entity owner = m_37282_();
        return owner == null || leftOwner || owner != e;
    }
    protected void updateRotation() {
        Vec3 v = m_20184_();
        m_146922_((float) (Math.atan2(v.f_82479_, v.f_82481_) * 180.0 / Math.PI));
        m_146926_((float) (Math.atan2(v.f_82480_, v.m_165924_()) * 180.0 / Math.PI));
    }

}
