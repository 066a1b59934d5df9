/*
 * Carries a pay request's parameters as a Serializable object built through the nested
 * ReqInfoBuilder. The caller creates a builder with the pay type, chains setters for the other
 * fields, then calls build, whose constructor copies each builder field once. Nothing validates or
 * defaults the values, so unset strings stay null and unset ints stay 0.
 */
package cn.velrivik.sdkpay.bean;

import java.io.Serializable;

public class ReqPayInfo implements Serializable {

    public int programType;

    public int payType;

    public String appId;

    public String originId;

    public String path;

    public String extraData;

    public String tokenId;


    public ReqPayInfo(ReqInfoBuilder builder) {
        this.appId = builder.appId;
        this.originId = builder.originId;
        this.path = builder.path;
        this.payType = builder.payType;
        this.extraData = builder.extraData;
        this.programType = builder.programType;
        this.tokenId = builder.tokenId;
    }




    public static class ReqInfoBuilder {
        public String appId;
        /**
         * Final and assigned only in the builder constructor, so every request gets its pay type
         * at creation while the other fields stay optional.
         */
        public final int payType;
        public String originId;
        public String path;
        public int programType;
        public String extraData;
        public String tokenId;

        public ReqInfoBuilder(int payType) {
            this.payType = payType;
        }

        public ReqInfoBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public ReqInfoBuilder setOriginId(String originId) {
            this.originId = originId;
            return this;
        }

        public ReqInfoBuilder setPath(String path) {
            this.path = path;
            return this;
        }

        public ReqInfoBuilder setExtraData(String extraData) {
            this.extraData = extraData;
            return this;
        }

        public ReqInfoBuilder setProgramType(int programType) {
            this.programType = programType;
            return this;
        }

        public ReqInfoBuilder setTokenId(String tokenId) {
            this.tokenId = tokenId;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current values, so one builder can
         * yield several requests, and later setter calls leave already-built requests unchanged.
         */
        public ReqPayInfo build() {
            return new ReqPayInfo(this);
        }
    }


    public String getAppId() {
        return appId;
    }

    public String getOriginId() {
        return originId;
    }

    public String getPath() {
        return path;
    }

    public String getExtraData() {
        return extraData;
    }

    public int getProgramType() {
        return programType;
    }

    public String getTokenId() {
        return tokenId;
    }

    public int getPayType() {
        return payType;
    }
}
