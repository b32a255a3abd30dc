/*
 * Turns reward strings into Item objects and applies them to the player. registAwardHandler must
 * run first, because it registers one handler per reward data class with AwardDataManager. Each
 * handler builds the matching Item and appends it to the shared static awardItems list. parseAward
 * clears that list, lets AwardDataManager.awardsHandle dispatch the strings, and returns the list;
 * addAward then calls add2Bag on each entry. All callers share the one list, so any returned
 * reference changes on the next parse or clear.
 */
package com.norsatia.cyvidex.gameLogic.game.item;

import com.badlogic.gdx.utils.Array;
import com.sg.fenrato.data.Achievement;
import com.sg.fenrato.data.ActivityProp;
import com.sg.fenrato.data.AthleticsGold;
import com.sg.fenrato.data.AwardDataManager;
import com.sg.fenrato.data.AwardHandler;
import com.sg.fenrato.data.Card;
import com.sg.fenrato.data.Diamond;
import com.sg.fenrato.data.EndlessGoods;
import com.sg.fenrato.data.Equipment;
import com.sg.fenrato.data.Fragment;
import com.sg.fenrato.data.Gold;
import com.sg.fenrato.data.Key;
import com.sg.fenrato.data.Material;
import com.sg.fenrato.data.MonthlyCard;
import com.sg.fenrato.data.Photo;
import com.sg.fenrato.data.RandomEquipment;
import com.sg.fenrato.data.RandomFragment;
import com.sg.fenrato.data.RandomResource;
import com.sg.fenrato.data.Teamer;
import com.sg.fenrato.data.VipExp;
import com.sg.fenrato.data.Vitality;
import com.sg.zalteZo.request.StringUtil;

/**
 * 游戏奖励物品类。用于解析奖励数据
 */
public class GameAward {
	private static class GoldAward implements AwardHandler<Gold>{
		@Override
		public void awardHandle(Gold award) {
			// Currency id 0 is the one CurrencyItem.add2Bag credits through addGold; the gold
			// amount becomes num.
			CurrencyItem gold = new CurrencyItem(0);
			gold.setNum(award.getGold());
			awardItems.add(gold);
		}
	}
	private static class DiamondAward implements AwardHandler<Diamond>{
		@Override
		public void awardHandle(Diamond award) {
			CurrencyItem diamond = new CurrencyItem(1);
			diamond.setNum(award.getDiamon());
			awardItems.add(diamond);
		}
	}
	private static class EndlessAward implements AwardHandler<EndlessGoods>{
		@Override
		public void awardHandle(EndlessGoods award) {
			// The reward type becomes the EndlessItem id after its byte cast. For BLESS, setNum
			// stores the value directly instead of going through Item.setNum.
			EndlessItem endlessItem = new EndlessItem(award.getType());
			endlessItem.setNum(award.getValue());
			awardItems.add(endlessItem);
		}
	}
	private static class EquipAward implements AwardHandler<Equipment>{
		@Override
		public void awardHandle(Equipment award) {
			// Only the template id, the increment id (kept as flag) and the level are copied; no
			// count is set.
			Equip equip = new Equip(award.getEquipId());
			equip.setFlag(award.getIncrementId());
			equip.setLevel(award.getLevel());
			awardItems.add(equip);
		}
	}
	private static class CardAward implements AwardHandler<Card>{

		@Override
		public void awardHandle(Card award) {
			// Card rewards become KeyItem 2 with the card amount, while Key rewards use KeyItem 0.
			KeyItem teamerKey = new KeyItem(2);
			teamerKey.setNum(award.getAmount());
			awardItems.add(teamerKey);
		}
	}
	private static class FragmentAward implements AwardHandler<Fragment>{

		@Override
		public void awardHandle(Fragment award) {
			CharacterChip characterChip = new CharacterChip(award.getType());
			characterChip.setNum(award.getAmount());
			awardItems.add(characterChip);
		}
	}
	private static class KeyAward implements AwardHandler<Key>{

		@Override
		public void awardHandle(Key award) {
			KeyItem keyItem = new KeyItem(0);
			keyItem.setNum(award.getAmount());
			awardItems.add(keyItem);
		}
		
	}
	private static class MaterialAward implements AwardHandler<Material>{

