/*
 * Collects the request paths used for the app's server calls as compile-time string constants in
 * one object, with no state or methods. Almost every value is a relative query string of the form
 * ?g=…&m=…&a=…, so a caller must put a server address in front of it, and that address is not held
 * here. The two WeChat entries are path segments under the WeChat open API host instead. Several
 * names hold identical or near-identical strings, so editing one constant never changes its twins.
 */
package miderex.app.common

/**
 * Each value is a const val, so Kotlin inlines the string at every place that reads it, and
 * callers in other modules keep the old text until they are rebuilt.
 */
object BaseUrl {

    /**
     * 注册
     *
     * 参数 mobile    手机号 code      验证码 password  密码 repassword 重复密码 areaid
     * 地区ID
     */
    const val REGISTER = "?g=api&m=Register&a=doregister"

    /**
     * 登录
     *
     */
    const val LOGIN = "?g=api&m=Login&a=dologin"

    /**
     * 获取手机验证
     *
     * 参数 key    手机号
     */
    const val GET_SMS_CODE = "?g=api&m=mobileverify&a=send"

    /**
     * 微信获取access_token
     *
     */
    const val WECHAT = "/sns/oauth2/access_token"

    /**
     * 微信获取用户信息
     *
     */
    const val WECHAT_USERINFO = "/sns/userinfo"


    /**
     * 发布文章
     *
     */
    const val CREATE_POST = "?g=api&m=posts&a=newpost"

    /**
     * 发布图片文章
     *
     */
    const val CREATE_PIC = "?g=api&m=posts&a=newshowpic"
    /**
     * Holds exactly the same query as CREATE_PIC, but as a separate constant, so changing one
     * leaves requests built from the other untouched.
     */
    const val NEW_CREATE_PIC = "?g=api&m=posts&a=newshowpic"

    /**
     * 发布问答文章
     *
     */
    const val CREATE_QA = "?g=api&m=posts&a=newquestion"


    /**
     * 更新
     *
     */
    const val UPDATE = "?g=api&m=Appclient&a=index"


    /**
     * 上传图片
     *
     */
    const val UPLOAD_IMG = "?g=Asset&m=UploadPic&a=plupload"


    /**
     * 用户详情
     *
     */
    const val USER_INFO = "?g=api&m=my&a=index"
    /**
     * Differs from USER_INFO only in the action on the same my module: userinfo instead of index.
     */
    const val USER_INFO_OTHER = "?g=api&m=my&a=userinfo"


    /**
     * 右上角二维码
     *
     */
    const val QR_CODE = "?g=api&m=qrcodegroup&a=index"


    /**
     * 主页文章列表
     *
     */
    const val MAIN_ARTICLE = "?g=api&m=Posts&a=index"


    /**
     * 追问列表
     *
     */
    const val LIST_QUESTION = "?g=api&m=Posts&a=questionlist"

    /**
     * 主页图片列表
     *
     */
    const val MAIN_PIC_LIST = "?g=api&m=posts&a=showpiclist"

    /**
     * 用户信息-我的发表-帖子
     *
     */
    const val MY_POST = "?g=api&m=my&a=myPost"
    /**
     * Like MY_POST, these two call the my module and vary only the action, here myQuestion and
     * myShowpic.
     */
    const val MY_QUESTION = "?g=api&m=my&a=myQuestion"
    const val MY_SHOW_PIC = "?g=api&m=my&a=myShowpic"

    /**
     * 我的关注
     *
     */
    const val MY_ATTAIN = "?g=api&m=my&a=myattention"

    /**
     * Stays in the my module with action myAnswerFavorites, next to MY_ATTAIN.
     */
    const val ATTAIN_QUESTION = "?g=api&m=my&a=myAnswerFavorites"

    /**
     * 我的收藏
     *
     */
    const val MY_COLLECT = "?g=api&m=my&a=myFavorites"

    /**
     * 我的消息
     *
     */
    const val MY_MESSAGE = "?g=api&m=my&a=myMessage"

