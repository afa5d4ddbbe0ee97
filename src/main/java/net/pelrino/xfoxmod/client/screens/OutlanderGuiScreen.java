/*
 * Client screen for a menu bound to an entity. It draws a fixed background and overlays highlight
 * images that mirror the bound XfoxEntity's current state and attack mode. It prints health,
 * armor, toughness and attack numbers in a right-hand column and renders the entity in a fixed
 * pose. The menu supplies the block coordinates, the player and the bound entity, and every frame
 * calls getBoundEntity again, so the screen keeps no copy of the entity. Each button click sends
 * an OutlanderGuiButtonMessage with a numeric id to the server and also runs
 * OutlanderGuiButtonMessage.handleButtonAction locally with the same id.
 */
package net.pelrino.xfoxmod.client.screens;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.pelrino.xfoxmod.XfoxmodMod;
import net.pelrino.xfoxmod.entity.doll.XfoxEntity;
import net.pelrino.xfoxmod.init.XfoxmodModScreens;
import net.pelrino.xfoxmod.network.OutlanderGuiButtonMessage;
import net.pelrino.xfoxmod.world.inventory.OutlanderGuiMenu;

public class OutlanderGuiScreen extends AbstractContainerScreen<OutlanderGuiMenu> implements XfoxmodModScreens.ScreenAccessor {
    private final Level world;
    /**
     * Copied once from the menu in the constructor; the a, b, c, attack and home buttons send
     * these block coordinates rather than the bound entity's position.
     */
    private final int x, y, z;
    private final Player entity;
    private boolean menuStateUpdateActive = false;
    /**
     * Assigned only in m_7856_, and replaced with new buttons each time m_7856_ runs.
     */
    ImageButton imagebutton_xfox_pet_a1;
    ImageButton imagebutton_xfox_pet_b1;
    ImageButton imagebutton_xfox_pet_c1;
    ImageButton xfox_pet_attack2_left;
    ImageButton xfox_pet_attack2_right;
    ImageButton xfox_pet_skill;
    ImageButton xfox_pet_home;
    ImageButton xfox_pet_backpack;

    public OutlanderGuiScreen(OutlanderGuiMenu container, Inventory inventory, Component text) {
        super(container, inventory, text);
        this.world = container.world;
        this.x = container.x;
        this.y = container.y;
        this.z = container.z;
        this.entity = container.entity;
        // 226 by 166 is also the region and texture size m_7286_ passes for the background, so the
        // image must have exactly these dimensions to map one to one.
        this.f_97726_ = 226;
        this.f_97727_ = 166;
    }

    @Override
    public void updateMenuState(int elementType, String name, Object elementState) {
        menuStateUpdateActive = true;
        menuStateUpdateActive = false;
    }

    private static final ResourceLocation texture = new ResourceLocation("xfoxmod:textures/screens/outlander_gui.png");

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // Call order sets layering, since later calls draw over earlier ones: background and super
        // first, then the highlights, the stat text, the home tooltip and the m_280072_ pass, with
        // the entity model last.
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
        this.renderStateHighlights(guiGraphics, mouseX, mouseY, partialTicks);
        this.renderEntityStats(guiGraphics);
        
        // 添加主人按钮的提示文字
        int homeBtnX = this.f_97735_ + 7;
        int homeBtnY = this.f_97736_ + 143;
        if (mouseX >= homeBtnX && mouseY >= homeBtnY && mouseX < homeBtnX + 36 && mouseY < homeBtnY + 18) {
            guiGraphics.m_280557_(this.f_96547_, Component.m_237115_("xfoxmod.pet_home"), mouseX, mouseY);
        }
        
        this.m_280072_(guiGraphics, mouseX, mouseY);
        
