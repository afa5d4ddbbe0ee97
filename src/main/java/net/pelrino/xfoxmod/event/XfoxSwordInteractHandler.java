/*
 * Gives main-hand items in the item tag minecraft:xfoxswords a SUCCESS result on entity and block
 * use while leaving both events uncancelled, so other handling still runs. On the server, entity
 * use also passes the held item and 10 to m_41524_ on the player's m_36335_ object. The client and
 * server branches set the same values.
 */
package net.pelrino.xfoxmod.event;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "xfoxmod")
public class XfoxSwordInteractHandler {

    /**
     * The tag is in the minecraft namespace, so the tag's data must be defined under that
     * namespace.
     */
    private static final ResourceLocation XFOX_SWORDS_TAG = new ResourceLocation("minecraft:xfoxswords");

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        Player player = event.getEntity();
        ItemStack mainHandItem = player.m_21205_();

        // The main hand is checked whatever event.getHand() is, so the off-hand event also matches
        // while a tagged sword is in the main hand.
        if (!mainHandItem.m_204117_(ItemTags.create(XFOX_SWORDS_TAG))) return;

        if (!player.m_9236_().f_46443_) {
            // 서버 사이드 로직
            player.m_36335_().m_41524_(mainHandItem.m_41720_(), 10);
            event.setCancellationResult(InteractionResult.SUCCESS);
            event.setCanceled(false); // 이벤트는 유지
        } else {
            // 클라이언트 사이드 처리
            event.setCancellationResult(InteractionResult.SUCCESS);
            event.setCanceled(false);
        }
    }

    @SubscribeEvent
    public static void onBlockInteract(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        ItemStack mainHandItem = player.m_21205_();

        if (!mainHandItem.m_204117_(ItemTags.create(XFOX_SWORDS_TAG))) return;

        if (!player.m_9236_().f_46443_) {
            // 서버 사이드 로직
            event.setCancellationResult(InteractionResult.SUCCESS);
            event.setCanceled(false); // 이벤트는 유지
        } else {
            // 클라이언트 사이드 처리
            event.setCancellationResult(InteractionResult.SUCCESS);
            event.setCanceled(false);
        }
    }
}
