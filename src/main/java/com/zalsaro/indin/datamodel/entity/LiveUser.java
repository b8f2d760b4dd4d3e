/*
 * Holds an errcode and errmsg pair together with a Result whose id, nickname, mini_avatar,
 * silvers, ry_id, live_id and live_status are all strings. Nothing here ties errcode to whether
 * result is set. Unlike the other classes in this package, it does not extend BaseBean.
 */
package com.zalsaro.indin.datamodel.entity;

public class LiveUser {

    public int errcode;
    public String errmsg;
    public Result result;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * A non-static inner class, so each Result created with new needs an enclosing LiveUser
     * instance, written as outer.new Result(). Even number-like values such as live_status are
     * kept as strings.
     */
    public class Result {

        public String id;
        public String nickname;
        public String mini_avatar;
        public String silvers;
        public String ry_id;
        public String live_id;
        public String live_status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMini_avatar() {
            return mini_avatar;
        }

        public void setMini_avatar(String mini_avatar) {
            this.mini_avatar = mini_avatar;
        }

        public String getSilvers() {
            return silvers;
        }

        public void setSilvers(String silvers) {
            this.silvers = silvers;
        }

        public String getRy_id() {
            return ry_id;
        }

        public void setRy_id(String ry_id) {
            this.ry_id = ry_id;
        }

        public String getLive_id() {
            return live_id;
        }

        public void setLive_id(String live_id) {
            this.live_id = live_id;
        }

        public String getLive_status() {
            return live_status;
        }

        public void setLive_status(String live_status) {
            this.live_status = live_status;
        }
    }
}
