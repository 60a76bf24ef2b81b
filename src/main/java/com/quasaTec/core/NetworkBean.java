/*
 * Declares plain data holders for the server replies and for one request. Most replies nest three
 * levels: a PostTo...Rsp with a response field, whose class holds the shared Info status header
 * plus a content object specific to the call. Paged replies add PageInfo and a list of wrappers,
 * each holding one item. Most values, including amounts, times and flags, are Strings, so callers
 * parse them or compare them as text. The token, version-check and photo-deletion replies are
 * flat, with no info header.
 */
package com.quasaTec.core;

import java.io.Serializable;
import java.util.List;

//网络api对应的请求和回复
public class NetworkBean {

    /**
     * Reply body with only the status header and no content object; PostInfoRsp wraps it.
     */
    public static class ResponseInfo {
        public Info info;

        public String toString() {
            return Util.logObject(this);
        }
    }

    /**
     * Paging counters arrive as Strings and must be parsed before any arithmetic; for example,
     * current_page "2" with total_page "5" leaves three more pages.
     */
    public static class PageInfo {

        public String current_page;
        public String page_size;
        public String total_count;
        public String total_page;

        public String toString() {
            return Util.logObject(this);
        }
    }

    /**
     * Same field set as ApiResult.Info but a distinct class, so passing a header from one to the
     * other means copying fields one by one.
     */
    public static class Info {
        public String code;
        public String msg;//消息内容如（登录成功）
        public String serversion;

        public String toString() {
            return Util.logObject(this);
        }

    }

    /**
     * Its single response field carries the header-only body.
     */
    public static class PostInfoRsp {
        public ResponseInfo response;

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    //查询用户名是否存在
    public static class PostToUserExistsRsp {
        /**
         * Callers reach the flag through response.content.exists_value.
         */
        public ResponseUserExists response;

        public String toString() {
            return Util.logObject(this);
        }

    }

    public static class ResponseUserExists {
        public Info info;
        public ContentUserExists content;

        public String toString() {
            return Util.logObject(this);
        }

    }

    public static class ContentUserExists {
        /**
         * A String, so compare it with "1" rather than as a number.
         */
        public String exists_value; //1代表用户存在，0代表用户不存在

        public String toString() {
            return Util.logObject(this);
        }

    }

    //注册返回人数结果
    public static class PostToRegisterNumsRsp {
        /**
         * The generic names Response and Content belong only to this register-count reply and are
         * not shared with the other calls.
         */
        public Response response;

        @Override
        public String toString() {
            return Util.logObject(this);
        }

    }

    public static class Response {
        public Info info;
        public Content content;

        @Override
        public String toString() {
            return Util.logObject(this);
        }

    }

    //注册人数
    public static class Content {
        /**
         * A count held as a String; parse it before arithmetic.
         */
        public String register_nums;

        public String toString() {
            return Util.logObject(this);
        }

    }

    //登陆返回，info是头部信息
    public static class PostToLoginRsp {
        /**
         * Login reply: response.info carries the status and response.content the user record.
         */
        public PostLogin response;

        public String toString() {
            return Util.logObject(this);
        }
    }

    public static class PostLogin {
        public Info info;
        public LoginContent content;

        public String toString() {
            return Util.logObject(this);
        }
    }

    //登陆结果
    public static class LoginContent {
        /**
         * The only int field here; every other user attribute, including the status flags, is a
         * String.
         */
        public int user_id;
        public String username;
        public String phone;
        public String email;
        public String nick_name;
        public String realname;
        public String card_type;//1身份证，2港澳通行证，3军官证,4台湾通行证,5其他国家和地区
        public String card_id;
        /**
         * des_key, access_id and access_key are stored as received; nothing in this class derives
         * or checks them.
         */
        public String des_key;
        public String sina_uid;
        /**
         * The status fields stay as text; this class does not interpret their values.
         */
        public String sina_status;
        public String email_status;
        public String phone_status;
        public String real_status;
        public String first_tender_time;//用户首次投资时间，如从未投资，该值为0
        public String paypwd_status;//支付密码状态，1，支付密码已经开启，0，未开启，2，已经禁用
        public String access_id;
        public String access_key;
        public String is_lender;//值为1则是向借款人，非1则为投资人
        /**
         * A String; this class enforces no format on it.
         */
        public String logintime;

