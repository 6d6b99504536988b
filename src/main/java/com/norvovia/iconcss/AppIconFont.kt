/*
 * Draws named icons from a bundled icon font in Jetpack Compose by turning an icon name into a
 * single font character and rendering it as text. A caller passes a name to Icon, which runs it
 * through findCodepoint once per distinct name and either draws that character with fontFamily or,
 * if the name is unknown, draws an empty Box. findCodepoint cleans the name with a fixed sequence
 * of trims and prefix removals, then does one exact lookup in the private iconCodes table. The
 * font family and the table are built once with the object and never change afterwards, so every
 * call shares them. getIconNames exposes the table's keys, so callers can list exactly the names
 * that findCodepoint will resolve.
 */
package com.norvovia.iconcss

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isUnspecified
import androidx.compose.ui.unit.sp
import com.norvovia.R

/**
 * iconfont 字体图标组件
 * 通过字体 codepoint 渲染
 *
 * 用法：
 *   AppIconFont.Icon("bianzu19", modifier, 16.sp, color = Color.White)
 *
 * 图标名称 = iconfont 字体中的图标名（不含前缀和 "." 分隔符）
 */
object AppIconFont {

    /**
     * Built once when the object is first used and shared by every Icon call; it is public so
     * other text can use it to draw the same glyphs directly. Each value in iconCodes is a single
     * character from the Unicode private-use range, which has no standard glyph. That character
     * only shows the intended icon when it is drawn with this family; with any other font it
     * renders as a fallback glyph or as nothing.
     */
    val fontFamily = FontFamily(Font(R.font.app_iconfont))

