/*
 * Returns endpoint URLs built by appending fixed paths to Constants.URL_CROWD, without making any
 * request. Most paths sit under api/shiro/crowd; getZBPersonInfo and commentSave use
 * api/shiro/manage, and record through saveHostingTwo use api/shiro/chosting. Several method names
 * differ from their path segments, so trace calls by the path rather than the name.
 */
package com.android.quzhu.user.api;

import com.android.quzhu.user.utils.Constants;

public class ZbApi {

    //获取个人信息接口
    public static String crowdPerson() {
        // crowdPerson and getZBPersonInfo carry the same comment but reach different paths:
        // CrowdPerson here and manage/getCrowrdPersonInfo below.
        return Constants.URL_CROWD + "api/shiro/crowd/CrowdPerson";
    }

    //个人信息保存接口
    public static String savePerson() {
        return Constants.URL_CROWD + "api/shiro/crowd/savePerson";
    }

    //考试三个题目获取接口
    public static String examQuestion() {
        // Maps to testPaper; its submission counterpart commitExamQuestion maps to
        // submitTestPaper.
        return Constants.URL_CROWD + "api/shiro/crowd/testPaper";
    }

    //考试题目提交接口
    public static String commitExamQuestion() {
        return Constants.URL_CROWD + "api/shiro/crowd/submitTestPaper";
    }

    //附近的任务列表
    public static String nearbyCrowd() {
        // nearbyCrowd maps to the nearTask segment.
        return Constants.URL_CROWD + "api/shiro/crowd/nearTask";
    }

    //我的众包前三名接口
    public static String rankThreeCrowd() {
        // rankThreeCrowd maps to rankingThree, while rankCrowd below maps to ranking.
        return Constants.URL_CROWD + "api/shiro/crowd/rankingThree";
    }

    //我的众包等级接口
    public static String rankCrowd() {
        return Constants.URL_CROWD + "api/shiro/crowd/ranking";
    }

    public static String getGrade() {
        // getGrade maps to the grade segment, next to the ranking routes.
        return Constants.URL_CROWD + "api/shiro/crowd/grade";
    }

    //积分规则接口
    public static String integralRule() {
        return Constants.URL_CROWD + "api/shiro/crowd/integralRule";
    }

    //积分明细接口
    public static String integralDetail() {
        return Constants.URL_CROWD + "api/shiro/crowd/integralDetail";
    }

    //选项占比接口
    public static String proportion() {
        return Constants.URL_CROWD + "api/shiro/crowd/proportion";
    }

    //评论接口
    public static String comment() {
        // comment uses crowd/comment, whereas commentSave uses manage/save; the two are separate
        // routes.
        return Constants.URL_CROWD + "api/shiro/crowd/comment";
    }

    //我的评论列表接口
    public static String commentPage() {
        return Constants.URL_CROWD + "api/shiro/crowd/commentPage";
    }

    //兑换码接口
    public static String discount() {
        return Constants.URL_CROWD + "api/shiro/crowd/discount";
    }

    //我的众包记录列表接口
    public static String myCrowdRecord() {
        return Constants.URL_CROWD + "api/shiro/crowd/myCrowdRecord";
    }

    //我的收益接口
    public static String income() {
        return Constants.URL_CROWD + "api/shiro/crowd/income";
    }

    //我的收益--众包记录列表接口
    public static String recordIncome() {
        return Constants.URL_CROWD + "api/shiro/crowd/recordIncome";
    }

    //邀请新人的众包收益接口
    public static String crowdIncome() {
        // crowdIncome, income and recordIncome are three distinct paths under crowd; pick by path,
        // not by the shared word.
        return Constants.URL_CROWD + "api/shiro/crowd/crowdIncome";
    }

    //收益结算提示信息接口
    public static String settlementInfo() {
        return Constants.URL_CROWD + "api/shiro/crowd/settlementInfo";
    }

    //邀请排行接口
    public static String inviteRanking() {
        return Constants.URL_CROWD + "api/shiro/crowd/inviteRanking";
    }

    //邀请榜上的邀请记录接口
    public static String inviteRecord() {
        // inviteRecord and inviteRanking are distinct routes; neither takes an argument, so any
        // filters must come from the caller's request.
        return Constants.URL_CROWD + "api/shiro/crowd/inviteRecord";
    }

    //邀请好友信息页接口
    public static String pullNew() {
        return Constants.URL_CROWD + "api/shiro/crowd/pullNew";
    }

    //收益结算接口
    public static String settlement() {
        return Constants.URL_CROWD + "api/shiro/crowd/settlement";
    }

    //我的团队接口
    public static String myTeam() {
        // myTeam maps to team and myTeamPage to teamPage.
        return Constants.URL_CROWD + "api/shiro/crowd/team";
    }

    //我的团队列表接口
    public static String myTeamPage() {
        return Constants.URL_CROWD + "api/shiro/crowd/teamPage";
    }

    //任务中心接口
    public static String taskCenter() {
        return Constants.URL_CROWD + "api/shiro/crowd/taskCenter";
    }

    //个人中心-领取任务
    public static String receiveCrowd() {
        return Constants.URL_CROWD + "api/shiro/crowd/receiveCrowd";
    }

    //获取个人信息接口
     public static String getZBPersonInfo() {
        return Constants.URL_CROWD + "api/shiro/manage/getCrowrdPersonInfo";
    }

    //个人中心-分享
    public static String getZBShareID() {
        // Despite the name getZBShareID, this only builds the releaseAndReceiveCrowd URL; any id
        // comes from the response.
        return Constants.URL_CROWD + "api/shiro/crowd/releaseAndReceiveCrowd";
    }

    //评价接口
    public static String commentSave() {
        return Constants.URL_CROWD + "api/shiro/manage/save";
    }

    //达人记录
    public static String record() {
        // The six hosting routes from here on share the api/shiro/chosting prefix instead of
        // api/shiro/crowd.
        return Constants.URL_CROWD + "api/shiro/chosting/record";
    }

    //一级达人
    public static String hostingOne() {
        return Constants.URL_CROWD + "api/shiro/chosting/hostingOne";
    }

    //一级达人信息
    public static String hostingOneInfo() {
        return Constants.URL_CROWD + "api/shiro/chosting/hostingOneInfo";
    }

    //二级达人
    public static String hostingTwo() {
        return Constants.URL_CROWD + "api/shiro/chosting/hostingTwo";
    }

    //达人详情
    public static String hostingTree() {
        return Constants.URL_CROWD + "api/shiro/chosting/hostingTree";
    }

    //二级达人申请提交
    public static String saveHostingTwo() {
        return Constants.URL_CROWD + "api/shiro/chosting/saveHostingTwo";
    }
}
