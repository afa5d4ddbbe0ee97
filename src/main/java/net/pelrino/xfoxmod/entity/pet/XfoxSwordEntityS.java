/*
 * Runs a short-lived flying sword that homes in on one enemy and is removed after a successful hit
 * or after 200 counted ticks. When the level's f_46443_ flag is false, m_8119_ advances lifeTime
 * and refreshes currentTarget through findTarget. The custom MoveControl reads that same field on
 * each update to steer. With no target it flies along lockedYaw and lockedPitch, so
 * setInitialLockedRotation should be called before the first tick; otherwise both angles stay 0.
 * The melee goal reads the target through m_5448_.
 */
package net.pelrino.xfoxmod.entity.pet;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.pelrino.xfoxmod.procedures.EntityBoolean;

public class XfoxSwordEntityS extends XfoxPetEntity {

    public static void init() {
    }

    /**
     * Scale applied to the unit steering vector, so each MoveControl update sets a velocity of
     * length 1.2.
     */
    private static final float MOVE_SPEED = 1.2f;

    /**
     * Set to true on the first counted tick that has a target and never reset; after that, m_8119_
     * stops reapplying the locked angles.
     */
    private boolean rotationLocked = false;
    /**
     * Written only by setInitialLockedRotation. It is also the flight heading whenever
     * currentTarget is null, even after rotationLocked is set.
     */
    private float lockedYaw;
    private float lockedPitch;

    // 当前锁定的目标实体
    private LivingEntity currentTarget;

    // 生命周期计数器（10秒 = 200 tick）
    private int lifeTime = 0;
    private static final int MAX_LIFE_TIME = 200;

    public XfoxSwordEntityS(EntityType<XfoxSwordEntityS> t, Level world) {
        super(t, world);
        this.m_274367_(0f);
        this.f_21364_ = 0;
        this.m_21557_(false);
        this.f_19794_ = true;
        this.f_21344_ = createLavaNavigationWithLava();
        this.m_21441_(BlockPathTypes.BLOCKED, 0f);
        this.m_21441_(BlockPathTypes.FENCE, 0f);
        this.m_21441_(BlockPathTypes.WATER, 0f);
        this.m_21441_(BlockPathTypes.LAVA, 0f);
        this.rotationLocked = false; // 初始未锁定角度

        // Steers by writing velocity directly: each m_8126_ call builds a unit heading, bends the
        // current motion toward it and stores the result as the new velocity.
        this.f_21342_ = new MoveControl(this) {
            @Override
            public void m_8126_() {
                // 计算目标方向向量
                Vec3 targetDir;
                LivingEntity target = currentTarget;
                if (target != null) {
                    // 追踪目标 -> 直线冲向生物
                    double dx = target.m_20185_() - XfoxSwordEntityS.this.m_20185_();
                    double dy = target.m_20188_() - XfoxSwordEntityS.this.m_20188_(); // 对准生物眼部高度
                    double dz = target.m_20189_() - XfoxSwordEntityS.this.m_20189_();
                    targetDir = new Vec3(dx, dy, dz).m_82541_(); // 归一化方向
                } else {
                    // 使用固定方向（标准Minecraft坐标系计算）
                    float yaw = lockedYaw;   // Minecraft 偏航角（0=南，90=西，180=北，270=东）
                    float pitch = lockedPitch; // Minecraft 俯仰角（正值=向下）

                    // 将角度转换为弧度（注意角度方向）
                    float yawRad = (float) Math.toRadians(-yaw); // 取反适配右手坐标系
                    float pitchRad = (float) Math.toRadians(-pitch);

                    // 方向向量计算
                    double x = Math.cos(pitchRad) * Math.sin(yawRad);
                    double y = Math.sin(pitchRad);
                    double z = Math.cos(pitchRad) * Math.cos(yawRad); // 注意这里是cos不是负

                    targetDir = new Vec3(x, y, z).m_82541_();
                }


                Vec3 currentVel = XfoxSwordEntityS.this.m_20184_();
                Vec3 currentDir;

                // 当速度为0时使用目标方向作为初始方向
                if (currentVel.m_82556_() < 1.0E-6) {
                    // A near-zero velocity has no direction worth normalizing, so the first update
                    // after a standstill points straight along the target heading.
                    currentDir = targetDir;
                } else {
                    currentDir = currentVel.m_82541_(); // 归一化当前方向
                }

                // 分步转向
                double turnSpeed = 0.24; // 每tick向目标方向插值的比例
                // Moves 24% of the way from the current heading to the target heading, then
                // renormalizes. For current (1,0,0) and target (0,0,1) this gives (0.76,0,0.24),
                // about (0.954,0,0.301) after normalizing, or (1.14,0,0.36) once scaled by 1.2.
                Vec3 smoothedDir = currentDir.m_165921_(targetDir, turnSpeed).m_82541_();

                // 应用速度
                XfoxSwordEntityS.this.m_20256_(smoothedDir.m_82490_(MOVE_SPEED));
            }
        };
    }

