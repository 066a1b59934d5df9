// Stand-in for the Guopan SDK (sign-in and billing): the role data a game uploads
// (mType 100 enter game, 101 level up, 102 create role).
package com.flamingo.sdk.access;

public class GPSDKPlayerInfo {

    public int mType;
    public String mGameLevel;
    public String mPlayerId;
    public String mPlayerNickName;
    public String mServerId;
    public String mServerName;
    public String mGameVipLevel;
    public String mPartyName;

    @Override
    public String toString() {
        return "GPSDKPlayerInfo{" + "mType=" + mType + ", mGameLevel=" + mGameLevel + ", mPlayerId=" + mPlayerId + ", mPlayerNickName=" + mPlayerNickName
                + ", mServerId=" + mServerId + ", mServerName=" + mServerName + ", mGameVipLevel=" + mGameVipLevel + ", mPartyName=" + mPartyName + "}";
    }
}