    /**
     * 观点详情
     *
     */
    const val CONTENT_DETAILS = "?g=api&m=Posts&a=postdetail"

    /**
     * 精选列表
     *
     */
    const val HOT_LIST = "?g=api&m=recommend&a=hostlist"

    /**
     * 推荐列表
     *
     */
    const val RECOMMEND_LIST = "?g=api&m=recommend&a=recommendlist"

    /**
     * 热评列表
     *
     */
    const val COMMENT_HOT = "?g=api&m=Comment&a=index"


    /**
     * 新评列表
     *
     */
    const val COMMENT_NEW = "?g=api&m=Comment&a=index"


    /**
     * 资讯列表
     *
     */
    const val INFO_LIST = "?g=api&m=information&a=infonews"


    /**
     * 视频列表
     *
     */
    const val VIDEO_LIST = "?g=api&m=information&a=video"


    /**
     * 评论列表
     *
     */
    const val COMMENT_LIST = "?g=api&m=comment&a=index"


    /**
     * 回复评论
     *
     */
    const val COMMENT_REPLAY = "?g=api&m=comment&a=post_comment"
    /**
     * Matches COMMENT_REPLAY except that the module is spelled Comment with a capital C, so a
     * plain string comparison treats the two constants as different.
     */
    const val PUSH_COMMENT = "?g=api&m=Comment&a=post_comment"


    /**
     * 推荐
     *
     */
    const val RECOMMEND = "?g=api&m=recommend&a=recommend"


    /**
     * 热点
     *
     */
    const val HOT = "?g=api&m=recommend&a=hot"


    /**
     * 我的资讯-评论
     *
     */
    const val MY_COMMENT = "?g=api&m=my&a=myComments"


    /**
     * 我的资讯-文章
     *
     */
    const val MY_COMMENT_POST = "?g=api&m=comment&a=mycomment&postType=article"


    /**
     * 我的资讯-图片
     *
     */
    const val MY_COMMENT_PIC = "?g=api&m=comment&a=mycomment&&postType=showpic"


    /**
     * 评论点赞
     *
     */
    const val COMMENT_LIKE = "?g=api&m=posts&a=commentlike"


    /**
     * 二级评论
     *
     */
    const val CHILD_COMMENT = "?g=api&m=comment&a=child_comment"


    /**
     * 观点收藏与取消
     *
     */
    const val COLLECT_PAGE = "?g=api&m=posts&a=favorite"

    /**
     * 观点点赞
     *
     */
    const val LIKE_PAGE = "?g=api&m=posts&a=like"

    /**
     * 删除评论
     *
     */
    const val DELETE_COMMENT = "?g=api&m=my&a=deletecomments"
    /**
     * Deletes through the comment module with action deletecomment, whereas DELETE_COMMENT above
     * uses the my module with deletecomments.
     */
    const val MY_COMMENT_DELETE = "?g=api&m=comment&a=deletecomment"

    /**
     * 删除作品
     *
     */
    const val DELETE_PAGE = "?g=api&m=posts&a=deletepost"

    /**
     * Uses module mytoday, unlike DELETE_PAGE, which sends deletepost to the posts module.
     */
    const val DELETE_POST = "?g=api&m=mytoday&a=deletepost"


    /**
     * 文末广告
     *
     */
    const val ADV_BOTTOM = "?g=api&m=adv&a=endarticle"


    /**
     * 关注列表
     *
     */
    const val ATTAIN_USER = "?g=api&m=posts&a=attention"


    /**
     * 创建活动
     *
     */
    const val ACTIVITY_PAGE = "?g=api&m=activity&a=activityPost"
    /**
     * These constants share module activity with ACTIVITY_PAGE and differ only in the action value
     * after a=.
     */
    const val ACTIVITY_DETAILS = "?g=api&m=activity&a=queryActivity"
    const val ACTIVITY_CURRENT = "?g=api&m=activity&a=currentActivity"
    const val ACTIVITY_PAST = "?g=api&m=activity&a=pastActivities"
    const val MY_ACTIVITY = "?g=api&m=activity&a=myActivities"
    const val ACTIVITY_MY_PAGE = "?g=api&m=activity&a=queryMyPost"


