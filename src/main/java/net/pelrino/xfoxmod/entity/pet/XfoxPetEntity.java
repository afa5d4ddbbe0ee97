/*
 * Base tamable pet for this package. It holds three synced values: an animation code, a skin index
 * clamped to 0..8, and a PERSISTENT flag. It saves the latter two, an expiry counter and an
 * optional summoner UUID, and registers enemy-seeking, owner-defence, sitting and wandering goals.
 * Each m_8119_ call drops a target that EntityBoolean.isFriend accepts and counts down
 * hurtProtect; where m_9236_().m_5776_() is false, it also removes a non-persistent pet after 300
 * calls. Each m_8107_ call swaps in an amphibious navigator once the pet is in water or lava, and
 * recomputes the animation code. m_7327_ and m_6469_ write codes 1 and 4 directly.
 */
package net.pelrino.xfoxmod.entity.pet;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.SitWhenOrderedToGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.ai.navigation.AmphibiousPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.level.pathfinder.Node;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;
import net.pelrino.xfoxmod.entity.XfoxmodEntity;
import net.pelrino.xfoxmod.procedures.EntityBoolean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class XfoxPetEntity extends TamableAnimal implements XfoxmodEntity {

    /**
     * Animation code read by getAnimStateClient and written only through setAnimStateServer. It is
     * not saved to the tag.
     */
    private static final EntityDataAccessor<Integer> XFOXXW =
            SynchedEntityData.m_135353_(XfoxPetEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Skin index. The load path and setXfoxPf clamp it to 0..8, and getSkinIndex clamps again when
     * reading.
     */
    private static final EntityDataAccessor<Integer> XFOXPF =
            SynchedEntityData.m_135353_(XfoxPetEntity.class, EntityDataSerializers.f_135028_);

    /**
     * True by default and when the tag lacks the key. While false, the pet expires after
     * NON_PERSISTENT_LIFETIME counted calls and m_6071_ answers PASS.
     */
    private static final EntityDataAccessor<Boolean> PERSISTENT =
            SynchedEntityData.m_135353_(XfoxPetEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Last code written by updateAnimStateServer. Starting at Integer.MIN_VALUE makes the first
     * computed code, even 0, always get written.
     */
    private int lastSentAnimState = Integer.MIN_VALUE;

    /**
     * While positive, damage from a LivingEntity whose message id is "mob" or "player" is refused.
     * It is set to 10 after each accepted hit and decremented once per m_8119_.
     */
    private int hurtProtect = 0;

    private int retainedAttackCode = 0;

    /**
     * Counts only while PERSISTENT is false and is saved, so a loaded pet resumes its countdown.
     * It returns to 0 whenever the flag is true.
     */
    private int nonPersistentLifeTimer = 0;
    private static final int NON_PERSISTENT_LIFETIME = 300;

    /**
     * Only the UUID is kept, so getSummoner has to resolve the entity again on every call.
     */
    @Nullable
    private UUID summonerUUID;

    public static void init() {}

    public XfoxPetEntity(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
        this.m_274367_(1.0f);
        this.f_21364_ = 5;
        this.m_21557_(false);
        this.m_21530_();
        this.m_21441_(BlockPathTypes.WATER, 0.0F);

        // In water or lava, with an active MOVE_TO and m_21573_().m_26571_() false, the pet is
        // steered toward the wanted position and its velocity is set directly. In fluid without
        // such a move, the velocity is scaled by 0.8. Outside fluid, the base MoveControl runs.
        this.f_21342_ = new MoveControl(this) {
            @Override
            public void m_8126_() {
                if (XfoxPetEntity.this.m_20069_() || XfoxPetEntity.this.m_20077_()) {
                    if (this.f_24981_ == Operation.MOVE_TO && !XfoxPetEntity.this.m_21573_().m_26571_()) {
                        Vec3 target = new Vec3(this.f_24975_, this.f_24976_, this.f_24977_);
                        Vec3 current = XfoxPetEntity.this.m_20182_();
                        Vec3 direction = target.m_82546_(current);

                        double horizontalDist = Math.sqrt(direction.m_7096_() * direction.m_7096_() + direction.m_7094_() * direction.m_7094_());
                        // atan2 of z over x converted to degrees, minus 90, so that yaw 0 matches
                        // +z motion below. E.g. a wanted position straight along +z gives 90 - 90
                        // = 0.
                        float targetYaw = (float)(Mth.m_14136_(direction.m_7094_(), direction.m_7096_()) * 57.2957763671875D) - 90.0F;
                        XfoxPetEntity.this.m_146922_(this.m_24991_(XfoxPetEntity.this.m_146908_(), targetYaw, 180.0F));

                        // Pitch is only aimed when the vertical gap exceeds 0.1 and is clamped to
                        // ±85. A position above gives a negative pitch, which yMotion =
                        // -sin(pitch) turns into upward motion.
                        if (Math.abs(direction.m_7098_()) > 0.1) {
                            float targetPitch = -(float)(Mth.m_14136_(direction.m_7098_(), horizontalDist) * 57.2957763671875D);
                            targetPitch = Mth.m_14036_(Mth.m_14177_(targetPitch), -85.0F, 85.0F);
                            XfoxPetEntity.this.m_146926_(this.m_24991_(XfoxPetEntity.this.m_146909_(), targetPitch, 80.0F));
                        } else {
                            XfoxPetEntity.this.m_146926_(this.m_24991_(XfoxPetEntity.this.m_146909_(), 0.0F, 10.0F));
                        }

                        XfoxPetEntity.this.f_20883_ = XfoxPetEntity.this.m_146908_();
                        XfoxPetEntity.this.f_20885_ = XfoxPetEntity.this.m_146908_();

                        // Speed is the control's speed factor times the f_22279_ value, e.g. 1.0 ×
                        // 0.3 = 0.3. Yaw splits it into x and z and pitch sets y, with the
                        // horizontal part not reduced by pitch.
                        float speed = (float)(this.f_24978_ * XfoxPetEntity.this.m_21133_(Attributes.f_22279_));
                        float yawRad = XfoxPetEntity.this.m_146908_() * 0.017453292F;
                        float pitchRad = XfoxPetEntity.this.m_146909_() * 0.017453292F;
                        float xMotion = -net.minecraft.util.Mth.m_14031_(yawRad) * speed;
                        float zMotion = net.minecraft.util.Mth.m_14089_(yawRad) * speed;
                        float yMotion = -net.minecraft.util.Mth.m_14031_(pitchRad) * speed;

                        net.minecraft.world.level.pathfinder.Path path = XfoxPetEntity.this.m_21573_().m_26570_();
                        // The index is range-checked before m_77375_ reads a node. If that node's
                        // y is above the pet's block y, 0.3 is added, e.g. pitch 0 then gives
                        // yMotion 0.3.
                        if (path != null && !path.m_77392_()) {
                            int currentIndex = path.m_77399_();
                            if (currentIndex >= 0 && currentIndex < path.m_77398_()) {
                                net.minecraft.world.level.pathfinder.Node targetNode = path.m_77375_(currentIndex);
                                if (targetNode.f_77272_ > XfoxPetEntity.this.m_146904_()) {
                                    yMotion += 0.3;
                                }
                            }
                        }

                        XfoxPetEntity.this.m_20256_(new Vec3(xMotion, yMotion, zMotion));
                    } else {
                        Vec3 currentMotion = XfoxPetEntity.this.m_20184_();
                        // With no move order, velocity shrinks each call, e.g. 0.5 becomes 0.4,
                        // then 0.32.
                        XfoxPetEntity.this.m_20256_(currentMotion.m_82542_(0.8, 0.8, 0.8));
                    }
                } else {
                    super.m_8126_();
                }
            }
        };
    }

    /**
     * Besides what the amphibious base accepts, m_6342_ also returns true for positions holding
     * water fluid or a SimpleWaterloggedBlock.
     */
    private PathNavigation createAmphibiousNavigation() {
        return new AmphibiousPathNavigation(this, this.m_9236_()) {
            @Override
            public boolean m_6342_(BlockPos pos) {
                net.minecraft.world.level.block.state.BlockState state = this.f_26495_.m_8055_(pos);
                boolean isWater = this.f_26495_.m_6425_(pos).m_205070_(net.minecraft.tags.FluidTags.f_13131_);
                boolean isWaterloggable = state.m_60734_() instanceof net.minecraft.world.level.block.SimpleWaterloggedBlock;
                return isWater || isWaterloggable || super.m_6342_(pos);
            }
        };
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Defaults are 0, 0 and true, so an entity that is never loaded from a tag starts
        // persistent with skin 0.
        this.f_19804_.m_135372_(XFOXXW, 0);
        this.f_19804_.m_135372_(XFOXPF, 0);
        this.f_19804_.m_135372_(PERSISTENT, true);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("XfoxPf", this.f_19804_.m_135370_(XFOXPF));
        tag.m_128379_("Persistent", this.f_19804_.m_135370_(PERSISTENT));
        tag.m_128405_("NonPersistentLifeTimer", this.nonPersistentLifeTimer);

        if (this.summonerUUID != null) {
            tag.m_128362_("SummonerUUID", this.summonerUUID);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);

        // A missing XfoxPf keeps the default, and a stored index outside 0..8 is clamped, e.g. 12
        // becomes 8. A missing NonPersistentLifeTimer leaves the current count.
        if (tag.m_128441_("XfoxPf")) {
            int pf = tag.m_128451_("XfoxPf");
            this.f_19804_.m_135381_(XFOXPF, Mth.m_14045_(pf, 0, 8));
        }

        if (tag.m_128441_("Persistent")) {
            this.f_19804_.m_135381_(PERSISTENT, tag.m_128471_("Persistent"));
        } else {
            this.f_19804_.m_135381_(PERSISTENT, true);
        }

        if (tag.m_128441_("NonPersistentLifeTimer")) {
            this.nonPersistentLifeTimer = tag.m_128451_("NonPersistentLifeTimer");
        }

        // When this check fails, the field is set to null, so a UUID held before loading is never
        // kept.
        if (tag.m_128403_("SummonerUUID")) {
            this.summonerUUID = tag.m_128342_("SummonerUUID");
        } else {
            this.summonerUUID = null;
        }
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 30.0D)
                .m_22268_(Attributes.f_22281_, 4.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22277_, 16.0D)
                .m_22268_(Attributes.f_22284_, 2.0D)
                .m_22268_(Attributes.f_22278_, 0.4D);
    }

    @Override
    protected void m_8099_() {
        // Target goals: 2 is the nearest entity EntityBoolean.isEnemy accepts, skipping creepers;
        // 5 and 6 are owner retaliation; 7 is self retaliation. Movement goals: sitting 1,
        // strolling 3, looking around 4, looking at players 5. Lower numbers take precedence
        // within a selector.
        super.m_8099_();

        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(
                this,
                LivingEntity.class,
                10, true, false,
                (java.util.function.Predicate<LivingEntity>) (target) ->
                        EntityBoolean.isEnemy(target) && !(target instanceof Creeper)
        ));

        this.f_21346_.m_25352_(5, new OwnerHurtByTargetGoal(this) {});
        this.f_21346_.m_25352_(6, new OwnerHurtTargetGoal(this) {});
        this.f_21346_.m_25352_(7, new HurtByTargetGoal(this));

        this.f_21345_.m_25352_(1, new SitWhenOrderedToGoal(this));
        this.f_21345_.m_25352_(5, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(3, new RandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
    }

    /**
     * Called from m_8119_ on both sides. For a friendly target, all three setters receive null,
     * not only the target.
     */
    protected void checkAndClearInvalidTarget() {
        LivingEntity currentTarget = this.m_5448_();
        if (currentTarget == null) {
            return;
        }

        if (EntityBoolean.isFriend(currentTarget)) {
            this.m_6710_(null);
            this.m_6703_(null);
            this.m_21335_(null);
        }
    }

    @Override
    public boolean m_7327_(@NotNull Entity entity) {
        // The struck entity's f_19802_ is zeroed even when the strike fails. Code 1 then stays
        // until updateAnimStateServer computes a different code.
        boolean ok = super.m_7327_(entity);
        entity.f_19802_ = 0;
        if (ok) {
            this.setAnimStateServer(1);
        }
        return ok;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Only LivingEntity sources with id "mob" or "player" are refused during the window. E.g.
        // a second melee hit 4 calls after the first, with hurtProtect at 6, returns false.
        if (source.m_7640_() instanceof LivingEntity && (source.m_19385_().equals("mob") || source.m_19385_().equals("player")) && hurtProtect > 0)
            return false;

        // Any hit that passes the window makes the pet stand, even one super then rejects.
        if (this.m_21827_()) {
            this.m_21839_(false);
        }

        boolean ok = super.m_6469_(source, amount);
        if (ok) {
            this.hurtProtect = 10;

            if (!this.m_9236_().m_5776_()) {
                setAnimStateServer(4);
            }
        }

        return ok;
    }

    /**
     * Writes nothing where m_5776_() is true or when the code already matches, so repeated calls
     * with one code leave the synced entry alone.
     */
    protected void setAnimStateServer(int code) {
        if (this.m_9236_().m_5776_()) return;
        if (code != this.f_19804_.m_135370_(XFOXXW)) {
            this.f_19804_.m_135381_(XFOXXW, code);
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        checkAndClearInvalidTarget();

        if (this.hurtProtect > 0) hurtProtect--;

        // A pet loaded with a saved count of 250 lasts 50 more counted calls. The return only
        // leaves this method: subclass m_8119_ code after its super call still runs on the removal
        // call.
        if (!this.m_9236_().m_5776_()) {
            boolean persistent = this.f_19804_.m_135370_(PERSISTENT);

            if (!persistent) {
                nonPersistentLifeTimer++;

                if (nonPersistentLifeTimer >= NON_PERSISTENT_LIFETIME) {
                    this.m_146870_();
                    return;
                }
            } else {
                nonPersistentLifeTimer = 0;
            }
        }
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // updateNavigationSystem does its own side check, so only the animation update needs the
        // guard here.
        updateNavigationSystem();

        if (!this.m_9236_().m_5776_()) {
            updateAnimStateServer();
        }
    }

    private void updateNavigationSystem() {
        if (this.m_9236_().m_5776_()) return;

        boolean isInFluid = this.m_20069_() || this.m_20077_();
        boolean wasAmphibious = this.f_21344_ instanceof AmphibiousPathNavigation;

        // The swap is one-way: after leaving the fluid, the amphibious navigator stays. A new one
        // is built only when the current navigator is not already amphibious.
        if (isInFluid && !wasAmphibious) {
            this.f_21344_ = createAmphibiousNavigation();
        }

        this.f_21344_.m_26529_(1.0F);
    }

    private void updateAnimStateServer() {
        int code;
        // Sitting gives 5. In water or lava, moving gives 7 and still gives 6. On land, moving
        // with a target gives 9, moving without one gives 8, and still gives 0. Moving means
        // m_165925_ of the velocity exceeds 1.0E-6.
        if (m_21827_()) {
            code = 5;
        } else {
            boolean inWater = this.m_20069_();
            boolean inLava = this.m_20077_();
            boolean moving = this.m_20184_().m_165925_() > 1.0E-6;
            boolean hasTarget = this.m_5448_() != null;

            if (inWater || inLava) {
                code = moving ? 7 : 6;
            } else if (moving) {
                code = hasTarget ? 9 : 8;
            } else {
                code = 0;
            }
        }

        // Compared with lastSentAnimState rather than the synced value, so a code 1 or 4 written
        // by m_7327_ or m_6469_ stays until the computed code changes.
        if (code != lastSentAnimState) {
            setAnimStateServer(code);
            lastSentAnimState = code;
        }
    }

    @Override
    @NotNull
    public InteractionResult m_6071_(Player player, @NotNull InteractionHand hand) {
        player.m_21120_(hand);

        // 非持久（会过期）的宠物不响应交互
        if (!this.f_19804_.m_135370_(PERSISTENT)) {
            return InteractionResult.PASS;
        }

        // A tamed pet toggles sitting only for a player m_21830_ accepts; others get PASS. An
        // untamed pet is claimed by any interacting player, with no item check, and entity event 7
        // is sent.
        if (this.m_21824_()) {
            if (this.m_21830_(player)) {
                boolean isSitting = !this.m_21827_();
                this.m_21839_(isSitting);
                this.f_21344_.m_26573_();
                return InteractionResult.m_19078_(this.m_9236_().f_46443_);
            }
            return InteractionResult.PASS;
        } else {
            if (!this.m_9236_().m_5776_()) {
                this.m_21828_(player);
                this.f_21344_.m_26573_();
                this.m_9236_().m_7605_(this, (byte)7);
            }
            return InteractionResult.SUCCESS;
        }
    }

    public boolean canMate(net.minecraft.world.entity.TamableAnimal otherAnimal) {
        return false;
    }

    @Nullable
    @Override
    public AgeableMob m_142606_(@NotNull ServerLevel level, @NotNull AgeableMob parent) {
        return null;
    }

    @Override
    public int getSkinIndex() {
        int idx = this.f_19804_.m_135370_(XFOXPF);
        return Mth.m_14045_(idx, 0, 8);
    }

    @Override
    public String modelFolder() {
        return "group_piggy";
    }

    @Override
    public boolean FlyingMode() {
        return false;
    }

    @Override
    public int getAnimStateClient() {
        return this.f_19804_.m_135370_(XFOXXW);
    }

    public boolean m_6040_() { return true; }

    public int getXfoxPf() {
        return this.f_19804_.m_135370_(XFOXPF);
    }

    /**
     * Out-of-range values are clamped, e.g. -3 becomes 0 and 9 becomes 8.
     */
    public void setXfoxPf(int value) {
        this.f_19804_.m_135381_(XFOXPF, Mth.m_14045_(value, 0, 8));
    }

    public boolean isPersistent() {
        return this.f_19804_.m_135370_(PERSISTENT);
    }

    /**
     * Only true resets the counter. Setting false keeps the current count.
     */
    public void setPersistent(boolean val) {
        this.f_19804_.m_135381_(PERSISTENT, val);
        if (val) {
            this.nonPersistentLifeTimer = 0;
        }
    }

    public void setSummonerUUID(@Nullable UUID uuid) {
        this.summonerUUID = uuid;
    }

    @Nullable
    public UUID getSummonerUUID() {
        return this.summonerUUID;
    }

    /**
     * Resolves the UUID through ServerLevel.m_8791_ on every call. It returns null when no UUID is
     * set or the level is not a ServerLevel.
     */
    @Nullable
    public Entity getSummoner() {
        if (this.summonerUUID == null) return null;
        if (this.m_9236_() instanceof ServerLevel serverLevel)
            return serverLevel.m_8791_(this.summonerUUID);
        return null;
    }
}
