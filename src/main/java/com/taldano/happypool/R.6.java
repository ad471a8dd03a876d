package com.taldano.happypool;

/** Application resources **/
public final class R {
    public static final class drawable {
        /** @drawable/accountdetail_bg_time 账户明细头部背景 **/
        public static final int accountdetail_bg_time = 0x7f020000;
        /** @drawable/alipay_pay_logo 支付宝支付 **/
        public static final int alipay_pay_logo = 0x7f020001;
        /** @drawable/analyze_default_bg 数据分析界面默认ico **/
        public static final int analyze_default_bg = 0x7f020002;
        /** @drawable/analyze_left_selector 数据分析界面选择左背景 **/
        public static final int analyze_left_selector = 0x7f020003;
        /** @drawable/analyze_left_selector_sfc 数据分析界面选择左背景 **/
        public static final int analyze_left_selector_sfc = 0x7f020004;
        /** @drawable/analyze_middle_selector 数据分析界面选择中背景 **/
        public static final int analyze_middle_selector = 0x7f020005;
        /** @drawable/analyze_right_selector 数据分析界面选择右背景 **/
        public static final int analyze_right_selector = 0x7f020006;
        /** @drawable/analyze_right_selector_sfc 数据分析界面选择右背景 **/
        public static final int analyze_right_selector_sfc = 0x7f020007;
        /** @drawable/anull_icon 暂无返回消息 **/
        public static final int anull_icon = 0x7f020008;
        /** @drawable/arrow 返回箭头 **/
        public static final int arrow = 0x7f020009;
        /** @drawable/arrow_down_index 趋势图 底部表格箭头 向下 **/
        public static final int arrow_down_index = 0x7f02000a;
        /** @drawable/arrow_right 向右的蓝色箭头 **/
        public static final int arrow_right = 0x7f02000b;
        /** @drawable/arrow_up_index 趋势图 底部表格箭头 向上 **/
        public static final int arrow_up_index = 0x7f02000c;
        /** @drawable/award_kuai3_bg 开奖信息列表背景 单数**/
        public static final int award_kuai3_bg = 0x7f02000d;
        /** @drawable/award_loading0 开奖加载动画**/
        public static final int award_loading0 = 0x7f02000e;
        /** @drawable/award_loading1 开奖加载动画**/
        public static final int award_loading1 = 0x7f02000f;
        /** @drawable/award_loading2 开奖加载动画**/
        public static final int award_loading2 = 0x7f020010;
        /** @drawable/award_loading3 开奖加载动画**/
        public static final int award_loading3 = 0x7f020011;
        /** @drawable/award_state_normal 球彩开奖信息点击前的图片**/
        public static final int award_state_normal = 0x7f020012;
        /** @drawable/award_state_pressed 球彩开奖信息点击后的图片**/
        public static final int award_state_pressed = 0x7f020013;
        /** @drawable/ball_range_tag 号码范围表示  **/
        public static final int ball_range_tag = 0x7f020014;
        /** @drawable/ball_ticket_bg 添加选号背景  **/
        public static final int ball_ticket_bg = 0x7f020015;
        /** @drawable/bankcard_bg_inform 绑卡页面背景  **/
        public static final int bankcard_bg_inform = 0x7f020016;
        /** @drawable/bankcard_icon_success 绑卡成功ico  **/
        public static final int bankcard_icon_success = 0x7f020017;
        /** @drawable/banner_img 轮播图片  **/
        public static final int banner_img = 0x7f020018;
        /** @drawable/base_bottom_bg 底部背景  **/
        public static final int base_bottom_bg = 0x7f020019;
        /** @drawable/base_home_img 首页app连接图  **/
        public static final int base_home_img = 0x7f02001a;
        /** @drawable/base_titile_backe 标题底部背景图层  **/
        public static final int base_titile_backe = 0x7f02001b;
        /** @drawable/base_title_right_menu 标题栏右边的按钮  **/
        public static final int base_title_right_menu = 0x7f02001c;
        /** @drawable/basketball_bg **/
        public static final int basketball_bg = 0x7f02001d;
        public static final int bet_delate_selector =0x7f02001e;
        public static final int bet_item_form_bg = 0x7f02001f;
        /** @drawable/bet_state_normal 投注信息点击前的图片**/
        public static final int bet_state_normal = 0x7f020020;
        /** @drawable/bet_state_pressed 投注信息点击后的图片**/
        public static final int bet_state_pressed = 0x7f020021;
        /** @drawable/betdetail_background 单号规格背景图  **/
        public static final int betdetail_background = 0x7f020022;
        /** @drawable/betsure_btn_betadd_default 投注页选号界面多选添加按钮  **/
        public static final int betsure_btn_betadd_default = 0x7f020023;
        /** @drawable/betsure_btn_betadd_pressed 投注页选号界面多选添加按钮按下背景  **/
        public static final int betsure_btn_betadd_pressed = 0x7f020024;
        /** @drawable/betsure_btn_betless_default 投注页选号界面多选加减按钮按下背景  **/
        public static final int betsure_btn_betless_default = 0x7f020025;
        /** @drawable/betsure_btn_betless_no 投注页选号界面多选加减按钮按下背景  **/
        public static final int betsure_btn_betless_no = 0x7f020026;
        /** @drawable/betsure_btn_betless_pressed 投注页选号界面多选加减按钮按下背景  **/
        public static final int betsure_btn_betless_pressed = 0x7f020027;
        /** @drawable/betsure_delete_default 投注页选号界面 删除ico  **/
        public static final int betsure_delete_default = 0x7f020028;
        /** @drawable/betsure_delete_pressed 投注页选号界面 删除ico  按下状态**/
        public static final int betsure_delete_pressed = 0x7f020029;
        /** @drawable/betsure_dottedline 投注页选号界面 投注信息提示条背景（加虚线）**/
        public static final int betsure_dottedline = 0x7f02002a;
        /** @drawable/betsure_icon_addgame 投注界面赛事 添加赛事状态**/
        public static final int betsure_icon_addgame = 0x7f02002b;
        /** @drawable/betsure_icon_redbag 投注界面 红包**/
        public static final int betsure_icon_redbag = 0x7f02002c;
        public static final int bg_colorredtowhite_selector=0x7f02002d;
        public static final int bg_redtowhite_color_selector =0x7f02002e;
        /** @drawable/bg_repeat 投注选号中重复添加同一个号码提示  **/
        public static final int bg_repeat = 0x7f02002f;
        /** @drawable/biaodan 下注 表单背景 **/
        public static final int biaodan = 0x7f020030;
        /** @drawable/bindshop_icon_reminder 绑定彩店 提示**/
        public static final int bindshop_icon_reminder = 0x7f020031;
        /** @drawable/black_line_frame 黑框**/
        public static final int black_line_frame = 0x7f020032;
        /** @drawable/black_whiteline_frame 黑白相间框**/
        public static final int black_whiteline_frame = 0x7f020033;
        public static final int blue_down = 0x7f020034;
        public static final int blue_right = 0x7f020035;
        public static final int blue_team_bg = 0x7f020036;
        public static final int blue_up = 0x7f020037;
        /** @drawable/bottom_line 底部渐变线 **/
        public static final int bottom_line = 0x7f020038;
        /** @drawable/bt_bg_regist_selector 大标准按钮背景selector **/
        public static final int bt_bg_regist_selector = 0x7f020039;
        /** @drawable/bt_big 大按 **/
        public static final int bt_big = 0x7f02003a;
        /** @drawable/bt_blue_background 删除的点击背景 **/
        public static final int bt_blue_background = 0x7f02003b;
        /** @drawable/bt_blue_background_press 删除点击的背景 **/
        public static final int bt_blue_background_press = 0x7f02003c;
        /** @drawable/bt_blue_selector 删除的点击背景selector **/
        public static final int bt_blue_selector = 0x7f02003d;
        /** @drawable/bt_red_background 删除的点击背景 **/
        public static final int bt_red_background = 0x7f02003e;
        /** @drawable/bt_red_background_press 删除点击的背景 **/
        public static final int bt_red_background_press = 0x7f02003f;
        /** @drawable/bt_red_selector 删除的点击背景selector **/
        public static final int bt_red_selector = 0x7f020040;
        /** @drawable/btn_bg_purehue_red_selector 纯色红色按钮背景selector **/
        public static final int btn_bg_purehue_red_selector = 0x7f020041;
  
