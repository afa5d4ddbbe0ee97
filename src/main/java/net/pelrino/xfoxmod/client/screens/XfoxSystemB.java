/*
 * A read-only item catalogue screen: a fixed 9 by 6 grid of slots, filled in order from a
 * hard-coded item list chosen by the tagToLoad string. Hovering a filled slot shows that stack's
 * tooltip. Clicking one looks for a crafting recipe in the "xfoxmod" namespace that produces the
 * item and, if found, replaces this screen with XfoxSystemC. The back button returns to a new
 * XfoxSystemA. The itemSlots list is the shared state: m_7856_ rebuilds and refills it, and
 * rendering, clicking and dragging all hit-test against it in list order.
 */
package net.pelrino.xfoxmod.client.screens;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.pelrino.xfoxmod.XfoxmodMod;

@OnlyIn(Dist.CLIENT)
public class XfoxSystemB extends Screen {
    private static final ResourceLocation BACKGROUND = new ResourceLocation("xfoxmod", "textures/gui/xfox_system_background.png");
    private static final ResourceLocation BACK_BUTTON_TEXTURE = new ResourceLocation("xfoxmod", "textures/gui/xfox_back.png");

    /**
     * Matches the 256 by 256 sheet size passed when drawing BACKGROUND, so the whole texture is
     * drawn at one-to-one scale.
     */
    private static final int BACKGROUND_WIDTH = 256;
    private static final int BACKGROUND_HEIGHT = 256;
    private static final int BACK_BUTTON_WIDTH = 18;
    private static final int BACK_BUTTON_HEIGHT = 18;

    // 物品槽配置
    private static final int SLOT_SIZE = 18;
    /**
     * Gap between neighbouring slots; SLOT_SIZE plus SLOT_SPACING gives a 20-pixel pitch both
     * across and down.
     */
    private static final int SLOT_SPACING = 2;
    private static final int SLOTS_PER_ROW = 9;
    private static final int ROWS = 6;

    /**
     * Holds ROWS times SLOTS_PER_ROW, so 54 slots, in row-major order; list order decides which
     * slot wins when hover and click handlers stop at the first match.
     */
    private final List<ItemSlot> itemSlots = new ArrayList<>();
    /**
     * Chooses which hard-coded list loadItemsFromTag shows; it is also handed on to XfoxSystemC
     * when a recipe screen is opened.
     */
    private final String tagToLoad;
    private ImageButton backButton;

    public XfoxSystemB(String tagToLoad) {
        super(Component.m_237115_("gui.xfoxmod.system_b"));
        this.tagToLoad = tagToLoad;
    }

    @Override
    protected void m_7856_() {
        // The panel position is recomputed here rather than stored, and m_88315_ repeats the same
        // arithmetic, so the slot coordinates and the drawn background stay aligned.
        super.m_7856_();

        // 计算背景位置
        int backgroundX = (this.f_96543_ - BACKGROUND_WIDTH) / 2;
        // Half the leftover space centres the panel; for example, with f_96543_ at 480 and
        // f_96544_ at 270, the panel's top-left corner is (112, 7).
        int backgroundY = (this.f_96544_ - BACKGROUND_HEIGHT) / 2;

        // 初始化物品槽
        initEmptySlots(backgroundX, backgroundY);

        // 根据标签内容加载物品
        if (this.tagToLoad != null && !this.tagToLoad.isEmpty()) {
            // The slots must exist before loading, because loading only replaces stacks in slots
            // already in the list; a null or empty tag leaves all 54 slots empty.
            loadItemsFromTag(this.tagToLoad);
        }

        // 添加返回按钮
        this.backButton = new ImageButton(
                backgroundX + BACKGROUND_WIDTH - 57,
                backgroundY + BACKGROUND_HEIGHT - 57,
                BACK_BUTTON_WIDTH,
                BACK_BUTTON_HEIGHT,
                0, 0, 18,
                BACK_BUTTON_TEXTURE,
                18, 36,
                button -> {
                    // The lambda makes a new XfoxSystemA each time the button is pressed, so that
                    // screen starts fresh instead of reusing an earlier instance.
                    Minecraft.m_91087_().m_91152_(new XfoxSystemA());
                },
                Component.m_237115_("gui.xfoxmod.back")
        );
        // The button built above sits 57 pixels in from the panel's right and bottom edges
        // (backgroundX + 199, backgroundY + 199). The texture is read as an 18 by 36 sheet: one
        // 18-pixel frame, with a second frame 18 pixels below it. It is handed to m_142416_ only
        // after construction.
        this.m_142416_(this.backButton);
    }

