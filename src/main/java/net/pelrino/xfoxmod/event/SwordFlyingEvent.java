/*
 * Runs per-player server logic driven by flags in persistent data: xfox_sword_fly1 requests a
 * glide start, xfox_sword_fly2 resets fall distance and zeroes flyIntoWall damage, and
 * xfox_sword_flight marks flight given by an eternal sword. Each tick, checkCancelGlide may clear
 * both fly flags, sword flight is withdrawn once no eternal sword is carried, and a flying player
 * touching blocks loses fly1 and gets an effect. Only after these steps, when fly1 was set at tick
 * start and no blocking state applies, is m_36320_ called.
 */
package net.pelrino.xfoxmod.event;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.pelrino.xfoxmod.item.swords.xfoxsword.XfoxEternalSwordBlackItem;
import net.pelrino.xfoxmod.item.swords.xfoxsword.XfoxEternalSwordItem;

@Mod.EventBusSubscriber(modid = "xfoxmod")
public class SwordFlyingEvent {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        Player player = event.player;
        Level level = player.m_9236_();
        CompoundTag persistentData = player.getPersistentData();

        // Both flags are read before checkCancelGlide and the collision branch can clear them, so
        // the later checks in this tick use these start-of-tick values.
        boolean glideEnabled = persistentData.m_128471_("xfox_sword_fly1");
        boolean glideEnabledAlt = persistentData.m_128471_("xfox_sword_fly2");

        if (level.f_46443_) return;

        // 서버 사이드 로직 본체
        if (player instanceof ServerPlayer serverPlayer) {

            // 두 번째 태그: 낙하 거리 초기화
            if (glideEnabledAlt) {
                // Repeated every tick while fly2 is set, so fall distance never builds up during a
                // glide.
                player.f_19789_ = 0.0F;
            }
            checkCancelGlide(player); // 태그와 무관하게 매 틱 해제 조건 체크

            // Flight that a carried eternal sword gave ends once no such sword is in the inventory
            // or on the cursor, however it left; creative and spectator keep their own flight.
            if (persistentData.m_128471_("xfox_sword_flight") && !serverPlayer.m_150109_().m_216874_(SwordFlyingEvent::givesFlight)
                    && !givesFlight(serverPlayer.f_36096_.m_142621_())) {
                persistentData.m_128473_("xfox_sword_flight");
                if (!serverPlayer.m_7500_() && !serverPlayer.m_5833_()) {
                    serverPlayer.m_150110_().f_35936_ = false;
                    serverPlayer.m_150110_().f_35935_ = false;
                    serverPlayer.m_6885_();
                }
            }

            // 날다가 블록에 닿은 경우
            if (player.m_21255_()) {
                // The box is grown by 0.1 on every side, so contact with a wall or ceiling counts
                // as well as with the floor; the effect lasts 60 ticks, three seconds, at
                // amplifier 1.
                boolean isColliding = !player.m_9236_().m_45756_(player, player.m_20191_().m_82400_(0.1));
                if (isColliding) {
                    // 첫 번째 태그 제거
                    persistentData.m_128473_("xfox_sword_fly1");

                    // 효과 부여
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 60, 1));
                }
            }

            // 활성화 태그가 없으면 여기서 끝
            if (!glideEnabled) return;

            // 글라이드 시작 조건 확인
            if (player.m_21023_(MobEffects.f_19620_)) return;
            // Each of these states ends the tick without starting a glide; fly1 itself stays set
            // for a later tick.
            if (player.m_21255_()) return;
            if (player.m_20096_()) return;
            if (player.m_20159_()) return;
            if (player.m_150110_().f_35935_) return;

            serverPlayer.m_36320_();
        }
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity() instanceof Player player) {
            CompoundTag persistentData = player.getPersistentData();
            boolean glideEnabledAlt = persistentData.m_128471_("xfox_sword_fly2");

            // The damage source is matched by its id string; every other damage amount is left as
            // it is.
            if (glideEnabledAlt && event.getSource().m_19385_().equals("flyIntoWall")) {
                event.setAmount(0.0F);
            }
        }
    }

    private static boolean givesFlight(ItemStack stack) {
        // Either eternal sword item counts, whatever the stack's size or tag.
        return stack.m_41720_() instanceof XfoxEternalSwordItem || stack.m_41720_() instanceof XfoxEternalSwordBlackItem;
    }

    /**
     * 조건에 따라 글라이드(비행) 상태를 해제하는 로직
     */
    private static void checkCancelGlide(Player player) {
        CompoundTag persistentData = player.getPersistentData();

        // Both fly flags are cleared together on either condition, so fly2's damage and fall
        // protection end at the same time as the glide request.
        if (player.m_20096_()) {
            persistentData.m_128473_("xfox_sword_fly1");
            persistentData.m_128473_("xfox_sword_fly2");
        }
        if (!player.m_6084_()) {
            persistentData.m_128473_("xfox_sword_fly1");
            persistentData.m_128473_("xfox_sword_fly2");
        }
    }
}
