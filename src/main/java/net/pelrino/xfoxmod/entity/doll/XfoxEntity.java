/*
 * Defines a tamable companion mob. Its behaviour comes from a synced state number (0 follow, 1
 * wander, 2 sit, 3 downed) and from flying and attack flags, all kept in entity data so the client
 * sees them. Every 20 server ticks it swaps between the stored ground navigator and lava-aware
 * flying or amphibious ones and regenerates health. Each tick it keeps a 3x3 square of chunks
 * referenced through SimpleChunkLoader and follows the owner across dimensions; a custom move
 * control steers in three dimensions while flying or in fluid. Damage passes several filters and a
 * per-hit cap, and a hit that leaves 5 health or less puts the mob into the downed state, which a
 * menu can revive. The goals for following, restricted wandering and melee read the same state,
 * and right-click opens menus, toggles flight or hands over ownership.
 */
package net.pelrino.xfoxmod.entity.doll;

import io.netty.buffer.Unpooled;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.ai.navigation.AmphibiousPathNavigation;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.WebBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.level.pathfinder.Node;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.wrapper.CombinedInvWrapper;
import net.minecraftforge.items.wrapper.EntityArmorInvWrapper;
import net.minecraftforge.items.wrapper.EntityHandsInvWrapper;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.ForgeRegistries;
import net.pelrino.xfoxmod.entity.XfoxmodEntity;
import net.pelrino.xfoxmod.item.gem.XfoxFlyingGemItem;
import net.pelrino.xfoxmod.item.summon_item.XfoxDollChangeItem;
import net.pelrino.xfoxmod.procedures.EntityBoolean;
import net.pelrino.xfoxmod.util.DamageUtil;
import net.pelrino.xfoxmod.util.TeleportUtil;
import net.pelrino.xfoxmod.world.inventory.DownedReviveMenu;
import net.pelrino.xfoxmod.world.inventory.OutlanderBackpackMenu;
import net.pelrino.xfoxmod.world.inventory.OutlanderGuiMenu;
import net.pelrino.xfoxmod.world.inventory.OutlanderSkillMenu;

import org.jetbrains.annotations.NotNull;

/**
 * Instance state: hurtProtect blocks health loss while it is positive, the anim-state fields avoid
 * repeated sync writes, loadedChunk and loadedChunks track chunk references, and
 * allowCrossDimensionTeleport is raised only inside teleportToOwnerSpawn.
 */
public class XfoxEntity extends TamableAnimal implements XfoxmodEntity {
	//variables
	private static final EntityDataAccessor<Integer> XFOX_CURRENT_STATE =
	        SynchedEntityData.m_135353_(XfoxEntity.class, EntityDataSerializers.f_135028_);
	/**
	 * Flying flag. Turning it from true to false through setFlyingMode also clears the wander
	 * center.
	 */
	private static final EntityDataAccessor<Boolean> XFOX_FLYING_MODE =
	        SynchedEntityData.m_135353_(XfoxEntity.class, EntityDataSerializers.f_135035_);
	/**
	 * Attack flag, true by default in m_8097_. When false, the two target goals that check
	 * canAttack do not start.
	 */
	private static final EntityDataAccessor<Boolean> XFOX_ATTACK_MODE =
	        SynchedEntityData.m_135353_(XfoxEntity.class, EntityDataSerializers.f_135035_);
	/**
	 * Handle to the wander goal instance that m_8099_ registers in the goal selector.
	 */
	RestrictedWanderGoal wanderGoal;
	/**
	 * Center that the wander goal keeps the mob near; empty when unset. It is saved as three ints
	 * and restored only when all three keys exist.
	 */
	private static final EntityDataAccessor<Optional<BlockPos>> WANDER_CENTER =
	    SynchedEntityData.m_135353_(XfoxEntity.class, EntityDataSerializers.f_135039_);
	/**
	 * Animation code read by getAnimStateClient and written only on the server. Codes used here: 0
	 * idle or flying, 1-3 attack cycle, 4 hit, 5 sit, 6/7 swim, 8/9 move, 13 attack with an empty
	 * main hand, 14 downed.
	 */
	public static final EntityDataAccessor<Integer> XFOXXW = SynchedEntityData.m_135353_(XfoxEntity.class, EntityDataSerializers.f_135028_);
	/**
	 * Skin index, clamped to 0..8 on load and again in getSkinIndex.
	 */
	public static final EntityDataAccessor<Integer> XFOXPF = SynchedEntityData.m_135353_(XfoxEntity.class, EntityDataSerializers.f_135028_);
	/**
	 * Ticks during which damage is refused and health decreases are blocked. It is set to 16 after
	 * a landed hit and to 40 on going down, and counts down once per tick.
	 */
	private int hurtProtect = 0;
	/**
	 * Last code sent by updateAnimStateServer. It starts at Integer.MIN_VALUE so that the first
	 * computed code always differs and gets written.
	 */
	private int lastSentAnimState = Integer.MIN_VALUE;
	/**
	 * Chunk referenced after following the owner into another dimension; released before the next
	 * such move.
	 */
	private ChunkPos loadedChunk = null;
	/**
	 * Null until healthProtectionCheck first runs; that first call only records the value.
	 */
	private Float lastRecordedHealth = null;
	private int healthCheckTimer = 0;
	private static final int HEALTH_CHECK_INTERVAL = 20;
	/**
	 * Ground navigator captured in the constructor before any swap. updateNavigationSystem
	 * restores it when the mob is neither flying nor in fluid.
	 */
	private PathNavigation originalNavigation;
	/**
	 * Backpack storage, saved under the Backpack key, exposed with the other inventories through
	 * getCapability and emptied by the death drop.
	 */
	private final EntityBackpackHandler backpack = new EntityBackpackHandler(this);
	/**
	 * Raised only for the duration of teleportToOwnerSpawn, so that m_264318_ lets that one move
	 * cross dimensions.
	 */
	private boolean allowCrossDimensionTeleport = false;
	/**
	 * Menu type codes for createMenu and openMenu; unknown values fall back to the main menu.
	 */
	public static final int MENU_MAIN = 0;
	public static final int MENU_BACKPACK = 1;
	public static final int MENU_SKILL = 2;
	
	//anim_state
	@Override
	public int getAnimStateClient() {
        // Reads the synced value, so it shows the server's code on both sides.
        return this.f_19804_.m_135370_(XFOXXW).intValue();
    }
	protected void setAnimStateServer(int code) {
        // Calls on the client are ignored; the value only changes on the server and then syncs.
        if (this.m_9236_().m_5776_())
            return;
        // An unchanged code returns early without a write.
        if (code == this.f_19804_.m_135370_(XFOXXW).intValue())
            return;
        this.f_19804_.m_135381_(XFOXXW, code);
    }