    /** 图标名 → Unicode codepoint */
    private val iconCodes: Map<String, String> = mapOf(
        "tongyong_cute_fi" to "\ue90d", //通用-cute-面
        "shilaohua_cute_fi" to "\ue90e",
        "pubuliu" to "\ue90f", //瀑布流
        "play_circle" to "\ue8c9", //视频播放面
        "xuanfudaohang1" to "\ue8bd", //悬浮导航

        "bangdingdaili" to "\ue8be",  //绑定代理面
        "lianxikefu" to "\ue8bf",  //联系客服面
        "ruhuidanchuang1" to "\ue8c2",  //入会弹窗面
        "kaipingguanggao2" to "\ue8c3",  //开屏广告面
        "shuaxinanniu" to "\ue8c8",  //刷新按钮面
        "judiantong" to "\ue607",
        "tuangou" to "\ue603",  //团购
        "Frame1" to "\ue8bc",
        "shujujiankong" to "\ue8bb",  //数据监控面
        "ren" to "\ue90a", //人
        "shandian" to "\ue90b", //闪电
        "huo" to "\ue90c", //火

        "huxingbiaoqian" to "\ue89a", //弧形标签
        "miaobianbeijing" to "\ue89b", //描边背景
        "lijiqiang" to "\ue898", //立即抢
        "qiang" to "\ue899", //抢
        "zuoyouyidaerxiao" to "\ue897", //左右一大二小

        "dailiguanxi" to "\ue896", //代理关系
        "a-24-support1" to "\ue895", //24客服

        "a-24-support" to "\ue881", //24客服
        "profile-circle" to "\ue87b", //用户资料
        "notification-bing1" to "\ue882", //铃铛
        "award" to "\ue883", //奖杯
        "note1" to "\ue889", //记事本
        "crown-2" to "\ue88a", //皇冠
        "diamonds" to "\ue88b", //钻石
        "play-circle" to "\ue88c", //开始播放
        "shop" to "\ue88d", //小店
        "calendar" to "\ue88e", //日历标志
        "shopping-cart" to "\ue88f", //购物车
        "setting-2" to "\ue890", //设置
        "video" to "\ue891", //视频
        "bag-2" to "\ue892", //商品
        "directbox-default-2" to "\ue893", //默认背景框
        "teacher" to "\ue894", //老师

        "gerenzhongxin1" to "\ue84e", //个人中心
        "shipin3" to "\ue84f", //视频
        "gerenzhongxin2" to "\ue850", //个人中心
        "huiyuan1" to "\ue851", //会员
        "huiyuan2" to "\ue852", //会员
        "zhibo3" to "\ue853", //直播
        "shezhi21" to "\ue854", //设置
        "huiyuan3" to "\ue855", //会员
        "jianjie" to "\ue856", //简介
        "gouwuche2" to "\ue857", //购物车
        "shangpin2" to "\ue858", //商品
        "shangcheng3" to "\ue859", //商城
        "kefu2" to "\ue865", //客服
        "xiaoxi2" to "\ue866", //消息
        "dingdan" to "\ue867", //订单
        "xiaoxi1" to "\ue868", //消息
        "gouwuche1" to "\ue869", //购物车
        "jifen3" to "\ue86a", //积分
        "shezhi11" to "\ue86b", //设置
        "tongzhi" to "\ue86c", //通知
        "qiandao" to "\ue86d", //签到
        "shangchengdefuben" to "\ue86e", //商城的副本
        "kefu1" to "\ue86f", //客服
        "kaibogongju1" to "\ue870", //开播工具
        "jifen2" to "\ue873", //积分
        "zhaomu" to "\ue874", //招募
        "rili" to "\ue875", //日历
        "xiaoshouyuan1" to "\ue876", //销售员
        "zhibogongju2" to "\ue877", //直播工具
        "xiaoxi3" to "\ue878", //消息
        "gonggao4" to "\ue879", //公告
        "shezhi6" to "\ue87a", //设置
        "pintuan1" to "\ue87c", //拼团
        "jifen1" to "\ue87d", //积分
        "bofang" to "\ue87e", //播放
        "wendang" to "\ue87f", //文档
        "yingxiaohudong2" to "\ue880", //营销互动

        "weixin" to "\ue838", //微信
        "gongzhonghao2" to "\ue839", //公众号
        "xiaochengxu1" to "\ue83a", //小程序
        "xiaochengxu3" to "\ue83d", //小程序
        "xiaochengxu2" to "\ue83e", //小程序
        "xunihuodong" to "\ue835", //虚拟活动
        "zuhetuijian" to "\ue834", //组合推荐

        "icon_zhibo" to "\ue630", //直播
        "icon_shouye" to "\ue631", //首页
        "icon_tongxunlu" to "\ue632", //通讯录
        "icon_xiaoxi" to "\ue634", //消息
        "icon_wode" to "\ue635", //我的

        "dibuxinxirukou" to "\ue60c", //底部信息入口
        "remenduihuan" to "\ue60d", //热门兑换
        "jifenxinxi" to "\ue60e", //积分信息

        "hengxiangyidong-datu1" to "\ue836", //横向移动-大图
        "hengxiangyidong-xiaotu1" to "\ue837", //横向移动-小图
        "Frame" to "\ue601",
        "yixingbiaoqian" to "\ue62f", //异形标签
        "microphone" to "\ue832", //录音语音麦克风
        "shipin2" to "\ue833", //视频
        "zhihangfuwu" to "\ue8ec",

        "tihuan" to "\ue830", //替换
        "jianji" to "\ue831", //剪辑
        "lianxifangshi" to "\ue62d", //联系方式
        "dianpudizhi" to "\ue62e", //店铺地址
        "zhibozhongkongtai" to "\ue62a", //直播中控台
        "shengxu1" to "\ue628", //升序
        "jiangxu1" to "\ue629", //降序
        "xuanpinshichang" to "\ue627", //选品市场
        "tishi2" to "\ue604", //提示
        "zhiding1" to "\ue8eb", //置顶-线
        "xunlianying" to "\ue828", //训练营
        "xunijiaoshi" to "\ue827", //虚拟教室
        "xueyuan" to "\ue826", //学员
        "kaoshi1" to "\ue825", //考试
        "paixu" to "\ue824", //排序
        "zhankai" to "\ue821", //展开
        "shouqi3" to "\ue823", //收起
        "xiaoxichuanda" to "\ue820", //消息传达
        "peisongfuwu" to "\ue7cf", //配送服务
        "changyonggongneng1" to "\ue7d4", //常用功能
        "shouhouguanli" to "\ue81f", //售后管理
        "duozhongduanqudao" to "\ue81e", //多终端渠道
        "jingyingqudao" to "\ue81c", //经营渠道
        "zhiboyure1" to "\ue81d", //直播预热
        "zhiboshuju" to "\ue81b", //直播数据
        "xiaoxishezhi" to "\ue819", //消息设置
        "yingxiaohuodong" to "\ue81a", //营销活动
        "dailiguanli" to "\ue7b8", //代理管理
        "dailizhibo" to "\ue7b9", //代理直播
        "huodongqian" to "\ue7ba", //活动前
        "jiaoyifenxi" to "\ue7bb", //交易分析
        "huodonghou" to "\ue7bc", //活动后
        "renwuhuaxiang" to "\ue7bd", //任务画像
        "shujufenxi1" to "\ue7be", //数据分析
        "shangpinfenxi" to "\ue7bf", //商品分析
        "shujugaikuang" to "\ue7c0", //数据概况
        "renqunfenxi" to "\ue7c2", //人群分析
        "siyuyunying" to "\ue7c7", //私域运营
        "neirongguanli" to "\ue7c8", //内容管理
        "dingdanguanli" to "\ue7c9", //订单管理
        "xiansuopeixun" to "\ue7ca", //线索培训
        "yonghuyunying" to "\ue7cd", //用户运营
        "shangpinguanli" to "\ue7ce", //商品管理
        "yonghuguanli" to "\ue7d0", //用户管理
        "jiaoyishezhi" to "\ue7d1", //交易设置
        "chuizhihangye" to "\ue7d2", //垂直行业
        "ruanjianxiazai" to "\ue7d3", //软件下载
        "xinjianzhibo" to "\ue7d5", //新建直播
        "tupianzhibo2" to "\ue7d7", //图片直播
        "pindaoguanli" to "\ue7d8", //频道管理
        "xiaoshouqudao" to "\ue7d9", //销售渠道
        "tongyongshezhi" to "\ue7da", //通用设置
        "yonghugaikuang" to "\ue7de", //用户概况
        "yingxiaohudong1" to "\ue7df", //营销互动
        "neirongleixing-1" to "\ue7e0", //内容类型
        "zuzhijiagou" to "\ue7e1", //组织构架
        "zhiboguanli" to "\ue7e2", //直播管理
        "duoqudaofenfa" to "\ue7e3", //多渠道分发
        "peitaogongju" to "\ue7e4", //配套工具
        "cuxiaowanfa" to "\ue7e5", //促销玩法
        "neirongleixing" to "\ue7e7", //内容类型
        "xuexigongju" to "\ue7e8", //学习工具
        "zichanguanli" to "\ue7e9", //资产管理
        "liuliangtongji" to "\ue7ea", //流量统计
        "zhuxuegongju" to "\ue7eb", //助学工具
        "daogouguanli" to "\ue7ec", //导购管理
        "shangpinguanli1" to "\ue7ed", //商品管理
        "huodongzhong" to "\ue7ee", //活动中
        "zhiding" to "\ue7b7", //置顶
        "sousuo2" to "\ue7b1", //搜索
        "bangzu" to "\ue7b2",
        "qiehuan1" to "\ue7b3", //切换
        "huodong" to "\ue7b4", //活动
        "gonggao3" to "\ue7b5", //公告
        "xiazai1" to "\ue7b6", //下载
        "huaban1" to "\ue7b0", //画板
        "xiaoxi" to "\ue7aa", //消息
        "changyonggongneng" to "\ue7ab", //常用功能
        "shezhi5" to "\ue7ac", //设置
        "fuwu1" to "\ue7ad", //服务
        "ziyuanguanli" to "\ue7ae", //资源管理
        "zhuangxiu" to "\ue7af", //装修
        "default" to "\ue63e", //默认
        "drage" to "\ue7a9",
        "jia" to "\ue641", //加
        "icon-question" to "\ue66b", //问号
        "search" to "\ue7a8", //搜索
        "EllipsisOutlined" to "\ue62c", //三个点
        "document" to "\ue626", //文档
        "cuxiao" to "\ue8d6", //促销
        "miaosha" to "\ue8d7", //秒杀
        "baokuan" to "\ue8d8", //爆款
        "shangxin" to "\ue8d4", //上新
        "buxian" to "\ue8d5", //不限
        "shoucang-weixuanzhong" to "\ue8d3", //收藏-未选中
        "shoucang-xuanzhong" to "\ue8d2", //收藏-选中
        "emoji_line" to "\ue633",
        "emoji_line1" to "\ue63d",
        "favorite" to "\ue625", //收藏
        "copy" to "\ue94c", //复制
        "youmofengqubeifen" to "\ue8d1", //幽默风趣（备份）
        "dutechuangxinbeifen" to "\ue8ce", //独特创新（备份）
        "qingximinglebeifen" to "\ue8cf", //清新明了（备份）
        "qinggangongmingbeifen" to "\ue8d0", //情感共鸣（备份）
        "douyin" to "\ue8cd", //抖音
        "daojishi" to "\ue8cc", //倒计时
        "neirongzongjie-mian" to "\ue8ca", //内容总结-面
        "neirongzongjie-miaobian" to "\ue8cb", //内容总结-描边
        "waitiao" to "\ue8c7",
        "jiami" to "\ue8c6", //加密
        "zhiboSOP" to "\ue8c4", //直播SOP
        "yingxiaozidonghua" to "\ue8c5", //营销自动化
        "yuyuetixing" to "\ue8c1", //预约提醒
        "shijian1" to "\ue8c0", //时间

        "a-bianzu31" to "\ue7a7",
        "yanjiangjiabin" to "\ue7a6",
        "a-huodongjianjie3" to "\ue79b",
        "a-huodongjianjie5" to "\ue79c",
        "a-huodongjianjie12" to "\ue79d",
        "a-huodongjianjie2" to "\ue79e",
        "huodongjianjie1" to "\ue79f",
        "a-huodongjianjie9" to "\ue7a0",
        "a-huodongjianjie7" to "\ue7a1",
        "a-huodongjianjie8" to "\ue7a2",
        "a-huodongjianjie6" to "\ue7a3",
        "a-huodongjianjie10" to "\ue7a4",
        "huodongjianjie" to "\ue7a5",
        "bufenyonghu" to "\ue8b8",
        "jibenxinxi" to "\ue8b9",
        "xianchangguanli" to "\ue8ba",
        "guanlianzhibodaili" to "\ue702",
        "a-bianzu4" to "\ue700",
        "a-bianzu41" to "\ue701",
        "daping" to "\ue8b7",
        "baomingxieyi" to "\ue8a6",
        "duojixuanze" to "\ue8a7",
        "dizhi" to "\ue8a8",
        "chushengnianyue" to "\ue8a9",
        "dianhua1" to "\ue8aa",

        "wenbenkuang" to "\ue8ab",
        "xingbie" to "\ue8ac",
        "xingming1" to "\ue8ad",
        "shangchuanshipin" to "\ue8ae",
        "xialakuang" to "\ue8af",
        "xuanzeti" to "\ue8b0",
        "shangchuanfujian" to "\ue8b1",
        "shijian" to "\ue8b2",
        "youxiang" to "\ue8b3",
        "shangchuantupian" to "\ue8b4",
        "nianling" to "\ue8b5",
        "shuzi" to "\ue8b6",
        "bianzu21" to "\ue6b0",
        "gou1" to "\ue8a5",
        "a-tupianguanlibeifen7" to "\ue6af",
        "diannao" to "\ue89c",
        "shipinhao" to "\ue89d",
        "kuaishou" to "\ue89e",
        "shouji1" to "\ue89f",
        "chaodiyanchi" to "\ue8a0",
        "laliudizhi" to "\ue8a1",
        "haiwaiguankan" to "\ue8a2",
        "zidingyikaibo" to "\ue8a3",
        "qitapingtai" to "\ue8a4",

        "weizanyun" to "\ue6ab",
        "huiyuanka1" to "\ue65e",
        "gaojishezhi1" to "\ue6ae",
        "guankanquanyi" to "\ue6a9",
        "yingxiaozhongxin" to "\ue6aa",

        "qudaojiangli" to "\ue6ac",
        "huiyuandengji" to "\ue6ad",
        "kaipingguanggao1" to "\ue659",
        "ruhuidanchuang" to "\ue65d",
        "gengduo" to "\ue6a8",
        "kaoshi" to "\ue6a5",
        "biaodan" to "\ue6a6",
        "zuoye" to "\ue6a7",
        "a-bianzu2" to "\ue6a2",
        "bianzu20" to "\ue6a3",
        "a-bianzu3" to "\ue6a4",
        "a-neirongzhongxin2" to "\ue694",
        "yingxiaozhibozidonghua" to "\ue695",

        "yinpin" to "\ue886",
        "weiguanwang" to "\ue887",
        "zhuyemoban" to "\ue888",

        "bianzu19" to "\ue6a0",

        "guanbi1" to "\ue885",
        "sousuo1" to "\ue884",
        "draft-fill" to "\ue683",
        "baocun" to "\ue69f",

        "suoxiao" to "\ue69b",
        "zuozhuan" to "\ue69c",
        "youzhuan" to "\ue69d",
        "fangda" to "\ue69e",
        "xingming" to "\ue871",
        "dianhua" to "\ue872",

        "bianzu18" to "\ue65c",
        "bianzu17" to "\ue65b",
        "a-bianzu5" to "\ue65a",
        "bianzu16" to "\ue658",
        "bianzu14" to "\ue657",

        "bianzu13" to "\ue656",
        "bianzu12" to "\ue655",
        "bianzu11" to "\ue654",

        "zhongyiying" to "\ue690",
        "yingfanzhong" to "\ue691",
        "kaiboshezhi-xuanzhong" to "\ue85f",
        "zhibohudong-xuanzhong" to "\ue860",
        "zhibozhuangxiu-xuanzhong" to "\ue861",
        "shujufenxi-xuanzhong" to "\ue862",
        "zhiboyingxiao-xuanzhong" to "\ue863",
        "jibenxinxi-xuanzhong" to "\ue864",

        "zaixiansucaiyumoban" to "\ue68f",
        "wodesucai" to "\ue68e",
        "xingzhuangjiehe2" to "\ue68d",
        "siyuzhiboSOP" to "\ue652",
        "tuichuliebiao" to "\ue85e",
        "kaibogongju" to "\ue85a",
        "shoujikan" to "\ue85b",
        "diannaokan" to "\ue85c",
        "zhibozhuangxiu" to "\ue85d",

        "a-huabanbeifen2" to "\ue68c",
        "a-huabanbeifen4" to "\ue689",
        "huaban" to "\ue68a",
        "huabanbeifen" to "\ue68b",
        "a-huabanbeifen3" to "\ue688",
        "a-bianzu5beifen6" to "\ue650",
        "bianzu10" to "\ue64f",
        "a-bianzu7" to "\ue64e",
        "shuaxin" to "\ue64d",
        "bendi" to "\ue64c",
        "tishi1" to "\ue64b",
        "shoujihaoma" to "\ue624",
        "yanzhengma" to "\ue623",
        "mima" to "\ue622",
        "zhanghao1" to "\ue621",
        "qiyepeixun" to "\ue84d",
        "qiehuan" to "\ue84c",
        "daohanglanjiantou" to "\ue84b",
        "shuju3" to "\ue844",
        "yonghu2" to "\ue845",
        "zhibo2" to "\ue846",
        "mendianzhiyin" to "\ue847",
        "zichan3" to "\ue848",
        "xiaoshouyuan" to "\ue849",
        "shezhi4" to "\ue84a",

        "gaikuo1" to "\ue83f",
        "dinggou" to "\ue840",
        "jiaoyu" to "\ue841",
        "daogou1" to "\ue842",
        "shangcheng2" to "\ue843",
        "dingyi" to "\ue83c",
        "renqun" to "\ue83b",
        "yingxiaohudong" to "\ue82f",
        "shengxu" to "\ue82d",
        "jiangxu" to "\ue82e",
        "sheyingxiutu" to "\ue82b",
        "yemianshezhi" to "\ue82c",
        "xianshi" to "\ue829",
        "buxianshi" to "\ue82a",
        "shouji" to "\ue822",
        "shanchu2" to "\ue64a",
        "huifuweikaishi1" to "\ue649",
        "bianzu9" to "\ue648",
        "bianzu8" to "\ue647",
        "shouqi2" to "\ue646",
        "shouqi1" to "\ue645",
        "tianjia1" to "\ue644",
        "tishi" to "\ue818",
        "chanpinfankui" to "\ue817",
        "guanbi" to "\ue816",
        "bangzhu2" to "\ue815",
        "sucaiku" to "\ue814",
        "bianji" to "\ue813",
        "tianjia" to "\ue812",
        "kaishi" to "\ue811",
        "gonggao-youneirong" to "\ue810",
        "zhibogongju1" to "\ue80d",
        "liansuolianbo" to "\ue80e",
        "tuiliujiankong" to "\ue80f",
        "shangjia" to "\ue80c",
        "xiajia" to "\ue80b",
        "guanbicuxiao" to "\ue80a",
        "fuwu" to "\ue809",
        "shouqi" to "\ue804",
        "gonggao2" to "\ue805",
        "shaixuan" to "\ue806",
        "zhibogongju" to "\ue807",
        "bangzhu1" to "\ue808",
        "cuxiaoyouhuibeifen" to "\ue7ef",
        "bangding" to "\ue7f0",
        "jieshu" to "\ue7f1",
        "cuxiaoyouhui" to "\ue7f2",
        "guanlian" to "\ue7f3",
        "gongzuotai" to "\ue7f4",
        "huifuweikaishi" to "\ue7f5",
        "dapinghudong" to "\ue7f6",
        "quxiaobangding" to "\ue7f7",
        "fenxiang" to "\ue7f8",
        "tupianguanli" to "\ue7f9",
        "tuijian" to "\ue7fa",
        "pintuan" to "\ue7fb",
        "huoqudizhi" to "\ue7fc",
        "shujufenxi" to "\ue7fd",
        "xiazaihuifangshipin" to "\ue7fe",
        "fuzhi" to "\ue7ff",
        "yundaobo" to "\ue800",
        "shouyimingxi" to "\ue801",
        "tupianguanlibeifen" to "\ue802",
        "shanchu1" to "\ue803",
        "zhuanjia" to "\ue7e6",
        "jiabinlianmai" to "\ue7db",
        "teyaoguanzhong" to "\ue7dc",
        "shenfenyanzheng" to "\ue7dd",
        "jiantou" to "\ue7d6",
        "cha" to "\ue7cc",
        "jiancha" to "\ue7cb",
        "gou" to "\ue7c6",
        "shangpinleimu" to "\ue7c3",
        "jiaoyi" to "\ue7c4",
        "jiaoyizujian" to "\ue7c5",
        "kehuguanli" to "\ue7c1",
        "zhekou" to "\ue620",
        "youhuiquan" to "\ue799",
        "dianpu1" to "\ue79a",
        "erweima_two-dimensional-code" to "\ue798",
        "hotel-line" to "\ue797",
        "juxing" to "\ue796",
        "archive-line" to "\ue795",
        "qiyeweixin" to "\ue794",
        "qr-code-line" to "\ue793",
        "music-2-line" to "\ue792",
        "film-line1" to "\ue791",
        "fenleiguanli" to "\ue790",
        "suo" to "\ue78e",
        "gengduoleixing1" to "\ue78f",
        "VRzhibo" to "\ue78a",
        "yuyinzhibo" to "\ue789",
        "tuwenzhibo" to "\ue78b",
        "tupianzhibo1" to "\ue78c",
        "shipinzhibo" to "\ue78d",
        "vidicon-2-line" to "\ue788",
        "store-2-line" to "\ue787",
        "yidaerxiao1" to "\ue786",
        "yihangsanzhang" to "\ue785",
        "yihangliangzhang" to "\ue784",
        "yihangyizhang" to "\ue783",
        "datu" to "\ue782",
        "yidaerxiao" to "\ue781",
        "hengxiangyidong" to "\ue780",
        "liebiao" to "\ue77f",
        "xiaotu" to "\ue77e",
        "copper-diamond-line" to "\ue77d",
        "bianzu6" to "\ue77c",
        "bianzu4" to "\ue77a",
        "bianzu5" to "\ue77b",
        "bianzu2" to "\ue779",
        "bianzu15" to "\ue778",
        "bianzu1" to "\ue777",
        "ruhekaiqiyichangzhibo" to "\ue776",
        "translate" to "\ue775",

        "weizanyunfuwu" to "\ue61f",
        "shezhi3" to "\ue773",
        "daogou" to "\ue774",
        "vip-line1" to "\ue772",

        "changcichoujiang2x" to "\ue74f",
        "jizan2x" to "\ue750",
        "hongbaoguanli2x" to "\ue751",
        "chuangjianzhibo2x" to "\ue752",
        "baomingbiao2x" to "\ue753",
        "gongzhonghaojieru2x" to "\ue754",
        "shangpinliebiao2x" to "\ue755",
        "peisongfuwu2x" to "\ue756",
        "shourufenxi2x" to "\ue757",
        "pindaoguanli2x" to "\ue758",
        "dongtaiguanli2x" to "\ue759",
        "liebianhaibao2x" to "\ue75a",
        "shangpinyouhuijuan2x" to "\ue75b",
        "shouhoutuikuan2x" to "\ue75c",
        "hexiao2x" to "\ue75d",
        "dingdanguanli2x" to "\ue75e",
        "sucaizhongxin2x" to "\ue75f",
        "xianshizhekou2x" to "\ue760",
        "tuiguangyuan2x" to "\ue761",
        "xinjianshangpin2x" to "\ue762",
        "xiaoxituisong2x" to "\ue763",
        "yonghubiaoqian2x" to "\ue764",
        "xiaoshipinguanli2x" to "\ue765",
        "shangchengshezhi2x" to "\ue766",
        "zaixianchoujiang2x" to "\ue767",
        "zhibojianyouhuijuan2x" to "\ue768",
        "yonghuguanli2x" to "\ue769",
        "zhangdanguanli2x" to "\ue76a",
        "yonghufenxi2x" to "\ue76b",
        "tongyongguanggao2x" to "\ue76c",
        "zaixiantoupiao2x" to "\ue76d",
        "zhibojianzhuangxiu2x" to "\ue76e",
        "zhibozhuantiye2x" to "\ue76f",
        "zhibotongji2x" to "\ue770",
        "zhiboguanli2x" to "\ue771",

        "sdk" to "\ue61e",
        "zhiboguankan" to "\ue61d",
        "bianzu7" to "\ue74e",
        "xingzhuangjiehe1" to "\ue74d",
        "xingzhuangjiehe" to "\ue74c",
        "xingzhuang2" to "\ue74b",
        "bianzu" to "\ue74a",
        "xingzhuang1" to "\ue749",
        "xingzhuang" to "\ue748",
        "store-2-fill" to "\ue747",
        "user-voice-fill" to "\ue746",
        "huishouzhan" to "\ue745",
        "jiaocheng" to "\ue744",
        "bianzu3" to "\ue743",
        "xiala" to "\ue610",
        "question-line" to "\ue611",
        "eye-close-line" to "\ue613",
        "eye-line" to "\ue614",
        "shield-keyhole-line" to "\ue615",
        "datongsvg" to "\ue616",
        "line-chart-line" to "\ue617",
        "vidicon-line" to "\ue618",
        "send-backward" to "\ue619",
        "xuanze1" to "\ue61a",
        "xuanze2" to "\ue61b",
        "zhanghao" to "\ue61c",

        "hui" to "\ue742",
        "qudao" to "\ue741",
        "lujing" to "\ue740",
        "fanhui" to "\ue73f",
        "magic-fill" to "\ue73e",

        "yingxiao2" to "\ue735",
        "caozuo" to "\ue73d",
        "xiaoxitishi" to "\ue73a",
        "gonggao1" to "\ue73b",
        "shezhi2" to "\ue73c",
        "shousuo" to "\ue739",
        "shouye1" to "\ue730",
        "yonghu1" to "\ue733",
        "zizhanghuguanli" to "\ue737",
        "shuju2" to "\ue731",
        "yijianfankui" to "\ue732",
        "shangcheng1" to "\ue734",
        "zhibo1" to "\ue736",
        "zichan2" to "\ue738",
        "landscape-fill1" to "\ue72f",
        "wode" to "\ue72a",
        "shouye" to "\ue72b",
        "waibulianjie" to "\ue72c",
        "neibutiaozhuan" to "\ue72d",
        "dianpu" to "\ue72e",
        "neirongjuhe" to "\ue729",

        "xiangshang" to "\ue726",
        "shanchu" to "\ue727",
        "xiangxia" to "\ue728",

        "jichuzujianweixuanzhong" to "\ue720",
        "yingxiaozujianxuanzhong" to "\ue721",
        "jichuzujianxuanzhong" to "\ue722",
        "yingxiaoweixuanzhong" to "\ue723",
        "neirongzujianxuanzhong" to "\ue724",
        "neirongzujianweixuanzhong" to "\ue725",

        "gonggao" to "\ue71e",
        "zaixiankefu1" to "\ue71f",
        "huiyuanka" to "\ue71d",
        "pindao" to "\ue717",
        "shipin1" to "\ue718",
        "fuwenben" to "\ue719",
        "duanshipin" to "\ue71a",
        "shangpin1" to "\ue71b",
        "fenleidaohang" to "\ue71c",

        "kaipingguanggao" to "\ue70c",
        "yuyin" to "\ue70d",
        "fangdaohang" to "\ue70e",
        "lunbotu" to "\ue70f",
        "xuanfudaohang" to "\ue710",
        "gongzhonghao1" to "\ue711",
        "zhibojianxinxi" to "\ue712",
        "tupianguanggao" to "\ue713",
        "sousuo" to "\ue714",
        "xuanfuanniu" to "\ue715",
        "shipin" to "\ue716",

        "dongtaiguanli" to "\ue703",
        "gongzhonghaojieru" to "\ue704",
        "ziyouzhifujieru" to "\ue705",
        "duliyuming" to "\ue706",
        "tongyongguanggao" to "\ue707",
        "liwudashang" to "\ue708",
        "jifenguanli" to "\ue709",
        "appjieru" to "\ue70a",
        "qiyeweixinjieru" to "\ue70b",
        "mini-program-fill1" to "\ue6fd",
        "qr-code-fill" to "\ue6fe",
        "file-copy-2-fill" to "\ue6ff",
        "chat-heart-fill" to "\ue6fc",
        "jiangpinchi" to "\ue6fa",
        "kaquanlibao" to "\ue6fb",
        "building-fill" to "\ue6f9",
        "advertisement-fill" to "\ue6f8",
        "tags" to "\ue600",
        "shopping-bag-fill" to "\ue6f7",
        "zhekou1" to "\ue6f6",
        "daobotai" to "\ue6e7",
        "hunqingzhibo" to "\ue6e8",
        "gaishu" to "\ue6e9",
        "jikexiangshougengduogongneng" to "\ue6ea",
        "jinru" to "\ue6eb",
        "morenzhibojian" to "\ue6ec",
        "peixunzhibo" to "\ue6ed",
        "shangpin" to "\ue6ee",
        "shuju1" to "\ue6ef",
        "sucai" to "\ue6f0",
        "yonghu" to "\ue6f1",
        "yingxiao1" to "\ue6f2",
        "shezhi1" to "\ue6f3",
        "zhibojian" to "\ue6f4",
        "zichan1" to "\ue6f5",

        "aixinjia" to "\ue6ce",
        "changcichoujiang1" to "\ue6cf",
        "duorenpintuan" to "\ue6d0",
        "fabushangpin" to "\ue6d1",
        "fangchanguanli" to "\ue6d2",
        "gongzhonghao" to "\ue6d3",
        "jianjia" to "\ue6d4",
        "jingcai" to "\ue6d5",
        "shangpinpintuan" to "\ue6d6",
        "qiangyouhui" to "\ue6d7",
        "shichangyingxiao" to "\ue6d8",
        "shiliangzhinengduixiang" to "\ue6d9",
        "shangpinyouhuiquan1" to "\ue6da",
        "sucaiguanli" to "\ue6db",
        "tuwentoupiao" to "\ue6dc",
        "xianshangyouhuiquan" to "\ue6e2",
        "zhibohuatiguanli" to "\ue6e3",
        "zhibolianxi" to "\ue6e4",
        "xianxiayouhuiquan" to "\ue6e5",
        "yaoqinghaoyoumiandan" to "\ue6e6",

        "yun" to "\ue6dd",
        "zhuanfa" to "\ue6de",
        "zhibotuiguang" to "\ue6df",
        "xiaoxituisong" to "\ue6e0",
        "wenjuan" to "\ue6e1",

        "choujiang" to "\ue6bf",
        "changcichoujiang" to "\ue6c0",
        "dianshangzhibo" to "\ue6c1",
        "fensiliebian" to "\ue6c2",
        "duli" to "\ue6c3",
        "gonggong" to "\ue6c4",
        "huodongbaoming" to "\ue6c5",
        "huodongbaoming1" to "\ue6c6",
        "jierujiuxu" to "\ue6c7",
        "hexiao" to "\ue6c8",
        "tupianzhibo" to "\ue6c9",
        "jingpai" to "\ue6ca",
        "tuiguang" to "\ue6cb",
        "vip" to "\ue6cc",
        "shangpinyouhuiquan" to "\ue6cd",

        "duihao" to "\ue62b",
        "gantanhao" to "\ue612",
        "xiazai" to "\ue6ba",
        "xiaoxizhongxin" to "\ue6bc",
        "zaixiankefu" to "\ue6bd",
        "bangzhu" to "\ue6be",

        "gaikuo" to "\ue6b1",
        "zichan" to "\ue6b2",
        "shangcheng" to "\ue6b3",
        "shezhi" to "\ue6b4",
        "zhibo" to "\ue6b5",
        "shuju" to "\ue6b6",
        "fensi" to "\ue6b7",
        "yingxiao" to "\ue6b8",
        "peizhi" to "\ue6b9",
        "zizhanghao" to "\ue6bb",
    )

