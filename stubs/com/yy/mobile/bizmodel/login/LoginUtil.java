package com.yy.mobile.bizmodel.login;

import io.reactivex.Single;

/**
 * Stand-in for the host's sign-in, which is not rebuilt here: the logged-in uid that the host sets,
 * and a union token made from it.
 */
public final class LoginUtil {
    private static volatile long uid;

    public static long getUid() {
        return uid;
    }

    public static void setUid(long loggedInUid) {
        uid = loggedInUid;
    }

    public static Single<UnionToken> getUnionToken() {
        return Single.fromCallable(() -> new UnionToken("open-" + uid, "token-" + uid));
    }

    public static final class UnionToken {
        private final String openId;
        private final String accessToken;

        UnionToken(String openId, String accessToken) {
            this.openId = openId;
            this.accessToken = accessToken;
        }

        public String getOpenId() {
            return openId;
        }

        public String getAccessToken() {
            return accessToken;
        }
    }
}
