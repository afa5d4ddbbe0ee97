/*
 * An abstract villager-based mob that syncs an integer animation code to clients, steers itself
 * directly while in water or lava, and layers combat, damage and healing rules over the base
 * villager. The per-tick hooks m_8119_ and m_8107_ drive healing, the void check, gear swapping,
 * friend-target clearing and animation updates. The damage override and the health setter share
 * the hurtProtect counter, so an accepted hit blocks all further health loss for ten ticks.
 * Attacks write animation codes 1 to 3, hurts write 4, and the movement logic writes 0, 6 to 9 or
 * 14.
 */
package net.pelrino.xfoxmod.entity.villager;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.AmphibiousPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.WebBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.Node;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.pelrino.xfoxmod.entity.XfoxmodEntity;
import net.pelrino.xfoxmod.procedures.EntityBoolean;
import net.pelrino.xfoxmod.util.DamageUtil;

import org.jetbrains.annotations.NotNull;

public abstract class XfoxVillagerEntity extends Villager implements XfoxmodEntity {

	/**
	 * Starts at Integer.MIN_VALUE so the first updateAnimStateServer call always sends a code.
	 * Only that method updates this field, so an attack or hurt code written elsewhere stays
	 * visible until the computed movement code changes.
	 */
	private int lastSentAnimState = Integer.MIN_VALUE;

	@Override
	public String modelFolder() {return "xfox_classmate"; }

	@Override
	public int getSkinIndex() { return 0; }

	public static void init() {

	}

	/**
	 * Synced integer slot holding the animation code. Its default of 0 is set in m_8097_,
	 * setAnimStateServer writes it and getAnimStateClient reads it.
	 */
	private static final EntityDataAccessor<Integer> XFOXXW =
				SynchedEntityData.m_135353_(XfoxVillagerEntity.class, EntityDataSerializers.f_135028_);

	@Override
	public int getAnimStateClient() {
		return this.f_19804_.m_135370_(XFOXXW);
	}

	/**
	 * Writes only off the client side and only when the value differs, so repeated calls with the
	 * same code leave the synced data untouched.
	 */
	protected void setAnimStateServer(int code) {
		if (!this.m_9236_().m_5776_() && code != this.f_19804_.m_135370_(XFOXXW)) {
			this.f_19804_.m_135381_(XFOXXW, code);
		}
	}

	@Override
	public boolean FlyingMode() {
		return false;
	}

	/**
	 * Set to 10 after a hit that super.m_6469_ accepts and decremented once per m_8119_. While it
	 * is positive, m_6469_ rejects damage and m_21153_ ignores any decrease.
	 */
	private int hurtProtect = 0;

	/**
	 * The navigation built by the superclass, captured so updateNavigationSystem can switch back
	 * to it.
	 */
	private PathNavigation originalNavigation;