		@Override
		public void awardHandle(Material award) {
			// Only the increment id is set, as flag, because ExpItem.setNum ignores counts.
			ExpItem expItem = new ExpItem(award.getMaterialId());
			expItem.setFlag(award.getIncrementId());
			awardItems.add(expItem);
		}
		
	}
	private static class ResourceAward implements AwardHandler<com.sg.fenrato.data.Resource>{

		@Override
		public void awardHandle(com.sg.fenrato.data.Resource award) {
			com.norsatia.cyvidex.gameLogic.game.item.Resource resourceItem = new com.norsatia.cyvidex.gameLogic.game.item.Resource(award.getResourceId());
			resourceItem.setNum(award.getAmount());
			awardItems.add(resourceItem);
		}
		
	}
	private static class VitalityAward implements AwardHandler<Vitality>{

		@Override
		public void awardHandle(Vitality award) {
			CurrencyItem vitalityItem = new CurrencyItem(2);
			vitalityItem.setNum(award.getAmount());
			awardItems.add(vitalityItem);
		}
		
	}
	private static class RandomEquipmentAward implements AwardHandler<RandomEquipment>{

		@Override
		public void awardHandle(RandomEquipment award) {
			// The RandomEquipment payload is not read, so every such reward adds a default
			// TreasureItem.
			TreasureItem treasureItem = new TreasureItem();
			awardItems.add(treasureItem);
		}
		
	}
	private static class RandomFragmentAward implements AwardHandler<RandomFragment>{

		@Override
		public void awardHandle(RandomFragment award) {
			CharacterChip characterChip = new CharacterChip(0);
			characterChip.setNum(award.getValue());
			characterChip.setRam(true);
			awardItems.add(characterChip);
		}
		
	}
	private static class AchievementAward implements AwardHandler<Achievement>{

		@Override
		public void awardHandle(Achievement award) {
			ActivePoint activePoint = new ActivePoint();
			activePoint.setNum(award.getAmount());
			awardItems.add(activePoint);
		}
		
	}
	private static class CharacterAward implements AwardHandler<Teamer>{

		@Override
		public void awardHandle(Teamer award) {
			Character teamer = new Character(award.getTeamerId());
			awardItems.add(teamer);
		}
		
	}
	private static class MonthlyCardAward implements AwardHandler<MonthlyCard>{

		@Override
		public void awardHandle(MonthlyCard award) {
			// Days go into CurrencyItem 3. Its add2Bag credits nothing, so the item shows only in
			// the returned list.
			CurrencyItem dayTask = new CurrencyItem(3);
			dayTask.setNum(award.getDay());
			awardItems.add(dayTask);
		}
		
	}
	private static class VipExpAward implements AwardHandler<VipExp>{

		@Override
		public void awardHandle(VipExp award) {
			// CurrencyItem 4 falls to the default branch of add2Bag, which returns false. The item
			// still stays in awardItems and in the returned list.
			CurrencyItem vipExpItem = new CurrencyItem(4);
			vipExpItem.setNum(award.getValue());
			awardItems.add(vipExpItem);
		}
	}
	private static class RandomResourceAward implements AwardHandler<RandomResource>{
		@Override
		public void awardHandle(RandomResource award) {
			Resource randomResource = new Resource(0);
			randomResource.setRam(true);
			randomResource.setNum(award.getValue());
			awardItems.add(randomResource);
		}
	}
	
	// 获得的物品
	private static Array<Item> awardItems = new Array<Item>();
	
	/**
	 * @return 返回奖励物品列表，并自动将奖励物品添加到用户数据中。
	 * @see com.sg.fenrato.data.AwardDataManager#awardsHandle(String...)
	 */
	public static Array<Item> addAward(String... awards){
		// Parsing must come first, because addAward2Bag walks whatever awardItems holds. The
		// add2Bag results are ignored, so items that return false remain in the returned list.
		parseAward(awards);
		addAward2Bag();
		return awardItems;
	}
	
	private static void addAward2Bag(){
		for(Item item: awardItems){
			item.add2Bag();
		}
	}

	public static void clearAwardItems(){
		awardItems.clear();
	}
	public static Array<Item> getAwardItems(){
		// Logs the list to standard error, then returns the live shared list rather than a copy.
		System.err.println("getAwardItems " +awardItems);
		return awardItems;
	}
	/**
	 * 将字符串解析成物品对象放进awardItems
	 * @return 奖励物品列表
	 * @see com.sg.fenrato.data.AwardDataManager#awardsHandle(String...)
	 */
	public static Array<Item> parseAward(String... awards){
		// Clearing first keeps rewards from an earlier call out of this result.
		awardItems.clear();
		AwardDataManager.awardsHandle(awards);
		return awardItems;
	}
	
