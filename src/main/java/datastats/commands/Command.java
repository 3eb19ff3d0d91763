/*
 * Registers two command trees on a Brigadier dispatcher and handles their execution. The first is
 * distanceTo, where a player picks a point they are looking at and later asks for the distance and
 * direction to it. The second is datastats, which edits per-mod stats and shops held by
 * WorldDataManager and the monitored-mod list held by GlobalDataManager. Distance targets are kept
 * only in this class's static map, keyed by player UUID, so addTarget must run before check. Each
 * world-data handler fetches the manager, gets or creates the mod's entry, changes it, then calls
 * m_77762_ before replying. Handlers return 1 on success and 0 after sending an error.
 */
package datastats.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import datastats.data.GlobalDataManager;
import datastats.data.ModShopData;
import datastats.data.ModStatsData;
import datastats.data.WorldDataManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class Command
{

	/**
	 * Holds one target per player UUID, and a later addTarget overwrites the earlier one. No code
	 * here removes entries, and because the map is static it is shared by every world this server
	 * runs.
	 */
	private static final Map<UUID, TargetData> playerTargets = new HashMap<>();

	/**
	 * distanceTo has no permission check, so any source can reach it, and its handlers turn away
	 * sources that are not players. datastats needs permission level 2, and its global branch adds
	 * a level 3 check on top of that. Every modId argument is StringArgumentType.string(), so an
	 * id with characters other than letters, digits and _-.+ (a colon, for example) has to be
	 * quoted.
	 */
	public static void register(CommandDispatcher<CommandSourceStack> dispatcher)
	{
		// 距离命令
		dispatcher.register(
			Commands.m_82127_("distanceTo")
				.then(
					Commands.m_82127_("addTarget")
						.executes(Command::addTarget)
				)
				.then(
					Commands.m_82127_("check")
						.executes(Command::checkDistance)
				)
		);

		// datastats命令
		dispatcher.register(
			Commands.m_82127_("datastats")
				.requires(source -> source.m_6761_(2))

				// mod命令：设置指定模组的统计指标和管理商店
				.then(
					Commands.m_82127_("mod")
						.then(
							Commands.m_82129_("modId", StringArgumentType.string())
								// 使用set指定具体统计值
								.then(
									Commands.m_82127_("set")
										.then(
											Commands.m_82129_("stat", StringArgumentType.word())
												.suggests((context, builder) -> {
													// These are only tab-completion hints. The stat
													// argument accepts any word, and setModStat matches
													// it case-insensitively and rejects names it does
													// not know.
													builder.suggest("kills");
													builder.suggest("deaths");
													builder.suggest("damageDealt");
													builder.suggest("damageTaken");
													builder.suggest("highHealthCount");
													builder.suggest("mediumHealthCount");
													builder.suggest("normalHealthCount");
													builder.suggest("lowHealthCount");
													builder.suggest("currentAliveCount");
													builder.suggest("currentTotalHealth");
													return builder.buildFuture();
												})
												.then(
													Commands.m_82129_("value", LongArgumentType.longArg())
														.executes(Command::setModStat)
												)
										)
								)
								// 使用add给商店添加物品
								.then(
									Commands.m_82127_("add")
										.then(
											Commands.m_82129_("itemCount", IntegerArgumentType.integer(1))
												.executes(Command::addShopItems)
										)
								)
								// 使用clearShop清空商店
								.then(
									Commands.m_82127_("clearShop")
										.executes(Command::clearShop)
								)
								// 使用restockShop为商店补货
								.then(
									Commands.m_82127_("restockShop")
										.executes(Command::restockShop)
								)
						)
				)

				// global命令：管理全局监控的模组列表
				.then(
					Commands.m_82127_("global")
						.requires(source -> source.m_6761_(3))
						.then(
							Commands.m_82127_("addMod")
								.then(
									Commands.m_82129_("modId", StringArgumentType.string())
										.executes(Command::addModToMonitor)
								)
						)
						.then(
							Commands.m_82127_("removeMod")
								.then(
									Commands.m_82129_("modId", StringArgumentType.string())
										.executes(Command::removeModFromMonitor)
								)
						)
						.then(
							Commands.m_82127_("listMods")
								.executes(Command::listMonitoredMods)
						)
				)

				// refresh命令：手动刷新统计
				.then(
					Commands.m_82127_("refresh")
						.then(
							Commands.m_82129_("modId", StringArgumentType.string())
								.executes(Command::refreshModStats)
						)
				)

				// reset命令：重置统计
				.then(
					Commands.m_82127_("reset")
						.then(
							Commands.m_82129_("modId", StringArgumentType.string())
								.then(
									Commands.m_82127_("all")
										.executes(Command::resetAllStats)
								)
								.then(
									Commands.m_82127_("kills")
										.executes(Command::resetKills)
								)
								.then(
									Commands.m_82127_("deaths")
										.executes(Command::resetDeaths)
								)
								.then(
									Commands.m_82127_("damageDealt")
										.executes(Command::resetDamageDealt)
								)
								.then(
									Commands.m_82127_("damageTaken")
										.executes(Command::resetDamageTaken)
								)
								.then(
									Commands.m_82127_("currentStats")
										.executes(Command::resetCurrentStats)
								)
						)
				)
		);
	}

	// ========== 距离命令实现 ==========

	private static int addTarget(CommandContext<CommandSourceStack> context)
	{
		CommandSourceStack source = context.getSource();
		// Sources without a player entity, such as the console or a command block, get this error
		// and a result of 0.
		if (! (source.m_81373_() instanceof ServerPlayer player))
		{
			source.m_81352_(Component.m_237113_("此命令只能由玩家执行！"));
			return 0;
		}

		// The pick reaches at most 20 blocks, and the false flag leaves fluids out of the ray. It
		// sees blocks only, so an entity that the ray meets before the block (or before the ray's
		// end) is taken in its place. A MISS means nothing was within that distance.
		HitResult hitResult = player.m_19907_(20.0, 0.0f, false);
		// The entity search below reuses the same 20-block reach vector from the eye position. Its
		// last argument bounds the search by the distance from the eyes to the block pick's hit
		// point.
		Vec3 eyes = player.m_146892_();
		Vec3 reach = player.m_20252_(1.0F).m_82490_(20.0);
		EntityHitResult entityHit = ProjectileUtil.m_37287_(player, eyes, eyes.m_82549_(reach),
				player.m_20191_().m_82369_(reach).m_82400_(1.0), Entity::m_6087_, eyes.m_82557_(hitResult.m_82450_()));
		// A null result means no entity qualified, so the block or miss result from the pick is
		// kept.
		if (entityHit != null)
			hitResult = entityHit;

		// An entity hit has replaced the pick by now, so a MISS here means neither a block nor an
		// entity was found.
		if (hitResult.m_6662_() == HitResult.Type.MISS)
		{
			source.m_81352_(Component.m_237113_("未找到目标！请对准实体或方块"));
			return 0;
		}

		Vec3 targetPosition;
		// Both branches that continue replace this default, and the final else returns before it
		// could be used.
		String targetName = "未知目标";

		if (hitResult.m_6662_() == HitResult.Type.ENTITY)
		{
			EntityHitResult entityHitResult = (EntityHitResult) hitResult;
			Entity entity = entityHitResult.m_82443_();
			targetPosition = entity.m_20182_();
			targetName = entity.m_7755_().getString();
		}

		else if (hitResult.m_6662_() == HitResult.Type.BLOCK)
		{
			BlockHitResult blockHitResult = (BlockHitResult) hitResult;
			BlockPos blockPos = blockHitResult.m_82425_();
			targetPosition = Vec3.m_82512_(blockPos);
			// The name holds the integer block coordinates, while the stored position is the
			// vector built from that block position.
			targetName = "方块位置: " + blockPos.m_123341_() + ", " + blockPos.m_123342_() + ", " + blockPos.m_123343_();
		}

		else
		{
			source.m_81352_(Component.m_237113_("未知的目标类型！"));
			return 0;
		}

		// The player's UUID is the key, so the target stays tied to the player and not to the
		// command source.
		playerTargets.put(player.m_20148_(), new TargetData(targetPosition, targetName));
		// The message shows the target's name and the stored position at the moment of the pick. An
		// entity target is a snapshot and does not follow the entity afterwards.
		String message = "成功设置目标: " + targetName + " (位置: " + String.format("%.2f, %.2f, %.2f", targetPosition.f_82479_, targetPosition.f_82480_, targetPosition.f_82481_) + ")";
		source.m_288197_(() -> Component.m_237113_(message), false);

		return 1;
	}

	private static int checkDistance(CommandContext<CommandSourceStack> context)
	{
		CommandSourceStack source = context.getSource();
		if (! (source.m_81373_() instanceof ServerPlayer player))
		{
			source.m_81352_(Component.m_237113_("此命令只能由玩家执行！"));
			return 0;
		}

		UUID playerId = player.m_20148_();
		// This guard is what lets the get below assume an entry exists.
		if (! playerTargets.containsKey(playerId))
		{
			source.m_81352_(Component.m_237113_("你还没有设置目标！请先使用 /distanceTo addTarget"));
			return 0;
		}

		TargetData targetData = playerTargets.get(playerId);
		Vec3 playerPos = player.m_20182_();
		// Worked example: a player at (0, 64, 0) and a target at (3, 68, 4) give a horizontal
		// distance of 5, a vertical distance of 4 and a 3D distance of sqrt(41), about 6.40. For
		// the direction, dx=3 and dz=4 give atan2(-4, 3), about -53.13, which shifts to 306.87 and
		// is reported as 东南.
		Vec3 targetPos = targetData.position();

		// 计算三维距离
		double distance = playerPos.m_82554_(targetPos);

		// 计算水平距离（忽略Y轴）
		double horizontalDistance = Math.sqrt(Math.pow(playerPos.f_82479_ - targetPos.f_82479_, 2) + Math.pow(playerPos.f_82481_ - targetPos.f_82481_, 2));

		// 计算垂直距离
		double verticalDistance = Math.abs(playerPos.f_82480_ - targetPos.f_82480_);

		// 构建详细信息
		String message = String.format("§6距离分析:\n" + "§7目标: §f%s\n" + "§7目标位置: §f(%.2f, %.2f, %.2f)\n" + "§7你的位置: §f(%.2f, %.2f, %.2f)\n" + "§a总距离: §f%.2f 格\n" + "§a水平距离: §f%.2f 格\n" + "§a垂直距离: §f%.2f 格\n" + "§7方向: %s", targetData.name(), targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_, playerPos.f_82479_, playerPos.f_82480_, playerPos.f_82481_, distance, horizontalDistance, verticalDistance, getDirection(playerPos, targetPos));

		source.m_288197_(() -> Component.m_237113_(message), false);
		return 1;
	}

	/**
	 * Splits the horizontal plane into eight 45-degree sectors, each centred on an axis or a
	 * diagonal, and ignores the Y difference entirely.
	 */
	private static String getDirection(Vec3 playerPos, Vec3 targetPos)
	{
		double dx = targetPos.f_82479_ - playerPos.f_82479_;
		double dz = targetPos.f_82481_ - playerPos.f_82481_;

		// In game -Z is north, so atan2(-dz, dx) measures the angle from +X (东) toward -Z (北).
		// Example: dx=0, dz=-5 gives 90 degrees, which this table labels 北.
		double angle = Math.toDegrees(Math.atan2(-dz, dx));
		// atan2 returns values from -180 to 180 degrees, and adding 360 to negative ones puts
		// every angle in the 0 to 360 range the sector table expects.
		if (angle < 0)
			angle += 360.0;

		// The east sector wraps around 0, so it needs the OR of two ranges. If the player stands
		// exactly on the target, dx and dz are zero, the angle comes out as 0, and the result is
		// 东.
		if (angle >= 337.5 || angle < 22.5)
			return "东";
		else if (angle >= 22.5 && angle < 67.5)
			return "东北";
		else if (angle >= 67.5 && angle < 112.5)
			return "北";
		else if (angle >= 112.5 && angle < 157.5)
			return "西北";
		else if (angle >= 157.5 && angle < 202.5)
			return "西";
		else if (angle >= 202.5 && angle < 247.5)
			return "西南";
		else if (angle >= 247.5 && angle < 292.5)
			return "南";
		else
			return "东南";
	}

	// ========== datastats命令实现 ==========

	private static int setModStat(CommandContext<CommandSourceStack> context) throws CommandSyntaxException
	{
		CommandSourceStack source = context.getSource();
		String modId = StringArgumentType.getString(context, "modId");
		String stat = StringArgumentType.getString(context, "stat");
		long value = LongArgumentType.getLong(context, "value");

		// The manager is looked up for the level the command runs in, so a stat set from one
		// dimension goes to that level's data.
		WorldDataManager worldData = WorldDataManager.get(source.m_81372_());
		if (worldData == null)
		{
			source.m_81352_(Component.m_237113_("无法获取世界数据管理器！"));
			return 0;
		}

		// The entry is fetched before the stat name is checked, so an unknown name still goes
		// through getOrCreateModStats for this modId before the error is sent.
		ModStatsData modStats = worldData.getOrCreateModStats(modId);

		// 根据统计类型设置值
		switch (stat.toLowerCase())
		{
			// The cases are the suggested names in lower case, so "Kills", "kills" and "KILLS" all
			// reach this branch.
			case "kills":
				modStats.setKills(value);
				break;
			case "deaths":
				modStats.setDeaths(value);
				break;
			case "damagedealt":
				modStats.setDamageDealt(value);
				break;
			case "damagetaken":
				modStats.setDamageTaken(value);
				break;
			case "highhealthcount":
				// This and the other count stats narrow the long to int, keeping only the low 32
				// bits. For example, 3000000000 becomes -1294967296 and 4294967297 becomes 1.
				modStats.setHighHealthCount((int) value);
				break;
			case "mediumhealthcount":
				modStats.setMediumHealthCount((int) value);
				break;
			case "normalhealthcount":
				modStats.setNormalHealthCount((int) value);
				break;
			case "lowhealthcount":
				modStats.setLowHealthCount((int) value);
				break;
			case "currentalivecount":
				modStats.setCurrentAliveCount((int) value);
				break;
			case "currenttotalhealth":
				modStats.setCurrentTotalHealth(value);
				break;
			default:
				source.m_81352_(Component.m_237113_("未知的统计类型: " + stat));
				source.m_81352_(Component.m_237113_("可用类型: kills, deaths, damageDealt, damageTaken, " + "highHealthCount, mediumHealthCount, normalHealthCount, lowHealthCount, " + "currentAliveCount, currentTotalHealth"));
				return 0;
		}

		// This is reached only after a known stat was written, because the default branch returns
		// before it.
		worldData.m_77762_();
		// The confirmation repeats the stat exactly as typed, not the lower-cased key.
		source.m_288197_(() -> Component.m_237113_("成功设置模组 " + modId + " 的 " + stat + " 为 " + value), false);
		return 1;
	}

	private static int addShopItems(CommandContext<CommandSourceStack> context) throws CommandSyntaxException
	{
		CommandSourceStack source = context.getSource();
		String modId = StringArgumentType.getString(context, "modId");
		int itemCount = IntegerArgumentType.getInteger(context, "itemCount");

		WorldDataManager worldData = WorldDataManager.get(source.m_81372_());
		if (worldData == null)
		{
			source.m_81352_(Component.m_237113_("无法获取世界数据管理器！"));
			return 0;
		}

		// Creates the shop entry if it is missing.
		ModShopData modShop = worldData.getOrCreateModShop(modId);

		// 从物品注册表随机挑选物品，跳过空气和商店里已有的物品；价格10，库存无限
		List<Item> items = new ArrayList<>(ForgeRegistries.ITEMS.getValues());
		// Shuffling a copy gives each call a different random order and leaves the registry's own
		// collection untouched.
		Collections.shuffle(items);
		int added = 0;
		for (Item item : items)
		{
			// Stops once the requested count has been added. If the registry runs out of items
			// that addItem accepts, the loop ends with fewer than requested.
			if (added >= itemCount)
			{
				break;
			}
			ItemStack stack = new ItemStack(item);
			// Only items addItem accepts are counted, so skipped entries do not use up the
			// requested count.
			if (!stack.m_41619_() && modShop.addItem(stack, 10, -1))
			{
				added++;
			}
		}
		// The lambda below can capture only an effectively final variable, so the running counter
		// is copied here.
		int addedCount = added;
		// The message reports how many were actually added, which can be fewer than itemCount. The
		// command still returns 1 even when none were added.
		source.m_288197_(() -> Component.m_237113_("已向模组 " + modId + " 的商店添加 " + addedCount + " 个随机物品"), false);

		// 标记数据为脏，需要保存
		worldData.m_77762_();
		return 1;
	}

	private static int clearShop(CommandContext<CommandSourceStack> context) throws CommandSyntaxException
	{
		CommandSourceStack source = context.getSource();
		String modId = StringArgumentType.getString(context, "modId");

		WorldDataManager worldData = WorldDataManager.get(source.m_81372_());
		if (worldData == null)
		{
			source.m_81352_(Component.m_237113_("无法获取世界数据管理器！"));
			return 0;
		}

		// Using getOrCreateModShop means clearing a mod with no shop yet first creates an empty
		// one, which is then marked for saving.
		ModShopData modShop = worldData.getOrCreateModShop(modId);
		modShop.clear();
		worldData.m_77762_();

		source.m_288197_(() -> Component.m_237113_("已清空模组 " + modId + " 的商店"), false);
		return 1;
	}

	private static int restockShop(CommandContext<CommandSourceStack> context) throws CommandSyntaxException
	{
		CommandSourceStack source = context.getSource();
		String modId = StringArgumentType.getString(context, "modId");

		WorldDataManager worldData = WorldDataManager.get(source.m_81372_());
		if (worldData == null)
		{
			source.m_81352_(Component.m_237113_("无法获取世界数据管理器！"));
			return 0;
		}

		// Like clearShop, this creates an empty shop for an unknown modId before restocking it.
		ModShopData modShop = worldData.getOrCreateModShop(modId);
		modShop.restockAll();
		worldData.m_77762_();

		source.m_288197_(() -> Component.m_237113_("已补货模组 " + modId + " 的商店"), false);
		return 1;
	}

	private static int addModToMonitor(CommandContext<CommandSourceStack> context) throws CommandSyntaxException
	{
		CommandSourceStack source = context.getSource();
		String modId = StringArgumentType.getString(context, "modId");

		// The global manager is fetched without a level, unlike the world handlers, so the
		// monitored list does not depend on the dimension the command runs in.
		GlobalDataManager globalData = GlobalDataManager.get();
		if (globalData == null)
		{
			source.m_81352_(Component.m_237113_("无法获取全局数据管理器！"));
			return 0;
		}

		// Any return value from addMod is not looked at, so adding an id that is already monitored
		// gets the same success message.
		globalData.addMod(modId);
		source.m_288197_(() -> Component.m_237113_("已添加模组 " + modId + " 到监控列表"), false);
		return 1;
	}

	private static int removeModFromMonitor(CommandContext<CommandSourceStack> context) throws CommandSyntaxException
	{
		CommandSourceStack source = context.getSource();
		String modId = StringArgumentType.getString(context, "modId");

		GlobalDataManager globalData = GlobalDataManager.get();
		if (globalData == null)
		{
			source.m_81352_(Component.m_237113_("无法获取全局数据管理器！"));
			return 0;
		}

		// Removing an id that is not in the list still reports success, since nothing here checks
		// whether it was present.
		globalData.removeMod(modId);
		source.m_288197_(() -> Component.m_237113_("已从监控列表移除模组 " + modId), false);
		return 1;
	}

	private static int listMonitoredMods(CommandContext<CommandSourceStack> context) throws CommandSyntaxException
	{
		CommandSourceStack source = context.getSource();

		GlobalDataManager globalData = GlobalDataManager.get();
		if (globalData == null)
		{
			source.m_81352_(Component.m_237113_("无法获取全局数据管理器！"));
			return 0;
		}

		Set<String> monitoredMods = globalData.getMonitoredMods();
		if (monitoredMods.isEmpty())
		{
			source.m_288197_(() -> Component.m_237113_("当前没有监控任何模组"), false);
		}

		else
		{
			// Each id gets its own "- " line, followed by a newline. The order is whatever order
			// the returned set iterates in.
			StringBuilder modList = new StringBuilder("被监控的模组:\n");
			for (String modId : monitoredMods)
			{
				modList.append("- ").append(modId).append("\n");
			}
			source.m_288197_(() -> Component.m_237113_(modList.toString()), false);
		}

		// Both the empty and the non-empty case count as success.
		return 1;
	}

	private static int refreshModStats(CommandContext<CommandSourceStack> context) throws CommandSyntaxException
	{
		CommandSourceStack source = context.getSource();
		String modId = StringArgumentType.getString(context, "modId");

		WorldDataManager worldData = WorldDataManager.get(source.m_81372_());
		if (worldData == null)
		{
			source.m_81352_(Component.m_237113_("无法获取世界数据管理器！"));
			return 0;
		}

		ModStatsData modStats = worldData.getOrCreateModStats(modId);
		// The level the command ran in is passed on, so the refresh works from that level and not
		// from every dimension.
		modStats.refreshCurrentStats(source.m_81372_());
		worldData.m_77762_();

		source.m_288197_(() -> Component.m_237113_("已刷新模组 " + modId + " 的当前状态统计"), false);
		return 1;
	}

	private static int resetAllStats(CommandContext<CommandSourceStack> context) throws CommandSyntaxException
	{
		CommandSourceStack source = context.getSource();
		String modId = StringArgumentType.getString(context, "modId");

		WorldDataManager worldData = WorldDataManager.get(source.m_81372_());
		if (worldData == null)
		{
			source.m_81352_(Component.m_237113_("无法获取世界数据管理器！"));
			return 0;
		}

		ModStatsData modStats = worldData.getOrCreateModStats(modId);
		// As with the other handlers, an unknown modId gets a fresh entry first, and resetting it
		// marks the world data as changed.
		modStats.resetAll();
		worldData.m_77762_();

		source.m_288197_(() -> Component.m_237113_("已重置模组 " + modId + " 的所有统计"), false);
		return 1;
	}

	/**
	 * This and the four handlers below differ only in the key they pass. Each key must match a
	 * case in resetSpecificStat, and it also appears as-is in the confirmation.
	 */
	private static int resetKills(CommandContext<CommandSourceStack> context) throws CommandSyntaxException
	{
		return resetSpecificStat(context, "kills");
	}

	private static int resetDeaths(CommandContext<CommandSourceStack> context) throws CommandSyntaxException
	{
		return resetSpecificStat(context, "deaths");
	}

	private static int resetDamageDealt(CommandContext<CommandSourceStack> context) throws CommandSyntaxException
	{
		return resetSpecificStat(context, "damageDealt");
	}

	private static int resetDamageTaken(CommandContext<CommandSourceStack> context) throws CommandSyntaxException
	{
		return resetSpecificStat(context, "damageTaken");
	}

	private static int resetCurrentStats(CommandContext<CommandSourceStack> context) throws CommandSyntaxException
	{
		return resetSpecificStat(context, "currentStats");
	}

	/**
	 * The switch has no default branch, so a key without a case would skip the reset but still
	 * mark the data and report success. The five callers above pass only keys that have a case.
	 */
	private static int resetSpecificStat(CommandContext<CommandSourceStack> context, String statType) throws CommandSyntaxException
	{
		CommandSourceStack source = context.getSource();
		String modId = StringArgumentType.getString(context, "modId");

		WorldDataManager worldData = WorldDataManager.get(source.m_81372_());
		if (worldData == null)
		{
			source.m_81352_(Component.m_237113_("无法获取世界数据管理器！"));
			return 0;
		}

		ModStatsData modStats = worldData.getOrCreateModStats(modId);

		switch (statType)
		{
			case "kills":
				modStats.resetKills();
				break;
			case "deaths":
				modStats.resetDeaths();
				break;
			case "damageDealt":
				modStats.resetDamageDealt();
				break;
			case "damageTaken":
				modStats.resetDamageTaken();
				break;
			case "currentStats":
				modStats.resetCurrentStats();
				break;
		}

		worldData.m_77762_();
		source.m_288197_(() -> Component.m_237113_("已重置模组 " + modId + " 的 " + statType), false);
		return 1;
	}

	/**
	 * Holds the position as it was at the moment of the pick, together with the display name built
	 * in addTarget.
	 */
	private record TargetData(Vec3 position, String name) {}
}
