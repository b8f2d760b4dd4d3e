/*
 * Models a response with a top-level out_trade_no string and a DataBean. The DataBean carries a
 * payType, its own outTradeNo and three nested parts: a native target given by package name, class
 * name and key-value params; a subscribe URL; and a web target with debug and release URLs and its
 * own key-value params. All the types are plain holders with public fields mirrored by getters and
 * setters. Nothing checks which part is present, so any of them may be null.
 */
package com.zalsaro.indin.datamodel.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DokyBean extends BaseBean {

    /**
     * Gson binds this field to the key out_trade_no. The DataBean field with the same Java name
     * has no annotation, so it is read from the key outTradeNo.
     */
    @SerializedName("out_trade_no")
    public String outTradeNo;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public static class DataBean {

        /**
         * payType is a primitive int and reads 0 when absent; nothing in this class ties its value
         * to which of nativeX, subscribe or web is filled.
         */
        public int payType;
        public String outTradeNo;
        @SerializedName("native")
        public NativeBean nativeX;
        public SubscribeBean subscribe;
        public WebBean web;

        public NativeBean getNativeX() {
            return nativeX;
        }

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public int getPayType() {
            return payType;
        }

        public SubscribeBean getSubscribe() {
            return subscribe;
        }

        public WebBean getWeb() {
            return web;
        }

        public void setNativeX(NativeBean nativeX) {
            this.nativeX = nativeX;
        }

        public void setOutTradeNo(String outTradeNo) {
            this.outTradeNo = outTradeNo;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public void setSubscribe(SubscribeBean subscribe) {
            this.subscribe = subscribe;
        }

        public void setWeb(WebBean web) {
            this.web = web;
        }

        public static class NativeBean {

            /**
             * packageName and className are plain strings; nothing here checks that they name an
             * existing package or class.
             */
            public String packageName;
            public String className;
            /**
             * params is a list of pairs, not a map, so the same key can appear more than once and
             * the list keeps its entry order.
             */
            public List<ParamsBean> params;

            public String getClassName() {
                return className;
            }


            public String getPackageName() {
                return packageName;
            }

            public List<ParamsBean> getParams() {
                return params;
            }


            public void setClassName(String className) {
                this.className = className;
            }

            public void setPackageName(String packageName) {
                this.packageName = packageName;
            }

            public void setParams(List<ParamsBean> params) {
                this.params = params;
            }


            /**
             * ParamsBean and WebBean.ParamsBeanX have identical key and value fields but are
             * separate types, so a list of one cannot be assigned to a field typed with the other.
             */
            public static class ParamsBean {

                public String key;
                public String value;

                public String getKey() {
                    return key;
                }

                public String getValue() {
                    return value;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }
        }

        public static class SubscribeBean {

            public String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        public static class WebBean {

            /**
             * debugUrl and releaseUrl are stored side by side; nothing here picks between them.
             */
            public String debugUrl;
            public String releaseUrl;
            public List<ParamsBeanX> params;

            public String getDebugUrl() {
                return debugUrl;
            }

            public List<ParamsBeanX> getParams() {
                return params;
            }

            public String getReleaseUrl() {
                return releaseUrl;
            }

            public void setDebugUrl(String debugUrl) {
                this.debugUrl = debugUrl;
            }

            public void setParams(List<ParamsBeanX> params) {
                this.params = params;
            }

            public void setReleaseUrl(String releaseUrl) {
                this.releaseUrl = releaseUrl;
            }

            public static class ParamsBeanX {
                public String key;
                public String value;

                public String getKey() {
                    return key;
                }

                public String getValue() {
                    return value;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }
        }
    }
}