    /**
     * 通过名称查找 unicode codepoint
     *
     * 处理规则（按顺序）：
     *  - trim 空白
     *  - 去固定前缀
     *  - 剥前导 "."
     *  - 再 trim 空白
     *  - 直接查找
     */
    fun findCodepoint(name: String?): String? {
        // A null, empty or whitespace-only name returns null at once, so Icon draws its empty
        // placeholder instead of text. This check also smart-casts name to a non-null String,
        // which lets the cleanup chain below call trim without a null check.
        if (name.isNullOrBlank()) return null
        // The cleanup steps run in a fixed order, and each removePrefix strips at most one
        // occurrence and only at the very start. For example, "  .bianzu19 " is trimmed to
        // ".bianzu19", passes the "vzan" step unchanged, loses the dot, and becomes "bianzu19".
        // Likewise, "vzan.bianzu19" first becomes ".bianzu19" and then "bianzu19". Because the
        // prefix is checked before the dot, ".vzanbianzu19" ends up as "vzanbianzu19", and a
        // second leading dot such as "..x" is left as ".x". The prefix match is case-sensitive.
        // The final trim removes spaces that sat between the prefix or dot and the name.
        val cleaned = name.trim()
            .removePrefix("vzan")
            .removePrefix(".")
            .trim()
        // The lookup is an exact, case-sensitive map access with no fuzzy matching. Names that
        // look alike are separate keys: "play_circle" and "play-circle", "a-24-support" and
        // "a-24-support1", "shezhi" and "shezhi1" each map to different characters. A hyphen, an
        // underscore or a numeric suffix therefore changes the result. Any name not listed as a
        // key returns null.
        return iconCodes[cleaned]
    }

