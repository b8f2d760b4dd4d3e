/*
 * Serializable holder for one answer option: a title, its content text and an id; MessageExtra
 * keeps a list of these.
 */
package com.zalsaro.indin.third.im.policy;

import java.io.Serializable;

public class QuestionOption implements Serializable {
    public static final long serialVersionUID = 6148925019047995166L;
    public String title;
    public String optionContent;
    /**
     * Boxed Long, so an unset id reads as null rather than 0.
     */
    public Long optionId;

    public String getOptionContent() {
        return optionContent;
    }

    public Long getOptionId() {
        return optionId;
    }

    public String getTitle() {
        return title;
    }

    public void setOptionContent(String optionContent) {
        this.optionContent = optionContent;
    }

    public void setOptionId(Long optionId) {
        this.optionId = optionId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
