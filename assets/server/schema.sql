-- 数据库表: 每个实体映射 (com/sg/db/entity/*.xml) 一张表, 列为映射的 column, 主键为 primaryKeys.
-- MySQL 语法; 游戏服务器替身启动时在 H2 (MySQL 模式) 中执行.

CREATE TABLE `global_order` (
	`user_id` INT,
	`order_id` BIGINT,
	`product_id` SMALLINT,
	`state` SMALLINT,
	PRIMARY KEY (`order_id`)
);

CREATE TABLE `static_activation_award` (
	`activation_id` INT,
	`award` VARCHAR(1024),
	PRIMARY KEY (`activation_id`)
);

CREATE TABLE `static_bless` (
	`bless_id` SMALLINT,
	`bless_type` TINYINT,
	`id` TINYINT,
	`level` TINYINT,
	`value` SMALLINT,
	`info` VARCHAR(1024),
	`probability` TINYINT,
	PRIMARY KEY (`bless_id`)
);

CREATE TABLE `static_bless_type` (
	`bless_type` TINYINT,
	`info` VARCHAR(1024),
	PRIMARY KEY (`bless_type`)
);

CREATE TABLE `static_boss` (
	`boss_id` SMALLINT,
	`animation` VARCHAR(1024),
	`name` VARCHAR(1024),
	PRIMARY KEY (`boss_id`)
);

CREATE TABLE `static_boss_info` (
	`boss_rank_id` TINYINT,
	`name` VARCHAR(1024),
	`rank_level` TINYINT,
	`open_rank` TINYINT,
	`capacity` INT,
	`gold` INT,
	`challenge_limit` SMALLINT,
	`type` TINYINT,
	`boss_id` SMALLINT,
	`equipmets` VARCHAR(1024),
	`boss_level` INT,
	`formula_id` INT,
	PRIMARY KEY (`boss_rank_id`)
);

CREATE TABLE `static_buy_diamond` (
	`buy_id` TINYINT,
	`rmb` SMALLINT,
	`diamond` INT,
	PRIMARY KEY (`buy_id`)
);

CREATE TABLE `static_core_info` (
	`core_id` SMALLINT,
	`name` VARCHAR(1024),
	`type` TINYINT,
	`rarity` TINYINT,
	`info` VARCHAR(1024),
	`icon` VARCHAR(1024),
	PRIMARY KEY (`core_id`)
);

CREATE TABLE `static_currency_item` (
	`currency_id` TINYINT,
	`name` VARCHAR(1024),
	`icon` VARCHAR(1024),
	PRIMARY KEY (`currency_id`)
);

CREATE TABLE `static_day_task_item` (
	`item_id` SMALLINT,
	`group_id` TINYINT,
	`name` VARCHAR(1024),
	`content` VARCHAR(1024),
	`value` TINYINT,
	PRIMARY KEY (`item_id`)
);

CREATE TABLE `static_endless_goods_info` (
	`goods_id` INT,
	`name` VARCHAR(1024),
	`info` VARCHAR(1024),
	`icon` VARCHAR(1024),
	`pay_type` TINYINT,
	`price` INT,
	PRIMARY KEY (`goods_id`)
);

CREATE TABLE `static_equipment_info` (
	`equipment_id` SMALLINT,
	`type` TINYINT,
	`name` VARCHAR(1024),
	`rarity` TINYINT,
	`quality` TINYINT,
	`skill` TINYINT,
	`info` VARCHAR(1024),
	`icon` VARCHAR(1024),
	PRIMARY KEY (`equipment_id`)
);

CREATE TABLE `static_equipment_skill` (
	`skill_id` TINYINT,
	`skill_name` VARCHAR(1024),
	PRIMARY KEY (`skill_id`)
);

CREATE TABLE `static_formula` (
	`formula_id` TINYINT,
	`base_lv` INT,
	`base_attack` INT,
	`delta_attack1` INT,
	`delta_attack2` INT,
	`base_hp` INT,
	`delta_hp1` INT,
	`delta_hp2` INT,
	`base_score` INT,
	`gem_s` SMALLINT,
	`gem_m` SMALLINT,
	`gem_l` SMALLINT,
	`info` VARCHAR(1024),
	PRIMARY KEY (`formula_id`)
);

CREATE TABLE `static_game_property` (
	`property_id` INT,
	`value` INT,
	PRIMARY KEY (`property_id`)
);

CREATE TABLE `static_gold_exchange` (
	`exchange_id` TINYINT,
	`diamond` INT,
	`gold` INT,
	PRIMARY KEY (`exchange_id`)
);

CREATE TABLE `static_lottery` (
	`type` TINYINT,
	`equipment_id` SMALLINT,
	`number` TINYINT,
	`single_teach` INT,
	`single` INT,
	`single_one` INT,
	`single_two` INT,
	`single_ten` INT,
	`ten` INT,
	`ten_one` INT,
	`ten_two` INT,
	`ten_five` INT,
	`ten_ten` INT,
	`lottery_id` INT,
	PRIMARY KEY (`lottery_id`)
);

CREATE TABLE `static_mail_info` (
	`mail_id` INT,
	`title` VARCHAR(1024),
	`content` VARCHAR(1024),
	`award` VARCHAR(1024),
	PRIMARY KEY (`mail_id`)
);

CREATE TABLE `static_material_info` (
	`material_id` SMALLINT,
	`name` VARCHAR(1024),
	`quality` TINYINT,
	`experience` INT,
	`info` VARCHAR(1024),
	`icon` VARCHAR(1024),
	`price` INT,
	PRIMARY KEY (`material_id`)
);

CREATE TABLE `static_pay` (
	`buy_id` SMALLINT,
	`rmb` SMALLINT,
	`item` VARCHAR(1024),
	`gif` VARCHAR(1024),
	PRIMARY KEY (`buy_id`)
);

CREATE TABLE `static_photo_info` (
	`photo_id` INT,
	`state` INT,
	`day` INT,
	PRIMARY KEY (`photo_id`)
);

CREATE TABLE `static_plan_shop` (
	`plane_shop_id` TINYINT,
	`equipment_id` SMALLINT,
	`pay_type` TINYINT,
	`price` INT,
	PRIMARY KEY (`plane_shop_id`)
);

CREATE TABLE `static_probability_boss` (
	`equipment_id` SMALLINT,
	`type` SMALLINT,
	`simply` SMALLINT,
	`simply_double` SMALLINT,
	`ordinary` SMALLINT,
	`ordinary_double` SMALLINT,
	`difficulty` SMALLINT,
	`difficulty_double` SMALLINT,
	PRIMARY KEY (`equipment_id`)
);

CREATE TABLE `static_probability_equipment` (
	`equipment_id` SMALLINT,
	`probability1` SMALLINT,
	`probability1_vip` SMALLINT,
	`probability2` SMALLINT,
	`probability3` SMALLINT,
	PRIMARY KEY (`equipment_id`)
);

CREATE TABLE `static_probability_fragment` (
	`fragment_id` SMALLINT,
	`probability1` SMALLINT,
	PRIMARY KEY (`fragment_id`)
);

CREATE TABLE `static_probability_resource` (
	`resource_id` SMALLINT,
	`probability1` SMALLINT,
	PRIMARY KEY (`resource_id`)
);

CREATE TABLE `static_resource_info` (
	`resource_id` SMALLINT,
	`name` VARCHAR(1024),
	`quality` TINYINT,
	`info` VARCHAR(1024),
	`icon` VARCHAR(1024),
	PRIMARY KEY (`resource_id`)
);

CREATE TABLE `static_shop_endless_goods` (
	`goods_id` INT,
	`type` TINYINT,
	`id` SMALLINT,
	`number` TINYINT,
	`pay_type` TINYINT,
	`price` INT,
	`grid` TINYINT,
	`grid_probability` TINYINT,
	PRIMARY KEY (`goods_id`)
);

CREATE TABLE `static_shop_goods` (
	`goods_id` INT,
	`type` TINYINT,
	`id` SMALLINT,
	`number` TINYINT,
	`pay_type` TINYINT,
	`price` INT,
	`grid` TINYINT,
	`grid_probability` TINYINT,
	`manual_probability` TINYINT,
	PRIMARY KEY (`goods_id`)
);

CREATE TABLE `static_special_info` (
	`special_id` INT,
	`rank_model` INT,
	`rank_level` INT,
	`capacity` INT,
	`vitality` INT,
	`rank_open` INT,
	`formula_m` SMALLINT,
	`formula_l` SMALLINT,
	`formula_s` SMALLINT,
	`enemy_lv` INT,
	`formula_boss` SMALLINT,
	`boss_lv` INT,
	`boss_id` SMALLINT,
	`awards` VARCHAR(1024),
	`week_day` VARCHAR(1024),
	PRIMARY KEY (`special_id`)
);

CREATE TABLE `static_story_chapter_lock` (
	`story_id` TINYINT,
	`unlock_key` SMALLINT,
	PRIMARY KEY (`story_id`)
);

CREATE TABLE `static_story_info` (
	`story_id` TINYINT,
	`name` VARCHAR(1024),
	`capacity` INT,
	`formula_m` SMALLINT,
	`formula_l` SMALLINT,
	`enemy_lv` INT,
	`formula_boss` SMALLINT,
	`boss_lv` INT,
	`boss_id` SMALLINT,
	`drop_resource_id` SMALLINT,
	`drop_material_id` SMALLINT,
	`refresh_limit` SMALLINT,
	`vitality` TINYINT,
	`info` VARCHAR(1024),
	`capacity_node_value` INT,
	`teamer_node_value` INT,
	`teamer_control_factor` INT,
	PRIMARY KEY (`story_id`)
);

CREATE TABLE `static_teamer` (
	`teamer_id` TINYINT,
	`name` VARCHAR(1024),
	`price` INT,
	`score_delta` INT,
	`base_hp` INT,
	`hp_a` INT,
	`base_plane` INT,
	`plane_a` INT,
	`base_weapon` INT,
	`weapon_a` INT,
	`base_wing` INT,
	`wing_a` INT,
	`info` VARCHAR(1024),
	`icon` VARCHAR(1024),
	PRIMARY KEY (`teamer_id`)
);

CREATE TABLE `static_teamer_skill` (
	`teamer_skill_id` TINYINT,
	`teamer_id` TINYINT,
	`skill_level` TINYINT,
	`skill_name` VARCHAR(1024),
	`skill_info` VARCHAR(1024),
	PRIMARY KEY (`teamer_skill_id`)
);

CREATE TABLE `static_vip_level` (
	`vip_level` INT,
	`need_exp` INT,
	`info` VARCHAR(1024),
	PRIMARY KEY (`vip_level`)
);

CREATE TABLE `static_vip_limit_up` (
	`vip_level` INT,
	`vitality` INT,
	`vitality_time` INT,
	`buy_vitality_count` INT,
	`shop_refresh_limit` INT,
	`teamer_up_limit` INT,
	`resurrection_count` INT,
	`story_boss_count` INT,
	`exchange_gold_extra` INT,
	`boss_free_limit` INT,
	`boss_diamond_limit` INT,
	`endless_box_limit` INT,
	`special_rank_limit` INT,
	`receive_vitality_limit` INT,
	`capability_box_limit` INT,
	`fragment_box_limit` INT,
	`send_vitality_limit` INT,
	`shop_endless_refresh_limit` INT,
	`endless_extra_gold` INT,
	PRIMARY KEY (`vip_level`)
);

CREATE TABLE `user` (
	`user_id` INT,
	`type` TINYINT,
	`unban_time` DATETIME,
	PRIMARY KEY (`user_id`)
);

CREATE TABLE `user_active` (
	`user_id` INT,
	`active_value` SMALLINT,
	`award_state` INT,
	PRIMARY KEY (`user_id`)
);

CREATE TABLE `user_boss` (
	`user_id` INT,
	`free_count` SMALLINT,
	`diamond_count` SMALLINT,
	PRIMARY KEY (`user_id`)
);

CREATE TABLE `user_boss_pattern` (
	`user_id` INT,
	`boss_rank_id` TINYINT,
	`success_count` INT,
	`day_count` TINYINT,
	PRIMARY KEY (`user_id`,`boss_rank_id`)
);

CREATE TABLE `user_data` (
	`user_id` INT,
	`name` VARCHAR(1024),
	`teamer_id` TINYINT,
	`capacity` INT,
	`gold` INT,
	`diamond` INT,
	`vitality` SMALLINT,
	`depot_limit` SMALLINT,
	`lottery_count` TINYINT,
	`ten_lottery_count` TINYINT,
	`vitality_time` DATETIME,
	PRIMARY KEY (`user_id`)
);

CREATE TABLE `user_data_extend` (
	`user_id` INT,
	`photo` INT,
	`athletics_gold` INT,
	PRIMARY KEY (`user_id`)
);

CREATE TABLE `user_day_statistics` (
	`user_id` INT,
	`box_count` TINYINT,
	`buy_vitality` TINYINT,
	`teamer_up_count` INT,
	`fragment_box_count` INT,
	`capability_box_count` INT,
	`receive_vitality_count` INT,
	`send_vitality_count` INT,
	PRIMARY KEY (`user_id`)
);

CREATE TABLE `user_depot_core` (
	`user_id` INT,
	`increment_id` INT,
	`core_id` SMALLINT,
	`locked` TINYINT,
	`level` TINYINT,
	`quality` TINYINT,
	`exp` INT,
	PRIMARY KEY (`user_id`,`increment_id`)
);

CREATE TABLE `user_depot_equipment` (
	`user_id` INT,
	`increment_id` INT,
	`equipment_id` SMALLINT,
	`locked` TINYINT,
	`level` TINYINT,
	`exp` INT,
	`star` TINYINT,
	PRIMARY KEY (`user_id`,`increment_id`)
);

CREATE TABLE `user_depot_material` (
	`user_id` INT,
	`increment_id` INT,
	`material_id` SMALLINT,
	PRIMARY KEY (`user_id`,`increment_id`)
);

CREATE TABLE `user_depot_resource` (
	`user_id` INT,
	`ressource_id` SMALLINT,
	`amount` SMALLINT,
	PRIMARY KEY (`user_id`,`ressource_id`)
);

CREATE TABLE `user_endless` (
	`user_id` INT,
	`endless_max_score` INT,
	`endless_week_score` INT,
	PRIMARY KEY (`user_id`)
);

CREATE TABLE `user_endless_goods` (
	`user_id` INT,
	`bless_type` SMALLINT,
	`number1` SMALLINT,
	`number2` SMALLINT,
	`number3` SMALLINT,
	`number4` SMALLINT,
	`number5` SMALLINT,
	PRIMARY KEY (`user_id`)
);

CREATE TABLE `user_equipment` (
	`user_id` INT,
	`equipment_increment_id0` INT,
	`equipment_increment_id1` INT,
	`equipment_increment_id2` INT,
	PRIMARY KEY (`user_id`)
);

CREATE TABLE `user_equipment_core` (
	`user_id` INT,
	`core_increment_id0` INT,
	`core_increment_id1` INT,
	`core_increment_id2` INT,
	PRIMARY KEY (`user_id`)
);

CREATE TABLE `user_friend` (
	`user_id` INT,
	`friend_id` INT,
	`send_time` DATETIME,
	PRIMARY KEY (`user_id`,`friend_id`)
);

CREATE TABLE `user_increment` (
	`user_id` INT,
	`increment_id` INT,
	PRIMARY KEY (`user_id`)
);

CREATE TABLE `user_mail` (
	`user_id` INT,
	`increment_id` BIGINT,
	`mail_id` INT,
	`send_date` DATETIME,
	`sender` INT,
	`state` TINYINT,
	`type` TINYINT,
	PRIMARY KEY (`user_id`,`increment_id`)
);

CREATE TABLE `user_medal` (
	`user_id` INT,
	`first` INT,
	`second` INT,
	`third` INT,
	PRIMARY KEY (`user_id`)
);

CREATE TABLE `user_mi` (
	`user_id` INT,
	`mi_id` BIGINT,
	PRIMARY KEY (`mi_id`)
);

CREATE TABLE `user_photo` (
	`user_id` INT,
	`photo_id` INT,
	`deadline` DATETIME,
	PRIMARY KEY (`user_id`,`photo_id`)
);

CREATE TABLE `user_plane_shop_status` (
	`user_id` INT,
	`buy_status` INT,
	PRIMARY KEY (`user_id`)
);

CREATE TABLE `user_purchase_history` (
	`user_id` INT,
	`buy_id` TINYINT,
	`buy_time` DATETIME,
	`increment_id` INT,
	PRIMARY KEY (`user_id`,`increment_id`)
);

CREATE TABLE `user_refresh_time` (
	`user_id` INT,
	`refresh_id` INT,
	`time` DATETIME,
	PRIMARY KEY (`user_id`,`refresh_id`)
);

CREATE TABLE `user_shop` (
	`user_id` INT,
	`appear_time` DATETIME,
	`buy_status` TINYINT,
	`goods0` SMALLINT,
	`goods1` SMALLINT,
	`goods2` SMALLINT,
	`goods3` SMALLINT,
	`goods4` SMALLINT,
	`goods5` SMALLINT,
	`refresh_count` TINYINT,
	`refresh_time` DATETIME,
	`result_count` TINYINT,
	PRIMARY KEY (`user_id`)
);

CREATE TABLE `user_shop_endless` (
	`user_id` INT,
	`appear_time` DATETIME,
	`buy_status` TINYINT,
	`goods0` SMALLINT,
	`goods1` SMALLINT,
	`goods2` SMALLINT,
	`goods3` SMALLINT,
	`goods4` SMALLINT,
	`goods5` SMALLINT,
	`refresh_count` TINYINT,
	`refresh_time` DATETIME,
	`result_count` TINYINT,
	PRIMARY KEY (`user_id`)
);

CREATE TABLE `user_sign25` (
	`user_id` INT,
	`last_date` DATETIME,
	`sign_number` TINYINT,
	PRIMARY KEY (`user_id`)
);

CREATE TABLE `user_sign7` (
	`user_id` INT,
	`last_date` DATETIME,
	`sign_number` TINYINT,
	PRIMARY KEY (`user_id`)
);

CREATE TABLE `user_special` (
	`user_id` INT,
	`count_exp` TINYINT,
	`count_resource` TINYINT,
	PRIMARY KEY (`user_id`)
);

CREATE TABLE `user_story` (
	`user_id` INT,
	`card_amount` SMALLINT,
	`key_amount` SMALLINT,
	`story_rank` TINYINT,
	`story_unlock_chapter` TINYINT,
	PRIMARY KEY (`user_id`)
);

CREATE TABLE `user_story_pattern` (
	`user_id` INT,
	`count` TINYINT,
	`star` TINYINT,
	`story_id` TINYINT,
	PRIMARY KEY (`user_id`,`story_id`)
);

CREATE TABLE `user_task_progress` (
	`user_id` INT,
	`count` TINYINT,
	`index` TINYINT,
	`progress` INT,
	`task_id` SMALLINT,
	PRIMARY KEY (`user_id`,`task_id`)
);

CREATE TABLE `user_teamer` (
	`user_id` INT,
	`teamer_id` TINYINT,
	`level` TINYINT,
	`star` TINYINT,
	`fragment` SMALLINT,
	`unlocked` TINYINT,
	PRIMARY KEY (`user_id`,`teamer_id`)
);

CREATE TABLE `user_vip` (
	`user_id` INT,
	`vip_level` TINYINT,
	`rmb` INT,
	`vip_exp` INT,
	`monthly_card` DATETIME,
	PRIMARY KEY (`user_id`)
);
