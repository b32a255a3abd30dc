package com.norsatia.cyvidex.gameLogic.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.norsatia.cyvidex.HeadlessGdx;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.gameLogic.flyer.base.ChildShooter;
import com.norsatia.cyvidex.gameLogic.flyer.base.Shooter;
import com.norsatia.cyvidex.gameLogic.game.item.Equip;
import com.norsatia.cyvidex.gameLogic.scene.group.EquipRankGroup;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

/**
 * The data the loading screen queues (LoadingScreen.loadAllData: data/db.pak, childShooter.pak,
 * shooter.pak, as GDataPack builds them), read through the game's own loaders.
 */
public class BootDataTest {

	@Test
	public void bootDataLoadsWithTheRowsTheMenuUses() {
		HeadlessApplication app = HeadlessGdx.start(null);
		try {
			GData.loadDB();
			GData.loadChildShooterPak();
			GData.loadShooterPak();
			GAssetsManager.finishLoading();

			// equipment ids are the server's: type*24 + rare*4 + quality
			for (byte type = 0; type < 3; type++) {
				for (int rare = 0; rare < 6; rare++) {
					for (byte quality = 0; quality < 4; quality++) {
						assertEquals(type * 24 + rare * 4 + quality, new Equip(type, rare, quality, 0, 1).getId());
					}
				}
			}
			assertEquals("主机1型(白)", new Equip(0).getName());
			// pilots with their five skill levels
			assertEquals("王涵", new GCharacter(4).getName());
			assertEquals("不屈的意志 Lv5", new GCharacter(4, 1, 5).getSkillWithLv());
			assertEquals(8, RankInfo.getChapterUnlockKeys(2));
			assertNull(RankInfo.getBossAnimation(1));
			assertEquals("bigboss01", RankInfo.getBossAnimation(8));
			// boss rank 9 (data/static_boss_info.data, read with the boss section) fights boss 9
			assertEquals("天穹守卫", EquipRankGroup.BossrankInfo.getBossrankInfo().get(8).getName());
			// the last section: every section before it was read to its end
			assertNotNull(GFormula.getEnemyFormula(26));

			// every plane, wing and weapon shoots at each power level 0-4 with bullets it can draw:
			// regions of the atlas or animations of the pack the loading screen loads
			Set<String> sucai = new HashSet<String>();
			for (TextureAtlas.TextureAtlasData.Region region : new TextureAtlas.TextureAtlasData(
					Gdx.files.internal("sucai.pack"), Gdx.files.internal(""), true).getRegions()) {
				sucai.add(region.name);
			}
			for (String family : new String[] { "user", "liaoji", "fuwuqi" }) {
				for (int rare = 1; rare <= 6; rare++) {
					for (int quality = 1; quality <= 4; quality++) {
						Shooter.ShooterData[] shooters = GData.getShooter(family + rare + "_" + quality);
						assertEquals(5, shooters.length);
						for (Shooter.ShooterData shooter : shooters) {
							for (ChildShooter child : GData.getChildShooter(shooter.getChidrenName())) {
								if (child.getDrawType() == GData.TYPE_IMAGE) {
									assertEquals("sucai", child.getName1());
									assertTrue(child.getName2(), sucai.contains(child.getName2()));
								} else {
									assertEquals(GData.TYPE_ANIMATION, child.getDrawType());
									assertEquals("fuwuqi", child.getName1());
								}
								assertTrue(child.getMaxR() > 0);
							}
						}
					}
				}
			}
		} finally {
			app.exit();
		}
	}
}