        /** @drawable/btn_bg_red_selector 红色按钮背景selector **/
        public static final int btn_bg_red_selector = 0x7f020042;
        /** @drawable/btn_bg_yellow_selector 黄色按钮背景selector **/
        public static final int btn_bg_yellow_selector = 0x7f020043;
        /** @drawable/btn_red_right_selector 带箭头红色按钮背景selector **/
        public static final int btn_red_right_selector = 0x7f020044;
        public static final int btn_red_right_selector_default = 0x7f020045;
        public static final int btn_red_right_selector_focused = 0x7f020046;
        public static final int btn_red_right_selector_gray = 0x7f020047;
        public static final int btn_red_right_selector_pressed = 0x7f020048;
        public static final int btn_reightcircular_red_selector = 0x7f020049;
        /** @drawable/btnleft_white_to_red_selector 新白向红按钮背景selector **/
        public static final int btnleft_white_to_red_selector = 0x7f02004a;
        /** @drawable/btnright_white_to_red_selector 新白向红按钮背景selector **/
        public static final int btnright_white_to_red_selector = 0x7f02004b;
        public static final int buccess_award = 0x7f02004c;
        /** @drawable/buyrecord_icon_11x5 **/
        public static final int buyrecord_icon_11x5 = 0x7f02004d;
        /** @drawable/buyrecord_icon_bs **/
        public static final int buyrecord_icon_bs = 0x7f02004e;
        /** @drawable/buyrecord_icon_dc_normal **/
        public static final int buyrecord_icon_dc_normal = 0x7f02004f;
        /** @drawable/buyrecord_icon_dc_scores **/
        public static final int buyrecord_icon_dc_scores = 0x7f020050;
        /** @drawable/buyrecord_icon_dlt **/
        public static final int buyrecord_icon_dlt = 0x7f020051;
        /** @drawable/buyrecord_icon_jclq **/
        public static final int buyrecord_icon_jclq = 0x7f020052;
        /** @drawable/buyrecord_icon_jczq **/
        public static final int buyrecord_icon_jczq = 0x7f020053;
        /** @drawable/buyrecord_icon_kuaisan **/
        public static final int buyrecord_icon_kuaisan = 0x7f020054;
        /** @drawable/buyrecord_icon_pl3 **/
        public static final int buyrecord_icon_pl3 = 0x7f020055;
        /** @drawable/buyrecord_icon_pl5 **/
        public static final int buyrecord_icon_pl5 = 0x7f020056;
        /** @drawable/buyrecord_icon_r9c **/
        public static final int buyrecord_icon_r9c = 0x7f020057;
        /** @drawable/buyrecord_icon_sf_pass **/
        public static final int buyrecord_icon_sf_pass = 0x7f020058;
        /** @drawable/buyrecord_icon_sfc **/
        public static final int buyrecord_icon_sfc = 0x7f020059;
        /** @drawable/buyrecord_icon_shuangseqi **/
        public static final int buyrecord_icon_shuangseqi = 0x7f02005a;
        /** @drawable/buyrecord_icon_smgfs **/
        public static final int buyrecord_icon_smgfs = 0x7f02005b;
        /** @drawable/channel_leftblock 筹号球背景 **/
        public static final int channel_leftblock = 0x7f02005c;
        /** @drawable/channel_rightblock 筹号球背景 **/
        public static final int channel_rightblock = 0x7f02005d;
        /** @drawable/checkbox_select_ticket 投注选号界面 评选组合、筹号多选**/
        public static final int checkbox_select_ticket = 0x7f02005e;
        /** @drawable/choose_k3_check_selector 选择按钮复选框 红色**/
        public static final int choose_k3_check_selector = 0x7f02005f;
        /** @drawable/choose_k3_check_selector1 选择按钮复选框 蓝色**/
        public static final int choose_k3_check_selector1 = 0x7f020060;
        /** @drawable/choose_k3_check_selector2 选择按钮复选框 白色**/
        public static final int choose_k3_check_selector2 = 0x7f020061;
        /** @drawable/choose_k3_rbtn_selector 选择按钮 红色**/
        public static final int choose_k3_rbtn_selector = 0x7f020062;
        /** @drawable/choose_rbtn_selector 通用 单选 复选背景 红色**/
        public static final int choose_rbtn_selector = 0x7f020063;
        /** @drawable/circle_fill **/
        public static final int circle_fill = 0x7f020064;
        /** @drawable/circle_stroke **/
        public static final int circle_stroke = 0x7f020065;
        /** @drawable/clear_img 清空 **/
        public static final int clear_img = 0x7f020066;
        /** @drawable/clp_logo **/
        public static final int clp_logo = 0x7f020067;
    /** 对话框背景**/
        public static final int corner_red_backgroud = 0x7f020068;
        public static final int corner_white_backgroud = 0x7f020069;
        public static final int corner_yellow_backgroud = 0x7f02006a;
        public static final int daletou_btn_blue_magnify = 0x7f02006b;
        public static final int daletou_btn_blue_normal = 0x7f02006c;
        public static final int daletou_btn_blue_pressed = 0x7f02006d;
        public static final int daletou_btn_red_magnify = 0x7f02006e;
  /** @drawable/daletou_btn_red_normal **/
        public static final int daletou_btn_red_normal = 0x7f02006f;
        /** @drawable/daletou_btn_red_pressed **/
        public static final int daletou_btn_red_pressed = 0x7f020070;
        /** @drawable/daletou_icon_pull_down **/
        public static final int daletou_icon_pull_down = 0x7f020071;
        /** @drawable/daletou_icon_shake **/
        public static final int daletou_icon_shake = 0x7f020072;
        /** @drawable/default_logo 出票商logo**/
        public static final int default_logo = 0x7f020073;
        /** @drawable/delete 删除 **/
        public static final int delete = 0x7f020074;
        /** @drawable/detail_icon_accept_normal 详情页面 支持灰色**/
        public static final int detail_icon_accept_normal = 0x7f020075;
        /** @drawable/detail_icon_accept_success 详情页面 支持**/
        public static final int detail_icon_accept_success = 0x7f020076;
        /** @drawable/detail_icon_information_normal 详情页面 灰色**/
        public static final int detail_icon_information_normal = 0x7f020077;
        /** @drawable/detail_icon_shuangseqiu 详情页面 双色球
        **/
        public static final int detail_icon_shuangseqiu = 0x7f020078;
        /** @drawable/detail_img_default  详情页面 默认拉取图片**/
        public static final int detail_img_default = 0x7f020079;
        /** @drawable/detail_share_icon  详情页面 分享**/
        public static final int detail_share_icon = 0x7f02007a;
        /** @drawable/determine_icon_chose_normal 选择（红色的圈圈）**/
        public static final int determine_icon_chose_normal = 0x7f02007b;
        /** @drawable/determine_icon_chose_pitch 选择（红色圈圈带对号）**/
        public static final int determine_icon_chose_pitch = 0x7f02007c;
        /** @drawable/dialog_bt_left_background 对话框确定按钮默认状态**/
        public static final int dialog_bt_left_background = 0x7f02007d;
        /** @drawable/dialog_bt_left_background_pressed 对话框确定按钮选中状态**/
        public static final int dialog_bt_left_background_pressed = 0x7f02007e;
        /** @drawable/dialog_bt_left_selector 对话框确定按钮(默认和状态切换)**/
        public static final int dialog_bt_left_selector = 0x7f02007f;
        /** @drawable/dialog_bt_right_background 对话框确定按钮默认状态**/
        public static final int dialog_bt_right_background = 0x7f020080;
        /** @drawable/dialog_bt_right_background_pressed 对话框确定按钮选中状态**/
        public static final int dialog_bt_right_background_pressed = 0x7f020081;
        /** @drawable/dialog_bt_right_selector 对话框确定按钮(默认和状态切换)**/
        public static final int dialog_bt_right_selector = 0x7f020082;
        public static final int dialog_onebtn_whitetored_selector = 0x7f020083;
        /** @drawable/dimano **/
        public static final int dimano = 0x7f020084;
        /** @drawable/diviler_line 底部按钮上面的线**/
        public static final int diviler_line = 0x7f020085;
        /** @drawable/diviler_vertical 布局右边线**/
        public static final int diviler_vertical = 0x7f020086;
        /** @drawable/down_margin_bg 下跌边距 **/
        public static final int down_margin_bg = 0x7f020087;
        /** @drawable/down_tendency 下跌走势 **/
        public static final int down_tendency = 0x7f020088;
        /** @drawable/drawmoney_bg_paper 提现成功背景 **/
        public static final int drawmoney_bg_paper = 0x7f020089;
        /** @drawable/drawmoney_bg_paperdown 提现成功背景 **/
        public static final int drawmoney_bg_paperdown = 0x7f02008a;
        /** @drawable/drawmoney_bg_paperup 提现成功背景 **/
        public static final int drawmoney_bg_paperup = 0x7f02008b;
        /** @drawable/drop_down_d 下拉加载 往下 **/
        public static final int drop_down_d = 0x7f02008c;
        /** @drawable/drop_down_u 下拉加载 箭头 **/
        public static final int drop_down_u = 0x7f02008d;
        /** @drawable/f_number_detail_item_bg 底部阴影**/
        public static final int f_number_detail_item_bg = 0x7f02008e;
        /** @drawable/fail_award **/
        public static final int fail_award = 0x7f02008f;
        /** @drawable/findnew  **/
        public static final int findnew = 0x7f020090;
        /** @drawable/findpassword_icon_right  **/
        public static final int findpassword_icon_right = 0x7f020091;
        /** @drawable/findpassword_icon_wrong  **/
        public static final int findpassword_icon_wrong = 0x7f020092;
        /** @drawable/finsh_oklogo 购彩完成（成功） 添加合买单（成功）**/
        public static final int finsh_oklogo = 0x7f020093;
        /** @drawable/fire_icon 火焰 热门**/
        public static final int fire_icon = 0x7f020094;
        /** @drawable/football 足球 **/
        public static final int football = 0x7f020095;
        /** @drawable/football_bg 足球背景 **/
        public static final int football_bg = 0x7f020096;
        /** @drawable/form_dilver form_item_dilver 表单边框 **/
        public static final int form_dilver = 0x7f020097;
        public static final int form_item_dilver = 0x7f020098;
        /** @drawable/form_table_dilver 表单边框 **/
        public static final int form_table_dilver = 0x7f020099;
        public static final int form_table_dilver_black = 0x7f02009a;
        /** @drawable/form_table_dilver_gray 表单边框灰色**/
        public static final int form_table_dilver_gray = 0x7f02009b;
        /** @drawable/getvercode_btn_selector 获取验证码按钮背景状态**/
        public static final int getvercode_btn_selector = 0x7f02009c;
        /** @drawable/gone_pwd 眼睛带斜线**/
        public static final int gone_pwd = 0x7f02009d;
        /** @drawable/gradient 秘笈 已购渐变遮罩层**/
        public static final int gradient = 0x7f02009e;
        /** @drawable/gray_stoke_normal  灰色 稍深方框 叠加层**/
        public static final int gray_stoke_normal = 0x7f02009f;
        /** @drawable/grid_i_false  6个号码**/
        public static final int grid_i_false = 0x7f0200a0;
        /** @drawable/grid_i_last_false  选号**/
        public static final int grid_i_last_false = 0x7f0200a1;
        /** @drawable/grid_i_last_true  选号**/
        public static final int grid_i_last_true = 0x7f0200a2;
        /** @drawable/grid_i_ture   选号**/
        public static final int grid_i_ture = 0x7f0200a3;
        /** @drawable/hall_news_img  中奖跑马灯 底部**/
        public static final int hall_news_img = 0x7f0200a4;
        public static final int hb_select_false = 0x7f0200a5;
        public static final int hb_select_true = 0x7f0200a6;
        /** @drawable/ic_down 上下箭头 数字箭头按钮**/
        public static final int ic_down = 0x7f0200a7;
        /** @drawable/ic_identity  **/
        public static final int ic_identity = 0x7f0200a8;
        /** @drawable/ic_identity_success  **/
        public static final int ic_identity_success = 0x7f0200a9;
        /** @drawable/ic_launcher **/
        public static final int ic_launcher = 0x7f0200aa;
        /** @drawable/ic_logo 黑色**/
        public static final int ic_logo = 0x7f0200ab;
        /** @drawable/ic_transparent  透明**/
        public static final int ic_transparent = 0x7f0200ac;
        /** @drawable/icon_arrow 更多 左侧箭头 设置**/
        public static final int icon_arrow = 0x7f0200ad;
        /** @drawable/icon_award_down 开奖信息列表项图标**/
        public static final int icon_award_down = 0x7f0200ae;
        public static final int icon_award_up = 0x7f0200af;
        /** @drawable/icon_bulletin 购彩说明内 滑动字样**/
        public static final int icon_bulletin = 0x7f0200b0;
        public static final int icon_dan = 0x7f0200b1;
        /** @drawable/icon_erbutonghao 购彩 选择框 **/
        public static final int icon_erbutonghao = 0x7f0200b2;
        /** @drawable/icon_ertonghao  购彩 选择框**/
        public static final int icon_ertonghao = 0x7f0200b3;
        /** @drawable/icon_hezhi 购彩 选择框**/
        public static final int icon_hezhi = 0x7f0200b4;
        public static final int icon_history_expand = 0x7f0200b5;
        public static final int icon_history_unexpand = 0x7f0200b6;
        public static final int icon_kaijiangxinxi = 0x7f0200b7;
        public static final int icon_kuaisai_pressed = 0x7f0200b8;
        /** @drawable/icon_logo_11c5 十一选五开奖信息**/
        public static final int icon_logo_11c5 = 0x7f0200b9;
        /** @drawable/icon_logo_11c5_pressed 十一选五开奖信息**/
        public static final int icon_logo_11c5_pressed = 0x7f0200ba;
        /** @drawable/icon_logo_dcbf 单场进球 **/
        public static final int icon_logo_dcbf = 0x7f0200bb;
        public static final int icon_logo_dcbf_pressed = 0x7f0200bc;
        /** @drawable/icon_logo_jclq  竞彩蓝球 **/
        public static final int icon_logo_jclq = 0x7f0200bd;
        public static final int icon_logo_jclq_pressed = 0x7f0200be;
        /** @drawable/icon_logo_jczq  竞彩足球**/
        public static final int icon_logo_jczq = 0x7f0200bf;
        public static final int icon_logo_jczq_pressed = 0x7f0200c0;
        /** @drawable/icon_logo_kuaisai 快三 开奖信息**/
        public static final int icon_logo_kuaisai = 0x7f0200c1;
        /** @drawable/icon_logo_kuaisan 快三**/
        public static final int icon_logo_kuaisan = 0x7f0200c2;
        /** @drawable/icon_logo_pldlt_normal 大乐透**/
        public static final int icon_logo_pldlt_normal = 0x7f0200c3;
        public static final int icon_logo_pldlt_normal_pressed = 0x7f0200c4;
        public static final int icon_logo_pldlt_pressed = 0x7f0200c5;
        /** @drawable/icon_logo_r9c 任 9 场**/
        public static final int icon_logo_r9c = 0x7f0200c6;
        public static final int icon_logo_r9c_pressed = 0x7f0200c7;
        /** @drawable/icon_logo_sfc **/
        public static final int icon_logo_sfc = 0x7f0200c8;
        public static final int icon_logo_sfc_pressed = 0x7f0200c9;
        /** @drawable/icon_logo_sfgg **/
        public static final int icon_logo_sfgg = 0x7f0200ca;
        public static final int icon_logo_sfgg_pressed = 0x7f0200cb;
        /** @drawable/icon_logo_shuangseqiu 双色球**/
        public static final int icon_logo_shuangseqiu = 0x7f0200cc;
        public static final int icon_logo_shuangseqiu_press = 0x7f0200cd;
        /** @drawable/icon_logo_zqdc **/
        public static final int icon_logo_zqdc = 0x7f0200ce;
        public static final int icon_logo_zqdc_pressed = 0x7f0200cf;
        /** @drawable/icon_lottery_waite 开奖信息 等待**/
        public static final int icon_lottery_waite = 0x7f0200d0;
        /** @drawable/icon_missing 遗漏**/
        public static final int icon_missing = 0x7f0200d1;
        /** @drawable/icon_notice  为开奖信息 图标**/
        public static final int icon_notice = 0x7f0200d2;
        public static final int icon_range3_normal = 0x7f0200d3;
        public static final int icon_range3_pressed = 0x7f0200d4;
        public static final int icon_range5_normal = 0x7f0200d5;
        public static final int icon_range5_pressed = 0x7f0200d6;
        /** @drawable/icon_recommend 专家推荐 小喇叭 **/
        public static final int icon_recommend = 0x7f0200d7;
        public static final int icon_refresh_selector = 0x7f0200d8;
        public static final int icon_sanbutonghao = 0x7f0200d9;
        public static final int icon_santonghao = 0x7f0200da;
        public static final int icon_setting_selector = 0x7f0200db;
        public static final int icon_tab_winter_a = 0x7f0200dc;
        public static final int icon_tab_winter_ac = 0x7f0200dd;
        /** @drawable/icon_top_up 投注界面向上漏斗状箭头 **/
        public static final int icon_top_up = 0x7f0200de;
        /** @drawable/icon_wanfajieshao 介绍**/
        public static final int icon_wanfajieshao = 0x7f0200df;
        public static final int icon_zoushi = 0x7f0200e0;
        /** @drawable/image_sliding_block 趋势图滑动块 双色球 大乐透 排五**/
        public static final int image_sliding_block = 0x7f0200e1;
        public static final int image_sliding_block_pls = 0x7f0200e2;
        /** @drawable/imaginary_line **/
        public static final int imaginary_line = 0x7f0200e3;
        public static final int immediately_normal = 0x7f0200e4;
        public static final int immediately_press = 0x7f0200e5;
        public static final int immediately_selector = 0x7f0200e6;
        /** @drawable/index_draw 趋势图 平手 **/
        public static final int index_draw = 0x7f0200e7;
        /** @drawable/index_guest **/
        public static final int index_guest = 0x7f0200e8;
        /** @drawable/index_guest_background **/
        public static final int index_guest_background = 0x7f0200e9;
        /** @drawable/index_host **/
        public static final int index_host = 0x7f0200ea;
        /** @drawable/index_host_background **/
        public static final int index_host_background = 0x7f0200eb;
        /** @drawable/index_orderly              千位 十位 个位 单号球 **/
        public static final int index_orderly = 0x7f0200ec;
        /** @drawable/index_orenge_background 千位 十位 个位 背景 **/
        public static final int index_orenge_background = 0x7f0200ed;
        /** @drawable/isallow_dan_img 是否胆的单选钮 单式投注 **/
        public static final int isallow_dan_img = 0x7f0200ee;
        /** @drawable/isallow_dan_img_two 是否胆的单选钮 冠亚和 **/
        public static final int isallow_dan_img_two = 0x7f0200ef;
        /** @drawable/isallow_dan_img_two_bs 是否胆的单选钮 冠亚和 不胆**/
        public static final int isallow_dan_img_two_bs = 0x7f0200f0;
        public static final int item_right_black_arrows = 0x7f0200f1;
        /** @drawable/jc_bet_bottom_bg 竞彩投注页面的底部paddingbottom的背景**/
        public static final int jc_bet_bottom_bg = 0x7f0200f2;
        public static final int jc_cb_false = 0x7f0200f3;
        public static final int jc_cb_true = 0x7f0200f4;
        /** @drawable/jc_green_bg 不让球背景 **/
        public static final int jc_green_bg = 0x7f0200f5;
        public static final int jc_middle_false = 0x7f0200f6;
        public static final int jc_middle_true = 0x7f0200f7;
        /** @drawable/jc_orange_bg **/
        public static final int jc_orange_bg = 0x7f0200f8;
        /** @drawable/jc_table_item_deault 竞彩主界面表格每项的背景**/
        public static final int jc_table_item_deault = 0x7f0200f9;
        /** @drawable/jc_violet_bg 1XX2 背景**/
        public static final int jc_violet_bg = 0x7f0200fa;
        /** @drawable/jiangxu 下拉箭头朝下无线**/
        public static final int jiangxu = 0x7f0200fb;
        /** @drawable/jiangxu_normal 返回到顶部 滑动时显示**/
        public static final int jiangxu_normal = 0x7f0200fc;
        public static final int jiangxu_pressed = 0x7f0200fd;
        public static final int jingcailanqiu = 0x7f0200fe;
        public static final int jingcaizuqiu = 0x7f0200ff;
        /** @drawable/jubao_icon**/
        public static final int jubao_icon = 0x7f020100;
        public static final int k3_all_bg = 0x7f020101;
        public static final int k3_btn_toggle_normal = 0x7f020102;
        public static final int k3_btn_toggle_press = 0x7f020103;
        /** @drawable/k3_btn_toggle_press_gou **/
        public static final int k3_btn_toggle_press_gou = 0x7f020104;
        public static final int k3_check_select_normal = 0x7f020105;
        public static final int k3_check_select_press = 0x7f020106;
        public static final int k3_check_select_press2 = 0x7f020107;
        /** @drawable/k3_rank_rbtn_selector **/
        public static final int k3_rank_rbtn_selector = 0x7f020108;
        public static final int k3_repeat_bg = 0x7f020109;
        public static final int k3_repeat_tintbg = 0x7f02010a;
        /** @drawable/k3_same2_image**/
        public static final int k3_same2_image = 0x7f02010b;
        /** @drawable/k3_same3_image**/
        public static final int k3_same3_image = 0x7f02010c;
        /** @drawable/k3_sum_image**/
        public static final int k3_sum_image = 0x7f02010d;
        public static final int k3_tint_bg = 0x7f02010e;
        /** @drawable/k3_unsame2_image**/
        public static final int k3_unsame2_image = 0x7f02010f;
        /** @drawable/k3_unsame3_image**/
        public static final int k3_unsame3_image = 0x7f020110;
        /** @drawable/ke_tag**/
        public static final int ke_tag = 0x7f020111;
        /** @drawable/left_circularbead_selector 选号 三个号码**/
        public static final int left_circularbead_selector = 0x7f020112;
        /** @drawable/left_minus_selector **/
        public static final int left_minus_selector = 0x7f020113;
        /** @drawable/line_vertical 竖线**/
        public static final int line_vertical = 0x7f020114;
        public static final int list_bg = 0x7f020115;
        /** @drawable/loading 启动界面 logo**/
        public static final int loading = 0x7f020116;
        /** @drawable/logo 乒乓球 白色 蓝球 logo**/
        public static final int logo = 0x7f020117;
        /** @drawable/logo_color 乒乓球 黑色**/
        public static final int logo_color = 0x7f020118;
        /** @drawable/logo_gray**/
        public static final int logo_gray = 0x7f020119;
        /** @drawable/logoaboutus 关于我们**/
        public static final int logoaboutus = 0x7f02011a;
        /** @drawable/lottery_ball_default 走势浮动数字 灰色**/
        public static final int lottery_ball_default = 0x7f02011b;
        /** @drawable/lottery_trend_red 走势 小块数字 **/
        public static final int lottery_trend_red = 0x7f02011c;
        /** @drawable/main_icon_athletics 竞技 底部**/
        public static final int main_icon_athletics = 0x7f02011d;
        public static final int main_icon_athletics_pressed = 0x7f02011e;
        /** @drawable/main_login_middle_item 登录 底部**/
        public static final int main_login_middle_item = 0x7f02011f;
        /** @drawable/margin_blue_selector 竞彩关闭添加赛事按钮图片**/
        public static final int margin_blue_selector = 0x7f020120;
        /** @drawable/margin_gray_selector 竞彩关闭添加赛事按钮图片**/
        public static final int margin_gray_selector = 0x7f020121;
        /** @drawable/margin_red_middle_white_selector 竞彩关闭添加赛事按钮图片**/
        public static final int margin_red_middle_white_selector = 0x7f020122;
        /** @drawable/margin_red_selector 竞彩关闭添加赛事按钮图片**/
        public static final int margin_red_selector = 0x7f020123;
        /** @drawable/margin_red_whitcontent_selector 竞彩关闭添加赛事按钮图片**/
        public static final int margin_red_whitcontent_selector = 0x7f020124;
        /** @drawable/margin_white_left_selector 竞彩关闭添加赛事按钮图片**/
        public static final int margin_white_left_selector = 0x7f020125;
        /** @drawable/margin_white_right_bg_white_selector **/
        public static final int margin_white_right_bg_white_selector = 0x7f020126;
        /** @drawable/margin_white_right_bottom_bg_white_selector **/
        public static final int margin_white_right_bottom_bg_white_selector = 0x7f020127;
        /** @drawable/margin_white_selector 竞彩关闭添加赛事按钮图片**/
        public static final int margin_white_selector = 0x7f020128;
        /** @drawable/marginred_to_allred_selector **/
        public static final int marginred_to_allred_selector = 0x7f020129;
        /** @drawable/match_left 选号列表**/
        public static final int match_left = 0x7f02012a;
        /** @drawable/match_right 选号列表**/
        public static final int match_right = 0x7f02012b;
        /** @drawable/match_state_normal 赛事点击前的图片**/
        public static final int match_state_normal = 0x7f02012c;
        /** @drawable/match_state_pressed 赛事点击后的图片**/
        public static final int match_state_pressed = 0x7f02012d;
        /** @drawable/mian_middle_right_logo **/
        public static final int mian_middle_right_logo = 0x7f02012e;
        /** @drawable/middle_circularbead_selector **/
        public static final int middle_circularbead_selector = 0x7f02012f;
        /** @drawable/middle_view_dark_copyright_logo**/
        public static final int middle_view_dark_copyright_logo = 0x7f020130;
        /** @drawable/minute_11to5**/
        public static final int minute_11to5 = 0x7f020131;
        /** @drawable/minute_dlt**/
        public static final int minute_dlt = 0x7f020132;
        /** @drawable/minute_p3**/
        public static final int minute_p3 = 0x7f020133;
        /** @drawable/minute_p5**/
        public static final int minute_p5 = 0x7f020134;
        /** @drawable/minute_pl72**/
        public static final int minute_pl72 = 0x7f020135;
        /** @drawable/minute_pl73**/
        public static final int minute_pl73 = 0x7f020136;
        /** @drawable/minute_pldc**/
        public static final int minute_pldc = 0x7f020137;
        /** @drawable/minute_plsfgg**/
        public static final int minute_plsfgg = 0x7f020138;
        /** @drawable/minute_r9c**/
        public static final int minute_r9c = 0x7f020139;
        /** @drawable/minute_sfc**/
        public static final int minute_sfc = 0x7f02013a;
        public static final int more_right = 0x7f02013b;
        /** @drawable/nav_icon_buy_default 购彩 底部**/
        public static final int nav_icon_buy_default = 0x7f02013c;
        public static final int nav_icon_buy_selected = 0x7f02013d;
        public static final int nav_icon_center_default = 0x7f02013e;
        public static final int nav_icon_center_selected = 0x7f02013f;
        public static final int nav_icon_notice_default = 0x7f020140;
        public static final int nav_icon_notice_selected = 0x7f020141;
        public static final int notice_icon_basketball = 0x7f020142;
        public static final int notice_icon_score = 0x7f020143;
        public static final int notice_icon_single = 0x7f020144;
        public static final int notice_icon_success = 0x7f020145;
        /** @drawable/noting_icon **/
        public static final int noting_icon = 0x7f020146;
        public static final int option_checked_true = 0x7f020147;
        public static final int permu_timeline = 0x7f020148;
        /** @drawable/person_head_default 个人信息中心 圆形头像**/
        public static final int person_head_default = 0x7f020149;
        public static final int person_icon_activity = 0x7f02014a;
        public static final int person_icon_activity_passed = 0x7f02014b;
        public static final int person_icon_balance = 0x7f02014c;
    }

