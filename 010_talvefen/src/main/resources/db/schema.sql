-- bdcdj schema: the tables, the two procedures and the dictionary rows that the statements in mapper/*.xml use.
-- Applied at every start (spring.sql.init, see application.yml); every statement may run again.
-- Table names are lower case (MariaDB here has lower_case_table_names=0, so names are case sensitive).

-- ---------------------------------------------------------------- work-flow engine (CO)
-- one flow instance per case; fi_inst is the case number (slid)
CREATE TABLE IF NOT EXISTS fi_inst (
  fi_ident VARCHAR(50) PRIMARY KEY, fi_inst VARCHAR(50) NOT NULL, fi_flow VARCHAR(20), fi_name VARCHAR(100),
  fi_owner VARCHAR(50), fi_timestate VARCHAR(10), fi_stime DATETIME, fi_etime DATETIME, fi_state VARCHAR(2) DEFAULT '0',
  KEY ix_fi_inst (fi_inst));
-- tasks of an instance: ft_state '0' open, '1' done; ft_role = ids of the users who may act, comma separated;
-- ft_lstate = the step (st_state) the task is in; ft_opera = the user who handled it
CREATE TABLE IF NOT EXISTS ft_task (
  ft_ident VARCHAR(50) PRIMARY KEY, ft_inst VARCHAR(50) NOT NULL, ft_flow VARCHAR(20), ft_tach VARCHAR(20),
  ft_lstate VARCHAR(20), ft_role VARCHAR(1000), ft_opera VARCHAR(50), ft_advice VARCHAR(2000), ft_stime DATETIME,
  ft_etime DATETIME, ft_state VARCHAR(2) DEFAULT '0', KEY ix_ft_inst (ft_inst));
-- sends: who (fg_suser) sent the case from step fg_name to whom (fg_ruser, role fg_rrole) and when
CREATE TABLE IF NOT EXISTS fg_log (
  fg_ident BIGINT AUTO_INCREMENT PRIMARY KEY, fg_inst VARCHAR(50) NOT NULL, fg_task VARCHAR(50), fg_name VARCHAR(100),
  fg_suser VARCHAR(50), fg_ruser VARCHAR(50), fg_rrole VARCHAR(50), fg_stime DATETIME, fg_etime DATETIME,
  fg_advice VARCHAR(2000), KEY ix_fg_inst (fg_inst));
-- steps; st_role = the roles and users a step may be sent to: "role-n,user,user;role-n,user"; st_bmms '1' = by department
CREATE TABLE IF NOT EXISTS st_state (
  st_ident VARCHAR(20) PRIMARY KEY, st_flow VARCHAR(20), st_name VARCHAR(100), st_role VARCHAR(2000), st_bmms VARCHAR(2));
-- users (us_qj '1' = on leave), roles and role members
CREATE TABLE IF NOT EXISTS us_user (
  us_ident VARCHAR(50) PRIMARY KEY, us_name VARCHAR(100), us_code VARCHAR(50), us_pswd VARCHAR(100), us_phone VARCHAR(30),
  us_organ VARCHAR(50), us_qxdm VARCHAR(20), us_qj VARCHAR(2) DEFAULT '0');
CREATE TABLE IF NOT EXISTS sr_role (sr_ident VARCHAR(50) PRIMARY KEY, sr_name VARCHAR(100));
CREATE TABLE IF NOT EXISTS sr_user (sr_role VARCHAR(50) NOT NULL, sr_user VARCHAR(50) NOT NULL, PRIMARY KEY (sr_role, sr_user));
-- phrase book of the opinions (JSON tree); user 88888 holds the template
CREATE TABLE IF NOT EXISTS us_cyc (userid VARCHAR(50) PRIMARY KEY, useryjlb TEXT);

-- ---------------------------------------------------------------- cases, applications, parties, units
-- regstat 0 = not registered, 1 = registered; dqhj = current step name; sbzt = report state (3 = reported);
-- jgzt = supervision state
CREATE TABLE IF NOT EXISTS bdc_rec (
  slid VARCHAR(50) PRIMARY KEY, lcmc VARCHAR(100), djdl VARCHAR(10), djlx VARCHAR(10), sjr VARCHAR(50), sjrq DATETIME,
  qlr VARCHAR(200), yqlr VARCHAR(200), zl VARCHAR(300), qxdm VARCHAR(20), bdcqzh VARCHAR(100), regstat INT DEFAULT 0,
  djrq DATETIME, dbr VARCHAR(50), dqhj VARCHAR(100), curstate_user VARCHAR(500), szzt VARCHAR(10), lyms VARCHAR(100),
  ywtzbs VARCHAR(10), jgzt VARCHAR(2), sbzt VARCHAR(2), fwbh VARCHAR(50), zdzhid VARCHAR(50));
-- the application form; djql and djlx are bit strings (position i set = item i of MobileConstants)
CREATE TABLE IF NOT EXISTS bdc_apply (
  slid VARCHAR(50) PRIMARY KEY, djql VARCHAR(20), djlx VARCHAR(20), qlr VARCHAR(200), qlrzjzl VARCHAR(10),
  qlrzjbh VARCHAR(50), zl VARCHAR(300), qxdm VARCHAR(20), qllx VARCHAR(10), bdcdyh VARCHAR(50), bdclx VARCHAR(10),
  mj DECIMAL(14,2), yt VARCHAR(20), dqhj VARCHAR(100));
-- units: dylx fw|td|xmndz|gzw|zh; a house names the land unit under it (zdbdcdyh); sfzdqy '1' = in a supervised area
CREATE TABLE IF NOT EXISTS bdc_dy (
  bdcdyh VARCHAR(50) PRIMARY KEY, dylx VARCHAR(10), zl VARCHAR(300), fwyt VARCHAR(10), jzmj DECIMAL(14,2), szc VARCHAR(10),
  zcs VARCHAR(10), zdbdcdyh VARCHAR(50), zddm VARCHAR(50), tdyt VARCHAR(10), zdmj DECIMAL(14,2), sfzdqy VARCHAR(2));
-- the units of a case, with the sales contract of each
CREATE TABLE IF NOT EXISTS bdc_rec_dy (slid VARCHAR(50) NOT NULL, bdcdyh VARCHAR(50) NOT NULL, htbh VARCHAR(50),
  PRIMARY KEY (slid, bdcdyh));
-- parties: qlrlb 1 right holder, 2 obligor, 3 agent, 4 related person
CREATE TABLE IF NOT EXISTS bdc_qlr (
  id BIGINT AUTO_INCREMENT PRIMARY KEY, slid VARCHAR(50) NOT NULL, qlrlb VARCHAR(2), qlrmc VARCHAR(200), zjzl VARCHAR(10),
  zjhm VARCHAR(50), dh VARCHAR(200), KEY ix_qlr_slid (slid));

-- ---------------------------------------------------------------- registration books
-- one row per entry (oid); djkid = the book of the unit; djbzt '0' pending, '1' current, '2' history;
-- jgsj/jgtj = supervision time and condition codes
CREATE TABLE IF NOT EXISTS bdc_regn_fwsyq (
  oid VARCHAR(50), djkid VARCHAR(50), slid VARCHAR(50), bdcdyh VARCHAR(50), djbzt VARCHAR(2), qlr VARCHAR(200),
  zl VARCHAR(300), bdcqzh VARCHAR(100), djsj DATETIME, xgsj DATETIME, xgr VARCHAR(50), jgsj VARCHAR(10), jgtj VARCHAR(10),
  qllx VARCHAR(10), fwyt VARCHAR(10), jzmj DECIMAL(14,2), szc VARCHAR(10), zcs VARCHAR(10),
  KEY ix_fwsyq_djkid (djkid), KEY ix_fwsyq_dyh (bdcdyh), KEY ix_fwsyq_slid (slid));
CREATE TABLE IF NOT EXISTS bdc_regn_fwsyq_dz (
  oid VARCHAR(50), djkid VARCHAR(50), slid VARCHAR(50), bdcdyh VARCHAR(50), djbzt VARCHAR(2), qlr VARCHAR(200),
  zl VARCHAR(300), bdcqzh VARCHAR(100), djsj DATETIME, xgsj DATETIME, xgr VARCHAR(50), jgsj VARCHAR(10), jgtj VARCHAR(10),
  xmmc VARCHAR(200), zdbdcdyh VARCHAR(50), jzmj DECIMAL(14,2), KEY ix_fwsyqdz_slid (slid));
CREATE TABLE IF NOT EXISTS bdc_regn_tdsyq (
  oid VARCHAR(50), djkid VARCHAR(50), slid VARCHAR(50), bdcdyh VARCHAR(50), djbzt VARCHAR(2), qlr VARCHAR(200),
  zl VARCHAR(300), bdcqzh VARCHAR(100), djsj DATETIME, xgsj DATETIME, xgr VARCHAR(50), jgsj VARCHAR(10), jgtj VARCHAR(10),
  tdyt VARCHAR(10), zdmj DECIMAL(14,2), syqjssj DATE, KEY ix_tdsyq_djkid (djkid), KEY ix_tdsyq_dyh (bdcdyh));
-- ygdjzl: 1 pre-sale purchase, 2 pre-sale mortgage, 3 other purchase, 4 other mortgage
CREATE TABLE IF NOT EXISTS bdc_regn_yg (
  oid VARCHAR(50), djkid VARCHAR(50), slid VARCHAR(50), bdcdyh VARCHAR(50), djbzt VARCHAR(2), qlr VARCHAR(200),
  zl VARCHAR(300), bdcqzh VARCHAR(100), djsj DATETIME, xgsj DATETIME, xgr VARCHAR(50), jgsj VARCHAR(10), jgtj VARCHAR(10),
  ygdjzl VARCHAR(2), jyje DECIMAL(16,2), KEY ix_yg_djkid (djkid), KEY ix_yg_dyh (bdcdyh));
CREATE TABLE IF NOT EXISTS bdc_regn_dy (
  oid VARCHAR(50), djkid VARCHAR(50), slid VARCHAR(50), bdcdyh VARCHAR(50), djbzt VARCHAR(2), qlr VARCHAR(200),
  zl VARCHAR(300), bdcqzh VARCHAR(100), djsj DATETIME, xgsj DATETIME, xgr VARCHAR(50), jgsj VARCHAR(10), jgtj VARCHAR(10),
  zwr VARCHAR(200), dyfs VARCHAR(10), dyje DECIMAL(16,2), KEY ix_dy_djkid (djkid), KEY ix_dy_dyh (bdcdyh));
-- cflx '2' = waiting (轮候) seizure; cfjssj = end of the seizure
CREATE TABLE IF NOT EXISTS bdc_regn_cf (
  oid VARCHAR(50), djkid VARCHAR(50), slid VARCHAR(50), bdcdyh VARCHAR(50), djbzt VARCHAR(2), qlr VARCHAR(200),
  zl VARCHAR(300), bdcqzh VARCHAR(100), djsj DATETIME, xgsj DATETIME, xgr VARCHAR(50), jgsj VARCHAR(10), jgtj VARCHAR(10),
  cflx VARCHAR(2), cfjg VARCHAR(200), cfwh VARCHAR(100), cfqssj DATETIME, cfjssj DATETIME,
  KEY ix_cf_djkid (djkid), KEY ix_cf_dyh (bdcdyh));
-- other restrictions, freezes among them
CREATE TABLE IF NOT EXISTS bdc_regn_cf_qt (
  oid VARCHAR(50), djkid VARCHAR(50), slid VARCHAR(50), bdcdyh VARCHAR(50), djbzt VARCHAR(2), qlr VARCHAR(200),
  zl VARCHAR(300), bdcqzh VARCHAR(100), djsj DATETIME, xgsj DATETIME, xgr VARCHAR(50), jgsj VARCHAR(10), jgtj VARCHAR(10),
  xzlx VARCHAR(20), xzjg VARCHAR(200), KEY ix_cfqt_djkid (djkid), KEY ix_cfqt_dyh (bdcdyh));
CREATE TABLE IF NOT EXISTS bdc_regn_dyq (
  oid VARCHAR(50), djkid VARCHAR(50), slid VARCHAR(50), bdcdyh VARCHAR(50), djbzt VARCHAR(2), qlr VARCHAR(200),
  zl VARCHAR(300), bdcqzh VARCHAR(100), djsj DATETIME, xgsj DATETIME, xgr VARCHAR(50), jgsj VARCHAR(10), jgtj VARCHAR(10),
  gydbdcdyh VARCHAR(50), KEY ix_dyq_djkid (djkid), KEY ix_dyq_dyh (bdcdyh));
CREATE TABLE IF NOT EXISTS bdc_regn_jzq (
  oid VARCHAR(50), djkid VARCHAR(50), slid VARCHAR(50), bdcdyh VARCHAR(50), djbzt VARCHAR(2), qlr VARCHAR(200),
  zl VARCHAR(300), bdcqzh VARCHAR(100), djsj DATETIME, xgsj DATETIME, xgr VARCHAR(50), jgsj VARCHAR(10), jgtj VARCHAR(10),
  KEY ix_jzq_dyh (bdcdyh));
CREATE TABLE IF NOT EXISTS bdc_regn_yy (
  oid VARCHAR(50), djkid VARCHAR(50), slid VARCHAR(50), bdcdyh VARCHAR(50), djbzt VARCHAR(2), qlr VARCHAR(200),
  zl VARCHAR(300), bdcqzh VARCHAR(100), djsj DATETIME, xgsj DATETIME, xgr VARCHAR(50), jgsj VARCHAR(10), jgtj VARCHAR(10),
  yysx VARCHAR(500), KEY ix_yy_djkid (djkid), KEY ix_yy_dyh (bdcdyh));
-- history copies of the books, one row per saved version (latest xgsj = the version before the last edit)
CREATE TABLE IF NOT EXISTS bdc_regn_fwsyq_ls LIKE bdc_regn_fwsyq;
CREATE TABLE IF NOT EXISTS bdc_regn_tdsyq_ls LIKE bdc_regn_tdsyq;
CREATE TABLE IF NOT EXISTS bdc_regn_yg_ls LIKE bdc_regn_yg;
CREATE TABLE IF NOT EXISTS bdc_regn_dy_ls LIKE bdc_regn_dy;
CREATE TABLE IF NOT EXISTS bdc_regn_cf_ls LIKE bdc_regn_cf;
-- edit history of the books (修改历史记录); czb = the book table, xsj = the changes
CREATE TABLE IF NOT EXISTS bdc_djbxg_log (
  kwid VARCHAR(50) PRIMARY KEY, djkid VARCHAR(50), oid VARCHAR(50), slid VARCHAR(50), xgsj DATETIME, xgr VARCHAR(50),
  czsxzd VARCHAR(50), czb VARCHAR(50), xsj TEXT, KEY ix_djbxg_slid (slid));
-- changes of parties (type 0 added, 1 edited, 2 deleted)
CREATE TABLE IF NOT EXISTS bdc_qlr_bglog (
  id BIGINT AUTO_INCREMENT PRIMARY KEY, type INT, zd VARCHAR(100), old_value TEXT, new_value TEXT, slid VARCHAR(50),
  czsj DATETIME);

-- ---------------------------------------------------------------- checks, supervision, certificates
-- djlx lists of the registration checks: jylx DY_PASS, CF_PASS, FW_DY_WARN, TD_DY_WARN, FWTD_DY_WARN, FW_CF_WARN,
-- FWTD_CF_WARN, TD_CF_WARN (a warn-listed djlx blocks instead of asking)
CREATE TABLE IF NOT EXISTS bdc_dbjy (djlx VARCHAR(10) NOT NULL, jylx VARCHAR(20) NOT NULL, PRIMARY KEY (djlx, jylx));
-- supervision results of a case: jgjg '1' passed, '2' failed, empty = pending
CREATE TABLE IF NOT EXISTS bdc_jgxx (id BIGINT AUTO_INCREMENT PRIMARY KEY, slid VARCHAR(50) NOT NULL, jgxm VARCHAR(100),
  jgjg VARCHAR(2), KEY ix_jgxx_slid (slid));
-- automatic reviews already done
CREATE TABLE IF NOT EXISTS bdc_zdsh (slid VARCHAR(50) PRIMARY KEY, shsj DATETIME, shjg VARCHAR(2));
-- certificates (and their encrypted one-code fields)
CREATE TABLE IF NOT EXISTS bdc_cer (
  cerid VARCHAR(50) PRIMARY KEY, slid VARCHAR(50), djkid VARCHAR(50), bdcdyh VARCHAR(50), dyid VARCHAR(50), qxdm VARCHAR(20),
  bdcqzh VARCHAR(100), qlr VARCHAR(200), zslx VARCHAR(2), djkiddes VARCHAR(200), bdcqzhdes VARCHAR(300), smktdz VARCHAR(2000),
  KEY ix_cer_slid (slid));
-- sales contracts of the housing-contract system (htzt '1' valid; syzt '1' used by a registration)
CREATE TABLE IF NOT EXISTS spf_ht (htbh VARCHAR(50) PRIMARY KEY, htzt VARCHAR(2), syzt VARCHAR(2));
CREATE TABLE IF NOT EXISTS clf_ht (htbh VARCHAR(50) PRIMARY KEY, htzt VARCHAR(2), syzt VARCHAR(2));

-- ---------------------------------------------------------------- payments, one window, SMS
CREATE TABLE IF NOT EXISTS bdc_jf (slid VARCHAR(50) PRIMARY KEY, dzjkssqzt VARCHAR(2), jfbs VARCHAR(2), jkr VARCHAR(200),
  ysje DECIMAL(16,2), ssje DECIMAL(16,2), jfsj DATETIME);
CREATE TABLE IF NOT EXISTS bdc_jfdy (slid VARCHAR(50) PRIMARY KEY, hqzt INT, dysj DATETIME);
CREATE TABLE IF NOT EXISTS bdc_sfmx (id BIGINT AUTO_INCREMENT PRIMARY KEY, slid VARCHAR(50) NOT NULL, sfxmmc VARCHAR(100),
  sl INT, je DECIMAL(16,2), KEY ix_sfmx_slid (slid));
CREATE TABLE IF NOT EXISTS bdc_ycsl (slid VARCHAR(50) PRIMARY KEY, ycslid VARCHAR(50), ycdbzt VARCHAR(2));
-- which template goes out for a djlx (and county), to whom (fsdx) and when (sendmoment 1 before, 2 after registration)
CREATE TABLE IF NOT EXISTS bdc_dx_templet (templetid VARCHAR(50) PRIMARY KEY, tcontent VARCHAR(1000));
CREATE TABLE IF NOT EXISTS bdc_dxdj (id BIGINT AUTO_INCREMENT PRIMARY KEY, djlx VARCHAR(10), djlxname VARCHAR(100),
  qxdm VARCHAR(20), templetid VARCHAR(50), fsdx VARCHAR(20), sendmoment VARCHAR(2));
CREATE TABLE IF NOT EXISTS bdc_dx (
  id VARCHAR(50) PRIMARY KEY, slid VARCHAR(50), msg VARCHAR(1000), desphone VARCHAR(30), xm VARCHAR(200), djlx INT,
  djlxname VARCHAR(100), fsdx INT, cjsj DATETIME, sfcg INT, result VARCHAR(500), xgsj DATETIME, dqhj VARCHAR(100),
  ispush INT, zt INT, reason VARCHAR(500), fssj DATETIME, KEY ix_dx_slid (slid));

-- ---------------------------------------------------------------- attachments, logs, dictionary, map layers
CREATE TABLE IF NOT EXISTS oa2_affix (
  ax_ident VARCHAR(50) PRIMARY KEY, ax_owner VARCHAR(50), ax_name VARCHAR(200), ax_type INT, ax_expd VARCHAR(20),
  ax_path VARCHAR(500), ax_order INT DEFAULT 0, ax_time DATETIME, ax_user VARCHAR(50), ax_info VARCHAR(500),
  ax_bz VARCHAR(500), KEY ix_affix_owner (ax_owner));
CREATE TABLE IF NOT EXISTS da_affix LIKE oa2_affix;
-- attachment folders of a case: ad_sjlx = material kind (dictionary 230), ad_sjsl = number received
CREATE TABLE IF NOT EXISTS bdc_affix_dir (ad_ident VARCHAR(50) PRIMARY KEY, ad_slid VARCHAR(50), ad_name VARCHAR(200),
  ad_sjlx VARCHAR(10), ad_sjsl INT, ad_order INT DEFAULT 0, KEY ix_affixdir_slid (ad_slid));
CREATE TABLE IF NOT EXISTS da_affix_dir LIKE bdc_affix_dir;
-- attachments to check on disk; sfcz '1' found, '0' lost
CREATE TABLE IF NOT EXISTS bdc_affix_losetemp (affix_id VARCHAR(50) PRIMARY KEY, path VARCHAR(500), sfcz VARCHAR(2));
-- operation log (opratetype 3 = mobile sign-in)
CREATE TABLE IF NOT EXISTS oa2_log (
  id BIGINT AUTO_INCREMENT PRIMARY KEY, userid VARCHAR(50), username VARCHAR(100), opratetype VARCHAR(50),
  oprateinfo TEXT, logtypeid VARCHAR(10), opratetime DATETIME, userip VARCHAR(50), usermac VARCHAR(50),
  computername VARCHAR(100), didian VARCHAR(200), KEY ix_log_user (userid));
CREATE TABLE IF NOT EXISTS oa2_sysdic (
  sd_oid INT AUTO_INCREMENT PRIMARY KEY, sd_main INT, sd_class INT NOT NULL, sd_order INT, sd_value VARCHAR(200),
  sd_keyno VARCHAR(50) NOT NULL, sd_keyno2 VARCHAR(50), sd_remark VARCHAR(500), sd_remark2 VARCHAR(500),
  sd_remark3 VARCHAR(500), jrdm VARCHAR(50), jrdm1 VARCHAR(50), jrdm2 VARCHAR(50), owner INT,
  UNIQUE KEY uk_sysdic (sd_class, sd_keyno));
-- attribute tables of the map layers (WebGIS queries)
CREATE TABLE IF NOT EXISTS bdc_zrz (zrzh VARCHAR(50) PRIMARY KEY, zddm VARCHAR(50), xmmc VARCHAR(200), zl VARCHAR(300),
  zcs INT, jzmj DECIMAL(14,2));
CREATE TABLE IF NOT EXISTS bdc_xm (xmid VARCHAR(50) PRIMARY KEY, xmmc VARCHAR(200), zddm VARCHAR(50), zl VARCHAR(300));
CREATE TABLE IF NOT EXISTS bdc_zd (zddm VARCHAR(50) PRIMARY KEY, zl VARCHAR(300), tdyt VARCHAR(10), zdmj DECIMAL(14,2));

-- ---------------------------------------------------------------- procedures
-- FlowMapper.callUpdateRec: the case's current step and the names of its current handlers, from the open tasks
CREATE OR REPLACE PROCEDURE p_update_rec(IN p_slid VARCHAR(50))
UPDATE bdc_rec r SET
  r.dqhj = (SELECT s.st_name FROM ft_task t JOIN st_state s ON s.st_ident = t.ft_lstate
            WHERE t.ft_inst = p_slid AND t.ft_state = '0' ORDER BY t.ft_stime DESC LIMIT 1),
  r.curstate_user = (SELECT GROUP_CONCAT(DISTINCT u.us_name ORDER BY u.us_ident) FROM ft_task t
            JOIN us_user u ON FIND_IN_SET(u.us_ident, t.ft_role) WHERE t.ft_inst = p_slid AND t.ft_state = '0')
WHERE r.slid = p_slid;
-- MobileMapper.callProdure: registers the case (登簿) and marks it for reporting
CREATE OR REPLACE PROCEDURE p_bdc_db(IN p_slid VARCHAR(50), IN p_ywtzbs INT, IN p_username VARCHAR(50),
  IN p_qxdm VARCHAR(20), IN p_djlx VARCHAR(10))
UPDATE bdc_rec SET regstat = 1, djrq = NOW(), dbr = p_username, sbzt = '1' WHERE slid = p_slid;

-- ---------------------------------------------------------------- dictionary rows the jobs read
INSERT IGNORE INTO oa2_sysdic (sd_class, sd_keyno, sd_value, sd_order) VALUES
 (2, '041', '商服用地', 1), (2, '071', '城镇住宅用地', 2), (2, '061', '工业用地', 3),
 (3, '3', '集体土地所有权', 1), (3, '4', '房地产权（独幢、层、套、间、单元）', 2), (3, '6', '宅基地使用权/房屋所有权', 3),
 (3, '7', '国有建设用地使用权', 4),
 (19, '10', '住宅', 1), (19, '20', '商业', 2), (19, '30', '办公', 3), (19, '40', '工业', 4),
 (35, '11', '首次登记', 1), (35, '12', '转移登记', 2), (35, '13', '变更登记', 3), (35, '14', '注销登记', 4),
 (35, '15', '抵押登记', 5), (35, '16', '预告登记', 6), (35, '17', '异议登记', 7), (35, '18', '查封登记', 8),
 (36, '111310', '房屋首次登记', 1), (36, '113100', '宅基地首次登记', 2), (36, '120101', '房屋转移登记', 3),
 (36, '130300', '房屋变更登记', 4), (36, '140319', '房屋注销登记', 5), (36, '150110', '房屋抵押登记', 6),
 (36, '151300', '抵押变更登记', 7), (36, '160101', '预售商品房买卖预告登记', 8), (36, '170101', '异议登记', 9),
 (36, '180101', '查封登记', 10), (36, '180324', '解封登记', 11), (36, '180325', '续封登记', 12),
 (174, '1', '身份证', 1), (174, '2', '港澳台身份证', 2), (174, '3', '护照', 3), (174, '7', '营业执照', 4),
 (207, '0', '未锁定', 1), (207, '1', '已锁定', 2),
 (230, '1', '原件', 1), (230, '2', '复印件', 2),
 (249, '0', '异议登簿阻断', 1),
 (505, '1', '正常', 1), (505, '2', '<font color="orange">预警</font>', 2), (505, '3', '<font color="red">超期</font>', 3),
 (530, '1', '0', 1),
 (531, '1', '土地冻结登簿阻断', 1),
 (713, '1', '按查封记录判断', 1),
 (717, '0', '未签收', 1), (717, '1', '已签收', 2);