    /**
     * 问答回复
     *
     */
    const val QUESTON_REPLAY = "?g=api&m=answer&a=add_answer"
    /**
     * ANSWER_LIST spells its module Answer, while QUESTON_REPLAY and ANSWER_COMMENT_CHILD use
     * answer, and each constant keeps its own casing.
     */
    const val ANSWER_LIST = "?g=api&m=Answer&a=answerList"
    const val ANSWER_COMMENT_CHILD = "?g=api&m=answer&a=child_answer"
    /**
     * Answer likes go to the posts module with action answer_do_like, not to the answer module
     * used by the entries around them.
     */
    const val QUESTION_LIKE = "?g=api&m=posts&a=answer_do_like"
    const val QUESTION_BEST = "?g=api&m=answer&a=answer_do_best"
    const val MY_COMMENT_ANSWER = "?g=api&m=answer&a=myanswerlist"


    /**
     * 注销账号
     *
     */
    const val DEL_ACCOUNT = "?g=api&m=user&a=logoutUser"


    /**
     * 搜索
     *
     */
    const val SEARCHE_MAIN = "?g=api&m=posts&a=search"
    /**
     * Unlike SEARCHE_MAIN, which targets the posts module, this uses a separate searchkeyword
     * module with action index.
     */
    const val KEY_WORD = "?g=api&m=searchkeyword&a=index"


    /**
     * 完善用户信息
     *
     */
    const val FINISH_INFO = "?g=api&m=my&a=editpersonal"
    /**
     * Same module and action as FINISH_INFO apart from the capital P in editPersonal, so the two
     * strings are not equal.
     */
    const val CHANGE_USERINFO = "?g=api&m=my&a=editPersonal"


    /**
     * 签到
     *
     */
    const val CHECK = "?g=api&m=my&a=userCheckIn"
    /**
     * Both CHECK and IS_CHECK sit in the my module, and this one uses action userTodayIsCheckIn.
     */
    const val IS_CHECK = "?g=api&m=my&a=userTodayIsCheckIn"


    /**
     * 忘记密码
     *
     */
    const val FORGET_PWD = "?g=api&m=login&a=do_mobile_forgot_password"


    /**
     * 打开广告
     *
     */
    const val OPEN_ADV = "?g=api&m=adv&a=mobileopen"

    /**
     * 雪茄列表
     *
     */
    const val CIGAR_List = "?g=api&m=cigar&a=cigarlist"
    /**
     * The cigar constants mix the module spellings cigar and Cigar, and each string keeps the
     * casing written here.
     */
    const val CIGAR_CREATE_INFO = "?g=api&m=cigar&a=cigarsearch"
    const val TAG_LIST = "?g=api&m=Cigar&a=tags"
    const val CIGAR_PUSH_COMMENT = "?g=api&m=Cigarcomment&a=comment"
    /**
     * Holds the same query as CIGAR_BRAND below, so the two names carry equal values but are
     * edited separately.
     */
    const val CIGAR_KINDS = "?g=api&m=Cigar&a=brand"
    const val CIGAR_NORMS = "?g=api&m=Cigar&a=norms"
    const val CIGAR_PACK = "?g=api&m=Cigar&a=packing"


    /**
     * 雪茄仓库
     *
     */
    const val CIGAR_HOUSE = "?g=api&m=Cigar&a=warehouse"
    /**
     * The warehouse group uses module Cigar, except CIGAR_JUDGE with lowercase cigar and
     * CIGAR_COMMENT with module Cigarcomment.
     */
    const val CIGAR_ACHE = "?g=api&m=Cigar&a=increase"
    const val CIGAR_ADD_WARE_HOUSE = "?g=api&m=Cigar&a=addMyCigarWareHouse"
    const val CIGAR_JUDGE = "?g=api&m=cigar&a=warehousegrade"
    const val CIGAR_DELETE = "?g=api&m=Cigar&a=deleteWareHouse"
    const val CIGAR_UPDATE = "?g=api&m=Cigar&a=updateWareHouse"
    const val CIGAR_COMMENT = "?g=api&m=Cigarcomment&a=index"

