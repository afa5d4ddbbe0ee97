/*
 * A hostile mob that walks normally on land and steers itself through fluid once either fluid
 * check (m_20069_ or m_20077_) holds. In fluid it switches to an amphibious navigation and uses a
 * custom move control. Two synced integers carry an animation code and a defense level; the server
 * writes the code from m_8107_, attacks and hurts, and clients read it through getAnimStateClient.
 * Incoming damage first meets an offhand-item block with an 80-tick cooldown, then a hurtProtect
 * counter that scales damage and that attacks spend as healing. grow raises max health and attack
 * up to caps, and a server tick count removes the mob after a long life without a target.
 */
package net.pelrino.xfoxmod.entity.monster;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.AmphibiousPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.level.pathfinder.Node;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;
import net.pelrino.xfoxmod.entity.XfoxmodEntity;

import org.jetbrains.annotations.NotNull;

//*****************//
// 界魔狗--魔狗基础 //
//*****************//
//<半水陆两栖Monster>
public class XfoxDemonEntity extends Monster implements XfoxmodEntity {

    //动画状态
    private static final EntityDataAccessor<Integer> XFOXXW =
            SynchedEntityData.m_135353_(XfoxDemonEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Server ticks since the last 200-tick block; lifeTimeCounter counts completed blocks, and
     * m_8119_ removes the mob once the counter is 24 or more (4800 ticks) and it has no target.
     */
    private int lifeTimeTicks = 0;
    private int lifeTimeCounter = 0;

    //#缓存上次发送的动画状态，避免 setAnimStateServer 做无意义同步
    private int lastSentAnimState = Integer.MIN_VALUE;
    //#强制注册
    public static void init() {}

    public XfoxDemonEntity(EntityType<? extends XfoxDemonEntity> type, Level level) {
        super(type, level);

        this.m_274367_(1.0F);
        this.f_21364_ = 5;
        this.m_21557_(false);
        this.m_21530_();
        this.m_21441_(BlockPathTypes.WATER, 0.0F);

        // Outside fluid this move control defers to the default; inside fluid it turns the body
        // toward the wanted position and sets velocity directly.
        this.f_21342_ = new MoveControl(this) {

            @Override
            public void m_8126_() {
                // Land movement runs only the inherited logic, so nothing below affects walking.
                if (!XfoxDemonEntity.this.m_20069_() && !XfoxDemonEntity.this.m_20077_()) {
                    super.m_8126_();
                    return;
                }

                // Steering needs operation MOVE_TO and m_26571_ false on the navigation; otherwise
                // velocity just decays.
                if (this.f_24981_ == MoveControl.Operation.MOVE_TO &&
                        !XfoxDemonEntity.this.m_21573_().m_26571_()) {

                    Vec3 target = new Vec3(this.f_24975_, this.f_24976_, this.f_24977_);
                    Vec3 current = XfoxDemonEntity.this.m_20182_();
                    Vec3 direction = target.m_82546_(current);

                    double horizontalDist = Math.sqrt(direction.m_7096_() * direction.m_7096_() +
                                                      direction.m_7094_() * direction.m_7094_());
                    // atan2 of z over x in degrees, minus 90, gives a yaw that the sin and cos
                    // below turn back into the same heading: a target straight along +z gives
                    // atan2(1, 0) = 90, yaw 0, then xMotion 0 and zMotion equal to speed.
                    float targetYaw = (float)(Mth.m_14136_(direction.m_7094_(), direction.m_7096_()) *
                                                57.2957763671875D) - 90.0F;
                    XfoxDemonEntity.this.m_146922_(this.m_24991_(XfoxDemonEntity.this.m_146908_(), targetYaw, 180.0F));

                    // Height gaps of 0.1 or less count as level, so pitch eases back toward 0
                    // instead of tilting at a nearly flat target.
                    if (Math.abs(direction.m_7098_()) > 0.1D) {
                        // Rise over horizontal run sets the pitch: 5 up over 5 across gives
                        // atan2(5, 5) = 45 degrees, so pitch is -45, and the result is kept within
                        // -85 to 85.
                        float targetPitch = -(float)(Mth.m_14136_(direction.m_7098_(), horizontalDist) *
                                                      57.2957763671875D);
                        targetPitch = Mth.m_14036_(Mth.m_14177_(targetPitch), -85.0F, 85.0F);
                        XfoxDemonEntity.this.m_146926_(this.m_24991_(XfoxDemonEntity.this.m_146909_(),
                                                                     targetPitch, 80.0F));
                    } else {
                        XfoxDemonEntity.this.m_146926_(this.m_24991_(XfoxDemonEntity.this.m_146909_(),
                                                                     0.0F, 10.0F));
                    }

                    // Copies the new yaw into f_20883_ and f_20885_ so both match the yaw just
                    // set.
                    XfoxDemonEntity.this.f_20883_ = XfoxDemonEntity.this.m_146908_();
                    XfoxDemonEntity.this.f_20885_ = XfoxDemonEntity.this.m_146908_();

                    // Speed is f_24978_ times attribute f_22279_, which createAttributes sets to
                    // 0.3, so it is 0.3 when f_24978_ is 1.0.
                    float speed = (float)(this.f_24978_ * XfoxDemonEntity.this.m_21133_(Attributes.f_22279_));
                    float yawRad = XfoxDemonEntity.this.m_146908_() * ((float)Math.PI / 180F);
                    float pitchRad = XfoxDemonEntity.this.m_146909_() * ((float)Math.PI / 180F);
                    // x and z use yaw alone and y uses pitch alone, so climbing does not slow
                    // horizontal travel: at pitch -45 and speed 0.3 the velocity is 0.3 across
                    // plus about 0.21 up.
                    float xMotion = -Mth.m_14031_(yawRad) * speed;
                    float zMotion = Mth.m_14089_(yawRad) * speed;
                    float yMotion = -Mth.m_14031_(pitchRad) * speed;

                    // When the current path node sits above the mob's block y, another 0.3 is
                    // added upward; the index check keeps m_77375_ inside the path.
                    Path path = XfoxDemonEntity.this.m_21573_().m_26570_();
                    if (path != null && !path.m_77392_()) {
                        int currentIndex = path.m_77399_();
                        if (currentIndex >= 0 && currentIndex < path.m_77398_()) {
                            Node targetNode = path.m_77375_(currentIndex);
                            if (targetNode.f_77272_ > XfoxDemonEntity.this.m_146904_()) {
                                yMotion += 0.3D;
                            }
                        }
                    }

                    // While steering, velocity is replaced each tick, not added to.
                    XfoxDemonEntity.this.m_20256_(new Vec3(xMotion, yMotion, zMotion));
                } else {
                    // Without a move order the velocity shrinks by 0.8 per tick, so 0.3 becomes
                    // 0.24 and then 0.192.
                    Vec3 currentMotion = XfoxDemonEntity.this.m_20184_();
                    XfoxDemonEntity.this.m_20256_(currentMotion.m_82542_(0.8D, 0.8D, 0.8D));
                }
            }

            private boolean isPassableBlock(BlockPos pos) {
                BlockState state = XfoxDemonEntity.this.m_9236_().m_8055_(pos);
                return state.m_60812_(XfoxDemonEntity.this.m_9236_(), pos).m_83281_();
            }
        };
    }

    // 创建导航系统
    private PathNavigation createLavaAmphibiousNavigation() {
        // m_6342_ here also accepts positions whose fluid has tag f_13132_ or whose block is any
        // SimpleWaterloggedBlock, whatever its state; updateNavigationSystem installs this
        // navigation, and nothing in this class switches back.
        return new AmphibiousPathNavigation(this, this.m_9236_()) {
            @Override
            public boolean m_6342_(BlockPos pos) {
                BlockState state = this.f_26495_.m_8055_(pos);

                boolean isLava = this.f_26495_.m_6425_(pos).m_205070_(FluidTags.f_13132_);
                boolean isWaterloggable = state.m_60734_() instanceof SimpleWaterloggedBlock;

                // 熔岩与可含水方块也视为可站立位置
                return isLava || isWaterloggable || super.m_6342_(pos);
            }
        };
    }

    /**
     * Synced defense level, read by getDefenseLevel; m_6469_ uses it as the top of the hurtProtect
     * cycle.
     */
    private static final EntityDataAccessor<Integer> XFOX_DEF =
            SynchedEntityData.m_135353_(XfoxDemonEntity.class, EntityDataSerializers.f_135028_);

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Both synced values start at 0: animation code 0, and a defense level under which every
        // hit takes full damage, at least 1.
        this.f_19804_.m_135372_(XFOXXW, 0);
        this.f_19804_.m_135372_(XFOX_DEF, 0);
    }