        public String toString() {
            return Util.logObject(this);
        }

    }

    //待收累计收益-我的投资
    public static class PostToInvestRecordRsp {
        /**
         * My-investments reply: response.content holds page_info and tender_list.
         */
        public InvestRecord response;

        @Override
        public String toString() {
            return Util.logObject(this);
        }

    }

    public static class InvestRecord {
        public Info info;
        public InvestIntroduce content;

        @Override
        public String toString() {
            return Util.logObject(this);
        }

    }

    public static class InvestIntroduce {
        public PageInfo page_info;
        /**
         * Each element wraps one record in tender_info, so item k is read as
         * tender_list.get(k).tender_info.
         */
        public List<InvestList> tender_list;

        @Override
        public String toString() {
            return Util.logObject(this);
        }

    }

    public static class InvestList {
        public InvestInfo tender_info;

        @Override
        public String toString() {
            return Util.logObject(this);
        }

    }

    /**
     * Serializable so that one record can go through Java serialization; all of its fields are
     * Strings, which are themselves serializable.
     */
    public static class InvestInfo implements Serializable {
        /**
         * Java serialization checks this value on read. Keeping it while adding or removing fields
         * lets older data load, with defaults for new fields; changing it makes older data fail to
         * load.
         */
        private static final long serialVersionUID = 1L;
        public String user;
        public String tender_resource;
        public String invest_amount;
        public String interest;
        public String coupon;
        public String first_reward;
        public String last_reward;
        public String max_reward;
        public String reward;
        public String invest_time;

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    //获取token
    public static class PostToGetTokenRsp {
        /**
         * Flat reply: the token sits at the top level, with no response wrapper or info header to
         * check.
         */
        public String token;

        @Override
        public String toString() {
            return Util.logObject(this);
        }

    }

    //新浪账户认证状态
    public static class PostToApproveRsp {
        /**
         * Payment account status reply; its content repeats sina_uid and sina_status, which also
         * appear in LoginContent.
         */
        public PostApprove response;

        @Override
        public String toString() {
            return Util.logObject(this);
        }

    }

    public static class PostApprove {
        public Info info;
        public ApproveContent content;

        @Override
        public String toString() {
            return Util.logObject(this);
        }

    }

    public static class ApproveContent {
        public String sina_uid;
        public String sina_status;

        @Override
        public String toString() {
            return Util.logObject(this);
        }

    }