    /**
     * 雪茄品牌
     *
     */
    const val CIGAR_BRAND = "?g=api&m=Cigar&a=brand"
    const val CIGAR_BRAND_ITEM = "?g=api&m=Cigar&a=brandCigar"
    /**
     * Cigar child comments go to module cigarcomment in lowercase, while CIGAR_COMMENT and
     * CIGAR_PUSH_COMMENT use Cigarcomment.
     */
    const val CIGAR_ALL_COMMENT = "?g=api&m=cigarcomment&a=child_comment"


    /**
     * 我的雪茄评分
     *
     */
    const val MY_CIGAR_SCORE = "?g=api&m=mygrade&a=cigargrade"

    /**
     * 我的雪茄评论
     *
     */
    const val MY_COMMENT_SCORE = "?g=api&m=cigarcomment&a=mycigarcomment"

    /**
     * 雪茄点赞
     *
     */
    const val CIGAR_GOOD = "?g=api&m=Cigarcomment&a=praise"

    /**
     * 违规理由列表
     *
     */
    const val DENOUNCE_LIST = "?g=api&m=posts&a=denounceReason"


    /**
     * 举报
     *
     */
    const val DENOUNCE = "?g=api&m=posts&a=denounce"

    /**
     * 禁言
     *
     */
    const val SET_SILENCE = "?g=api&m=my&a=KeepSilence"
    /**
     * Paired with SET_SILENCE, and both use the my module, with actions KeepSilence and
     * cancelSilence.
     */
    const val CANCEL_SILENCE = "?g=api&m=my&a=cancelSilence"


    /**
     * 置顶与加精
     *
     */
    const val SET_TOP = "?g=api&m=posts&a=top"
    /**
     * Each setting action here has a matching cancel constant in the posts module: top with
     * cancelTop and best with cancelBest.
     */
    const val CANCEL_TOP = "?g=api&m=posts&a=cancelTop"
    const val SET_BEST = "?g=api&m=posts&a=best"
    const val CANCEL_BEST = "?g=api&m=posts&a=cancelBest"

    /**
     * 是否认证与取消
     *
     */
    const val SET_V = "?g=api&m=my&a=addV"
    /**
     * Pairs with SET_V in the my module, and MY_TRADES below shares that module without being part
     * of the pair.
     */
    const val CANCEL_V = "?g=api&m=my&a=cancelV"
    const val MY_TRADES = "?g=api&m=my&a=mytrades"

    /**
     * 管理员与屏蔽
     *
     */
    const val SET_ADMIN = "?g=api&m=my&a=accredituser"
    /**
     * DENY and SET_ADMIN both use the my module, while the blacklist entries that follow use
     * module defriend.
     */
    const val DENY = "?g=api&m=my&a=deny"


    /**
     * 屏蔽,拉黑列表,解禁
     *
     */
    const val BAN = "?g=api&m=defriend&a=blacklist"
    /**
     * BAN, UN_BAN and BLACK_LIST share module defriend and differ only by action: blacklist,
     * relieve and index.
     */
    const val UN_BAN = "?g=api&m=defriend&a=relieve"
    const val BLACK_LIST = "?g=api&m=defriend&a=index"


    /**
     * 私信与我的消息
     *
     */
    const val SEND_PRIVATE = "?g=api&m=my&a=postPrivateMsg"
    /**
     * MSG_COUNT and PRIVATE_LIST share the my module with SEND_PRIVATE, and MSG_READ below also
     * uses my, with action readMessage.
     */
    const val MSG_COUNT = "?g=api&m=my&a=hasmsg"
    const val PRIVATE_LIST = "?g=api&m=my&a=privateMsgList"

    /**
     * 消息已读
     *
     */
    const val MSG_READ = "?g=api&m=my&a=readMessage"
}