    private PathNavigation createLavaNavigationWithLava() {
        return new FlyingPathNavigation(this, this.m_9236_()) {
            // Accepts a position if the fluid there has the f_13132_ tag; otherwise it defers to
            // the flying navigation's own test.
            @Override
            public boolean m_6342_(BlockPos pos) {
                // 同时允许 AIR 和 LAVA
                return this.f_26495_.m_6425_(pos).m_205070_(FluidTags.f_13132_) ||
                        super.m_6342_(pos);
            }
        };
    }

    // 专门用于设置初始角度的方法
    public void setInitialLockedRotation(float yaw, float pitch) {
        this.lockedYaw = yaw;
        this.lockedPitch = pitch;
    }

    @Override
    public boolean m_20068_() {
        return true; // 无重力
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (!this.m_9236_().f_46443_) {
            // 增加生命周期计数器
            this.lifeTime++;

            // 每20tick或目标失效时寻找新目标
            if (this.f_19797_ % 20 == 0 || currentTarget == null || !currentTarget.m_6084_()) {
                // Runs on every 20th f_19797_ tick even while the target is alive, so the sword
                // can switch to a nearer enemy. A null result sends the MoveControl back to the
                // locked heading.
                currentTarget = findTarget();
            }
            // The flag is checked before this tick's result is used, so the tick that first finds
            // a target still applies the locked angles once.
            if (!rotationLocked) {
                this.m_146922_(lockedYaw); // 应用初始角度
                this.m_146926_(lockedPitch);
                if (currentTarget != null) {
                    rotationLocked = true; // 首次找到目标后锁定角度
                }
            }

            // 10秒后自动消失（200 tick）
            if (this.lifeTime >= MAX_LIFE_TIME) {
                this.m_146870_();
            }
        }
    }

    private LivingEntity findTarget() {
        // Searches a box grown by 25 on every side and keeps living entities that pass both
        // isEnemy and m_142582_. It returns the one with the smallest m_20280_ value, or null if
        // none qualify.
        return m_9236_().m_6443_(LivingEntity.class,
                        m_20191_().m_82400_(25),
                        target -> target.m_6084_() && EntityBoolean.isEnemy(target) && m_142582_(target)
                ).stream()
                .min((e1, e2) -> Double.compare(
                        this.m_20280_(e1),
                        this.m_20280_(e2)
                ))
                .orElse(null);
    }

    @Override
    public LivingEntity m_5448_() {
        return this.currentTarget; // 返回缓存的目标引用
    }

    @Override
    public boolean m_6094_() {
        return false; // 不可被推动
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false; // 远离玩家时不会被移除
    }

    public static AttributeSupplier.Builder createAttributes() {
        return XfoxPetEntity.createAttributes()
                .m_22268_(Attributes.f_22279_, 0.4D)
                .m_22268_(Attributes.f_22276_, 1000.0D)
                .m_22268_(Attributes.f_22284_, 0.0D)
                .m_22268_(Attributes.f_22281_, 4.0D) // 攻击力
                .m_22268_(Attributes.f_22277_, 36.0D) // 追踪范围
                .m_22268_(ForgeMod.ENTITY_REACH.get(), 3.0D) // 攻击范围
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    @Override
    public String modelFolder() {
        return "xfox_sword_ts";
    }

    @Override
    public int getSkinIndex() {
        return 0;
    }

    @Override
    public boolean m_6469_(DamageSource source, float damage) {
        return false; // 免疫所有伤害
    }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2, false){
            @Override
            protected double m_6639_(LivingEntity entity) {
                // Gives a squared reach: own width squared, plus target width, plus 3 squared. For
                // widths 0.6 and 0.6 this is 0.36 + 0.6 + 9 = 9.96. This 3 is separate from
                // ENTITY_REACH in createAttributes.
                double baseReach = f_25540_.m_20205_() * f_25540_.m_20205_() + entity.m_20205_();
                double extendedReach = 3;
                return baseReach + extendedReach * extendedReach; // 返回平方值
            }
            @Override
            public boolean m_8036_() {
                // findTarget already filters with isEnemy; this check also excludes anything
                // isFriend accepts. m_8045_ repeats it, so the goal stops once the target is null
                // or counts as a friend.
                LivingEntity entity = f_25540_.m_5448_();
                return entity != null && !EntityBoolean.isFriend(entity);
            }

            @Override
            public boolean m_8045_() {
                LivingEntity entity = f_25540_.m_5448_();
                return entity != null && !EntityBoolean.isFriend(entity);
            }
        });
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        if (!this.m_9236_().f_46443_) {
            this.m_6674_(InteractionHand.MAIN_HAND); // 初始挥动主手
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        // 仅第一次攻击
        boolean hit = super.m_7327_(target);
        // A failed attack returns false and leaves the sword alive until lifeTime reaches 200.
        if (hit) {
            this.m_146870_(); // 攻击后消失
        }
        return hit;
    }
}