	public XfoxVillagerEntity(EntityType<? extends XfoxVillagerEntity> type, Level world) {
		super((EntityType<? extends Villager>) type, world);
		m_274367_(1.0f);
		f_21364_ = 5;
		m_21557_(false);
		m_21530_();
		if (!world.f_46443_) {
			// Gear is added only when the level's f_46443_ flag is false.
			equipDefaultGear();
		}
		originalNavigation = f_21344_;

		// Out of water and lava, this control defers wholly to the default behaviour. In either
		// fluid it sets velocity directly toward the wanted position instead.
		this.f_21342_ = new MoveControl(this) {
			@Override
			public void m_8126_() {
				if (!XfoxVillagerEntity.this.m_20069_() && !XfoxVillagerEntity.this.m_20077_()) {
					super.m_8126_();
					return;
				}

				// Steers only while a move-to operation is pending and navigation is unfinished.
				// Otherwise the else branch scales velocity by 0.8 per call, so a speed of 1.0
				// decays to 0.8, 0.64, then 0.512.
				if (this.f_24981_ == MoveControl.Operation.MOVE_TO && !XfoxVillagerEntity.this.m_21573_().m_26571_()) {
					Vec3 target = new Vec3(this.f_24975_, this.f_24976_, this.f_24977_);
					Vec3 current = XfoxVillagerEntity.this.m_20182_();
					Vec3 direction = target.m_82546_(current);

					double horizontalDist = Math.sqrt(direction.m_7096_() * direction.m_7096_() + direction.m_7094_() * direction.m_7094_());
					// atan2(z, x) gives a heading in radians. The constant converts it to degrees,
					// and subtracting 90 matches the yaw convention used below. A target straight
					// along +x gives atan2(0, 1) = 0, so the yaw is -90.
					float targetYaw = (float) (Mth.m_14136_(direction.m_7094_(), direction.m_7096_()) * 57.2957763671875) - 90;
					XfoxVillagerEntity.this.m_146922_(this.m_24991_(XfoxVillagerEntity.this.m_146908_(), targetYaw, 180.0f));

					// Pitch follows the target only when the height gap exceeds 0.1. It is
					// wrapped, clamped to ±85 and turned at most 80 per call; otherwise it eases
					// back to level at 10 per call.
					if (Math.abs(direction.m_7098_()) > 0.1) {
						float targetPitch = -(float) (Mth.m_14136_(direction.m_7098_(), horizontalDist) * 57.2957763671875);
						targetPitch = Mth.m_14036_(Mth.m_14177_(targetPitch), -85.0f, 85.0f);
						XfoxVillagerEntity.this.m_146926_(this.m_24991_(XfoxVillagerEntity.this.m_146909_(), targetPitch, 80.0f));
					} else {
						XfoxVillagerEntity.this.m_146926_(this.m_24991_(XfoxVillagerEntity.this.m_146909_(), 0.0f, 10.0f));
					}

					XfoxVillagerEntity.this.f_20883_ = XfoxVillagerEntity.this.m_146908_();
					XfoxVillagerEntity.this.f_20885_ = XfoxVillagerEntity.this.m_146908_();

					// The operation's speed modifier times the movement-speed attribute; with the
					// default attribute of 0.4 and a modifier of 1.0, speed is 0.4.
					float speed = (float) (this.f_24978_ * XfoxVillagerEntity.this.m_21133_(Attributes.f_22279_));
					float yawRad = XfoxVillagerEntity.this.m_146908_() * 0.017453292f;
					float pitchRad = XfoxVillagerEntity.this.m_146909_() * 0.017453292f;

					// With yaw -90 and speed 0.4, x = -sin(-90°)·0.4 = 0.4 and z = 0. A target
					// above yields a negative pitch, so yMotion comes out positive.
					float xMotion = -Mth.m_14031_(yawRad) * speed;
					float zMotion = Mth.m_14089_(yawRad) * speed;
					float yMotion = -Mth.m_14031_(pitchRad) * speed;

					// Adds 0.3 of lift when the current path node sits higher than the value from
					// m_146904_, helping the entity climb out of fluid.
					Path path = XfoxVillagerEntity.this.m_21573_().m_26570_();
					if (path != null && !path.m_77392_()) {
						int currentIndex = path.m_77399_();
						if (currentIndex >= 0 && currentIndex < path.m_77398_()) {
							Node targetNode = path.m_77375_(currentIndex);
							if (targetNode.f_77272_ > XfoxVillagerEntity.this.m_146904_()) {
								yMotion += 0.3;
							}
						}
					}

					// Velocity is replaced rather than added to, so earlier motion is discarded
					// while in fluid.
					XfoxVillagerEntity.this.m_20256_(new Vec3(xMotion, yMotion, zMotion));
				} else {
					Vec3 currentMotion = XfoxVillagerEntity.this.m_20184_();
					XfoxVillagerEntity.this.m_20256_(currentMotion.m_82542_(0.8, 0.8, 0.8));
				}
			}

			// True when the block at pos has an empty collision shape.
			private boolean isPassableBlock(BlockPos pos) {
				net.minecraft.world.level.block.state.BlockState state = XfoxVillagerEntity.this.m_9236_().m_8055_(pos);
				return state.m_60812_(XfoxVillagerEntity.this.m_9236_(), pos).m_83281_();
			}
		};
	}

	/**
	 * On the server, when the entity is in water or lava and its navigation is not amphibious, a
	 * new lava-aware amphibious navigation is built; otherwise the captured original is put back.
	 */
	private void updateNavigationSystem() {
		if (!m_9236_().m_5776_()) {
			boolean isInFluid = this.m_20069_() || this.m_20077_();
			boolean wasAmphibious = f_21344_ instanceof AmphibiousPathNavigation;

			if (isInFluid && !wasAmphibious) {
				f_21344_ = createLavaAmphibiousNavigation();
			} else {
				f_21344_ = originalNavigation;
			}

			f_21344_.m_26529_(1.0f);
		}
	}

