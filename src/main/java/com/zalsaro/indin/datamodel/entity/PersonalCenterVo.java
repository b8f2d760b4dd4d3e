/*
 * Carries the users a profile pager can move through in longList, and the one to show first in
 * position. Each PersonalCenterItem gives a user id, whether the user is an anchor, and an
 * optional anchorId. Both classes implement Serializable because Java serialization of the outer
 * object also writes every element of the list.
 */
package com.zalsaro.indin.datamodel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The list of users the profile screen pages through, and the index it opens at. Passed as an
 * intent extra, so it is Serializable.
 */
public class PersonalCenterVo implements Serializable {
    public List<PersonalCenterItem> longList;
    /**
     * An index into longList, so from 0 through longList.size() minus 1. Nothing here checks that
     * range.
     */
    public int position;

    public List<PersonalCenterItem> getLongList() {
        return longList;
    }

    public void setLongList(List<PersonalCenterItem> longList) {
        this.longList = longList;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public static class PersonalCenterItem implements Serializable {
        public Long userId;
        public boolean isAnchor;
        public String anchorId;

        /**
         * Leaves anchorId null. Set it separately with setAnchorId.
         */
        public PersonalCenterItem(Long userId, boolean isAnchor) {
            this.userId = userId;
            this.isAnchor = isAnchor;
        }

        public Long getUserId() {
            return userId;
        }

        public void setUserId(Long userId) {
            this.userId = userId;
        }

        public boolean isAnchor() {
            return isAnchor;
        }

        public void setAnchor(boolean anchor) {
            isAnchor = anchor;
        }

        public String getAnchorId() {
            return anchorId;
        }

        public void setAnchorId(String anchorId) {
            this.anchorId = anchorId;
        }
    }
}
