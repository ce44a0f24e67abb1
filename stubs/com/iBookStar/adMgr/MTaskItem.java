/*
 * Stand-in for the iBookStar SDK's task item (the vendor SDK can't be had): one entry of the
 * reward task list that RewardApi fills and AdStore keeps. skipType is the task's kind (1 coin page,
 * 6 survey page); bigPack is 1 for the big gift pack that closes the list.
 */
package com.iBookStar.adMgr;

public class MTaskItem {

    private int skipType;
    private long taskId;
    private int adClickDeep;
    private int adDuration;
    private String rewardCount;
    private int taskCount;
    private int totalTaskCount;
    private String name;
    private String description;
    private String linkUrl;
    private int complete;
    private String channelCode;
    private int bigPack;

    public int getSkipType() {
        return skipType;
    }

    public void setSkipType(int skipType) {
        this.skipType = skipType;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    /** How many ad pages deep the task goes (the stage its page counts from). */
    public int getAdStage() {
        return adClickDeep;
    }

    public void setAdClickDeep(int adClickDeep) {
        this.adClickDeep = adClickDeep;
    }

    /** Seconds the task's page must be browsed. */
    public int getDuration() {
        return adDuration;
    }

    public void setAdDuration(int adDuration) {
        this.adDuration = adDuration;
    }

    /** The coins the task gives, as the server writes them. */
    public String getCoin() {
        return rewardCount;
    }

    public void setRewardCount(String rewardCount) {
        this.rewardCount = rewardCount;
    }

    public int getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    public int getTotalTaskCount() {
        return totalTaskCount;
    }

    public void setTotalTaskCount(int totalTaskCount) {
        this.totalTaskCount = totalTaskCount;
    }

    public String getTitle() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getComplete() {
        return complete;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public int getBigPack() {
        return bigPack;
    }

    public void setBigPack(int bigPack) {
        this.bigPack = bigPack;
    }
}