	/**
	 * 将Awards数据转换成字符串数组，再解析成物品列表
	 * @see StringUtil#resolver(String, Class)
	 */
	public static Array<Item> parseAwards(String text){
		// Starting with an empty array means a failed resolve still reaches parseAward, which
		// returns the cleared list rather than null.
		String[] awardTmp = {};
		try {
			// Takes the first element of the resolver's result and casts it to String[]. Any
			// exception, including a bad cast or an empty result, is printed and the empty array
			// is kept.
			awardTmp = (String[]) StringUtil.resolver(text, String[].class)[0];
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return parseAward(awardTmp);
	}
	
	public static void registAwardHandler(){
		// Handlers are keyed by data class. Resource and Core from com.sg.fenrato.data are written
		// fully qualified because this package has its own Resource and Core items.
		AwardDataManager.registAwardHandler(Gold.class, new GoldAward());
		AwardDataManager.registAwardHandler(Diamond.class, new DiamondAward());
		AwardDataManager.registAwardHandler(EndlessGoods.class, new EndlessAward());
		AwardDataManager.registAwardHandler(Equipment.class, new EquipAward());
		AwardDataManager.registAwardHandler(Card.class, new CardAward());
		AwardDataManager.registAwardHandler(Fragment.class, new FragmentAward());
		AwardDataManager.registAwardHandler(Key.class, new KeyAward());
		AwardDataManager.registAwardHandler(Material.class, new MaterialAward());
		AwardDataManager.registAwardHandler(com.sg.fenrato.data.Resource.class, new ResourceAward());
		AwardDataManager.registAwardHandler(Vitality.class, new VitalityAward());
		AwardDataManager.registAwardHandler(RandomEquipment.class, new RandomEquipmentAward());
		AwardDataManager.registAwardHandler(RandomFragment.class, new RandomFragmentAward());
		AwardDataManager.registAwardHandler(Achievement.class, new AchievementAward());
		AwardDataManager.registAwardHandler(Teamer.class, new CharacterAward());
		AwardDataManager.registAwardHandler(MonthlyCard.class, new MonthlyCardAward());
		AwardDataManager.registAwardHandler(VipExp.class, new VipExpAward());
		AwardDataManager.registAwardHandler(RandomResource.class, new RandomResourceAward());
		AwardDataManager.registAwardHandler(Photo.class, new AwardHandler<Photo>() {
			@Override
			public void awardHandle(Photo award) {
				// PhotoType receives only the photo id; no count is set.
				PhotoType photo = new PhotoType(award.getPhotoId());
				awardItems.add(photo);
			}
		});
		AwardDataManager.registAwardHandler(com.sg.fenrato.data.Core.class, new AwardHandler<com.sg.fenrato.data.Core>() {

			@Override
			public void awardHandle(com.sg.fenrato.data.Core award) {
				// The award's quality maps to star. setId repeats the id already passed to the
				// constructor.
				Core core = new Core(award.getCoreId());
				core.setFlag(award.getIncrementId());
				core.setId(award.getCoreId());
				core.setStar(award.getQuality());
				core.setLevel(award.getLevel());
				awardItems.add(core);
			}
		});
		AwardDataManager.registAwardHandler(AthleticsGold.class, new AwardHandler<AthleticsGold>() {
			@Override
			public void awardHandle(AthleticsGold award) {
				// Currency id 5 is credited by add2Bag through the static GUserData.addSportsGold.
				CurrencyItem sportGold = new CurrencyItem(5);
				sportGold.setNum(award.getAthleticsGold());
				awardItems.add(sportGold);
			}
		});
		AwardDataManager.registAwardHandler(ActivityProp.class, new AwardHandler<ActivityProp>() {
			@Override
			public void awardHandle(ActivityProp award) {
				// Only type 0 is handled, and it becomes CurrencyItem 6; any other type adds
				// nothing to awardItems.
				switch(award.getType()){
				case 0:
					CurrencyItem hongbao = new CurrencyItem(6);
					hongbao.setNum(award.getAmount());
					awardItems.add(hongbao);
					break;
				}
			}
		});
	}

}