    //#获取模型皮肤编号
    @Override
    public int getSkinIndex() {
        return 0;
    }

    //#实现接口方法
    @Override
    public String modelFolder(){
        return "defiler";
    }

    //#飞行状态模式
    @Override
    public boolean FlyingMode(){
        return false;
    }
    //#客户端读取动画状态
    @Override
    public int getAnimStateClient(){
        return this.f_19804_.m_135370_(XFOXXW).intValue();
    }
    //#服务器设置动画状态
    protected void setAnimStateServer(@SuppressWarnings("SameParameterValue") int code){
        // Only the server writes, and an unchanged code is not written again; the codes used in
        // this class are 0, 1, 4, 6, 7, 8 and 9.
        if (!this.m_9236_().m_5776_() && code != this.f_19804_.m_135370_(XFOXXW).intValue())
            this.f_19804_.m_135381_(XFOXXW, Integer.valueOf(code));
    }

    //#行为代码解析
    @Override
    protected void m_8099_() {
        super.m_8099_();

        //  Goal 3: 玩家锁定
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal(this, Player.class, true));
        // HurtByTargetGoal at priority 1 runs ahead of player targeting at priority 3, so the mob
        // turns on whatever hurt it.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));

        //  Goal 1: 近战攻击
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0D, false) {
            @Override
            protected double m_6639_(LivingEntity entity) {
                // Reach is own width squared plus target width plus speed squared; with widths of
                // 0.6 each that is 0.36 + 0.6 + 1 = 1.96.
                double range = this.f_25540_.m_20205_() * this.f_25540_.m_20205_()
                               + entity.m_20205_();
                double speed = 1.0D;
                return range + speed * speed;
            }
        });

        //  Goal 4: 空闲漫步
        this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 1.0D));

        //  Goal 8: 随机张望
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));

        //  Goal 6: 看向最近的玩家
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
    }

    /**
     * Each successful hit in m_6469_ advances this counter from 0 up to the defense level; each
     * attack spends one to heal 2.
     */
    private int hurtProtect = 0;

    @Override
    public boolean m_7327_(@NotNull Entity target) {
        // The attack result is returned unchanged, while animation code 1 and the healing apply
        // even when the attack fails.
        boolean ok = super.m_7327_(target);
        //#攻击动画
        this.setAnimStateServer(1);

        //卫士攻击时+2点生命值
        if (hurtProtect > 0) {
            hurtProtect--;
            this.m_5634_(2.0F);
        }
        return ok;
    }

    /**
     * A block sets this to 80 and m_8119_ counts it down, so the mob blocks at most once per 80
     * ticks.
     */
    private int shieldBlockCooldown = 0;

    ///// 防御特效（根据防御等级）/////
    public int getDefenseLevel() {
        // 从同步数据读取防御等级，默认0
        return this.f_19804_.m_135370_(XFOX_DEF).intValue();
    }

    /**
     * Negative levels become 0; there is no upper bound.
     */
    public void setDefenseLevel(int level) {
        // 设置防御等级，下限为0
        this.f_19804_.m_135381_(XFOX_DEF, Integer.valueOf(Math.max(0, level)));
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        //受击动画
        this.setAnimStateServer(4);

        ItemStack offhandStack = this.m_6844_(EquipmentSlot.OFFHAND);
        boolean hasShield = (offhandStack.m_41720_() == Items.f_42740_);

        // A block returns false before super is called, so no damage is applied and hurtProtect
        // does not move; animation code 4 is still set.
        if (hasShield && shieldBlockCooldown == 0) {
            this.m_6672_(InteractionHand.OFF_HAND);
            this.m_5810_();

            shieldBlockCooldown = 80;
            this.m_5496_(SoundEvents.f_12346_, 1.0F, 1.0F);
            return false;
        }

        int defenseLevel = getDefenseLevel();
        float actualAmount = amount;

        // Each stored hurtProtect cuts 20 percent, and the result is raised to 1, including hits
        // that started below 1: 0.5 becomes 1, and with hurtProtect 5 or more the multiplier is 0
        // or less, so the hit deals 1.
        if (hurtProtect <= defenseLevel) {
             actualAmount = (float)(amount * (1.0D - (0.2D * hurtProtect)));

            if (actualAmount < 1.0F) actualAmount = 1.0F;
        }

        boolean ok = super.m_6469_(source, actualAmount);

        // With defense level 2, hits deal 100, 80 and 60 percent, then the counter resets to 0 and
        // the cycle repeats; scaling is skipped only when the level has dropped below the counter.
        if (ok) {
            if (hurtProtect < defenseLevel) {
                hurtProtect++;
            } else {
                hurtProtect = 0;
            }
        }
        return ok;
    }

    private int healTimer = 0;

    /**
     * Each 40th tick spent below max health heals 2; the timer keeps its count while health is
     * full and carries on when health drops.
     */
    private void healOverTime() {
        if (this.m_21223_() < this.m_21233_()) {
            healTimer++;
            if (healTimer >= 40) {
                this.m_5634_(2.0F);
                healTimer = 0;
            }
        }
    }

    /**
     * Works only on the server while alive. Base max health rises 12 up to 180 and the mob heals
     * by the rise: 24 becomes 36 with 12 healed, 174 becomes 180 with 6 healed, and at 180 it only
     * heals 12. Attack rises 1 up to 20. Returns true even if both attributes are missing.
     */
    @SuppressWarnings("UnusedReturnValue")
    public boolean grow() {
        if (this.m_9236_().m_5776_() || !this.m_6084_()) return false;

        AttributeInstance healthAttr= this.m_21051_(Attributes.f_22276_);

        if (healthAttr != null) {
            double currentMax = healthAttr.m_22115_();

            if (currentMax < 180.0D) {
                double newMax = Math.min(currentMax + 12.0D, 180.0D);
                healthAttr.m_22100_(newMax);
                this.m_5634_((float)(newMax - currentMax));
            }
            else this.m_5634_(12.0F);
        }

        AttributeInstance attackAttr = this.m_21051_(Attributes.f_22281_);

        if (attackAttr != null) {
            double currentValue = attackAttr.m_22115_();

            if (currentValue < 20.0D) {
                double newValue = Math.min(currentValue + 1.0D, 20.0D);
                attackAttr.m_22100_(newValue);
            }
        }
        return true;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        healOverTime();

        // Drops by one each tick until it reaches 0.
        if (this.shieldBlockCooldown > 0) this.shieldBlockCooldown--;

        // 存活计时：每200刻累计一次
        if (!this.m_9236_().m_5776_() && this.m_6084_()) {
            // Counted only on the server while alive.
            this.lifeTimeTicks++;

            if (this.lifeTimeTicks >= 200) {
                this.lifeTimeTicks = 0;
                this.lifeTimeCounter++;

                //超时且没有攻击目标时自动移除
                if (this.lifeTimeCounter >= 24 && this.m_5448_() == null) {
                    // Removal is checked only at 200-tick boundaries, so a mob that has a target
                    // at the 24th boundary is rechecked every 200 ticks after that.
                    this.m_146870_();
                }
            }
        }
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Navigation is updated before the animation code is chosen.
        this.updateNavigationSystem();

        if (!this.m_9236_().m_5776_()) this.updateAnimStateServer();
    }

    ///// 导航系统更新 /////
    private void updateNavigationSystem() {
        if (this.m_9236_().m_5776_()) return;

        boolean isInFluid = (this.m_20069_() || this.m_20077_());
        boolean wasAmphibious = (this.f_21344_ instanceof AmphibiousPathNavigation);

        // The swap happens on the first tick a fluid check holds, and only once.
        if (isInFluid && !wasAmphibious) this.f_21344_ = this.createLavaAmphibiousNavigation();

        this.f_21344_.m_26529_(1.0F);
    }

    /**
     * Picks the code from fluid and motion: on land, moving with a target gives 9, moving without
     * one gives 8, still gives 0; in either fluid, moving gives 7 and still gives 6. Moving means
     * m_165925_ of the velocity is above 1.0E-6.
     */
    private void updateAnimStateServer() {
        boolean inWater = this.m_20069_();
        boolean inLava = this.m_20077_();
        boolean moving = !(this.m_20184_().m_165925_() <= 1.0E-6D);
        boolean hasTarget = (this.m_5448_() != null);

        int code;
        if (!inWater && !inLava) {
            if (moving) code = hasTarget ? 9 : 8;
            else code = 0;
        } else
            code = (moving ? 7 : 6);

        // 仅在动画状态实际变化时执行同步（避免重复发包/网络/模型更新）
        if (code != this.lastSentAnimState) {
            // Attack and hurt write codes 1 and 4 without touching this cache, so such a code
            // stays synced until the computed code differs from the last one sent here.
            this.setAnimStateServer(code);
            this.lastSentAnimState = code;
        }
    }

    /**
     * Starting values; grow raises health from 24 toward 180 and attack from 6 toward 20.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_21552_()
                .m_22268_(Attributes.f_22276_, 24.0D)// 最大生命值
                .m_22268_(Attributes.f_22281_, 6.0D) // 攻击力
                .m_22268_(Attributes.f_22279_, 0.3D) // 移动速度
                .m_22268_(Attributes.f_22277_, 36.0D)// 跟随范围
                .m_22268_(Attributes.f_22284_, 6.0D) // 盔甲值
                .m_22268_(Attributes.f_22278_, 0.6D);// 击退抗性
    }

    @Override
    public boolean m_6040_() {
        return true;
    }

    @Override // 远离玩家时允许被移除
    public boolean m_6785_(double distanceToClosestPlayer) {
        return true;
    }
}