    /**
     * Clearing first means a repeated m_7856_ call rebuilds the grid instead of appending a second
     * set of 54 slots.
     */
    private void initEmptySlots(int backgroundX, int backgroundY) {
        itemSlots.clear();

        // 计算槽位布局 - 9*6
        int gridWidth = SLOTS_PER_ROW * (SLOT_SIZE + SLOT_SPACING) - SLOT_SPACING;
        int gridHeight = ROWS * (SLOT_SIZE + SLOT_SPACING) - SLOT_SPACING;
        // The grid spans 9 × 20 − 2 = 178 pixels wide and 6 × 20 − 2 = 118 tall. (256 − 178) / 2 =
        // 39 centres it horizontally, and its top is fixed 60 pixels below the panel top.
        int startX = backgroundX + (BACKGROUND_WIDTH - gridWidth) / 2;
        int startY = backgroundY + 60;

        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < SLOTS_PER_ROW; col++) {
                int x = startX + col * (SLOT_SIZE + SLOT_SPACING);
                int y = startY + row * (SLOT_SIZE + SLOT_SPACING);
                // For example, row 1, column 2 lands at (startX + 40, startY + 20). Every slot
                // starts with ItemStack.f_41583_ until loadItemsFromTag overwrites it.
                itemSlots.add(new ItemSlot(ItemStack.f_41583_, x, y));
            }
        }
    }

    /**
     * Picks a list by exact, case-sensitive tag name, then copies one new stack of each item into
     * the slots from index 0 onward. Any slots past the list's length keep their starting stack.
     */
    private void loadItemsFromTag(String tagName) {
        try {
            List<Item> itemsInTag = new ArrayList<>();

            switch (tagName) {
                case "xfoxdoll":
                    itemsInTag = getXfoxdollItems();
                    break;
                case "xfoxswords":
                    itemsInTag = getXfoxswordsItems();
                    break;
                case "xfoxmaterial":
                    itemsInTag = getXfoxmaterialItems();
                    break;
                case "xfoxitem":
                    itemsInTag = getXfoxitemItems();
                    break;
                case "xfoxewpf":
                    itemsInTag = getXfoxewpfItems();
                    break;
                // An unrecognised tag only logs a warning and returns, so the grid stays as
                // initEmptySlots left it.
                default:
                    XfoxmodMod.LOGGER.warn("Unknown tag: {}", tagName);
                    return;
            }

            // Filling stops at itemSlots.size(). Each current list has at most 35 entries, below
            // the 54 slots, so every listed item gets a slot.
            int slotIndex = 0;
            for (Item item : itemsInTag) {
                if (slotIndex < itemSlots.size()) {
                    itemSlots.get(slotIndex).setItemStack(new ItemStack(item));
                    slotIndex++;
                } else {
                    break; // 槽位已满
                }
            }

        } catch (Exception e) {
            // Any exception thrown while building the lists or the stacks is logged with the tag
            // name and then swallowed. Slots filled before the failure keep their stacks.
            XfoxmodMod.LOGGER.error("Failed to load items from tag: {}", tagName, e);
        }
    }

    /**
     * Returns 24 entries, which fill the first two rows and six slots of the third.
     */
    private List<Item> getXfoxdollItems() {
        List<Item> items = new ArrayList<>();
        // xfoxdoll 标签的具体内容
        items.add(getItem("xfoxmod", "xfox_dream_egg"));
        items.add(getItem("xfoxmod", "xfox_doll_change"));
        items.add(getItem("xfoxmod", "xfox_fox_doll"));
        items.add(getItem("xfoxmod", "xfox_husk_doll"));
        items.add(getItem("xfoxmod", "xfox_zombie_doll"));
        items.add(getItem("xfoxmod", "xfox_skeleton_doll"));
        items.add(getItem("xfoxmod", "xfox_wither_skeleton_doll"));
        items.add(getItem("xfoxmod", "xfox_piglin_doll"));
        items.add(getItem("xfoxmod", "xfox_drowned_doll"));
        items.add(getItem("xfoxmod", "xfox_creeper_doll"));
        items.add(getItem("xfoxmod", "xfox_iron_doll"));
        items.add(getItem("xfoxmod", "xfox_enderman_doll"));
        items.add(getItem("xfoxmod", "xfox_blaze_doll"));
        items.add(getItem("xfoxmod", "xfox_bat_doll"));
        items.add(getItem("xfoxmod", "xfox_warden_doll"));
        items.add(getItem("xfoxmod", "xfox_wither_doll"));
        items.add(getItem("xfoxmod", "xfox_dragon_doll"));
        items.add(getItem("xfoxmod", "xfox_isekai_doll"));
        items.add(getItem("xfoxmod", "xfox_farmer"));
        items.add(getItem("xfoxmod", "xfox_butcher"));
        items.add(getItem("xfoxmod", "xfox_librarian"));
        items.add(getItem("xfoxmod", "xfox_cartographer"));
        items.add(getItem("xfoxmod", "xfox_cleric"));
        items.add(getItem("xfoxmod", "xfox_armorer"));
        return items;
    }

    /**
     * Returns 35 entries, which fill three full rows and eight slots of the fourth.
     */
    private List<Item> getXfoxswordsItems() {
        List<Item> items = new ArrayList<>();
        // xfoxswords 标签的具体内容
        items.add(getItem("xfoxmod", "xfox_wooden_sword"));
        items.add(getItem("xfoxmod", "xfox_pickaxe"));
        items.add(getItem("xfoxmod", "xfox_pickaxe_black"));
        items.add(getItem("xfoxmod", "xfox_blood_sword"));
        items.add(getItem("xfoxmod", "xfox_chocolate_sword"));
        items.add(getItem("xfoxmod", "xfox_fire_sword"));
        items.add(getItem("xfoxmod", "xfox_ice_sword"));
        items.add(getItem("xfoxmod", "xfox_lightning_sword"));
        items.add(getItem("xfoxmod", "xfox_maid_sword"));
        items.add(getItem("xfoxmod", "xfox_poison_sword"));
        items.add(getItem("xfoxmod", "xfox_protect_sword"));
        items.add(getItem("xfoxmod", "xfox_sea_sword"));
        items.add(getItem("xfoxmod", "xfox_strength_sword"));
        items.add(getItem("xfoxmod", "xfox_earth_sword"));
        items.add(getItem("xfoxmod", "xfox_warden_sword"));
        items.add(getItem("xfoxmod", "xfox_ender_sword"));
        items.add(getItem("xfoxmod", "xfox_soul_sword"));
        items.add(getItem("xfoxmod", "xfox_eye_sword"));
        items.add(getItem("xfoxmod", "xfox_massacre_sword"));
        items.add(getItem("xfoxmod", "xfox_destroy_sword"));
        items.add(getItem("xfoxmod", "xfox_dominate_sword"));
        items.add(getItem("xfoxmod", "xfox_fantasy_sword"));
        items.add(getItem("xfoxmod", "xfox_eternal_sword"));
        items.add(getItem("xfoxmod", "xfox_lightning_talisman"));
        items.add(getItem("xfoxmod", "xfox_fire_talisman"));
        items.add(getItem("xfoxmod", "xfox_wind_talisman"));
        items.add(getItem("xfoxmod", "xfox_ice_talisman"));
        items.add(getItem("xfoxmod", "xfox_stone_sword"));
        items.add(getItem("xfoxmod", "xfox_copper_sword"));
        items.add(getItem("xfoxmod", "xfox_iron_sword"));
        items.add(getItem("xfoxmod", "xfox_golden_sword"));
        items.add(getItem("xfoxmod", "xfox_diamond_sword"));
        items.add(getItem("xfoxmod", "xfox_netherite_sword"));
        items.add(getItem("xfoxmod", "xfox_eternal_sword_black"));
        items.add(getItem("xfoxmod", "xfox_galaxy_sword"));
        return items;
    }

    /**
     * Returns 28 entries, which fill three rows plus the first slot of the fourth.
     */
    private List<Item> getXfoxmaterialItems() {
        List<Item> items = new ArrayList<>();
        // xfoxmaterial 标签的具体内容
        items.add(getItem("xfoxmod", "xfox_essence"));
        items.add(getItem("xfoxmod", "xfox_wishing_jewelry"));
        items.add(getItem("xfoxmod", "xfox_spirit_stone_d"));
        items.add(getItem("xfoxmod", "xfox_spirit_stone_c"));
        items.add(getItem("xfoxmod", "xfox_spirit_stone_b"));
        items.add(getItem("xfoxmod", "xfox_spirit_stone_a"));
        items.add(getItem("xfoxmod", "xfox_earth_alloy"));
        items.add(getItem("xfoxmod", "xfox_earth_alloy_block"));
        items.add(getItem("xfoxmod", "xfox_stellar_alloy"));
        items.add(getItem("xfoxmod", "xfox_stellar_alloy_block"));
        items.add(getItem("xfoxmod", "xfox_sword_heart"));
        items.add(getItem("xfoxmod", "xfox_sword_soul"));
        items.add(getItem("xfoxmod", "xfox_blood_gem"));
        items.add(getItem("xfoxmod", "xfox_chocolate_gem"));
        items.add(getItem("xfoxmod", "xfox_fire_gem"));
        items.add(getItem("xfoxmod", "xfox_ice_gem"));
        items.add(getItem("xfoxmod", "xfox_lightning_gem"));
        items.add(getItem("xfoxmod", "xfox_maid_gem"));
        items.add(getItem("xfoxmod", "xfox_poison_gem"));
        items.add(getItem("xfoxmod", "xfox_protect_gem"));
        items.add(getItem("xfoxmod", "xfox_sea_gem"));
        items.add(getItem("xfoxmod", "xfox_strength_gem"));
        items.add(getItem("xfoxmod", "xfox_earth_gem"));
        items.add(getItem("xfoxmod", "xfox_sculk_gem"));
        items.add(getItem("xfoxmod", "xfox_ender_gem"));
        items.add(getItem("xfoxmod", "xfox_soul_gem"));
        items.add(getItem("xfoxmod", "xfox_eye_gem"));
        items.add(getItem("xfoxmod", "xfox_demon_flesh"));
        return items;
    }

    /**
     * Returns 31 entries, which fill three rows plus four slots of the fourth.
     */
    private List<Item> getXfoxitemItems() {
        List<Item> items = new ArrayList<>();
        // xfoxitem 标签的具体内容
        items.add(getItem("xfoxmod", "xfox_system"));
        items.add(getItem("xfoxmod", "xfox_pet_protect_button"));
        items.add(getItem("xfoxmod", "xfox_biscuit"));
        items.add(getItem("xfoxmod", "xfox_bun"));
        items.add(getItem("xfoxmod", "xfox_tea"));
        items.add(getItem("xfoxmod", "xfox_meal"));
        items.add(getItem("xfoxmod", "xfox_pet_snack"));
        items.add(getItem("xfoxmod", "xfox_gourd"));
        items.add(getItem("xfoxmod", "xfox_phone"));
        items.add(getItem("xfoxmod", "xfox_wallet"));
        items.add(getItem("xfoxmod", "xfox_collar"));
        items.add(getItem("xfoxmod", "xfox_pink_potion"));
        items.add(getItem("xfoxmod", "xfox_home"));
        items.add(getItem("xfoxmod", "xfox_home_scroll"));
        items.add(getItem("xfoxmod", "xfox_mansion_scroll"));
        items.add(getItem("xfoxmod", "xfox_bastion_scroll"));
        items.add(getItem("xfoxmod", "xfox_sculk_scroll"));
        items.add(getItem("xfoxmod", "xfox_stronghold_scroll"));
        items.add(getItem("xfoxmod", "xfox_wormhole_elevator"));
        items.add(getItem("xfoxmod", "xfox_animal_sack"));
        items.add(getItem("xfoxmod", "xfox_flying_gem"));
        items.add(getItem("xfoxmod", "xfox_super_apple"));
        items.add(getItem("xfoxmod", "xfox_stonecutter"));
        items.add(getItem("xfoxmod", "xfox_sword_box"));
        items.add(getItem("xfoxmod", "xfox_ding"));
        items.add(getItem("xfoxmod", "xfox_star_trade_box"));
        items.add(getItem("xfoxmod", "xfox_gift"));
        items.add(getItem("xfoxmod", "xfox_altar"));
        items.add(getItem("xfoxmod", "xfox_demon_bait_1"));
        items.add(getItem("xfoxmod", "xfox_demon_bait_2"));
        items.add(getItem("xfoxmod", "xfox_demon_bait_3"));
        return items;
    }

    /**
     * Unlike the other lists, all six entries use the "minecraft" namespace. isFromThisMod checks
     * recipe IDs, not item IDs, so clicking these can still open a screen if an "xfoxmod" recipe
     * produces them.
     */
    private List<Item> getXfoxewpfItems() {
        List<Item> items = new ArrayList<>();
        // xfoxewpf 标签的具体内容
        items.add(getItem("minecraft", "dragon_egg"));
        items.add(getItem("minecraft", "turtle_helmet"));
        items.add(getItem("minecraft", "crying_obsidian"));
        items.add(getItem("minecraft", "amethyst_shard"));
        items.add(getItem("minecraft", "budding_amethyst"));
        items.add(getItem("minecraft", "enchanted_golden_apple"));
        return items;
    }

    /**
     * Resolves the item through BuiltInRegistries.f_257033_ by namespace and path.
     */
    private Item getItem(String namespace, String path) {
        return BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(namespace, path));
    }


    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // Same centring arithmetic as m_7856_, so the background lines up with the slot
        // coordinates computed there.
        int backgroundX = (this.f_96543_ - BACKGROUND_WIDTH) / 2;
        int backgroundY = (this.f_96544_ - BACKGROUND_HEIGHT) / 2;

        // 渲染背景
        guiGraphics.m_280163_(BACKGROUND, backgroundX, backgroundY, 0, 0,
                BACKGROUND_WIDTH, BACKGROUND_HEIGHT, 256, 256);

        // 渲染标题
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_,
                this.f_96543_ / 2, backgroundY + 44, 0xFFFFFF);

        // Drawn after the background and title, so widgets such as the back button appear over the
        // panel texture.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);

        // 渲染悬停物品的工具提示
        for (ItemSlot slot : itemSlots) {
            // Only the first hovered non-empty slot in list order gets a tooltip; the break stops
            // any further checks.
            if (slot.isMouseOver(mouseX, mouseY) && !slot.getItemStack().m_41619_()) {
                renderTooltip(guiGraphics, slot.getItemStack(), mouseX, mouseY);
                break;
            }
        }

        // 渲染所有物品槽
        for (ItemSlot slot : itemSlots) {
            // Every slot is drawn on each call, including empty ones, which still show their
            // frame.
            slot.render(guiGraphics);
        }
    }

    /**
     * 渲染工具提示 - 兼容版本实现
     */
    public void renderTooltip(GuiGraphics guiGraphics, ItemStack itemStack, int mouseX, int mouseY) {
        // 使用 ItemStack 的内置方法获取工具提示
        List<Component> tooltipLines = itemStack.m_41651_(
                this.f_96541_.f_91074_,
                this.f_96541_.f_91066_.f_92125_
                        ? TooltipFlag.Default.f_256730_
                        : TooltipFlag.Default.f_256752_
        );

        // 在鼠标位置显示工具提示
        guiGraphics.renderComponentTooltip(this.f_96547_, tooltipLines, mouseX, mouseY, itemStack);
    }

    @Override
    public boolean m_7043_() {
        // Returns a constant false whatever the screen's state.
        return false;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // 检查物品槽点击
        for (ItemSlot slot : itemSlots) {
            // Mouse coordinates are truncated to int before the inclusive hit test. A click on a
            // filled slot is consumed by returning true, so it never reaches the back button or
            // other widgets.
            if (slot.isMouseOver((int) mouseX, (int) mouseY) && !slot.getItemStack().m_41619_()) {
                handleItemSlotClick(slot.getItemStack());
                return true;
            }
        }

        // Clicks that miss every filled slot fall through to the base Screen handling.
        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * 处理物品槽点击 - 只为本模组的工作台配方打开合成界面
     */
    private void handleItemSlotClick(ItemStack clickedItem) {
        // Recipe lookup needs f_96541_ and its f_91073_; without them the click is ignored.
        if (this.f_96541_ == null || this.f_96541_.f_91073_ == null) return;

        // findRecipeForItem returns the first matching recipe: crafting recipes of type f_44107_
        // first, then smithing recipes of type f_44113_.
        Optional<? extends Recipe<?>> recipe = findRecipeForItem(clickedItem.m_41720_());
        if (recipe.isPresent()) {
            Recipe<?> foundRecipe = recipe.get();

            // Only f_44107_ results open a screen. Because crafting recipes are searched first, a
            // smithing recipe comes back only when no crafting match exists, and then the click
            // does nothing.
            if (foundRecipe.m_6671_() == RecipeType.f_44107_) {
                List<CraftingRecipe> recipeList = new ArrayList<>();
                // The cast is sound because the type check above matches the RecipeType listed in
                // findRecipeForItem's first loop, whose elements are CraftingRecipe.
                recipeList.add((CraftingRecipe) foundRecipe);
                openCraftingInterface(recipeList, clickedItem);
            }
        }
    }

    /**
     * 查找物品对应的本模组配方（工作台与锻造台）
     */
    private Optional<? extends Recipe<?>> findRecipeForItem(Item item) {
        // Returns empty rather than throwing when f_91073_ is absent, which handleItemSlotClick
        // reads as no recipe.
        if (this.f_96541_.f_91073_ == null) return Optional.empty();

        // 查找本模组的工作台配方
        for (CraftingRecipe recipe : this.f_96541_.f_91073_.m_7465_().m_44013_(RecipeType.f_44107_)) {
            // Compares only the result's Item, not its count or other stack data, so any recipe
            // whose result is that item matches.
            ItemStack result = recipe.m_8043_(this.f_96541_.f_91073_.m_9598_());
            // The namespace filter keeps recipes from other namespaces out, even if they produce
            // the same item.
            if (result.m_41720_() == item && isFromThisMod((Recipe<?>) recipe)) {
                return Optional.of(recipe);
            }
        }

        // 查找本模组的锻造台配方
        for (SmithingRecipe recipe : this.f_96541_.f_91073_.m_7465_().m_44013_(RecipeType.f_44113_)) {
            // Same two-part test as the crafting loop, applied to smithing recipes.
            ItemStack result = recipe.m_8043_(this.f_96541_.f_91073_.m_9598_());
            if (result.m_41720_() == item && isFromThisMod((Recipe<?>) recipe)) {
                return Optional.of(recipe);
            }
        }

        // Reached when neither loop finds an "xfoxmod" recipe for the item.
        return Optional.empty();
    }

    /**
     * 检查配方是否来自XFOXMOD
     */
    private boolean isFromThisMod(Recipe<?> recipe) {
        // 简化实现：只检查配方ID的命名空间
        ResourceLocation recipeId = recipe.m_6423_();
        // A null ID counts as not from this namespace, and the comparison is exact, so "XFOXMOD"
        // would not match.
        return recipeId != null && "xfoxmod".equals(recipeId.m_135827_());
    }

    /**
     * 打开合成界面
     */
    private void openCraftingInterface(List<CraftingRecipe> recipeList, ItemStack resultItem) {
        // 收集结果与该物品相同的所有工作台配方
        List<CraftingRecipe> allRecipes = new ArrayList<>();
        // Gathers the list again from the full f_44107_ set instead of using recipeList. This
        // means every crafting recipe whose result matches resultItem under ItemStack.m_41656_ is
        // included, whatever its namespace.
        if (this.f_96541_ != null && this.f_96541_.f_91073_ != null) {
            // The stream's toList() result is copied into the mutable allRecipes list before being
            // handed on.
            List<CraftingRecipe> recipes = this.f_96541_.f_91073_.m_7465_().m_44013_(RecipeType.f_44107_)
                    .stream()
                    .filter(recipe -> ItemStack.m_41656_(recipe.m_8043_(this.f_96541_.f_91073_.m_9598_()), resultItem))
                    .toList();
            allRecipes.addAll(recipes);
        }

        // 如果有匹配的配方，全部传给合成界面
        if (!allRecipes.isEmpty()) {
            // Both branches open XfoxSystemC with the clicked stack, tagToLoad and this screen's
            // title. They differ only in whether the recipe list is empty.
            Minecraft.m_91087_().m_91152_(new XfoxSystemC(allRecipes, resultItem, this.tagToLoad, this.f_96539_));
        } else {
            // 如果没有标准配方，传递空列表但保留结果物品信息
            Minecraft.m_91087_().m_91152_(new XfoxSystemC(new ArrayList<>(),  resultItem, this.tagToLoad, this.f_96539_));
        }
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // 禁用物品拖拽
        for (ItemSlot slot : itemSlots) {
            // Returning true while the pointer is over a filled slot keeps the drag from reaching
            // the base Screen; over empty slots or elsewhere it falls through.
            if (slot.isMouseOver((int) mouseX, (int) mouseY) && !slot.getItemStack().m_41619_()) {
                return true; // 阻止拖拽
            }
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // The key is handled by calling m_7379_ directly and returning true, so the base key
        // handling never sees it.
        if (keyCode == 256) { // ESC键
            this.m_7379_();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    /**
     * Inner class, so render can use XfoxSystemB.this.f_96547_. Position is fixed at construction
     * and only the stack changes.
     */
    private class ItemSlot {
        private ItemStack itemStack;
        private final int x;
        private final int y;

        public ItemSlot(ItemStack itemStack, int x, int y) {
            this.itemStack = itemStack;
            this.x = x;
            this.y = y;
        }

        public void render(GuiGraphics guiGraphics) {
            // 渲染槽位背景
            guiGraphics.m_280509_(x - 1, y - 1, x + SLOT_SIZE + 1, y + SLOT_SIZE + 1, 0xFF8B8B8B);
            // The first fill is a 20 by 20 square in 0xFF8B8B8B, one pixel wider on each side.
            // This fill covers its centre with 0xFF373737, leaving a one-pixel border.
            guiGraphics.m_280509_(x, y, x + SLOT_SIZE, y + SLOT_SIZE, 0xFF373737);

            // 渲染物品
            if (!itemStack.m_41619_()) {
                try {
                    // The item is drawn one pixel in from the slot's top-left corner.
                    guiGraphics.m_280480_(
                            itemStack,
                            x + 1, y + 1
                    );
                } catch (Exception e) {
                    // If drawing the item throws, a red square with a white "!" is drawn in its
                    // place, so one bad stack does not stop the other slots from rendering.
                    guiGraphics.m_280509_(x + 1, y + 1, x + SLOT_SIZE - 1, y + SLOT_SIZE - 1, 0xFFFF0000);
                    guiGraphics.m_280488_(XfoxSystemB.this.f_96547_,
                            "!", x + 7, y + 4, 0xFFFFFFFF);
                }
            }
        }

        public boolean isMouseOver(int mouseX, int mouseY) {
            // Both bounds are inclusive, so a slot at x = 100 covers 100 through 118. The next
            // slot starts at 120, so pixel 119 belongs to neither slot and the hit areas never
            // overlap.
            return mouseX >= x && mouseX <= x + SLOT_SIZE &&
                    mouseY >= y && mouseY <= y + SLOT_SIZE;
        }

        public ItemStack getItemStack() {
            return itemStack;
        }

        /**
         * Replaces the stack in place; loadItemsFromTag is the only caller, and it hands in a new
         * stack for each slot.
         */
        public void setItemStack(ItemStack itemStack) {
            this.itemStack = itemStack;
        }
    }
}
