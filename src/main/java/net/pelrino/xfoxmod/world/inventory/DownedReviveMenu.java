/*
 * Runs a timed revive: a player opens this menu on a downed XfoxEntity, and while it stays open
 * the server counts up one step per tick to REVIVE_TICKS. At that point it revives the entity and
 * closes the menu. The count goes to the client through a single data slot, which getProgress
 * reads. The menu closes early if the entity is missing or no longer downed. It also stops being
 * valid once the player moves more than one block from where they opened it.
 */
package net.pelrino.xfoxmod.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;
import net.pelrino.xfoxmod.entity.doll.XfoxEntity;
import net.pelrino.xfoxmod.init.XfoxmodModMenus;

public class DownedReviveMenu extends AbstractContainerMenu {
	/**
	 * At the game's standard 20 ticks per second, 100 ticks is about five seconds of holding the
	 * menu open.
	 */
	public static final int REVIVE_TICKS = 100;

	private final XfoxEntity boundEntity;
	private final Player player;
	/**
	 * The player's position when the menu is built, used as the fixed anchor for the distance
	 * check.
	 */
	private final double startX, startY, startZ;

	/**
	 * Registered as a menu data slot so the server's count reaches the client copy of this menu.
	 */
	private final ContainerData progressData = new SimpleContainerData(1);
	private int progress = 0;

	public DownedReviveMenu(int id, Inventory playerInventory, FriendlyByteBuf buf) {
		// The client builds its copy from the open packet, whose buffer carries the target entity
		// id.
		this(id, playerInventory, buf.m_130242_());
	}

	public DownedReviveMenu(int id, Inventory playerInventory, int entityId) {
		super(XfoxmodModMenus.XFOX_DOWNED_REVIVE_MENU.get(), id);
		this.player = playerInventory.f_35978_;
		Entity e = playerInventory.f_35978_.m_9236_().m_6815_(entityId);
		// Null when the id finds nothing or a different entity type, and serverTick then closes
		// the menu on its first tick.
		this.boundEntity = e instanceof XfoxEntity xfox ? xfox : null;
		this.startX = player.m_20185_();
		this.startY = player.m_20186_();
		this.startZ = player.m_20189_();
		// The slot must be registered here so that later set calls are synced.
		this.m_38884_(progressData);
	}

	// The server player broadcasts its open menu's changes every tick; that tick also drives the revive.
	@Override
	public void m_38946_() {
		super.m_38946_();
		serverTick();
	}

	public void serverTick() {
		// Only the server advances or ends the revive, and the client copy just displays the
		// synced value.
		if (!(player instanceof ServerPlayer))
			return;
		if (boundEntity == null || !boundEntity.isDowned()) {
			player.m_6915_();
			return;
		}
		// The count reaches 100 on the hundredth tick, and the revive fires on the tick after
		// that.
		if (progress < REVIVE_TICKS) {
			progress++;
			progressData.m_8050_(0, progress);
		} else {
			boundEntity.reviveFromDowned();
			player.m_6915_();
		}
	}

	// Valid only while the entity stays downed and the player stays within one block of where they started
	@Override
	public boolean m_6875_(Player player) {
		if (boundEntity == null || !boundEntity.isDowned())
			return false;
		double dx = player.m_20185_() - startX, dy = player.m_20186_() - startY, dz = player.m_20189_() - startZ;
		// Squared distances are compared, so no square root is needed: moving 0.8 sideways and 0.7
		// up gives 0.64 + 0.49 = 1.13, which is more than 1, so the menu is invalid.
		return dx * dx + dy * dy + dz * dz <= 1.0;
	}

	@Override
	public ItemStack m_7648_(Player p, int i) {
		// No slots are added to this menu, so shift-clicking moves nothing.
		return ItemStack.f_41583_;
	}

	public int getProgress() {
		return progressData.m_6413_(0);
	}

	public XfoxEntity getBoundEntity() {
		return boundEntity;
	}
}
