/*
 * Serializable holder for the extra data that chat messages carry. Every field is public and also
 * has a getter and setter. It groups a type string and ids for the reply, date, theme and sender
 * with greeting text and a gift. It also holds a list of QuestionOption answers and several flags
 * and numbers. Nothing here checks or derives values; callers read and write the fields as they
 * stand.
 */
package com.zalsaro.indin.third.im.policy;

import com.zalsaro.indin.datamodel.entity.Goods;

import java.io.Serializable;
import java.util.List;

public class MessageExtra implements Serializable {

    /**
     * Fixed so that serialized forms stay loadable while the field layout stays compatible;
     * changing it makes earlier serialized instances fail to deserialize.
     */
    public static final long serialVersionUID = 5345803772561684783L;

    public String extraType;
    public long replyid;

    public String helloContent;
    /**
     * Goods must itself be serializable, or serializing this object throws
     * NotSerializableException.
     */
    public Goods gift;
    public int isrbt;

    public long dateId;

    /**
     * Boxed, so null means no value, unlike the primitive fields that default to 0 or false.
     */
    public Integer nextStep;

    public boolean isSeeMail;
    public long endTimgStamp;
    public String sendUserName;
    public long sendUserId;
    /**
     * The setter stores and the getter returns the same list, so callers share it with this
     * object.
     */
    public List<QuestionOption> replayContent;

    public int strategyType;
    public String replayExtra;

    public long themeId;

    public String getHelloContent() {
        return helloContent;
    }

    public Goods getGift() {
        return gift;
    }

    public int getIsrbt() {
        return isrbt;
    }

    public String getExtraType() {
        return extraType;
    }

    public void setExtraType(String extraType) {
        this.extraType = extraType;
    }

    public void setHelloContent(String helloContent) {
        this.helloContent = helloContent;
    }

    public void setGift(Goods gift) {
        this.gift = gift;
    }

    public void setIsrbt(int isrbt) {
        this.isrbt = isrbt;
    }

    public long getDateId() {
        return dateId;
    }

    public void setDateId(long dateId) {
        this.dateId = dateId;
    }

    public long getReplyid() {
        return replyid;
    }

    public void setReplyid(long replyid) {
        this.replyid = replyid;
    }

    public Integer getNextStep() {
        return nextStep;
    }

    public void setNextStep(Integer nextStep) {
        this.nextStep = nextStep;
    }

    /**
     * Boolean getter and setter follow the isX/setX pattern, so bean tools see this property as
     * seeMail.
     */
    public boolean isSeeMail() {
        return isSeeMail;
    }

    public void setSeeMail(boolean seeMail) {
        isSeeMail = seeMail;
    }

    public long getEndTimgStamp() {
        return endTimgStamp;
    }

    public void setEndTimgStamp(long endTimgStamp) {
        this.endTimgStamp = endTimgStamp;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public long getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(long sendUserId) {
        this.sendUserId = sendUserId;
    }

    public List<QuestionOption> getReplayContent() {
        return replayContent;
    }

    public void setReplayContent(List<QuestionOption> replayContent) {
        this.replayContent = replayContent;
    }

    public int getStrategyType() {
        return strategyType;
    }

    public void setStrategyType(int strategyType) {
        this.strategyType = strategyType;
    }

    public String getReplayExtra() {
        return replayExtra;
    }

    public void setReplayExtra(String replayExtra) {
        this.replayExtra = replayExtra;
    }

    public long getThemeId() {
        return themeId;
    }

    public void setThemeId(long themeId) {
        this.themeId = themeId;
    }
}