    //账户首页
    public static class PostToAccountHomeRsp {
        /**
         * Account home reply, with three content blocks under response.content.
         */
        public PostAccountHome response;

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    public static class PostAccountHome {
        public Info info;
        public AccountHomeContent content;

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    /**
     * The three blocks are independent objects, and the amounts inside them are Strings.
     */
    public static class AccountHomeContent {
        public SinapayInfoContent sinapay_info;
        public AccountInfoContent account_info;
        public InterestInfoContent interest_info;

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    //账户首页结果
    public static class SinapayInfoContent {
        public String sinapay_account;//新浪支付用户ID
        public String available_money;//可用金额

        public String freeze_money;//新浪支付冻结金额
        public String balance;//余额

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    public static class InterestInfoContent {
        public String interest_total;//总收益
        public String interest_sinapay;//银行收益
        public String interest_invested;//理财收益
        public String interest_waiting;//待收益
        public String interest_used_reward;//已使用收益券

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    /**
     * No field here is computed from the others; each value is taken exactly as sent.
     */
    public static class AccountInfoContent {
        public String account_sinapay;//转入新浪账户
        public String account_total;//总资金
        public String waiting_interest;//待收利息
        public String waiting_income;//待收总收益
        public String waiting_capital;//待收本金
        /**
         * useful_coupon_num is a count and useful_reward an amount, both held as Strings.
         */
        public String useful_coupon_num;//可用收益券
        public String useful_reward;//可用收益券金额

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    /**
     * Totals and trade_num only; the trade list itself comes through PostToDealRecordListRsp.
     */
    public static class PostToDealRecordReviewRsp {
        public PostDealRecord response;

        @Override
        public String toString() {
            return Util.logObject(this);
        }

    }

    public static class PostDealRecord {
        public Info info;
        public DealRecordContent content;

        @Override
        public String toString() {
            return Util.logObject(this);
        }

    }

    public static class DealRecordContent {
        public String invest_total;
        public String repayment_total;
        public String trade_num;

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    //返回资金记录列表
    public static class PostToDealRecordListRsp {
        /**
         * The class name DealReocrd is used as spelled, and any rename must change every reference
         * to it.
         */
        public DealReocrd response;

        @Override
        public String toString() {
            return Util.logObject(this);
        }

    }

    public static class DealReocrd {
        public Info info;
        public DealRecordIntroduce content;

        @Override
        public String toString() {
            return Util.logObject(this);
        }

    }

    public static class DealRecordIntroduce {
        public PageInfo page_info;
        /**
         * Paged list; each element wraps one DealRecordInfo under trade_info.
         */
        public List<DealRecordList> trade_list;

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    public static class DealRecordList {
        public DealRecordInfo trade_info;

        @Override
        public String toString() {
            return Util.logObject(this);
        }

    }

    public static class DealRecordInfo {
        public String income_time;//交易时间
        public String type;//交易类型，1投资 2还款 3 充值 4 取现
        public String fund;//	交易金额
        public String money;//账户余额
        public String remark;//备注
        public String addtime;//周期
        public String xutou;//说明，1为续投,2是决策包

        @Override
        public String toString() {
            return Util.logObject(this);
        }

    }

    //投资用户信息
    public static class PostToInvestUserInfoRsp {
        /**
         * Reply read before an investment: content gives the user's investable amount and the
         * account's coupons and rewards.
         */
        public InvestUserInfo response;

        @Override
        public String toString() {
            return Util.logObject(this);
        }

    }

    public static class InvestUserInfo {
        public Info info;
        public UserInfoIntroduction content;

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    public static class UserInfoIntroduction {
        public String user_tendered;//用户可投标金
        public InvestIntroduction user_account;

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    /**
     * Writing this object also serializes both lists, so the List implementation stored in these
     * fields must itself be serializable or writing throws NotSerializableException.
     */
    public static class InvestIntroduction implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Both element types, UserCoupon and RewardInfo, are Serializable, which keeps the
         * enclosing object writable.
         */
        public List<UserCoupon> user_coupon_list;
        public List<RewardInfo> reward_list;
        /**
         * An amount held as a String.
         */
        public String use_money;

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    /**
     * Shares id and timeout with RewardInfo but keeps its value in coupon rather than money.
     */
    public static class UserCoupon implements Serializable {
        private static final long serialVersionUID = 1L;
        public String coupon;
        public String id;//收益券id
        public String timeout;//过期时间

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    /**
     * Its value is held in money, where UserCoupon uses coupon.
     */
    public static class RewardInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String id;//收益券id
        public String money;
        public String timeout;//过期时间

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    //投资成功和充值成功
    public static class PostToPayOrKitingSucceedRsp {
        /**
         * One reply shape serves both the investment-success and the top-up-success responses,
         * with the same two content fields in each.
         */
        public PayOrKitingSucceed response;

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    public static class PayOrKitingSucceed {
        public Info info;
        public PayOrKitingSucceedInfo content;

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    public static class PayOrKitingSucceedInfo {
        public String success_money;//充值金额或投资金额
        public String success_num;//随机数

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    //投资结果
    public static class PostToInvestUserRsp {
        /**
         * Investment result: content describes the tender just made.
         */
        public InvestUser response;

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    public static class InvestUser {
        public Info info;
        public UserInvest content;

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    public static class UserInvest {
        public String invest_money;//投资金额
        public String addtime;//投资时间
        public String borrow_id;//标id
        public String tender_id;//投资id
        public String first_reward;//投资前收益券
        public String max_reward;//最大金额
        public String last_reward;//最后使用收益券
        public String repay_time;//还款期限
        public String borrow_name;//项目名称
        public String lucky_lottery_num;//缩位值
        public String mobile;//带掩码的手机号

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    //债权协议信息
    public static class PostToProtocolRsp {
        /**
         * Agreement reply: content pairs the investor's tender_info with the loan's borrow_info.
         */
        public Protocol response;

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    public static class Protocol {
        public Info info;
        public ProtocolIntroduction content;

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    public static class ProtocolIntroduction {
        public TenderInfo tender_info;
        public BorrowInfo borrow_info;

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    public static class BorrowInfo {
        public String end_time;//截止投标时间
        public String success_time;//满标时间（成功时间）
        /**
         * card_id appears in both BorrowInfo and TenderInfo, one for each party.
         */
        public String card_id;
        public String account;//借款金额
        public String start_time;//开始经营时间
        public String apr;//利率
        public String pawn;//抵押物
        public String lender;//借款人
        public String repayment_style;//还款方式
        public String contract_no;//签章合同编号
        public String protocol_no;//协议编号
        /**
         * A String; no day or unit conversion happens here.
         */
        public String time_limit_day;

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    public static class TenderInfo {
        public String addtime;//投资时间
        public String account;//投资金额
        /**
         * Separate from BorrowInfo.card_id and read from the investor's side.
         */
        public String card_id;
        public String tender;//投资人
        public String repayment_account;//到期本息
        public String coupon;//收益券

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    //版本更新信息
    public static class CheckVersionForUpdateRsp {
        /**
         * Flat reply like PostToGetTokenRsp: no response wrapper and no info header.
         */
        public String app_name;//app 名称
        public String app_version_name;//	app 版本名称
        /**
         * version_code and min_app_version are Strings, so comparing them with an installed
         * version needs numeric parsing; as text, "10" sorts before "9".
         */
        public String version_code;//app版本号
        public String comments;//app信息描述
        public String download_url;//APP的下载地址
        public String min_app_version;//要求应用的最小版本

        @Override
        public String toString() {
            return Util.logObject(this);
        }

    }

    //银行卡列表
    public static class PostToBankListRsp {
        /**
         * Bank card reply: response.content.bank_list, where each element wraps one bank_info.
         */
        public Bank response;

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    public static class Bank {
        public Info info;
        public BankIntroduce content;

        @Override
        public String toString() {
            return Util.logObject(this);
        }

    }

    public static class BankIntroduce {
        public List<BankList> bank_list;

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    public static class BankList {
        public BankInfo bank_info;

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    public static class BankInfo {
        public String card_id;
        /**
         * All BankInfo fields, including is_verified, are Strings.
         */
        public String invest_balance;
        public String is_verified;
        public String add_time;
        public String bank_code;
        public String safe_card;

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    //检查未绑卡的用户是否绑定过银行卡
    public static class PostToBankIsBindedRsp {
        /**
         * Binding-check reply; the flag is read through response.content.exists_value.
         */
        public BankIsBindedTroduction response;

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    public static class BankIsBindedTroduction {
        public Info info;
        public BankIsBinded content;

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    /**
     * Like ContentUserExists, compare exists_value with "1" as text.
     */
    public static class BankIsBinded {
        public String exists_value;//是否绑定过银行卡，1为绑定过银行卡，0为没认证过银行卡

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    //首页查询项目列表
    public static class PostToProjectRsp {
        /**
         * Home project list: paged, with each element wrapping a ProjectInfo under borrow_info.
         */
        public Project response;

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    public static class Project {
        public Info info;
        public ProjectIntroduce content;

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    public static class ProjectIntroduce {
        public PageInfo page_info;
        public List<ProjectList> borrow_list;

        @Override
        public String toString() {
            return Util.logObject(this);
        }

    }

    public static class ProjectList {
        public ProjectInfo borrow_info;

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    /**
     * loan_period is the only nested object here and splits the term into num and unit.
     */
    public static class ProjectInfo {
        public String borrow_name;//项目名称
        public String loan_amount;//借款金额
        public String id;//借款项目id(借款id)
        public String publish_time;//发布时间
        public String repay_time;//还款期限
        public String apr;//年利率
        public String operate;//经营情况(汉字，如：运营情况)
        public String thumbnails;//缩略图地址
        public LoadPeriod loan_period;//借款期限
        public String new_hand;//新手，0或1标识是否为新手标
        public String invent_percent;//投标进度
        public String invest_balance;//可投金额

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    //投资详情列表
    public static class PostToInvestDetailListRsp {
        /**
         * Paged like the project list and also keyed borrow_list, but its elements wrap
         * InvestDetailInfo.
         */
        public InvestDetail response;

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    public static class InvestDetail {
        public Info info;
        public InvestDetailIntroduce content;

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    public static class InvestDetailIntroduce {
        public PageInfo page_info;
        public List<InvestDetailList> borrow_list;

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    public static class InvestDetailList {
        public InvestDetailInfo borrow_info;

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    public static class InvestDetailInfo {
        public String coupon;//收益券
        public String invest_amount;//投资金额
        public String apr;//利率
        public String addtime;//	投资时间，返回的是时间戳
        public String end_time;//	还款时间，时间戳
        public String interest;//收益
        public String reward;//产生收益的金额
        public String borrow_id;//借款id
        public String tender_id;//投资id
        public String borrow_name;//项目名称

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    //项目详情
    public static class PostToProjectDetailRsp {
        /**
         * Project detail reply; content is a single ProjectDetailInfo.
         */
        public ProjectDetail response;

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    public static class ProjectDetail {
        public Info info;
        public ProjectDetailInfo content;

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    /**
     * Serializable together with its nested loan_period, which is a LoadPeriod and also
     * Serializable; a non-serializable type in that field would make writing fail.
     */
    public static class ProjectDetailInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String id;//借款项目id(借款id)
        public LoadPeriod loan_period;//借款时间
        public String loan_amount;//借款金额
        public String apr;//年利率
        public String borrow_name;//项目名称
        public String publish_time;//发布时间
        public String repay_time;//回款时间
        public String repayment_style;//还款方式
        public String operate;//经营情况(汉字，如：运营情况)
        public String invent_percent;//投标进度
        public String invest_balance;//	可投金额
        /**
         * A String description, unlike the content fields of the wrapper classes, which hold
         * objects.
         */
        public String content;//项目描述
        /**
         * Both limits are Strings and need parsing before comparison with an amount; as text, "50"
         * sorts after "100".
         */
        public String invest_minimum;//投资下限
        public String invest_maxmum;//	投资上限
        public String new_hand;//新手，0或1标识是否为新手标
        public String repayment_amount;//待还本息

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    /**
     * Shared by ProjectInfo and ProjectDetailInfo as their loan_period type.
     */
    public static class LoadPeriod implements Serializable {
        private static final long serialVersionUID = 1L;
        public String num;
        public String unit;

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    //删除图片的结果
    public static class PostToDeletePhotosRsp {
        /**
         * status and numbers are ints, unlike the String fields in most replies.
         */
        public int status;//成功返回1
        public int numbers;//数目

        @Override
        public String toString() {
            return Util.logObject(this);
        }

    }

    public static class Photo implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * A long, matching the long[] that PostToDeletePhotosReq carries.
         */
        public long id;
        public String photo;
        public String photo_thumb;
        public String approval;

        @Override
        public String toString() {
            return Util.logObject(this);
        }

    }

    /**
     * Investment summary reply; content carries four totals as Strings.
     */
    public static class PostToInvestDetailReviewRsp {
        public InvestDetailReview response;

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    public static class InvestDetailReview {
        public Info info;
        public InvestDeatilReviewInfo content;

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    /**
     * The class name InvestDeatilReviewInfo is used as spelled.
     */
    public static class InvestDeatilReviewInfo {
        public String invest_capital;//投资总额
        public String invest_reward;//奖励收益总额
        public String interest_incomed;//到期总收益
        public String interest_waiting;//待收利息

        @Override
        public String toString() {
            return Util.logObject(this);
        }
    }

    /**
     * The only class here with a constructor and without a toString override.
     */
    public static class PostToDeletePhotosReq {
        public long[] photos_id;

        /**
         * Stores the caller's array reference, so changes to that array after construction show up
         * in the request.
         */
        public PostToDeletePhotosReq(long[] ph) {
            photos_id = ph;
        }

    }

}