	/**
	 * Registers every synced value with its default. Each accessor this class reads or sets must
	 * be defined here first.
	 */
	@Override
	protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(XFOX_CURRENT_STATE, 0);
        this.f_19804_.m_135372_(XFOX_FLYING_MODE, false);
        this.f_19804_.m_135372_(XFOX_ATTACK_MODE, true);
        this.f_19804_.m_135372_(XFOXXW, Integer.valueOf(0));
        this.f_19804_.m_135372_(XFOXPF, 0);
        this.f_19804_.m_135372_(WANDER_CENTER, Optional.empty());
        // GUI_ATTACK_DAMAGE starts at 4.0, which matches the base attack attribute in
        // createAttributes, and is refreshed on every server tick.
        this.f_19804_.m_135372_(GUI_ATTACK_DAMAGE, 4.0F);
    }
	
	/**
	 * Writes the state, both flags, the skin index, the optional wander center and both item
	 * handlers into the tag. The center is written only when present, so its absence on load
	 * clears it.
	 */
	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		compound.m_128405_("CurrentState", this.f_19804_.m_135370_(XFOX_CURRENT_STATE));
		compound.m_128379_("FlyingMode", this.f_19804_.m_135370_(XFOX_FLYING_MODE));
        compound.m_128379_("AttackMode", this.f_19804_.m_135370_(XFOX_ATTACK_MODE));
        compound.m_128405_("XfoxPf", this.f_19804_.m_135370_(XFOXPF));
        Optional<BlockPos> wanderCenter = this.f_19804_.m_135370_(WANDER_CENTER);
        if (wanderCenter.isPresent()) {
            BlockPos center = wanderCenter.get();
            compound.m_128405_("WanderCenterX", center.m_123341_());
            compound.m_128405_("WanderCenterY", center.m_123342_());
            compound.m_128405_("WanderCenterZ", center.m_123343_());
        }
        compound.m_128365_("Backpack", backpack.serializeNBT());
        compound.m_128365_("InventoryCustom", inventory.serializeNBT());
	}
	
	/**
	 * Restores what the save method wrote and replaces out-of-range numbers with safe values.
	 */
	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		if (compound.m_128441_("CurrentState")) {
            int state = compound.m_128451_("CurrentState");
            // States outside 0..3 become 0 (follow). Example: a stored 7 loads as following.
            if (state < 0 || state > 3) {
                state = 0;
            }
            // The value is written directly rather than through setCurrentState, so loading sends
            // no messages, changes no navigation and does not touch the wander center.
            this.f_19804_.m_135381_(XFOX_CURRENT_STATE, state);
        }
        if (compound.m_128441_("FlyingMode")) {
            setFlyingMode(compound.m_128471_("FlyingMode"));
        }
        if (compound.m_128441_("AttackMode")) {
            boolean attackMode = compound.m_128471_("AttackMode");
            this.f_19804_.m_135381_(XFOX_ATTACK_MODE, attackMode);
        }
        if(compound.m_128441_("XfoxPf")) {
            int skinIndex = compound.m_128451_("XfoxPf");
            // Example: a stored 12 becomes 8 and a stored -1 becomes 0.
            skinIndex = Mth.m_14045_(skinIndex, 0, 8);
            this.f_19804_.m_135381_(XFOXPF, skinIndex);
        }
        if (compound.m_128441_("WanderCenterX") && 
            compound.m_128441_("WanderCenterY") && 
            compound.m_128441_("WanderCenterZ")) {
            
            int x = compound.m_128451_("WanderCenterX");
            int y = compound.m_128451_("WanderCenterY");
            int z = compound.m_128451_("WanderCenterZ");
            setWanderCenter(new BlockPos(x, y, z));
        } else {
            // If any of the three keys is missing, the center is cleared instead of keeping a
            // partial one.
            clearWanderCenter();
        }
        if (compound.m_128441_("Backpack")) {
        	backpack.deserializeNBT(compound.m_128469_("Backpack"));
        }
        if (compound.m_128441_("InventoryCustom")) {
            inventory.deserializeNBT(compound.m_128469_("InventoryCustom"));
        }
	}
	
	/**
	 * Returns the field itself, so callers change the stored items directly.
	 */
	public ItemStackHandler getBackpack() {
        return backpack;
    }
	
	/**
	 * Uses the Forge spawning packet so the entity can be created on the client.
	 */
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}
	
	/**
	 * Sets up movement. It zeroes f_21364_, assigns 0.0 to the WATER and LAVA path types, captures
	 * the ground navigator and installs a move control that steers freely when flying or in fluid.
	 */
	protected XfoxEntity(EntityType<? extends XfoxEntity> type, Level level) {
        super((EntityType<XfoxEntity>) type, level);
        m_274367_(1.0f);
        f_21364_ = 0;
        m_21557_(false);
        m_21530_();
        m_21441_(BlockPathTypes.WATER, 0.0f);
        m_21441_(BlockPathTypes.LAVA, 0.0f);
        // This must run before any navigator swap, because updateNavigationSystem restores exactly
        // this object.
        originalNavigation = this.f_21344_;
		// Only the flying and fluid case is replaced; on the ground the parent move control runs.
		this.f_21342_ = new MoveControl(this) {
            @Override
            public void m_8126_() {
                // These are the same three conditions as m_20068_, so the steering and that flag
                // switch together.
                if (XfoxEntity.this.isFlyingMode() || XfoxEntity.this.m_20069_() || XfoxEntity.this.m_20077_()) {
                    // It steers only while a move-to operation is pending and the navigator still
                    // has a path; otherwise the motion decays in the else branch.
                    if (this.f_24981_ == MoveControl.Operation.MOVE_TO && !XfoxEntity.this.m_21573_().m_26571_()) {
                        Vec3 target = new Vec3(this.f_24975_, this.f_24976_, this.f_24977_);
                        Vec3 current = XfoxEntity.this.m_20182_();
                        // Yaw is atan2(dz, dx) in degrees minus 90, turned by up to 180 degrees
                        // per call, so it turns almost at once. Example: a target straight along
                        // +z (dx 0, dz 1) gives 90 - 90 = 0.
                        Vec3 direction = target.m_82546_(current);
                        
                        // 计算水平距离和角度
                        double horizontalDist = Math.sqrt(direction.m_7096_() * direction.m_7096_() + direction.m_7094_() * direction.m_7094_());
                        
                        // 计算目标Y旋转角
                        float targetYaw = (float) (Mth.m_14136_(direction.m_7094_(), direction.m_7096_()) * 57.2957763671875D) - 90.0F;
                        
                        // 平滑旋转
                        XfoxEntity.this.m_146922_(this.m_24991_(XfoxEntity.this.m_146908_(), targetYaw, 180.0F));
                        
                        // 计算俯仰角（垂直角度）
                        if (Math.abs(direction.m_7098_()) > 0.1) {
                            // Pitch is minus the angle of the vertical offset over the horizontal
                            // distance, clamped to ±85 and turned by at most 80 degrees per call.
                            // Example: dy 1 over horizontal distance 1 gives -45, which tilts
                            // upward. Offsets of 0.1 or less instead ease pitch back toward 0 by
                            // at most 10 degrees.
                            float targetPitch = -(float) (Mth.m_14136_(direction.m_7098_(), horizontalDist) * 57.2957763671875D);
                            
                            // 限制俯仰角范围，防止不合理的角度
                            targetPitch = Mth.m_14036_(Mth.m_14177_(targetPitch), -85.0F, 85.0F);
                            
                            // 平滑俯仰角变化
                            XfoxEntity.this.m_146926_(this.m_24991_(XfoxEntity.this.m_146909_(), targetPitch, 80.0F));
                        } else {
                            // 当接近水平时，平滑地将俯仰角归零
                            XfoxEntity.this.m_146926_(this.m_24991_(XfoxEntity.this.m_146909_(), 0.0F, 10.0F));
                        }
                        
                        // 同步身体朝向和头部朝向
                        XfoxEntity.this.f_20883_ = XfoxEntity.this.m_146908_();
                        // Body and head yaw copy the new yaw, so the model faces the direction of
                        // travel.
                        XfoxEntity.this.f_20885_ = XfoxEntity.this.m_146908_();
                        
                        // 移动计算
                        float speed = (float) (this.f_24978_ * XfoxEntity.this.m_21051_(Attributes.f_22279_).m_22135_());
                        
                        // Velocity comes from the angles: x = -sin(yaw)·speed, z = cos(yaw)·speed,
                        // y = -sin(pitch)·speed. Example: yaw 0, pitch 0, modifier 1.0 and the 0.3
                        // base speed from createAttributes give (0, 0, 0.3); a pitch of -45 adds
                        // about +0.21 on y.
                        float yawRad = XfoxEntity.this.m_146908_() * 0.017453292F; // 转换为弧度
                        float pitchRad = XfoxEntity.this.m_146909_() * 0.017453292F;
                        
                        // 水平移动分量
                        float xMotion = -Mth.m_14031_(yawRad) * speed;
                        float zMotion = Mth.m_14089_(yawRad) * speed;
                        
                        // 垂直移动分量
                        float yMotion = -Mth.m_14031_(pitchRad) * speed;
                        
                        // If the current path node is above the mob's block y, 0.3 is added to the
                        // vertical motion. The index check keeps the node read inside the path's
                        // bounds.
                        Path path = XfoxEntity.this.m_21573_().m_26570_();
                        if (path != null && !path.m_77392_()) {
                            int currentIndex = path.m_77399_();
                            if (currentIndex >= 0 && currentIndex < path.m_77398_()) {
                                Node targetNode = path.m_77375_(currentIndex);
                                if (targetNode.f_77272_ > XfoxEntity.this.m_146904_()) {
                                    // 目标在上方，添加上升动力
                                    yMotion += 0.3; // 添加向上的动力
                                }
                            }
                        }
                        // 应用运动
                        XfoxEntity.this.m_20256_(new Vec3(xMotion, yMotion, zMotion));
                    } else {
                        // 减速并平滑停止
                        Vec3 currentMotion = XfoxEntity.this.m_20184_();
                        // With no active move target, velocity shrinks by 20% per call, so the mob
                        // slows to a stop instead of keeping its speed.
                        XfoxEntity.this.m_20256_(currentMotion.m_82542_(0.8, 0.8, 0.8));
                    }
                } else {
                    // 地面移动逻辑保持原状
                    super.m_8126_();
                }
            }
            
            private boolean isPassableBlock(BlockPos pos) {
                BlockState state = XfoxEntity.this.m_9236_().m_8055_(pos);
                // 对于非完整方块（如楼梯、台阶等），需要检查碰撞箱
                return state.m_60812_(XfoxEntity.this.m_9236_(), pos).m_83281_();
            }
        };

	}
	
	/**
	 * State numbers: 0 follow, 1 wander, 2 sit, 3 downed. Each of the four predicates below tests
	 * one of them.
	 */
	public boolean isSitting() {
        return this.f_19804_.m_135370_(XFOX_CURRENT_STATE) == 2;
    }
	
	public boolean isWandering() {
        return this.f_19804_.m_135370_(XFOX_CURRENT_STATE) == 1;
    }
	
	public boolean isFollowing() {
        return this.f_19804_.m_135370_(XFOX_CURRENT_STATE) == 0;
    }
	
	public boolean isDowned() {
        return this.f_19804_.m_135370_(XFOX_CURRENT_STATE) == 3;
    }
	
	/**
	 * Does nothing unless downed. Otherwise it returns to following at full health and resets
	 * m_20331_ and m_21557_ to false, undoing what going down set.
	 */
	public void reviveFromDowned() {
	    if (!isDowned()) return;
	    setCurrentState(0);
	    m_21153_(m_21233_());
	    m_20331_(false);
	    m_21557_(false);
	}
	
    /**
     * Central state switch: it clamps the number, keeps the wander center consistent, writes the
     * state, applies per-state side effects and then tells the owner. Example: calling it with 1
     * while following stores the current block as the center; leaving 1 for any other state clears
     * it.
     */
    public void setCurrentState(int state) {
        if (state < 0 || state > 3) {
            state = 0;
        }
        int oldState = this.f_19804_.m_135370_(XFOX_CURRENT_STATE);
        if (oldState == 1 && state != 1) {
            clearWanderCenter();
        }
        // A center is set only when none exists, so a center restored from save or set after a
        // teleport survives re-entering wander.
        if (state == 1 && !hasWanderCenter()) {
            setWanderCenter(this.m_20183_());
        }
        this.f_19804_.m_135381_(XFOX_CURRENT_STATE, state);

        // Sitting stops navigation, drops the target and passes true to m_21839_.
        if (state == 2) {
        	this.m_21573_().m_26573_();
        	this.m_6710_(null);
            this.m_21839_(true);
            this.m_21557_(false);
            this.m_20331_(false);
            this.m_20124_(Pose.STANDING);
        } else if (state == 3) {
            // Server side only: any player whose open container is the OutlanderGuiMenu bound to
            // this entity has it closed.
            if (!m_9236_().f_46443_) {
                for (ServerPlayer serverPlayer : m_9236_().m_7654_().m_6846_().m_11314_()) {
                    if (serverPlayer.f_36096_ instanceof OutlanderGuiMenu menu && menu.getBoundEntity() == this) {
                        serverPlayer.m_6915_();
                    }
                }
            }
        	// Downed also clears both target references and passes true to m_21557_; m_8119_ sets
        	// the SLEEPING pose each tick while in this state.
        	this.m_21573_().m_26573_();
        	this.m_6710_(null);
        	this.m_6703_(null);
        	this.m_21557_(true);
        } else {
            // Following and wandering undo the sit and downed settings and stand the mob up.
            this.m_21839_(false);
            this.m_21557_(false);
            this.m_20331_(false);
            this.m_20124_(Pose.STANDING);
        }
        // A message is sent on every call, even when the state did not change.
        sendStateChangeMessage(state);
    }
	
	public boolean canAttack() {
        return this.f_19804_.m_135370_(XFOX_ATTACK_MODE);
    }
	
	/**
	 * Flips the synced flag and reports the new value to the owner.
	 */
	public void toggleAttackMode() {
        boolean current = this.f_19804_.m_135370_(XFOX_ATTACK_MODE);
        this.f_19804_.m_135381_(XFOX_ATTACK_MODE, !current);
        sendAttackModeMessage(!current);
	}
	
	private void sendAttackModeMessage(boolean attackMode) {
        // Messages are sent only from the server and only when the owner is a Player.
        if (!this.m_9236_().m_5776_() && this.m_269323_() instanceof Player owner) {
            Component message;
            if (attackMode) {
                message = Component.m_237115_("xfoxmod.pet_attack_yes");
            } else {
                message = Component.m_237115_("xfoxmod.pet_attack_no");
            }
            owner.m_213846_(message);
        }
    }
	
	public boolean isFlyingMode() {
        return this.f_19804_.m_135370_(XFOX_FLYING_MODE);
    }
	
	/**
	 * Turning flight off (true to false) clears the wander center; turning it on keeps the center.
	 */
	public void setFlyingMode(boolean flying) {
        boolean oldFlying = this.f_19804_.m_135370_(XFOX_FLYING_MODE);
        this.f_19804_.m_135381_(XFOX_FLYING_MODE, flying);
        if (oldFlying && !flying) {
            clearWanderCenter();
        }
    }
	
	/**
	 * True while flying or in water or lava, which are the same cases in which the custom move
	 * control steers.
	 */
	public boolean m_20068_() {
		return isFlyingMode() || m_20069_() || m_20077_();
	}
	
	/**
	 * Interface hook: flight counts only when the flag is set, the mob is not sitting and m_6084_
	 * holds.
	 */
	@Override
	public boolean FlyingMode() {
        return isFlyingMode() && !isSitting() && this.m_6084_();
    }

    public int getCurrentState() {
        return this.f_19804_.m_135370_(XFOX_CURRENT_STATE);
    }

    public boolean getFlyingMode() {
        return this.f_19804_.m_135370_(XFOX_FLYING_MODE);
    }
    
    public boolean getAttackMode() {
        return this.f_19804_.m_135370_(XFOX_ATTACK_MODE);
    }
    
    /**
     * Picks a translation key per state. Any other value gives null and nothing is sent, though
     * setCurrentState only ever passes 0..3.
     */
    private void sendStateChangeMessage(int newState) {
        if (!this.m_9236_().m_5776_() && this.m_269323_() instanceof Player owner) {
            Component message = switch (newState) {
                case 0 -> Component.m_237115_("xfoxmod.pet_follow");//follow
                case 1 -> Component.m_237115_("xfoxmod.pet_stay");//stay
                case 2 -> Component.m_237115_("xfoxmod.pet_sit");//sit
                case 3 -> Component.m_237115_("xfoxmod.pet_downed");//downed
                default -> null;
            };
            if (message != null) {
                owner.m_213846_(message);
            }
        }
    }
    
    /**
     * Turns toward the current target by at most 90 degrees per call and copies the result to body
     * and head. It is skipped while downed, sitting or without a target.
     */
    private void updateFacingTarget() {
        LivingEntity target = this.m_5448_();
        if (isDowned()) return;
        if (target != null && !isSitting()) {
            this.m_21563_().m_24960_(target, 30.0F, 30.0F);
            double dx = target.m_20185_() - this.m_20185_();
            double dz = target.m_20189_() - this.m_20189_();
            // Same yaw formula as the move control. Example: a target at dx 1, dz 0 gives atan2(0,
            // 1) = 0 degrees, minus 90 = -90.
            float targetYaw = (float)(Mth.m_14136_(dz, dx) * 57.2957763671875D) - 90.0F;
            this.m_146922_(this.m_21376_(this.m_146908_(), targetYaw, 90.0F));
            this.f_20883_ = this.m_146908_();
            this.f_20885_ = this.m_146908_();
        }
    }
    
    /**
     * Clamps the wrapped difference to ±maxChange. Example: current 10, target 200: the difference
     * 190 wraps to -170, is clamped to -90, and the result is -80.
     */
    private float m_21376_(float current, float target, float maxChange) {
        float wrapped = Mth.m_14177_(target - current);
        if (wrapped > maxChange) {
            wrapped = maxChange;
        }
        if (wrapped < -maxChange) {
            wrapped = -maxChange;
        }
        return current + wrapped;
    }

	/**
	 * Last flying and in-fluid values seen by updateNavigationSystem. Both start false, so a mob
	 * loaded in flight switches navigator on the first check.
	 */
	private boolean lastIsFlying = false;  // 缓存上一状态
    private boolean lastIsInFluid = false;
    private NavigationType lastNavigationType = NavigationType.ORIGINAL;
    private static enum NavigationType {
        ORIGINAL, FLYING, AMPHIBIOUS
    }
    private byte stateVersion = 0;
    /**
     * Runs every 20 ticks from m_8119_, server side only. It acts only when the flying or in-fluid
     * value changed since the last check, and chooses flying first, then amphibious, then the
     * original ground navigator.
     */
    private void updateNavigationSystem() {
        if (!this.m_9236_().m_5776_()) {
            boolean isFlying = this.isFlyingMode();
            boolean isInFluid = this.m_20069_() || this.m_20077_();
            
            if (isFlying == lastIsFlying && isInFluid == lastIsInFluid) {
                return;  // 状态未变，直接返回
            }
            
            // 执行状态切换
            lastIsFlying = isFlying;
            lastIsInFluid = isInFluid;
            
            // 切换导航
            if (isFlying) {
                // A new navigator is built only when the current one is not already of that kind;
                // the replacement starts without the old path.
                if (!(this.f_21344_ instanceof FlyingPathNavigation)) {
                    this.f_21344_ = createLavaNavigationWithLava();
                }
            } else if (isInFluid) {
                if (!(this.f_21344_ instanceof AmphibiousPathNavigation)) {
                    this.f_21344_ = createLavaAmphibiousNavigation();
                }
            } else if (this.f_21344_ != originalNavigation) {
                this.f_21344_ = originalNavigation;
            }
            
            // Called after every change, including when the navigator was already of the right
            // type.
            this.f_21344_.m_26529_(1.0D);
        }
    }

    /**
     * Amphibious navigator whose m_6342_ also answers true for lava and for blocks implementing
     * SimpleWaterloggedBlock, besides whatever the parent accepts.
     */
    private PathNavigation createLavaAmphibiousNavigation() {
        return new AmphibiousPathNavigation(this, this.m_9236_()) {
            @Override
            public boolean m_6342_(BlockPos pos) {
                BlockState state = this.f_26495_.m_8055_(pos);
                Block block = state.m_60734_();
                
                boolean isLava = this.f_26495_.m_6425_(pos).m_205070_(FluidTags.f_13132_);
                boolean isWaterloggable = block instanceof SimpleWaterloggedBlock;
                
                return isLava || isWaterloggable || super.m_6342_(pos);
            }
        };
    }

    /**
     * Flying navigator whose m_6342_ also answers true wherever the fluid at pos is lava.
     */
    private PathNavigation createLavaNavigationWithLava() {
        return new FlyingPathNavigation(this, this.m_9236_()) {
            @Override
            public boolean m_6342_(BlockPos pos) {
                return this.f_26495_.m_6425_(pos).m_205070_(FluidTags.f_13132_) || 
                       super.m_6342_(pos);
            }
        };
    }

    /**
     * Registers goals after the parent's; lower numbers take precedence. In the target selector,
     * protecting the owner (1) beats hostile-monster and owner-hurt targets (2) and retaliation
     * (6). In the goal selector, melee (2) beats following (3), wandering (4) and the look and
     * door goals.
     */
    @Override
    protected void m_8099_() {
    	super.m_8099_();        
        // 1. 设置寻路可漂浮
        this.m_21573_().m_26575_().m_77355_(true);
        
        // 2. 添加看向玩家的Goal
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        
        // 3. 只攻击敌对生物（怪物）
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<LivingEntity>(this, LivingEntity.class, 10, true, false, (target) -> {
            return target instanceof Enemy; // 只攻击实现了Enemy接口的生物（标准敌对怪物）
        }) {
			// Starting needs the mob not sitting and attack mode on, but continuing only needs not
			// sitting, so switching attack mode off does not drop a target already chosen.
			@Override
			public boolean m_8036_() {
				return !XfoxEntity.this.isSitting() && XfoxEntity.this.canAttack() && super.m_8036_();
			}
			
			@Override
			public boolean m_8045_() {
	            return !XfoxEntity.this.isSitting() && super.m_8045_();
	        }
        });
        
        // 4. 保护主人不会被怪物攻击
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<LivingEntity>(this, LivingEntity.class, 10, true, false, (target) -> {
        	// Picks any Mob whose current target is the owner; a null target or no owner is
        	// rejected.
        	if (target == null) return false;
            Player owner = (Player) this.m_269323_();
            if (owner == null) return false;
            if (target instanceof Mob mobTarget) {
                if (mobTarget.m_5448_() == owner) {
                    return true;
                }
            }
            return false;
        }){
        	 @Override
        	 public boolean m_8036_() {
        		 // Requires a Player owner and attack mode on before the parent's search runs.
        		 return !XfoxEntity.this.isSitting() && XfoxEntity.this.m_269323_() instanceof Player && XfoxEntity.this.canAttack() && super.m_8036_();
        	 }
        	 
        	 @Override
        	 public boolean m_8045_() {
     	        return !XfoxEntity.this.isSitting() && super.m_8045_();
     	     }
        });
        
        // 5. 添加近战攻击
        this.f_21345_.m_25352_(2, new SmartMeleeAttackGoal(this, 1.2D, false));
        
        // 6. 添加自定义的流连Goal
        this.wanderGoal = new RestrictedWanderGoal(this, 1.0D, 12);
        // Radius 12 bounds the random picks around the wander center.
        this.f_21345_.m_25352_(4, this.wanderGoal);
        
        // 7. 自定义的跟随主人Goal
        this.f_21345_.m_25352_(3, new CustomFollowOwnerGoal(this, 1.0D, 3.0F, 10.0F) {
            @Override
            public boolean m_8036_() {
                return XfoxEntity.this.isFollowing() && super.m_8036_();
            }
            
            @Override
            public boolean m_8045_() {
                return XfoxEntity.this.isFollowing() && super.m_8045_();
            }
        });
        
        // 8. 帮助主人攻击目标
     	this.f_21346_.m_25352_(2, new OwnerHurtTargetGoal(this) {
     		@Override
            public boolean m_8036_() {
     			LivingEntity target = XfoxEntity.this.m_5448_();
     	        // Rejects the case where EntityBoolean.isFriend accepts the mob's current target;
     	        // the check reads m_5448_, not the target the parent goal is choosing.
     	        return !XfoxEntity.this.isSitting() && super.m_8036_() && !EntityBoolean.isFriend(target);
     	    }

     	    @Override
     	    public boolean m_8045_() {
     	    	LivingEntity target = XfoxEntity.this.m_5448_();
     	        return !XfoxEntity.this.isSitting() && super.m_8045_() && !EntityBoolean.isFriend(target);
     	    }
     	});
        
     	// 9. 反击攻击者
     	this.f_21346_.m_25352_(6, new HurtByTargetGoal(this));
     	
     	// 10. 安全发呆的Goal
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        
        // 11. 门操作Goal
        this.f_21345_.m_25352_(10, new OpenDoorGoal(this, true));
        this.f_21345_.m_25352_(11, new OpenDoorGoal(this, false));
        
    }

    /**
     * Called from every m_8107_. When EntityBoolean.isFriend accepts the current target, it clears
     * the target, m_6703_ and m_21335_ together.
     */
    protected void checkAndClearInvalidTarget() {
        LivingEntity currentTarget = this.m_5448_();
        if (currentTarget == null) return;
        if (EntityBoolean.isFriend(currentTarget)) {
            this.m_6710_(null);
            this.m_6703_(null);
            this.m_21335_(null);
        }
    }

    /**
     * 智能近战攻击Goal
     */
    private static class SmartMeleeAttackGoal extends MeleeAttackGoal {
        /**
         * Melee goal with a wider reach that stops moving once in range and refuses friends.
         */
        private final XfoxEntity foxEntity;
        
        public SmartMeleeAttackGoal(XfoxEntity entity, double speedModifier, boolean followingTargetEvenIfNotSeen) {
            super(entity, speedModifier, followingTargetEvenIfNotSeen);
            this.foxEntity = entity;
        }
        
        @Override
        protected double m_6639_(LivingEntity target) {
            // 计算攻击距离（触及属性加双方碰撞箱宽度）
        	double entityReach = this.f_25540_.m_21133_(ForgeMod.ENTITY_REACH.get());
            // Returns the squared reach: the reach attribute plus 1.5 times its own width plus
            // half the target's width. Example: reach 3 from createAttributes with both widths 0.6
            // gives 3 + 0.9 + 0.3 = 4.2, squared 17.64.
            double baseReach = this.f_25540_.m_20205_() * 1.5 + target.m_20205_() * 0.5;
            double totalReach = entityReach + baseReach;
            
            return totalReach * totalReach;
        }
        
        @Override
        public boolean m_8036_() {
        	// When meleeAttackConditions returns false, the goal can neither start nor continue.
        	if(!foxEntity.meleeAttackConditions()) {
        		return false;
        	}
        	
        	// 检查目标是否是好友
            LivingEntity target = this.f_25540_.m_5448_();
            if (EntityBoolean.isFriend(target)) {
                return false;
            }
            
            return !foxEntity.isSitting() && super.m_8036_() && !EntityBoolean.isFriend(target);
        }
        
        @Override
        public boolean m_8045_() {
        	if(!foxEntity.meleeAttackConditions()) {
        		return false;
        	}
        	
        	// 检查目标是否是好友
            LivingEntity target = this.f_25540_.m_5448_();
            return !foxEntity.isSitting() && super.m_8045_() && !EntityBoolean.isFriend(target);
        }
        
        @Override
        public void m_8037_() {
            LivingEntity target = this.f_25540_.m_5448_();
            if (target == null) return;
            
            // Distance is measured before super.m_8037_ moves or attacks and is compared with the
            // same reach as m_6639_. Within reach, navigation is stopped after the parent's tick,
            // so the mob holds position while attacking.
            double distanceToTargetSqr = this.f_25540_.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_());
            double attackReachSqr = this.m_6639_(target);
            
            super.m_8037_();
            
            if (distanceToTargetSqr <= attackReachSqr) {
                this.f_25540_.m_21573_().m_26573_();
            }
        }
    }
    
    /**
     * Overridable check shared by the wander and follow goals; false blocks both from starting and
     * from continuing.
     */
    protected boolean checkAdditionalConditions() {
        return true;  // 默认返回true，子类可以重写
    }
    
    /**
     * Overridable check that gates SmartMeleeAttackGoal.
     */
    protected boolean meleeAttackConditions() {
        return true;  // 默认返回true，子类可以重写
    }

    /**
     * 自定义流连Goal，限制在流连中心点附近活动
     */
    protected static class RestrictedWanderGoal extends Goal {
        private final XfoxEntity foxEntity;
        private final Mob mob;
        private final double speedModifier;
        private final int wanderRadius;
        /**
         * Chosen in m_8036_ and used by m_8056_; null means there is no destination.
         */
        private Vec3 targetPos;
        private int nextStartTick = 0;
        /**
         * Passed through m_186073_ to size the random start chance in m_8036_.
         */
        private static final int DEFAULT_INTERVAL = 120;

        public RestrictedWanderGoal(XfoxEntity entity, double speedModifier, int radius) {
            this.foxEntity = entity;
            this.mob = entity;
            this.speedModifier = speedModifier;
            this.wanderRadius = radius;
            // Claims only the MOVE flag, so the look goals can run alongside it.
            this.m_7021_(EnumSet.of(Flag.MOVE));
        }
        
        @Override
        public boolean m_8036_() {
            if (foxEntity.isSitting()) return false;
            if (!foxEntity.checkAdditionalConditions()) return false;
            // Random gate: the goal continues only when the roll is 0, so each check has a 1-in-N
            // chance.
            if (mob.m_217043_().m_188503_(m_186073_(DEFAULT_INTERVAL)) != 0) return false;
            
            // 检查是否在时空停留状态下且超出范围
            if (foxEntity.isWandering() && foxEntity.m_5448_() == null) {
                // While wandering with no target, a mob more than 24 blocks from its center (576
                // squared) is teleported back and this start attempt fails. The next successful
                // start then picks a point near the center.
                Optional<BlockPos> centerOpt = foxEntity.getWanderCenter();
                if (centerOpt.isPresent()) {
                	BlockPos center = centerOpt.get();
                	double distanceToCenter = foxEntity.m_20275_(center.m_123341_(), center.m_123342_(), center.m_123343_());
                    double maxDistanceSqr = 24.0 * 24.0;
                    
                    if (distanceToCenter > maxDistanceSqr) {
                        // 超出范围，传送回中心点
                        teleportToWanderCenter();
                        return false; 
                    }
                }
            }
            
            // The fallback in getPosition can return null, in which case the goal does not start.
            targetPos = getPosition();
            return targetPos != null;
        }
        
        @Override
        public boolean m_8045_() {
            if (!foxEntity.checkAdditionalConditions()) return false;
            // Stops when isNavigationStuck reports a stall, so m_8041_ clears the path.
            if (isNavigationStuck()) {
                return false;
            }
            if (foxEntity.isSitting()) return false;
            return !mob.m_21573_().m_26571_() && targetPos != null;
        }
        
        /**
         * Both navigator checks must hold first; then horizontal motion below 0.001 counts as
         * stuck.
         */
        public boolean isNavigationStuck() {
            if (!mob.m_21573_().m_26571_() && mob.m_21573_().m_26572_()) {
                boolean noHorizontalMovement = mob.m_20184_().m_165925_() < 0.001;
                
                if (noHorizontalMovement) {
                    return true;
                }
                return false;
            }
            return false;
        }
        
        @Override
        public void m_8056_() {
            if (targetPos != null) {
                mob.m_21573_().m_26519_(targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_, speedModifier);
            }
        }
        
        @Override
        public void m_8041_() {
            // Clears the destination and stops the navigator, so nothing is left to resume.
            targetPos = null;
            mob.m_21573_().m_26573_();
            nextStartTick = mob.f_19797_ + DEFAULT_INTERVAL;
        }
        
        /**
         * Picks a destination around the wander center, or around the current block when no center
         * exists; while wandering, that block also becomes the center.
         */
        protected Vec3 getPosition() {
            Optional<BlockPos> centerOpt = foxEntity.getWanderCenter();
            BlockPos centerPos;
            if (centerOpt.isPresent()) {
                centerPos = centerOpt.get();
            } else {
                centerPos = mob.m_20183_();
                if (foxEntity.isWandering()) {
                    foxEntity.setWanderCenter(centerPos);
                }
            }
            // 基于中心点获取随机位置
            int x = centerPos.m_123341_() + mob.m_217043_().m_188503_(wanderRadius * 2) - wanderRadius;
            // x and z are the center plus a roll in 0..2r-1 minus r, so with radius 12 the range
            // is center-12 to center+11. Example: center x 100 and roll 5 give 93.
            int z = centerPos.m_123343_() + mob.m_217043_().m_188503_(wanderRadius * 2) - wanderRadius;
            
            // 对于飞行/游泳状态的Fox，在中心点附近上下浮动
            int y;
            // In the air or in fluid, y floats between center-4 and center+3; on the ground it
            // takes the heightmap top at (x, z).
            if (mob instanceof XfoxEntity xfox && (xfox.isFlyingMode() || mob.m_20069_() || mob.m_20077_())) {
                // 在中心点Y轴上下4格范围内浮动
                y = centerPos.m_123342_() + mob.m_217043_().m_188503_(8) - 4;
            } else {
                // 地面状态下需要校正到地面
                y = mob.m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            }
            
            // 检查目标位置是否可行
            BlockPos pos = new BlockPos(x, y, z);
            // Accepted points are moved to the block's center. Otherwise DefaultRandomPos is
            // called with 10 and 7, and it may return null.
            if (isPositionValid(pos)) {
                return new Vec3(x + 0.5, y, z + 0.5);
            }
            
            // 备用方案：使用随机位置
            return DefaultRandomPos.m_148403_((PathfinderMob)mob, 10, 7);
        }
        
        /**
         * A position is valid when m_46739_ accepts it and both it and the block above pass
         * m_60795_ or hold water or lava; any other block returns false.
         */
        private boolean isPositionValid(BlockPos pos) {
            Level level = mob.m_9236_();
            
            // 检查位置是否在世界范围内
            if (!level.m_46739_(pos)) return false;
            
            // 检查位置是否可以站立（对于陆地状态）
            BlockState blockState = level.m_8055_(pos);
            
            // 空气或液体（水/岩浆）都可以
            if (blockState.m_60795_() || 
                blockState.m_60819_().m_205070_(FluidTags.f_13131_) || 
                blockState.m_60819_().m_205070_(FluidTags.f_13132_)) {
                
                // 检查上方是否也有空间
                BlockPos abovePos = pos.m_7494_();
                BlockState aboveState = level.m_8055_(abovePos);
                
                return aboveState.m_60795_() || 
                       aboveState.m_60819_().m_205070_(FluidTags.f_13131_) || 
                       aboveState.m_60819_().m_205070_(FluidTags.f_13132_);
            }
            
            return false;
        }
        
        /**
         * Server side only and only with a center. It picks x and z in center-4..center+3 and
         * moves there only if isPositionValid accepts the spot; otherwise the mob stays where it
         * is until a later check.
         */
        private void teleportToWanderCenter() {
            if (foxEntity.m_9236_().m_5776_()) return;
            
            Optional<BlockPos> centerOpt = foxEntity.getWanderCenter();
            if (!centerOpt.isPresent()) return;
            
            BlockPos center = centerOpt.get();
            
            // 计算中心点附近的随机位置（±4格）
            int x = center.m_123341_() + mob.m_217043_().m_188503_(8) - 4;
            int z = center.m_123343_() + mob.m_217043_().m_188503_(8) - 4;
            
            // 对于飞行/游泳状态的Fox，在中心点附近上下浮动（±2格）
            int y;
            // Airborne or in fluid, y is center-2..center+1; on the ground it is the heightmap
            // top.
            if (mob instanceof XfoxEntity xfox && (xfox.isFlyingMode() || mob.m_20069_() || mob.m_20077_())) {
                // 在中心点Y轴上下2格范围内浮动
                y = center.m_123342_() + mob.m_217043_().m_188503_(4) - 2;
            } else {
                // 地面状态下需要校正到地面
                y = mob.m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            }
            
            // 检查位置是否合理
            BlockPos teleportPos = new BlockPos(x, y, z);
            if (isPositionValid(teleportPos)) {
                // Navigation is stopped after the move, so the old path does not pull the mob away
                // again.
                foxEntity.m_6021_(teleportPos.m_123341_() + 0.5, teleportPos.m_123342_(), teleportPos.m_123343_() + 0.5);
                foxEntity.m_21573_().m_26573_();
            }
        }
    }
    
    /**
     * Writes through synced data, so the client sees center changes.
     */
    public void setWanderCenter(BlockPos center) {
    	this.f_19804_.m_135381_(WANDER_CENTER, Optional.of(center));
    }

    public Optional<BlockPos> getWanderCenter() {
        return this.f_19804_.m_135370_(WANDER_CENTER);
    }

    public void clearWanderCenter() {
    	this.f_19804_.m_135381_(WANDER_CENTER, Optional.empty());
    }

    public boolean hasWanderCenter() {
        return this.f_19804_.m_135370_(WANDER_CENTER).isPresent();
    }
    
    public boolean m_6072_() {
        return false;
    }
    
    /**
     * When the owner is a ServerPlayer, moves to a dimension other than the owner's are refused
     * unless allowCrossDimensionTeleport is set. Every call, refused or not, clears the wander
     * center. Following the owner passes this check because the destination is then the owner's
     * own dimension.
     */
    @Override
    public boolean m_264318_(ServerLevel destination, double x, double y, double z, Set<RelativeMovement> relativeMovements, float yaw, float pitch) {
    	if(m_269323_() instanceof ServerPlayer owner) {
    		if(!allowCrossDimensionTeleport && !owner.m_9236_().m_46472_().equals(destination.m_46472_())) {
                clearWanderCenter();
                return false;
            }
    	}
    	clearWanderCenter();
    	return super.m_264318_(destination, x, y, z, relativeMovements, yaw, pitch);
    }
    
    /**
     * With the 3 and 10 passed in m_8099_, the goal starts beyond 10 blocks, keeps going until
     * within 3 and teleports beyond 14. It stops only in the same dimension; crossing dimensions
     * is handled by checkAndExecuteDimensionTeleport.
     */
    protected static class CustomFollowOwnerGoal extends Goal {
	    private final XfoxEntity foxEntity;
	    private final double speedModifier;
	    private final float minDistance;  // 最小跟随距离
	    private final float maxDistance;  // 最大跟随距离
	    /**
	     * Counts down each tick; when it reaches 0 a new path is requested and it resets to 10.
	     */
	    private int timeToRecalcPath;
	    /**
	     * Owner captured when the goal starts; null after the goal stops.
	     */
	    private LivingEntity owner;
	    
	    public CustomFollowOwnerGoal(XfoxEntity entity, double speedModifier, float minDistance, float maxDistance) {
	        this.foxEntity = entity;
	        this.speedModifier = speedModifier;
	        this.minDistance = minDistance;
	        this.maxDistance = maxDistance;
	        this.m_7021_(EnumSet.of(Flag.MOVE));
	    }
	    
	    @Override
	    public boolean m_8036_() {
	        // 检查跟随状态
	        if (!foxEntity.isFollowing()) return false;
	        
	        // The local owner is copied to the field only after every start check passes.
	        LivingEntity owner = foxEntity.m_269323_();
	        if (owner == null || !owner.m_6084_()) return false;
	        
	        // 检查额外条件
	        if (!foxEntity.checkAdditionalConditions()) return false;
	        
	        // Squared distance, compared against squared thresholds. Beyond 10 blocks the goal may
	        // start, but not while a target exists and the owner is within 16 blocks (256).
	        double distance = foxEntity.m_20280_(owner);
	        
	        // 检查距离是否在范围内
	        if (distance <= maxDistance * maxDistance) return false; // 太近了，不需要跟随
	        
	        // 检查是否正在攻击
	        if (foxEntity.m_5448_() != null && distance <= 256.0) return false;
	        
	        this.owner = owner;
	        return true;
	    }
	    
	    @Override
	    public boolean m_8045_() {
	        if (!foxEntity.isFollowing() || owner == null || !owner.m_6084_()) return false;
	        
	        if (!foxEntity.checkAdditionalConditions()) return false;
	        
	        double distance = foxEntity.m_20280_(owner);
	        // Continues until within minDistance, so the mob starts beyond 10 blocks but stops at
	        // 3 and does not toggle at a single boundary.
	        return distance > minDistance * minDistance; // 距离超过最小跟随距离，继续跟随
	    }
	    
	    @Override
	    public void m_8056_() {
	        timeToRecalcPath = 0;
	    }
	    
	    @Override
	    public void m_8041_() {
	        owner = null;
	        foxEntity.m_21573_().m_26573_();
	    }
	    
	    @Override
	    public void m_8037_() {
	        if (owner == null || !owner.m_6084_()) return;
	        // If the owner is in another dimension, the mob only stops; the entity tick handles
	        // crossing dimensions.
	        if (!foxEntity.m_9236_().m_46472_().equals(owner.m_9236_().m_46472_())) {
	            foxEntity.m_21573_().m_26573_();
	            return;
	        }
	        
	        // 注视主人
	        foxEntity.m_21563_().m_24960_(owner, 24.0F, foxEntity.m_8132_());
	        
	        double distance = foxEntity.m_20280_(owner);
	        
	        // Inside minDistance the path is dropped each tick; outside it, a path is requested at
	        // most every 10 ticks.
	        if (distance > minDistance * minDistance) {
	            if (--timeToRecalcPath <= 0) {
	                timeToRecalcPath = 10; // 减少路径重计算频率
	                foxEntity.m_21573_().m_5624_(owner, speedModifier);
	            }
	        } else {
	            // 距离合适时停止移动
	            foxEntity.m_21573_().m_26573_();
	        }
	        
	        // 如果主人超出最大距离，瞬移到附近
	        if (distance > (maxDistance + 4.0F) * (maxDistance + 4.0F)) {
	            // With maxDistance 10, the teleport triggers beyond 14 blocks (196 squared).
	            tryTeleportToOwner();
	        }
	    }
	    
	    /**
	     * Server only and same dimension only. A non-flying mob does not teleport while the owner
	     * is airborne, so it is not placed in mid-air.
	     */
	    private void tryTeleportToOwner() {
	        if (foxEntity.m_9236_().m_5776_()) return;
	        if (owner == null || !owner.m_6084_()) return;
	        if (!foxEntity.m_9236_().m_46472_().equals(owner.m_9236_().m_46472_())) return;
	        
	        // 只有在Fox不在飞行模式时才检查主人是否在空中
	        if (!foxEntity.isFlyingMode() && isOwnerInAir()) return;
	        
	        double x = owner.m_20185_();
	        double y = owner.m_20186_();
	        double z = owner.m_20189_();
	        
	        // 如果Fox处于飞行模式，允许在空中传送
	        if (foxEntity.isFlyingMode()) {
	            // 飞行模式下，允许在稍高的位置传送
	            y = owner.m_20188_() - 0.5;
	        } else {
	            // 地面模式下，确保落在地面上
	            BlockPos ownerPos = owner.m_20183_();
	            // On the ground, if the owner's block is not air, y becomes one above that block.
	            if (!foxEntity.m_9236_().m_8055_(ownerPos).m_60795_()) {
	                y = ownerPos.m_123342_() + 1;
	            }
	        }
	        
	        // After the move, the path and both target references are cleared.
	        foxEntity.m_6021_(x, y, z);
	        foxEntity.m_21573_().m_26573_();
	        foxEntity.m_6710_(null);
	        foxEntity.m_6703_(null);
	    }
	    
	    /**
	     * Water and lava count as grounded, so a swimming owner still allows the teleport.
	     */
	    private boolean isOwnerInAir() {
	        if (owner == null) return false;
	        
	        // 检查主人是否在飞行状态或不在地面（包括水中、岩浆）
	        boolean onGround = owner.m_20096_() || owner.m_20069_() || owner.m_20077_();
	        return !onGround;
	    }
	}

	public MobType m_6336_() {
		return MobType.f_21640_;
	}
	public boolean m_6785_(double distanceToClosestPlayer) {
		return false;
	}
	/**
	 * After the parent's drops, adds the stack from getDeathDrop with its count set to 1. The
	 * default empty stack drops nothing.
	 */
	@Override
	protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
		super.m_7472_(source, looting, recentlyHit);
		ItemStack itemstack = getDeathDrop();
		if (!itemstack.m_41619_()) {
			itemstack.m_41764_(1);
			this.m_19983_(itemstack);
		}
    }
	
	protected ItemStack getDeathDrop() {
        return ItemStack.f_41583_;
    }
	
    public SoundEvent m_7975_(DamageSource ds) {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.hurt"));
	}
    
    public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.death"));
	}
    
    /**
     * Called for every player who reaches the general part of the interaction handler, owner or
     * not; empty here.
     */
    protected void onOwnerInteract(Player player, InteractionHand hand) {
    	
    };
    
    /**
     * Six-slot main inventory with a limit of 99 per slot; saved under InventoryCustom.
     */
    private final ItemStackHandler inventory = new ItemStackHandler(6) {
        @Override
        public int getSlotLimit(int slot) {
            return 99;
        }
    };
    
    // 合并主容器+手部+护甲
    private final CombinedInvWrapper combined = 
        new CombinedInvWrapper(inventory, new EntityHandsInvWrapper(this), new EntityArmorInvWrapper(this));
    
    /**
     * Only while m_6084_ holds and for the null side, offers one handler over the main inventory,
     * backpack, hands and armor, in that slot order. Each resolution builds a new wrapper.
     */
    @Override
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> capability, @Nullable Direction side) {
        if (this.m_6084_() && capability == ForgeCapabilities.ITEM_HANDLER && side == null) {
            return LazyOptional.of(() -> new CombinedInvWrapper(inventory, backpack, new EntityHandsInvWrapper(this), new EntityArmorInvWrapper(this))).cast();
        }
        return super.getCapability(capability, side);
    }
    
    /**
     * Drops every stack from the main inventory, backpack, armor and hands, in that order,
     * skipping any for which EnchantmentHelper.m_44924_ returns true.
     */
    @Override
    protected void m_5907_() {
        super.m_5907_();
        for (int i = 0; i < this.inventory.getSlots(); ++i) {
            ItemStack itemstack = this.inventory.getStackInSlot(i);
            if (!itemstack.m_41619_() && !EnchantmentHelper.m_44924_(itemstack)) {
                this.m_19983_(itemstack);
            }
        }
        for (int i = 0; i < this.backpack.getSlots(); ++i) {
            ItemStack itemstack = this.backpack.getStackInSlot(i);
            if (!itemstack.m_41619_() && !EnchantmentHelper.m_44924_(itemstack)) {
                this.m_19983_(itemstack);
            }
        }
        this.dropArmor();
        this.dropHandItems();
    }
    
    protected void dropArmor() {
        ItemStack helmet = this.m_6844_(EquipmentSlot.HEAD);
        if (!helmet.m_41619_() && !EnchantmentHelper.m_44924_(helmet)) {
            this.m_19983_(helmet);
        }
        ItemStack chestplate = this.m_6844_(EquipmentSlot.CHEST);
        if (!chestplate.m_41619_() && !EnchantmentHelper.m_44924_(chestplate)) {
            this.m_19983_(chestplate);
        }
        ItemStack leggings = this.m_6844_(EquipmentSlot.LEGS);
        if (!leggings.m_41619_() && !EnchantmentHelper.m_44924_(leggings)) {
            this.m_19983_(leggings);
        }
        ItemStack boots = this.m_6844_(EquipmentSlot.FEET);
        if (!boots.m_41619_() && !EnchantmentHelper.m_44924_(boots)) {
            this.m_19983_(boots);
        }
    }
    
    protected void dropHandItems() {
        ItemStack mainHand = this.m_6844_(EquipmentSlot.MAINHAND);
        if (!mainHand.m_41619_() && !EnchantmentHelper.m_44924_(mainHand)) {
            this.m_19983_(mainHand);
        }
        ItemStack offHand = this.m_6844_(EquipmentSlot.OFFHAND);
        if (!offHand.m_41619_() && !EnchantmentHelper.m_44924_(offHand)) {
            this.m_19983_(offHand);
        }
    }
    
	/**
	 * Checked in order: downed revive menu, flying gem toggle, ownership item, main menu for the
	 * owner, then the inherited feeding and taming logic. Each earlier branch returns, so later
	 * ones never see those cases.
	 */
	@Override
	public InteractionResult m_6071_(Player player, InteractionHand hand) {
		ItemStack itemstack = player.m_21120_(hand);
		if (isDowned()) {
		    // The revive menu opens only on the server and only for the main hand; the extra
		    // buffer carries the entity id.
		    if (!m_9236_().f_46443_ && player instanceof ServerPlayer serverPlayer && hand == InteractionHand.MAIN_HAND) {
		        NetworkHooks.openScreen(serverPlayer, new MenuProvider() {
		            public Component m_5446_() {
		                return Component.m_237115_("screen.xfoxmod.downed_revive");
		            }
		            public AbstractContainerMenu m_7208_(int id, Inventory inv, Player p) {
		                return new DownedReviveMenu(id, inv, m_19879_());
		            }
		        }, buf -> buf.m_130130_(m_19879_()));
		    }
		    // Either hand gets the same result while downed, so nothing else happens in that
		    // state.
		    return InteractionResult.m_19078_(this.m_9236_().m_5776_());
		}
		//flying
		if (itemstack.m_41720_() instanceof XfoxFlyingGemItem && this.m_21824_() && this.m_21830_(player)) {
			// Only the tamed owner holding the gem toggles flight. Returning PASS lets the item's
			// own use run as well.
			if (!this.isFlyingMode()) {
		        this.setFlyingMode(true);
		        player.m_213846_(Component.m_237115_("xfoxmod.pet_fly_on"));//飞行开启
		    } else {
		        this.setFlyingMode(false);
		        player.m_213846_(Component.m_237115_("xfoxmod.pet_fly_off"));//飞行关闭
		    }
			return InteractionResult.PASS;
		}
		//change_owner
		if(itemstack.m_41720_() instanceof XfoxDollChangeItem && this.m_21824_()) {
			// Any player holding the change item takes over a tamed mob, and m_21828_ already
			// returns it to following on the server. The item is consumed unless
			// player.m_150110_().f_35937_ is set.
			m_21828_(player);
			this.m_21839_(false);
			setCurrentState(0);
			player.m_213846_(Component.m_237110_("xfoxmod.pet_owner_changed", this.m_7755_()));//转移所有权成功
			if(!player.m_150110_().f_35937_) {
				itemstack.m_41774_(1);
			}
            return InteractionResult.PASS;
        }
		
		InteractionResult retval = InteractionResult.m_19078_(this.m_9236_().m_5776_());
		Item item = itemstack.m_41720_();
		// Runs before the owner check, so any player who reaches this line triggers it.
		this.onOwnerInteract(player, hand);
		// Only the owner, not sneaking, using the main hand opens the menu; sneaking or off-hand
		// clicks fall through to the item handling below.
		if (this.m_21824_() && this.m_21830_(player) && !player.m_6144_() && hand == InteractionHand.MAIN_HAND) {
            // The extra buffer carries the player's position, MENU_MAIN and the entity id, the
            // same fields written into the server-side menu's own buffer.
            if (player instanceof ServerPlayer serverPlayer) {
                NetworkHooks.openScreen(serverPlayer, new MenuProvider() {
                    public Component m_5446_() {
                        return Component.m_237113_("Outlander");
                    }

                    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
                        FriendlyByteBuf packetBuffer = new FriendlyByteBuf(Unpooled.buffer());
                        packetBuffer.m_130064_(player.m_20183_());
                        packetBuffer.writeByte(MENU_MAIN);
                        packetBuffer.m_130130_(m_19879_());
                        return new OutlanderGuiMenu(id, inventory, packetBuffer);
                    }
                }, buf -> {
                    buf.m_130064_(player.m_20183_());
                    buf.writeByte(MENU_MAIN);
                    buf.m_130130_(m_19879_());
                });
            }
            return InteractionResult.m_19078_(this.m_9236_().m_5776_());
		}
		if (itemstack.m_41720_() instanceof SpawnEggItem) {
			retval = super.m_6071_(player, hand);
		} else if (this.m_9236_().m_5776_()) {
			// Client prediction: claims the interaction for the owner or for an item m_6898_
			// accepts, and passes otherwise.
			retval = this.m_21824_() && this.m_21830_(player) || this.m_6898_(itemstack)
					? InteractionResult.m_19078_(this.m_9236_().m_5776_())
					: InteractionResult.PASS;
		} else {
			if (this.m_21824_()) {
				if (this.m_21830_(player)) {
					// Both healing branches need m_6898_ to accept the item, and this class
					// refuses every item, so they run only when m_6898_ is overridden. The first
					// heals by item.m_41473_().m_38744_(), the second by 4.
					if (item.m_41472_() && this.m_6898_(itemstack) && this.m_21223_() < this.m_21233_()) {
						this.m_142075_(player, hand, itemstack);
						this.m_5634_(item.m_41473_().m_38744_());
						retval = InteractionResult.m_19078_(this.m_9236_().m_5776_());
					} else if (this.m_6898_(itemstack) && this.m_21223_() < this.m_21233_()) {
						this.m_142075_(player, hand, itemstack);
						this.m_5634_(4);
						retval = InteractionResult.m_19078_(this.m_9236_().m_5776_());
					} else {
						retval = super.m_6071_(player, hand);
					}
				}
			} else if (itemstack.m_41619_()) {
				// Taming happens when onAnimalTame returns false; m_21530_ runs either way.
				if (!ForgeEventFactory.onAnimalTame(this, player)) {
					m_21828_(player);
					this.m_9236_().m_7605_(this, (byte) 7);
				}
				this.m_21530_();
				retval = InteractionResult.m_19078_(this.m_9236_().m_5776_());
			}
		}
		return retval;
	}
	
	/**
	 * On the server, every call also clears the sit flag and returns the mob to following, which
	 * sends the follow message to the new owner.
	 */
	@Override
	public void m_21828_(Player player) {
		super.m_21828_(player);
		if(!this.m_9236_().m_5776_()) {
			this.m_21839_(false);
			this.setCurrentState(0);
		}
	}

	/**
	 * Cycles 1, 2, 3 between attacks while the main hand holds an item; 13 when the main hand is
	 * empty.
	 */
	private int attackCode = 0;
	@Override
	public boolean m_7327_(Entity target) {
		// The bonus effects run only on the server. From 500 max health, each hit on a living
		// target also calls DamageUtil.dealDamageHealth with 0.04. Every hit on a living target
		// heals 20% of attack, rounded. Example: attack 4 heals round(0.8) = 1.
		final boolean xfoxHealthB = this.m_21233_() >= 500;
		ItemStack mainHandItem = this.m_21205_();
		boolean isTool = mainHandItem.m_41619_();
		if (!this.m_9236_().m_5776_()) {
			if (isTool) {
			    attackCode = 13;
			} else {
			    // Example: the codes go 0→1, 1→2, 2→3, 3→1; coming from 13 gives 13 % 3 + 1 = 2.
			    this.attackCode = attackCode % 3 + 1;
			}
			setAnimStateServer(attackCode);
			AttributeInstance attackAttr = this.m_21051_(Attributes.f_22281_);
		    double currentAttack = (attackAttr != null) ? attackAttr.m_22135_() : 4.0D;
			
			if (target instanceof LivingEntity livingTarget) {
			    if (xfoxHealthB) {
			    	DamageUtil.dealDamageHealth(livingTarget, DamageTypes.f_268515_, this, 0.04f);
				}
			    int healAmount = (int) Math.round(currentAttack * 0.2);
			    float healedHealth = this.m_21223_() + healAmount;
			    // The overridden m_21153_ passes increases through unchanged.
			    this.m_21153_(healedHealth);
			}
		}

		// The parent attack still runs afterwards and decides the return value.
		return super.m_7327_(target);
	}
	
	/**
	 * Counted down once per m_8107_ call on the server; a block can happen only when it is 0.
	 */
	private int shieldBlockCooldown = 0;
	public boolean isHoldingShield() {
	    ItemStack offhandItem = this.m_21206_();
	    return offhandItem.m_41720_() instanceof ShieldItem;
	}

	/**
	 * Damage path, in order: ignore tamed-pet and player sources, ignore sources isLavaBlockDamage
	 * accepts, offhand block, protection window, downed redirect, sit-to-wander, parent damage,
	 * health lock, hit animation, then the downed check.
	 */
	@Override
	public boolean m_6469_(DamageSource source, float amount) {
	    if (isDamageFromTamedPet(source)) {
	        return false;
	    }
	    if (isLavaBlockDamage(source)) {
	        return false;
	    }
	    //check_shield
	    ItemStack offhandStack = this.m_6844_(EquipmentSlot.OFFHAND);
        boolean hasShield = offhandStack.m_41720_() == Items.f_42740_;
	    // A block cancels the whole hit and starts a 60-tick cooldown.
	    if (hasShield && shieldBlockCooldown == 0) {
	        this.m_6672_(InteractionHand.OFF_HAND);
	        this.m_5810_();//激活盾牌
	        shieldBlockCooldown = 60;//3秒
	        this.m_5496_(SoundEvents.f_12346_, 1.0F, 1.0F);
	        return false;
	    }
	    //cooldown
		if(hurtProtect > 0) {
			return false;
		}
		//状态
		if(isDowned()) {
	        // A hit while downed sends the mob to its owner's spawn when the owner is an online
	        // ServerPlayer; otherwise the hit is simply ignored.
	        if (m_269323_() instanceof ServerPlayer owner) {
	            teleportToOwnerSpawn(owner);
	        }
	        return false;
	    }
		if(this.isSitting()) {
			// A hit on a sitting mob switches it to wandering before damage applies, so the target
			// goals, which refuse to run while sitting, can react.
			this.setCurrentState(1);
		}
		boolean ok = super.m_6469_(source, amount);
		if (ok) {
		   // Starts a 16-tick window in which this method refuses further damage and m_21153_
		   // refuses decreases.
		   hurtProtect = 16;
		}
		//健康度保护锁
		healthProtectionCheck();
		if(!this.m_9236_().m_5776_()) {
			this.setAnimStateServer(4);
		}
		// The mob goes down when health is 5 or less after the hit, or when the raw amount is
		// greater than what is left. Example: at 40/40 a 30-point hit is capped to a 20-point
		// loss, leaving 20, but 30 > 20 so the mob still goes down.
		boolean shouldDown = this.m_21223_() <= 5.0F || amount > this.m_21223_();
		if (shouldDown) {
		    // Going down sets health to 40 under a 40-tick protection, passes true to m_20331_ and
		    // reports that no damage was taken.
		    this.hurtProtect = 40;
		    this.m_21153_(40.0F);
		    this.setCurrentState(3);
		    this.m_20331_(true);
		    return false;
		}
		return ok;
	}
	/**
	 * 血量保护锁
	 */
	private void healthProtectionCheck() {
        // Called after each damage application. If health fell by more than half of max since the
        // last record and is still above 0, the old value is restored. Example: max 40, recorded
        // 40, now 15: the 25-point drop exceeds 20, so health goes back to 40.
        float currentHealth = this.m_21223_();
        float maxHealth = this.m_21233_();
        
        // 首次运行，初始化记录的血量
        if (lastRecordedHealth == null) {
            // The first call only records, so the first hit is never reverted.
            lastRecordedHealth = currentHealth;
            return;
        }
        
        // 检查血量变化
        if (currentHealth < lastRecordedHealth) {
            float healthDiff = lastRecordedHealth - currentHealth;
            
            // 如果血量减少超过最大生命的50%
            if (healthDiff > maxHealth * 0.5f) {
                // 检查是否仍存活
                if (currentHealth > 0) {
                    // 回复血量到之前值
                    this.m_21153_(lastRecordedHealth);
                }
            }
        }
        
        // 更新记录的血量
        lastRecordedHealth = this.m_21223_();
    }
	
	/**
	 * Returns true whenever the direct entity is neither a LivingEntity nor a Projectile,
	 * including when there is none; m_6469_ then ignores the damage.
	 */
	private boolean isLavaBlockDamage(DamageSource source) {
        if (source.m_7640_() instanceof LivingEntity) {
            return false;
        }
        if (source.m_7640_() instanceof Projectile) {
            return false;
        }
        return true;
    }
	
	/**
	 * A living TamableAnimal as the direct source decides at once by its tamed flag, even when
	 * untamed; otherwise the true source is checked the same way. A Player as either source also
	 * returns true.
	 */
	private boolean isDamageFromTamedPet(DamageSource source) {
	    if (source == null) {
	        return false;
	    }
	    
	    Entity directSource = source.m_7640_();
	    if (directSource instanceof TamableAnimal tamableDirect) {
	    	if(tamableDirect.m_6084_()) {
	    		return tamableDirect.m_21824_();
	    	}
	    }
	    
	    Entity trueSource = source.m_7639_();
	    if (trueSource instanceof TamableAnimal tamableTrue) {
	    	if(tamableTrue.m_6084_()) {
	    		return tamableTrue.m_21824_();
	    	}
	    }
	    
	    if (directSource instanceof Player || trueSource instanceof Player) {
	        return true;
	    }
	    return false;
	}
	
	/**
	 * Called every 20 ticks. With a target it adds 20% of armor plus 5% of max health, capped at
	 * max; with no target it refills completely. Example: armor 10, max 40, health 20 in combat
	 * gives 20 + 2 + 2 = 24. Below 1 health nothing happens.
	 */
	private void healOverTime() {
	    if (this.m_21223_() < this.m_21233_()) {
	        float armorValue = (float) this.m_21230_();
	        float baseHeal = armorValue * 0.2f;
	        float maxHealth = this.m_21233_();
	        float fixedHeal = maxHealth * 0.05f;
	        float totalHeal = baseHeal + fixedHeal;
	        float nowHealth = this.m_21223_() + totalHeal;
	        
	        if (this.m_21223_() < 1.0f) {
                return;
            }
	        if (this.m_5448_() != null) {
	            float cap = maxHealth;
	            this.m_21153_(Math.min(nowHealth, cap));
	        } else {
	        	this.m_21153_(maxHealth);
	        }
	    }
	}
	
	/**
	 * When max health is under 500 and the given target no longer passes m_6084_, raises the
	 * f_22276_ base value by 1 and heals 1.
	 */
	public void increaseMaxHealth(LivingEntity target) {
	    if (!(this.m_21233_() >= 500)) {
	        if(!target.m_6084_()) {
	        	Optional.ofNullable(this.m_21051_(Attributes.f_22276_)).ifPresent((component) -> {
					component.m_22100_(component.m_22115_() + 1.0D);
				});
				this.m_5634_(1);
	        }
	    }
	}
	
	/**
	 * Blocks decreases while hurtProtect is positive and caps every other decrease; increases pass
	 * through. The cap is max·(0.5 − 0.04·m), with m = min(10, floor(max/100)). Example: max 40 →
	 * m 0, cap 20; max 500 → m 5, cap 150; max 1000 or more → m 10, cap 10% of max.
	 */
	@Override
	public void m_21153_(float health) {
	    float maxHealth = this.m_21233_();
	    float currentHealth = this.m_21223_();
	    int hurtMultiplier = Math.min(10, (int)(maxHealth * 0.01));
	    float maxHurt = (float)(maxHealth * (0.5 - 0.04 * hurtMultiplier));
	    if (hurtProtect > 0 && health < currentHealth) {
	        return;
	    }
	    if (health < currentHealth - maxHurt) {
	        // Example: max 40, health 40, requested 5: the drop is limited to 20, so health
	        // becomes 20.
	        health = Math.max(0.0f, currentHealth - maxHurt);
	    }
		super.m_21153_(health);
	}
	
	@Override
	public boolean m_7341_(Entity entity) {
		return false;
	}
	
	/**
	 * Does not call the parent: it only zeroes f_19818_ and clears f_19817_.
	 */
	public void m_20221_(@NotNull BlockPos pos) {
		f_19818_ = 0;
		f_19817_ = false;
	}
	@Override
	public void m_7601_(BlockState blockState, Vec3 motionMultiplier) {
		// Web blocks leave motion unchanged; every other block uses the parent's multiplier.
		if (blockState.m_60734_() instanceof WebBlock) {
			// 不会被蛛网减速
	    } else {
			super.m_7601_(blockState, motionMultiplier);
	    }
	}

	/**
	 * Refuses any effect whose category is HARMFUL; other effects go to the parent.
	 */
	@Override
	public boolean m_7301_(MobEffectInstance mobEffectInstance) {
		if (mobEffectInstance.m_19544_().m_19483_() == MobEffectCategory.HARMFUL) {
			return false;
		} else {
			return super.m_7301_(mobEffectInstance);
		}
	}
	
	/**
	 * Called every tick. When following an owner who is online, alive and in another dimension, it
	 * releases loadedChunk, moves to the owner's coordinates in the owner's level and references
	 * the chunk where it lands.
	 */
	private void checkAndExecuteDimensionTeleport() {
	    if (!isFollowing()) return;
	    UUID ownerUUID = this.m_21805_();
	    if (ownerUUID == null) return;
	    if (m_9236_() instanceof ServerLevel serverLevel) {
	        ServerPlayer owner = serverLevel.m_7654_().m_6846_().m_11259_(ownerUUID);
	        if (owner == null || !owner.m_6084_()) return;
	        if (!serverLevel.m_46472_().equals(owner.m_9236_().m_46472_())) {
	            ServerLevel targetLevel = owner.m_284548_();
	            if (targetLevel != null) {
	                if (loadedChunk != null) {
	                    SimpleChunkLoader.removeChunkRef(serverLevel, loadedChunk);
	                }
	                double x = owner.m_20185_();
	                double y = owner.m_20186_();
	                double z = owner.m_20189_();
	                
	                // A flying mob lands 0.5 below the owner's eye height; on the ground, a
	                // non-air owner block raises y to one above it.
	                if (this.isFlyingMode()) {
	                    y = owner.m_20188_() - 0.5;
	                } else {
	                    BlockPos ownerPos = owner.m_20183_();
	                    if (!targetLevel.m_8055_(ownerPos).m_60795_()) {
	                        y = ownerPos.m_123342_() + 1;
	                    }
	                }
	                if (!serverLevel.equals(targetLevel)) {
	                    this.m_19877_();
	                    this.m_264318_(targetLevel, x, y, z, EnumSet.noneOf(RelativeMovement.class), this.m_146908_(), this.m_146909_());
	                    // loadedChunk is taken from this entity's position after the move call.
	                    loadedChunk = new ChunkPos(this.m_20183_());
	                    SimpleChunkLoader.addChunkRef(targetLevel, loadedChunk);
	                }
	                this.m_21573_().m_26573_();
	                if (this.isWandering()) {
	                    this.setWanderCenter(this.m_20183_());
	                }
	            }
	        }
	    }
	}
	
	/**
	 * The SLEEPING pose, which the downed state uses, gets a 1 by 1 box; other poses use the
	 * parent's size.
	 */
	@Override
	public EntityDimensions m_6972_(Pose pose) {
	    if (pose == Pose.SLEEPING) {
	        return EntityDimensions.m_20395_(1.0F, 1.0F);
	    }
	    return super.m_6972_(pose);
	}
	
	private int tickCounter = 0;
	/**
	 * Per-tick order: parent tick, downed pose, dimension follow, the navigation, heal and void
	 * checks every 20th tick, chunk references, attack value sync, then the protection countdown.
	 */
	@Override
	public void m_8119_() {
	    super.m_8119_();
	    if(!this.m_9236_().f_46443_ && isDowned()) {
			this.m_20124_(Pose.SLEEPING);
	    }
	    checkAndExecuteDimensionTeleport();
	    // tickCounter starts at 0, so these run on the first tick and then on every 20th.
	    if (tickCounter++ % 20 == 0) {
	        updateNavigationSystem();
	        healOverTime();
	        checkVoidProtection();
	    }
	    updateChunkLoading();
	    if (!this.m_9236_().m_5776_()) {
	        AttributeInstance attackAttr = this.m_21051_(Attributes.f_22281_);
	        // Copies the attack attribute into synced data on every server tick so client-side
	        // menus can show it; uses 4.0 when the attribute is absent.
	        this.f_19804_.m_135381_(GUI_ATTACK_DAMAGE, 
	            (attackAttr != null) ? (float) attackAttr.m_22135_() : 4.0F);
	    }
	    if(hurtProtect > 0) {
	    	hurtProtect--;
	    }
	}
	
	/**
	 * Per-call order: parent, friend-target cleanup, turning toward the target, then the
	 * server-only animation code and shield cooldown.
	 */
	@Override
	public void m_8107_() {
		super.m_8107_();
		checkAndClearInvalidTarget();
		updateFacingTarget();
		if (!this.m_9236_().m_5776_()) {
            updateAnimStateServer();
            if (shieldBlockCooldown > 0) {
                shieldBlockCooldown--;
            }
		}
	}
	
	/**
	 * Chunks for which this entity currently holds a SimpleChunkLoader reference.
	 */
	private Set<ChunkPos> loadedChunks = new HashSet<>();
	/**
	 * On the server, builds the 3x3 chunk square around the mob, adds references for newly entered
	 * chunks, removes them for chunks left behind, and keeps the new square. Example: block x 35,
	 * z -1 is chunk (2, -1), so chunks x 1..3 and z -2..0.
	 */
	private void updateChunkLoading() {
        if (this.m_9236_().m_5776_()) return;
        
        ServerLevel level = (ServerLevel) this.m_9236_();
        BlockPos pos = this.m_20183_();
        
        Set<ChunkPos> shouldLoad = new HashSet<>();
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                shouldLoad.add(new ChunkPos((pos.m_123341_() >> 4) + dx, (pos.m_123343_() >> 4) + dz));
            }
        }
        for (ChunkPos chunk : shouldLoad) {
            if (!loadedChunks.contains(chunk)) {
                SimpleChunkLoader.addChunkRef(level, chunk);
            }
        }
        // Iterates over a copy because loadedChunks changes inside the loop.
        for (ChunkPos chunk : new HashSet<>(loadedChunks)) {
            if (!shouldLoad.contains(chunk)) {
                SimpleChunkLoader.removeChunkRef(level, chunk);
                loadedChunks.remove(chunk);
            }
        }
        loadedChunks = shouldLoad;
	}
	
	/**
	 * On removal, releases every chunk reference still held before the parent runs.
	 */
	@Override
    public void m_142687_(Entity.RemovalReason reason) {
        if (!this.m_9236_().m_5776_() && !loadedChunks.isEmpty()) {
            ServerLevel level = (ServerLevel) this.m_9236_();
            for (ChunkPos chunk : loadedChunks) {
                SimpleChunkLoader.removeChunkRef(level, chunk);
            }
            loadedChunks.clear();
        }
        super.m_142687_(reason);
    }
	
	/**
	 * Uses the owner's respawn level and position, or the level from m_129783_ and its m_220360_
	 * position when either is null. The mob lands sitting, with 40 health and zero motion. The
	 * flag is reset in finally even if the teleport throws.
	 */
	public void teleportToOwnerSpawn(ServerPlayer owner) {
	    allowCrossDimensionTeleport = true;
	    try {
	        ServerLevel spawnLevel = owner.f_8924_.m_129880_(owner.m_8963_());
	        BlockPos spawnPos = owner.m_8961_();
	        if (spawnPos == null || spawnLevel == null) {
	            spawnLevel = owner.f_8924_.m_129783_();
	            spawnPos = spawnLevel.m_220360_();
	        }
	        this.m_20256_(Vec3.f_82478_);
	        this.f_19789_ = 0;
	        // setCurrentState(2) replaces the downed state before the move.
	        this.setCurrentState(2);
	        this.m_21153_(40);
	        TeleportUtil.teleportSafe(this, spawnLevel,spawnPos.m_123341_() + 0.5,spawnPos.m_123342_() + 0.5,spawnPos.m_123343_() + 0.5);
	        owner.m_213846_(Component.m_237110_("xfoxmod.pet_void_saved", this.m_7755_()));
	    } finally {
	        allowCrossDimensionTeleport = false;
	    }
	}

	/**
	 * Every 20 ticks: when more than 10 blocks below m_141937_, the mob goes to its owner's spawn
	 * if the owner is an online ServerPlayer and is removed otherwise.
	 */
	private void checkVoidProtection() {
        if (this.m_9236_().m_5776_()) return;
        if (this.m_20186_() < this.m_9236_().m_141937_() - 10) {
            UUID ownerUUID = this.m_21805_();
            LivingEntity owner = ownerUUID == null ? null : this.m_9236_().m_7654_().m_6846_().m_11259_(ownerUUID);
            if (owner instanceof ServerPlayer serverPlayer) {
                teleportToOwnerSpawn(serverPlayer);
            } else {
                this.m_146870_();
            }
        }
    }
	
	/**
	 * Priority: downed 14; sitting 5; eyes in water 6 still or 7 moving; moving while not flying 9
	 * with a target or 8 without; else 0. Moving means horizontal velocity above 1e-6.
	 * lastSentAnimState changes only here, so codes written by attacks or damage stay in XFOXXW
	 * until this method computes a code different from its last one.
	 */
	private void updateAnimStateServer() {
	    boolean inWaterCtx = this.m_20069_() 
	                      && this.getEyeInFluidType().equals(ForgeMod.WATER_TYPE.get());
	    boolean flying     = isFlyingMode();
	    boolean moving     = this.m_20184_().m_165925_() > 1.0E-6;
	    boolean sitting    = isSitting();
	    
	    int code;
	    if (isDowned()) {
	        code = 14;//倒地
	    } else if (sitting) {
	        code = 5;              //坐下
	    } else if (inWaterCtx) {
	        code = moving ? 7 : 6; //游泳
	    } else if (moving && !flying) {
	        code = (this.m_5448_() != null) ? 9 : 8;  // 9=攻击移动，8=普通移动
	    } else {
	        code = 0;              // 飞行/悠闲皆0
	    }
	    if (code != lastSentAnimState) {
            setAnimStateServer(code);
            lastSentAnimState = code;
        }
	}
	
    /**
     * Defaults to the main menu.
     */
    public AbstractContainerMenu createMenu(int id, Inventory playerInventory, Player player) {
        return createMenu(id, playerInventory, player, MENU_MAIN);
    }
    /**
     * Maps a menu type to its menu class; unknown values get the main menu.
     */
    public AbstractContainerMenu createMenu(int id, Inventory playerInventory, Player player, int menuType) {
        switch (menuType) {
            case MENU_MAIN:
                return new OutlanderGuiMenu(id, playerInventory, this);
            case MENU_BACKPACK:
                return new OutlanderBackpackMenu(id, playerInventory, this);
            case MENU_SKILL:
                return new OutlanderSkillMenu(id, playerInventory, this);
            default:
                return new OutlanderGuiMenu(id, playerInventory, this);
        }
    }
    /**
     * Opens the menu chosen by menuType. The title key ends in gui, backpack or skill, and any
     * other value gets the skill title. Both buffers carry the player's position, MENU_MAIN and
     * the entity id.
     */
    public void openMenu(ServerPlayer player, int menuType) {
        NetworkHooks.openScreen(player, new MenuProvider() {
            public Component m_5446_() {
                return Component.m_237115_("screen.xfoxmod.outlander_" + 
                    (menuType == MENU_MAIN ? "gui" : 
                     menuType == MENU_BACKPACK ? "backpack" : "skill"));
            }

            public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
                FriendlyByteBuf packetBuffer = new FriendlyByteBuf(Unpooled.buffer());
                packetBuffer.m_130064_(player.m_20183_());
                packetBuffer.writeByte(MENU_MAIN);
                packetBuffer.m_130130_(m_19879_());
                
                switch (menuType) {
                    case MENU_MAIN:
                        return new OutlanderGuiMenu(id, inventory, packetBuffer);
                    case MENU_BACKPACK:
                        return new OutlanderBackpackMenu(id, inventory, packetBuffer);
                    case MENU_SKILL:
                        return new OutlanderSkillMenu(id, inventory, packetBuffer);
                    default:
                        return new OutlanderGuiMenu(id, inventory, packetBuffer);
                }
            }
        }, buf -> {
            buf.m_130064_(player.m_20183_());
            buf.writeByte(MENU_MAIN);
            buf.m_130130_(m_19879_());
        });
    }
    
    
	public @Nullable AgeableMob m_142606_(ServerLevel serverWorld, AgeableMob ageable) {
		return null;
	}
	/**
	 * Refuses every stack, which keeps the healing branches of the interaction handler inactive.
	 */
	public boolean m_6898_(ItemStack itemstack) {
		return false;}
	public boolean m_6040_() {
		return true;
	}
	public boolean m_6063_() {
		return false;
	}
	public static void init() {}
    /**
     * f_22281_ 4 matches the 4.0 fallbacks in the attack code and the synced default. ENTITY_REACH
     * 3 is the reach term in SmartMeleeAttackGoal, and f_22279_ 0.3 scales the flying and fluid
     * speed.
     */
    public static AttributeSupplier.Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0.3);
        builder = builder.m_22268_(Attributes.f_22276_, 40);
        builder = builder.m_22268_(Attributes.f_22284_, 0);
        builder = builder.m_22268_(Attributes.f_22281_, 4);
        builder = builder.m_22268_(Attributes.f_22277_, 24);
        builder = builder.m_22268_(ForgeMod.ENTITY_REACH.get(), 3);
        builder = builder.m_22268_(ForgeMod.SWIM_SPEED.get(), 0.4);
        builder = builder.m_22268_(Attributes.f_22278_, 1.0D);
        return builder;
    }
    
    /**
     * Declared last, so its static initializer runs after the other accessors; m_8097_ still
     * registers it with a default of 4.0.
     */
    private static final EntityDataAccessor<Float> GUI_ATTACK_DAMAGE = 
    	    SynchedEntityData.m_135353_(XfoxEntity.class, EntityDataSerializers.f_135029_);

    public float getSyncedGuiAttackDamage() {
        return this.f_19804_.m_135370_(GUI_ATTACK_DAMAGE);
    }

	/**
	 * Clamps again on read, so an out-of-range value set anywhere still gives an index in 0..8.
	 */
	@Override
	public int getSkinIndex() {
		int idx = this.f_19804_.m_135370_(XFOXPF);
		idx = Mth.m_14045_(idx, 0, 8);
		return idx;
	}
	
	/**
	 * Fixed folder name returned for the interface.
	 */
	@Override
	public String modelFolder() {
		return "yaoyao";
	}
	
}