    /**
     * 渲染 iconfont 图标
     *
     * @param name iconfont 图标名（如 "bianzu19"，不含前缀和 "."）
     * @param modifier 外层 Modifier
     * @param size 图标尺寸（影响 fontSize，未指定时为 24.sp）
     * @param color 图标颜色
     */
    @Composable
    fun Icon(
        name: String,
        modifier: Modifier = Modifier,
        size: TextUnit = 24.sp,
        color: Color = Color.Unspecified
    ) {
        // codepoint 查表：按 name 缓存结果
        val codepoint = remember(name) { findCodepoint(name) }

        // Unknown names fail quietly, with no log and no exception. The Box still receives the
        // caller's modifier, so any size, padding or click handling set on it stays in the layout.
        // Without a size modifier, the empty Box measures at the incoming minimum constraints,
        // which is often zero.
        if (codepoint == null) {
            // 未在字体映射中的图标：画空占位
            Box(modifier = modifier)
            // This early return keeps Text from being called with a null codepoint. It also
            // ensures that only one of the two branches emits a node in each composition.
            return
        }

        // Renders the single looked-up character as text, so the icon's size, colour and alignment
        // follow text rules. A size of TextUnit.Unspecified passed explicitly by the caller still
        // falls back to 24.sp, because the default parameter only covers the case where the
        // argument is omitted. An unspecified colour lets Material3 Text use the style's colour or
        // LocalContentColor. Passing a fresh TextStyle replaces the theme's LocalTextStyle, so
        // theme line height and letter spacing do not apply. Turning off includeFontPadding
        // removes Android's extra top and bottom font padding, so the glyph's box fits more
        // tightly around it.
        Text(
            text = codepoint,
            fontFamily = fontFamily,
            fontSize = if (size.isUnspecified) 24.sp else size,
            color = color,
            modifier = modifier,
            style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false)),
        )
    }

    /** 映射中的所有图标名 */
    fun getIconNames(): Set<String> = iconCodes.keys
}