        // 使用自定义的实体渲染方法（不随鼠标旋转）
        if (((OutlanderGuiMenu) f_97732_).getBoundEntity() instanceof LivingEntity xfoxEntity) {
            int entityCenterX = this.f_97735_ + 120;
            int entityCenterY = this.f_97736_ + 70;
            renderEntityInInventoryCustom(guiGraphics, entityCenterX, entityCenterY, 30, -20.0f, 0.0f, xfoxEntity);
        }
    }
    
    /**
     * 自定义实体渲染方法（固定朝向版本）
     */
    private void renderEntityInInventoryCustom(GuiGraphics guiGraphics, int x, int y, int scale, float yRot, float xRot, LivingEntity livingEntity) {
        // Two nested pushes are used: the outer one places and scales the model, and the inner one
        // mirrors and rotates it. Both are popped at the end.
        PoseStack posestack = guiGraphics.m_280168_();
        posestack.m_85836_();
        posestack.m_85837_(x, y, 50.0D);
        posestack.m_85841_(scale, scale, scale);
        
        // 固定朝向，不随鼠标转动
        posestack.m_85836_();
        // Scaling x by -1 and then turning 180 degrees about Axis.f_252403_ sets the base
        // orientation; yRot and then xRot follow, so with xRot 0 only the yRot turn changes
        // anything.
        posestack.m_85841_(-1.0F, 1.0F, 1.0F);
        posestack.m_252781_(Axis.f_252403_.m_252977_(180.0F));
        posestack.m_252781_(Axis.f_252436_.m_252977_(yRot));
        posestack.m_252781_(Axis.f_252529_.m_252977_(xRot));
        
        EntityRenderDispatcher entityrenderdispatcher = Minecraft.m_91087_().m_91290_();
        entityrenderdispatcher.m_114468_(false);
        
        // 保存原始朝向
        float originalYRot = livingEntity.m_146908_();
        float originalXRot = livingEntity.m_146909_();
        float originalYBodyRot = livingEntity.f_20883_;
        float originalYHeadRot = livingEntity.f_20885_;
        
        // 设置固定朝向
        livingEntity.m_146922_(0.0F);
        livingEntity.m_146926_(0.0F);
        livingEntity.f_20883_ = 0.0F;
        livingEntity.f_20885_ = 0.0F;
        
        // The entity is rendered at the origin of the transformed pose stack, so all placement
        // comes from the translate, scale and rotations above.
        entityrenderdispatcher.m_114384_(livingEntity, 0.0D, 0.0D, 0.0D, 0.0F, 1.0F, posestack, guiGraphics.m_280091_(), 15728880);
        guiGraphics.m_280262_();
        
        // 恢复原始朝向
        livingEntity.m_146922_(originalYRot);
        livingEntity.m_146926_(originalXRot);
        livingEntity.f_20883_ = originalYBodyRot;
        livingEntity.f_20885_ = originalYHeadRot;
        
        // Turns the dispatcher flag back on after switching it off at the start, so the change
        // does not outlast this call.
        entityrenderdispatcher.m_114468_(true);
        // This pops both pushes made above, so the pose stack ends at the level it started.
        posestack.m_85849_();
        posestack.m_85849_();
    }
    
    /**
     * Prints four values in a column at x offset 184, one row every 18 pixels starting at y offset
     * 13, level with the four button rows on the left. Nothing is printed unless the bound entity
     * is a LivingEntity.
     */
    private void renderEntityStats(GuiGraphics guiGraphics) {
        // 获取绑定的实体并显示信息
        Entity targetEntity = ((OutlanderGuiMenu) f_97732_).getBoundEntity();
        
        if (targetEntity instanceof LivingEntity livingEntity) {
            int statsX = this.f_97735_ + 184; // 160 + 24
            
            // 获取生命值
            int health = (int) livingEntity.m_21223_();
            int maxHealth = (int) livingEntity.m_21233_();
            
            // 获取护甲值
            int armor = livingEntity.m_21230_();
            
            // 获取护甲韧性
            int armorToughness = 0;
            // An entity without the toughness attribute gets a null instance and shows 0.
            AttributeInstance toughnessAttr = livingEntity.m_21051_(Attributes.f_22285_);
            if (toughnessAttr != null) {
                armorToughness = (int) toughnessAttr.m_22135_();
            }
            
            // 获取攻击伤害值
            int attackDamage = 0;
            // Attack damage comes only from XfoxEntity's synced value; any other living entity
            // shows 0.
            if (targetEntity instanceof XfoxEntity xfoxEntity) {
                // 使用同步的GUI攻击伤害值
                attackDamage = (int) xfoxEntity.getSyncedGuiAttackDamage();
            }
            
            // 显示数据（黑色文本）
            String healthText = String.format("%d/%d", health, maxHealth);
            guiGraphics.m_280056_(this.f_96547_, healthText, statsX, this.f_97736_ + 7 + 6, 0, false);
            
            String armorText = String.valueOf(armor);
            guiGraphics.m_280056_(this.f_96547_, armorText, statsX, this.f_97736_ + 25 + 6, 0, false);
            
            String toughnessText = String.valueOf(armorToughness);
            guiGraphics.m_280056_(this.f_96547_, toughnessText, statsX, this.f_97736_ + 43 + 6, 0, false);
            
            String attackText = String.valueOf(attackDamage);
            guiGraphics.m_280056_(this.f_96547_, attackText, statsX, this.f_97736_ + 61 + 6, 0, false);
        }
    }
    
    /**
     * For a bound XfoxEntity, draws at most one of the a, b, c rows (for state 0, 1 or 2, and none
     * for any other value) and exactly one of the two attack buttons.
     */
    private void renderStateHighlights(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // 设置渲染状态以支持透明度
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        
        // 获取实体状态
        Entity targetEntity = ((OutlanderGuiMenu) f_97732_).getBoundEntity();
        
        if (targetEntity instanceof XfoxEntity xfoxEntity) {
            int currentState = xfoxEntity.getCurrentState();
            boolean att = xfoxEntity.getAttackMode();
            
            // 根据当前状态渲染对应的高亮按钮
            if (currentState == 0) { // a状态
                // Each overlay uses the same position and 36 by 18 size as the matching button in
                // m_7856_, so it covers that button exactly.
                guiGraphics.m_280163_(new ResourceLocation("xfoxmod:textures/screens/xfox_pet_a1.png"), 
                    this.f_97735_ + 7, this.f_97736_ + 7, 0.0F, 0.0F, 36, 18, 36, 18);
            }
            if (currentState == 1) { // b状态
                guiGraphics.m_280163_(new ResourceLocation("xfoxmod:textures/screens/xfox_pet_b1.png"), 
                    this.f_97735_ + 7, this.f_97736_ + 25, 0.0F, 0.0F, 36, 18, 36, 18);
            }
            if (currentState == 2) { // c状态
                guiGraphics.m_280163_(new ResourceLocation("xfoxmod:textures/screens/xfox_pet_c1.png"), 
                    this.f_97735_ + 7, this.f_97736_ + 43, 0.0F, 0.0F, 36, 18, 36, 18);
            }
            // Attack mode true marks the left attack button at x offset 7; false marks the right
            // one at x offset 25. Both are 18 by 18.
            if (att == true) {
                guiGraphics.m_280163_(new ResourceLocation("xfoxmod:textures/screens/xfox_pet_attack.png"), 
                    this.f_97735_ + 7, this.f_97736_ + 61, 0.0F, 0.0F, 18, 18, 18, 18);
            }
            if (att == false) {
                guiGraphics.m_280163_(new ResourceLocation("xfoxmod:textures/screens/xfox_pet_attack3.png"), 
                    this.f_97735_ + 25, this.f_97736_ + 61, 0.0F, 0.0F, 18, 18, 18, 18);
            }
        }
        
        // 清理渲染状态
        RenderSystem.disableBlend();
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTicks, int gx, int gy) {
        RenderSystem.setShaderColor(1, 1, 1, 1);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        guiGraphics.m_280163_(texture, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_, this.f_97726_, this.f_97727_);
        RenderSystem.disableBlend();
    }

    @Override
    public boolean m_7933_(int key, int b, int c) {
        // Key code 256 is consumed here: the method calls m_6915_ on the client player and returns
        // true, so super never sees it. Every other key goes to super.
        if (key == 256) {
            this.f_96541_.f_91074_.m_6915_();
            return true;
        }
        return super.m_7933_(key, b, c);
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
    }

    @Override
    public void m_7856_() {
        // Runs before any button is built; every button position below is read from the
        // f_97735_/f_97736_ origin after this call.
        super.m_7856_();
        // ImageButton arguments are position, 36 by 18 size, texture start (0, 0), an 18-pixel
        // vertical step between states, and then a 36 by 36 texture, which holds two stacked
        // 18-high frames.
        this.imagebutton_xfox_pet_a1 = new ImageButton(this.f_97735_ + 7, this.f_97736_ + 7, 36, 18, 0, 0, 18, 
            new ResourceLocation("xfoxmod:textures/screens/xfox_pet_a.png"), 36, 36, e -> {
            int x = this.x, y = this.y, z = this.z;
            // The a, b and c buttons send ids 0, 1 and 2 with the menu's block coordinates, then
            // run handleButtonAction on this side with this.entity and the same values.
            XfoxmodMod.PACKET_HANDLER.sendToServer(new OutlanderGuiButtonMessage(0, x, y, z));
            // 状态切换完成，不自动跳转
            OutlanderGuiButtonMessage.handleButtonAction(this.entity, 0, x, y, z);
        });
        this.m_142416_(this.imagebutton_xfox_pet_a1);
        
        this.imagebutton_xfox_pet_b1 = new ImageButton(this.f_97735_ + 7, this.f_97736_ + 25, 36, 18, 0, 0, 18, 
            new ResourceLocation("xfoxmod:textures/screens/xfox_pet_b.png"), 36, 36, e -> {
            int x = this.x, y = this.y, z = this.z;
            XfoxmodMod.PACKET_HANDLER.sendToServer(new OutlanderGuiButtonMessage(1, x, y, z));
            // 状态切换完成，不自动跳转
            OutlanderGuiButtonMessage.handleButtonAction(this.entity, 1, x, y, z);
        });
        this.m_142416_(this.imagebutton_xfox_pet_b1);
        
        this.imagebutton_xfox_pet_c1 = new ImageButton(this.f_97735_ + 7, this.f_97736_ + 43, 36, 18, 0, 0, 18, 
            new ResourceLocation("xfoxmod:textures/screens/xfox_pet_c.png"), 36, 36, e -> {
            int x = this.x, y = this.y, z = this.z;
            XfoxmodMod.PACKET_HANDLER.sendToServer(new OutlanderGuiButtonMessage(2, x, y, z));
            // 状态切换完成，不自动跳转
            OutlanderGuiButtonMessage.handleButtonAction(this.entity, 2, x, y, z);
        });
        this.m_142416_(this.imagebutton_xfox_pet_c1);
        
        // Both attack buttons send id 3, so a click on either has the same effect; which one looks
        // selected depends only on renderStateHighlights. Their texture is 18 by 36 for an
        // 18-square button.
        this.xfox_pet_attack2_left = new ImageButton(this.f_97735_ + 7, this.f_97736_ + 61, 18, 18, 0, 0, 18, 
            new ResourceLocation("xfoxmod:textures/screens/xfox_pet_d1.png"), 18, 36, e -> {
            int x = this.x, y = this.y, z = this.z;
            XfoxmodMod.PACKET_HANDLER.sendToServer(new OutlanderGuiButtonMessage(3, x, y, z));
            OutlanderGuiButtonMessage.handleButtonAction(this.entity, 3, x, y, z);
            // 攻击模式切换后重新设置当前界面
            this.f_96541_.m_91152_(this);
        });
        this.m_142416_(this.xfox_pet_attack2_left);
        
        this.xfox_pet_attack2_right = new ImageButton(this.f_97735_ + 25, this.f_97736_ + 61, 18, 18, 0, 0, 18, 
            new ResourceLocation("xfoxmod:textures/screens/xfox_pet_d2.png"), 18, 36, e -> {
            int x = this.x, y = this.y, z = this.z;
            XfoxmodMod.PACKET_HANDLER.sendToServer(new OutlanderGuiButtonMessage(3, x, y, z));
            OutlanderGuiButtonMessage.handleButtonAction(this.entity, 3, x, y, z);
            // 攻击模式切换后重新设置当前界面
            this.f_96541_.m_91152_(this);
        });
        this.m_142416_(this.xfox_pet_attack2_right);
        
        // 主人按钮
        this.xfox_pet_home = new ImageButton(this.f_97735_ + 7, this.f_97736_ + 143, 36, 18, 0, 0, 18, 
            new ResourceLocation("xfoxmod:textures/screens/xfox_pet_home.png"), 36, 36, e -> {
            int x = this.x, y = this.y, z = this.z;
            XfoxmodMod.PACKET_HANDLER.sendToServer(new OutlanderGuiButtonMessage(4, x, y, z));
            OutlanderGuiButtonMessage.handleButtonAction(this.entity, 4, x, y, z);
            // 使用家按钮完成，不自动跳转
        });
        this.m_142416_(this.xfox_pet_home);
        
        // 技能按钮
        this.xfox_pet_skill = new ImageButton(this.f_97735_ + 28, this.f_97736_ + 93, 18, 18, 0, 0, 18, 
            new ResourceLocation("xfoxmod:textures/screens/xfox_pet_skill.png"), 18, 36, e -> {
            // 技能按钮功能
            if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
                Entity boundEntity = ((OutlanderGuiMenu) f_97732_).getBoundEntity();
                if (boundEntity != null) {
                    // The casts truncate toward zero, so an x of -3.7 becomes -3 rather than -4.
                    // For negative coordinates this can differ from the block the entity stands
                    // in.
                    int x = (int) boundEntity.m_20185_();
                    int y = (int) boundEntity.m_20186_();
                    int z = (int) boundEntity.m_20189_();
                    
                    // This button sends id 7, while the skill button in OutlanderSkillScreen sends
                    // 6.
                    XfoxmodMod.PACKET_HANDLER.sendToServer(new OutlanderGuiButtonMessage(7, x, y, z));
                    OutlanderGuiButtonMessage.handleButtonAction(this.f_96541_.f_91074_, 7, x, y, z);
                    // 技能释放完成，不自动跳转
                }
            }
        });
        this.m_142416_(this.xfox_pet_skill);
        
        // 背包按钮（位于技能按钮下方）
        this.xfox_pet_backpack = new ImageButton(this.f_97735_ + 7, this.f_97736_ + 113, 18, 18, 0, 0, 18, 
            new ResourceLocation("xfoxmod:textures/screens/xfox_pet_backpack.png"), 18, 36, e -> {
            // 背包按钮功能
            if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
                Entity boundEntity = ((OutlanderGuiMenu) f_97732_).getBoundEntity();
                if (boundEntity != null) {
                    int x = (int) boundEntity.m_20185_();
                    int y = (int) boundEntity.m_20186_();
                    int z = (int) boundEntity.m_20189_();
                    
                    // 发送网络消息给服务端
                    XfoxmodMod.PACKET_HANDLER.sendToServer(new OutlanderGuiButtonMessage(5, x, y, z));
                    OutlanderGuiButtonMessage.handleButtonAction(this.f_96541_.f_91074_, 5, x, y, z);
                }
            }
        });
        this.m_142416_(this.xfox_pet_backpack);
    }
}