	/**
	 * Accepts lava positions and waterloggable blocks as destinations, on top of whatever the
	 * amphibious base accepts.
	 */
	private PathNavigation createLavaAmphibiousNavigation() {
		return new AmphibiousPathNavigation(this, m_9236_()) {
			@Override
			public boolean m_6342_(BlockPos pos) {
				net.minecraft.world.level.block.state.BlockState state = f_26495_.m_8055_(pos);
				boolean isLava = f_26495_.m_6425_(pos).m_205070_(net.minecraft.tags.FluidTags.f_13132_);
				boolean isWaterloggable = state.m_60734_() instanceof net.minecraft.world.level.block.SimpleWaterloggedBlock;

				return isLava || isWaterloggable || super.m_6342_(pos);
			}
		};
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		// Runs after super.m_8097_ so the inherited data slots are registered first.
		this.f_19804_.m_135372_(XFOXXW, 0);
	}

	// Sleeping at night suspends the villager's AI
	@Override
	public boolean m_21515_() {
		// Day time is taken modulo 24000 and anything from 13000 up counts as night; for example,
		// 37000 maps to 13000, which is night. With a null level the method falls through to
		// super.
		boolean isNight = false;
		if (this.m_9236_() != null) {
			long time = this.m_9236_().m_46468_() % 24000L;
			isNight = time >= 13000L;
		}
		if (this.m_5803_() && isNight) {
			return false;
		}
		return super.m_21515_();
	}