    public static final class id {
        /** @id/umeng_socialize_share_root **/
        public static final int umeng_socialize_share_root = 0x7f08051e;
        /** @id/umeng_socialize_share_titlebar **/
        public static final int umeng_socialize_share_titlebar = 0x7f08051f;
        /** @id/umeng_socialize_share_tv **/
        public static final int umeng_socialize_share_tv = 0x7f080549;
        /** @id/umeng_socialize_share_word_num **/
        public static final int umeng_socialize_share_word_num = 0x7f080529;
        /** @id/umeng_socialize_shareboard_image **/
        public static final int umeng_socialize_shareboard_image = 0x7f080535;
        /** @id/umeng_socialize_shareboard_pltform_name **/
        public static final int umeng_socialize_shareboard_pltform_name = 0x7f080536;
        /** @id/umeng_socialize_spinner_img **/
        public static final int umeng_socialize_spinner_img = 0x7f080537;
        /** @id/umeng_socialize_spinner_txt **/
        public static final int umeng_socialize_spinner_txt = 0x7f080538;
        /** @id/umeng_socialize_switcher **/
        public static final int umeng_socialize_switcher = 0x7f0804c4;
        public static final int umeng_socialize_text = 0x7f080501;
        public static final int umeng_socialize_text_view = 0x7f0804ca;
        /** @id/umeng_socialize_tipinfo **/
        public static final int umeng_socialize_tipinfo = 0x7f0804ea;
        /** @id/umeng_socialize_title **/
        public static final int umeng_socialize_title = 0x7f0804ce;
        /** @id/umeng_socialize_title_bar_leftBt **/
        public static final int umeng_socialize_title_bar_leftBt = 0x7f080539;
        /** @id/umeng_socialize_title_bar_middleTv **/
        public static final int umeng_socialize_title_bar_middleTv = 0x7f08053a;
        /** @id/umeng_socialize_title_bar_middle_tab **/
        public static final int umeng_socialize_title_bar_middle_tab = 0x7f08053b;
        /** @id/umeng_socialize_title_bar_rightBt **/
        public static final int umeng_socialize_title_bar_rightBt = 0x7f08053e;
        /** @id/umeng_socialize_title_bar_rightBt_progress **/
        public static final int umeng_socialize_title_bar_rightBt_progress = 0x7f08053f;
        /** @id/umeng_socialize_title_middle_left **/
        public static final int umeng_socialize_title_middle_left = 0x7f08053c;
        /** @id/umeng_socialize_title_middle_right **/
        public static final int umeng_socialize_title_middle_right = 0x7f08053d;
        /** @id/umeng_socialize_title_tv **/
        public static final int umeng_socialize_title_tv = 0x7f080543;
        /** @id/umeng_socialize_titlebar **/
        public static final int umeng_socialize_titlebar = 0x7f08050f;
        /** @id/umeng_socialize_toggle **/
        public static final int umeng_socialize_toggle = 0x7f08054d;
        /** @id/umeng_socialize_ucenter_info **/
        public static final int umeng_socialize_ucenter_info = 0x7f080541;
        /** @id/umeng_socialize_user_center_bt **/
        public static final int umeng_socialize_user_center_bt = 0x7f0804de;
        /** @id/umeng_title **/
        public static final int umeng_title = 0x7f08052e;
        /** @id/umeng_web_title **/
        public static final int umeng_web_title = 0x7f080533;
        /** @id/umeng_xp_ScrollView **/
        public static final int umeng_xp_ScrollView = 0x7f080509;
        /** @id/userAccountMsg_layout **/
        public static final int userAccountMsg_layout = 0x7f0802c0;
        /** @id/userName_tv **/
        public static final int userName_tv = 0x7f08032a;
        /** @id/userid_tv **/
        public static final int userid_tv = 0x7f080329;
        /** @id/v_line **/
        public static final int v_line = 0x7f0801cd;
        /** @id/v_line0 **/
        public static final int v_line0 = 0x7f08018d;
        /** @id/v_line3 **/
        public static final int v_line3 = 0x7f0803aa;
        /** @id/v_line4 **/
        public static final int v_line4 = 0x7f0803ac;
        /** @id/vertical_right **/
        public static final int vertical_right = 0x7f08010f;
        public static final int view = 0x7f08010a;
        /** @id/view_bottom **/
        public static final int view_bottom = 0x7f0800d7;
        /** @id/viewpager **/
        public static final int viewpager = 0x7f0802b9;
        /** @id/vp_record **/
        public static final int vp_record = 0x7f08021d;
        /** @id/vs **/
        public static final int vs = 0x7f0801cb;
        /** @id/vsTime **/
        public static final int vsTime = 0x7f0803dc;
        /** @id/vs_titleLayout **/
        public static final int vs_titleLayout = 0x7f0803d9;
        public static final int way_layout = 0x7f08030d;
        public static final int webView = 0x7f080512;
        public static final int weixin = 0x7f0801b3;
        public static final int weixin_circle = 0x7f0801b5;
        /** @id/will_SuspendLayout **/
        public static final int will_SuspendLayout = 0x7f0800b2;
        /** @id/win_gv pldlt**/
        public static final int win_gv = 0x7f0801cf;
        /** @id/win_quickbtn pldlt**/
        public static final int win_quickbtn = 0x7f0801ce;
        public static final int xa = 0x7f0803e9;
        public static final int xb = 0x7f0803ea;
        public static final int xc = 0x7f0803eb;
        /** @id/xlistview_footer_content **/
        public static final int xlistview_footer_content = 0x7f080567;
        /** @id/xlistview_footer_hint_textview **/
        public static final int xlistview_footer_hint_textview = 0x7f08056a;
        /** @id/xlistview_footer_img **/
        public static final int xlistview_footer_img = 0x7f080569;
        /** @id/xlistview_footer_progressbar **/
        public static final int xlistview_footer_progressbar = 0x7f080568;
        /** @id/xlistview_header_arrow **/
        public static final int xlistview_header_arrow = 0x7f08056f;
        /** @id/xlistview_header_content **/
        public static final int xlistview_header_content = 0x7f08056b;
        /** @id/xlistview_header_hint_textview **/
        public static final int xlistview_header_hint_textview = 0x7f08056d;
        /** @id/xlistview_header_progressbar **/
        public static final int xlistview_header_progressbar = 0x7f080570;
        /** @id/xlistview_header_time **/
        public static final int xlistview_header_time = 0x7f08056e;
        /** @id/zhu **/
        public static final int zhu = 0x7f0801ca;
        /** @id/zhu_VerticalRetcView **/
        public static final int zhu_VerticalRetcView = 0x7f080470;
        /** @id/zjq_dan **/
        public static final int zjq_dan = 0x7f0803fb;
    }
}
