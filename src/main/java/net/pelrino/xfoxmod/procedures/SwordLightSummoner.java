/*
 * Fires an XfoxSwordlightEntity from a shooter, set up with a skin index, four slot values and a
 * damage value. The full overload builds the entity and places it 0.1 under m_20188_. It then
 * copies the shooter's yaw and pitch and launches it along m_20154_ at the given speed, with 0.0F
 * as the last argument. The short overload passes speed 1.5 and 0 for all four slots.
 */
package net.pelrino.xfoxmod.procedures;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.pelrino.xfoxmod.entity.Projectile.XfoxSwordlightEntity;
import net.pelrino.xfoxmod.init.XfoxmodModEntities;

public class SwordLightSummoner {

	public static void shootSwordLight(LivingEntity shooter, int skinIndex, float speed, float damage, int strikedamage, int allowjd, int Swarmdamage, int Heartbreak) {
		// A null shooter, or a true m_5776_() on its level, ends the call before any entity is
		// created.
		if (shooter == null || shooter.m_9236_().m_5776_())
			return;

		Level level = shooter.m_9236_();
		XfoxSwordlightEntity swordLight = new XfoxSwordlightEntity(
				XfoxmodModEntities.XFOX_SWORDLIGHT.get(),
				shooter,
				level);

		swordLight.setSkinIndex(skinIndex);
		swordLight.setModelFolder("sword_light");
		swordLight.setSlots(strikedamage, allowjd, Swarmdamage, Heartbreak);
		swordLight.setMul(0.5f);

		// The float damage goes to m_36781_, which is separate from the integer slot values set
		// above.
		swordLight.m_36781_(damage);

		// Spawn just below eye level
		swordLight.m_6034_(
				shooter.m_20185_(),
				shooter.m_20188_() - 0.1,
				shooter.m_20189_());

		swordLight.m_146922_(shooter.m_146908_());
		swordLight.m_146926_(shooter.m_146909_());
		swordLight.m_5616_(shooter.m_146908_());

		Vec3 lookVec = shooter.m_20154_();
		// The look vector's three components are passed unchanged, with speed and 0.0F after them.
		swordLight.m_6686_(
				lookVec.f_82479_,
				lookVec.f_82480_,
				lookVec.f_82481_,
				speed,
				0.0F);

		level.m_7967_(swordLight);
	}

	public static void shootSwordLight(LivingEntity shooter, int skinIndex, float damage) {
		// With these defaults, shootSwordLight(shooter, 2, 6f) equals the full call with speed
		// 1.5, damage 6 and every slot 0.
		shootSwordLight(shooter, skinIndex, 1.5f, damage, 0, 0, 0, 0);
	}
}