	@Override
	protected void m_8099_() {
		// Both the start and continue checks reject friend targets, so a running attack stops as
		// soon as its target counts as a friend.
		this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2, false) {
			@Override
			public boolean m_8036_() {
				LivingEntity target = this.f_25540_.m_5448_();
				return super.m_8036_() && !net.pelrino.xfoxmod.procedures.EntityBoolean.isFriend(target);
			}

			@Override
			public boolean m_8045_() {
				LivingEntity target = this.f_25540_.m_5448_();
				return super.m_8045_() && !net.pelrino.xfoxmod.procedures.EntityBoolean.isFriend(target);
			}
		});

		// Picks enemies other than creepers, rechecking every 10 calls. HurtByTargetGoal at
		// priority 1 outranks it.
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false,
				target -> (net.pelrino.xfoxmod.procedures.EntityBoolean.isEnemy(target)) && !(target instanceof net.minecraft.world.entity.monster.Creeper)));
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		this.f_21345_.m_25352_(6, new TemptGoal(this, 1.0, Ingredient.m_43929_(new ItemLike[]{Items.f_42616_}), false));
		}

	/**
	 * Called from m_6469_ whenever damage reaches super, whether or not the hit was accepted.
	 */
	private void repairAllEquipment() {
		repairItemStack(m_21205_());
		repairItemStack(m_21206_());
		repairItemStack(m_6844_(EquipmentSlot.HEAD));
		repairItemStack(m_6844_(EquipmentSlot.CHEST));
		repairItemStack(m_6844_(EquipmentSlot.LEGS));
		repairItemStack(m_6844_(EquipmentSlot.FEET));
	}

	/**
	 * Resets damage to 0 only for non-empty, damageable stacks that already carry damage.
	 */
	private void repairItemStack(ItemStack stack) {
		if (!stack.m_41619_() && stack.m_41763_()) {
			int currentDamage = stack.m_41773_();
			if (currentDamage > 0) {
				stack.m_41721_(0);
			}
		}
	}

	/**
	 * Tracks whether combat gear went on, so the removal step runs once when the target is lost.
	 */
	private boolean weaponsEquipped = false;

	/**
	 * Fills the four armour slots with fresh enchanted stacks; called only from the constructor.
	 */
	private void equipDefaultGear() {
		ItemStack helmet = new ItemStack(Items.f_42472_);
		helmet.m_41663_(Enchantments.f_44965_, 4);
		helmet.m_41663_(Enchantments.f_44970_, 3);
		helmet.m_41663_(Enchantments.f_44971_, 1);
		helmet.m_41663_(Enchantments.f_44986_, 3);
		helmet.m_41663_(Enchantments.f_44962_, 1);
		m_8061_(EquipmentSlot.HEAD, helmet);

		ItemStack chestplate = new ItemStack(Items.f_42473_);
		chestplate.m_41663_(Enchantments.f_44965_, 4);
		chestplate.m_41663_(Enchantments.f_44986_, 3);
		chestplate.m_41663_(Enchantments.f_44962_, 1);
		chestplate.m_41663_(Enchantments.f_44972_, 3);
		m_8061_(EquipmentSlot.CHEST, chestplate);

		ItemStack leggings = new ItemStack(Items.f_42474_);
		leggings.m_41663_(Enchantments.f_44965_, 4);
		leggings.m_41663_(Enchantments.f_44986_, 3);
		leggings.m_41663_(Enchantments.f_44962_, 1);
		leggings.m_41663_(Enchantments.f_220304_, 3);
		m_8061_(EquipmentSlot.LEGS, leggings);

		ItemStack boots = new ItemStack(Items.f_42475_);
		boots.m_41663_(Enchantments.f_44965_, 4);
		boots.m_41663_(Enchantments.f_44967_, 4);
		boots.m_41663_(Enchantments.f_44986_, 3);
		boots.m_41663_(Enchantments.f_44962_, 1);
		boots.m_41663_(Enchantments.f_44973_, 3);
		boots.m_41663_(Enchantments.f_44976_, 3);
		m_8061_(EquipmentSlot.FEET, boots);
	}

	/**
	 * While a live target exists, each server call builds and equips a new sword and shield.
	 * Losing the target clears only the off-hand, and the sword stays.
	 */
	private void updateWeaponsForTarget() {
		if (m_9236_().m_5776_()) return;

		boolean hasTarget = m_5448_() != null && m_5448_().m_6084_();

		if (hasTarget) {
			equipCombatGear();
			weaponsEquipped = true;
		} else {
			if (weaponsEquipped) {
				removeCombatGear();
				weaponsEquipped = false;
			}
		}
	}

	private void equipCombatGear() {
		ItemStack sword = new ItemStack(net.pelrino.xfoxmod.init.XfoxmodModItems.XFOX_WOODEN_SWORD.get());
		sword.m_41663_(Enchantments.f_44977_, 5);
		sword.m_41663_(Enchantments.f_44980_, 2);
		sword.m_41663_(Enchantments.f_44982_, 3);
		sword.m_41663_(Enchantments.f_44986_, 3);
		sword.m_41663_(Enchantments.f_44962_, 1);
		m_8061_(EquipmentSlot.MAINHAND, sword);

		ItemStack shield = new ItemStack(Items.f_42740_);
		shield.m_41663_(Enchantments.f_44986_, 3);
		shield.m_41663_(Enchantments.f_44962_, 1);
		m_8061_(EquipmentSlot.OFFHAND, shield);
	}

	private void removeCombatGear() {
		m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
	}

	/**
	 * Cycles 1, 2, 3, 1: (0 % 3) + 1 = 1, (1 % 3) + 1 = 2, (2 % 3) + 1 = 3, (3 % 3) + 1 = 1.
	 */
	private int retainedAttackCode = 0;

	@Override
	public boolean m_7327_(Entity target) {
		boolean Xfox_health_B = this.m_21233_() >= 500.0F;
		if (!this.m_9236_().m_5776_()) {
			this.retainedAttackCode = this.retainedAttackCode % 3 + 1;
			this.setAnimStateServer(this.retainedAttackCode);
			AttributeInstance attackAttr = this.m_21051_(Attributes.f_22281_);
			// Falls back to 4.0, the same value the attribute builder sets, when the attribute is
			// missing.
			double currentAttack = attackAttr != null ? attackAttr.m_22135_() : 4.0;
			if (target instanceof LivingEntity livingTarget) {
				if (Xfox_health_B) {
					DamageUtil.dealDamageHealth(livingTarget, DamageTypes.f_268566_, this, 0.04F);
					DamageUtil.dealDamageNum(livingTarget, DamageTypes.f_268515_, this, 25.0F);
				}
				// Heal is round(attack × 0.2); with 4.0 that is round(0.8) = 1. The gain goes
				// through the m_21153_ override, which limits only decreases.
				int healAmount = (int)java.lang.Math.round(currentAttack * 0.2);
				float nowHealth2 = this.m_21223_() + healAmount;
				this.m_21153_(nowHealth2);
				if (this.m_21233_() < 500.0F) {
					this.m_21051_(Attributes.f_22276_).m_22100_(this.m_21233_() + 1.0F);
				}
			}
		}
		// The superclass attack always runs, so the DamageUtil hits add to it rather than replace
		// it.
		return super.m_7327_(target);
	}

	/**
	 * Set to 60 when the shield absorbs a hit and counted down in m_8107_ on the server, allowing
	 * one free block per 60 ticks.
	 */
	private int shieldBlockCooldown = 0;

	/**
	 * Accepts any ShieldItem, whereas m_6469_ tests for the exact shield item.
	 */
	public boolean isHoldingShield() {
		ItemStack offhandItem = this.m_21206_(); // getOffhandItem
		return offhandItem.m_41720_() instanceof net.minecraft.world.item.ShieldItem;
	}

	/**
	 * The checks run in order: tamed-pet or player source, non-entity source, shield block, then
	 * hurtProtect. Each rejection returns false before super is called.
	 */
	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		if (isDamageFromTamedPet(source)) return false;
		if (isLavaBlockDamage(source)) return false;

		ItemStack offhandStack = m_6844_(EquipmentSlot.OFFHAND);
		boolean hasShield = offhandStack.m_41720_() == Items.f_42740_;

		if (hasShield && shieldBlockCooldown == 0) {
			m_6672_(InteractionHand.OFF_HAND);
			m_5810_();
			shieldBlockCooldown = 60;
			m_5496_(SoundEvents.f_12346_, 1.0F, 1.0F);
			return false;
		}
		if (hurtProtect > 0) return false;
		boolean ok = super.m_6469_(source, amount);
		if (ok) hurtProtect = 10;
		repairAllEquipment();
		if (!m_9236_().m_5776_()) {
			this.setAnimStateServer(4);
		}
		return ok;
	}

	/**
	 * Returns true for every source whose direct entity is neither a LivingEntity nor a
	 * Projectile, including a null direct entity. All such damage is therefore rejected in
	 * m_6469_.
	 */
	private boolean isLavaBlockDamage(DamageSource source) {
		if (source.m_7640_() instanceof LivingEntity) return false;
		if (source.m_7640_() instanceof Projectile) return false;
		return true;
	}

	/**
	 * A live tamable direct source decides the result by its tamed flag before the true source is
	 * checked. Any player as the direct or true source returns true.
	 */
	private boolean isDamageFromTamedPet(DamageSource source) {
		if (source == null) return false;
		Entity directSource = source.m_7640_();
		if (directSource instanceof TamableAnimal tamableDirect && tamableDirect.m_6084_()) {
			return tamableDirect.m_21824_();
		}
		Entity trueSource = source.m_7639_();
		if (trueSource instanceof TamableAnimal tamableTrue && tamableTrue.m_6084_()) {
			return tamableTrue.m_21824_();
		}
		if ((directSource instanceof Player) || (trueSource instanceof Player)) return true;
		return false;
	}

	/**
	 * Runs every 20 ticks and skips when health is below 1. With a target and armour 20, max 100,
	 * it heals 20 × 0.2 + 100 × 0.05 = 9, capped at max; without a target it restores full health.
	 */
	private void healOverTime() {
		if (m_21223_() < m_21233_()) {
			float armorValue = this.m_21230_();
			float halfArmor = armorValue * 0.2F;
			float maxHealth = this.m_21233_();
			float nowHealth = this.m_21223_() + halfArmor + maxHealth * 0.05F;
			if (this.m_21223_() < (float)1) return;
			if (m_5448_() != null) {
				this.m_21153_(java.lang.Math.min(nowHealth, maxHealth));
			} else {
				this.m_21153_(maxHealth);
			}
		}
	}

	@Override
	public void m_21153_(float health) {
		float maxHealth = this.m_21233_();
		float currentHealth = this.m_21223_();
		int hurtMultiplier = java.lang.Math.min(10, (int)(maxHealth * 0.01));
		float maxHurt = (float)(maxHealth * (0.5 - 0.04 * hurtMultiplier));
		if (hurtProtect > 0 && health < currentHealth) return;
		if (health < currentHealth - maxHurt) {
			health = java.lang.Math.max((float)0, currentHealth - maxHurt);
		}
		super.m_21153_(health);
	}

	public boolean m_7341_(Entity entity) {
		return false;
	}

	public void m_20221_(@NotNull BlockPos pos) {
		this.f_19818_ = 0;
		this.f_19817_ = false;
	}

	private void updateGlowingFromLava() {
		if (m_9236_().m_5776_()) return;
		boolean inLava = m_20077_();
		m_146915_(inLava);
	}

	@Override
	public void m_7601_(BlockState state, Vec3 motionMultiplier) {
		// Web blocks apply no slowdown; all other blocks go to super.
		if (state.m_60734_() instanceof WebBlock) return;
		super.m_7601_(state, motionMultiplier);
	}

	@Override
	public boolean m_7301_(MobEffectInstance effect) {
		// Harmful effects are refused outright; beneficial and neutral ones go to super.
		if (effect.m_19544_().m_19483_() == MobEffectCategory.HARMFUL) {
			return false;
		}
		return super.m_7301_(effect);
	}

	/**
	 * Runs every m_8107_ and clears the target along with the other two references once that
	 * target counts as a friend.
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

	private int tickCounter = 0;

	@Override
	public void m_8119_() {
		super.m_8119_();
		updateGlowingFromLava();
		// The post-increment fires on counts 0, 20, 40 and so on, giving once-per-second work.
		if (tickCounter++ % 20 == 0) {
			healOverTime();
			checkVoidProtection();
		}
		if (hurtProtect > 0) hurtProtect--;
	}

	@Override
	public void m_8107_() {
		super.m_8107_();
		updateWeaponsForTarget();
		checkAndClearInvalidTarget();
		if (!m_9236_().m_5776_()) {
			updateAnimStateServer();
			if (shieldBlockCooldown > 0) shieldBlockCooldown--;
		}
	}

	/**
	 * Because most environmental damage is rejected, falling more than 10 below the level's
	 * m_141937_ value removes the entity through m_146870_ instead.
	 */
	private void checkVoidProtection() {
		if (m_9236_().m_5776_()) return;
		if (this.m_20186_() < m_9236_().m_141937_() - 10) {
			this.m_146870_();
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void m_5496_(SoundEvent sound, float volume, float pitch) {
		// Drops only sounds in the minecraft namespace whose path starts with entity.villager; all
		// other sounds play.
		if (
				// mute all vanilla villager sounds
				sound.m_11660_().m_135827_().equals("minecraft") && sound.m_11660_().m_135815_().startsWith("entity.villager")) {
			return;
		}
		super.m_5496_(sound, volume, pitch);
	}

	@Override
	protected @org.jetbrains.annotations.Nullable SoundEvent m_7515_() {
		return null;
	}

	/**
	 * Priority runs sleeping (14), then water or lava (7 moving, 6 still), then moving on land (9
	 * with a target, 8 without), then 0. Moving means horizontal squared speed above 1e-6, so
	 * 0.001 per tick counts as still.
	 */
	private void updateAnimStateServer() {
		boolean inWater = m_20069_();
		boolean inLava = m_20077_();
		boolean moving  = m_20184_().m_165925_() > 1e-6;
		boolean hasTarget = this.m_5448_() != null;
		int code;
		if (this.m_5803_()) {
			code = 14;
		} else if (inWater || inLava) {
			code = moving ? 7 : 6;
		} else if (moving) {
			code = hasTarget ? 9 : 8;
		} else {
			code = 0;
		}
		if (code != lastSentAnimState) {
			setAnimStateServer(code);
			lastSentAnimState = code;
		}
	}


	public static AttributeSupplier.@NotNull Builder m_35503_() {
		return Monster.m_21552_()
				.m_22268_(Attributes.f_22276_, 20)
				.m_22268_(Attributes.f_22281_, 4)
				.m_22268_(Attributes.f_22279_, 0.4)
				.m_22268_(Attributes.f_22277_, 20)
				.m_22268_(ForgeMod.ENTITY_REACH.get(), 3)
				.m_22268_(Attributes.f_22278_, 1);
	}

	public boolean m_6785_(double distanceToClosestPlayer) {
		return false;
	}
}
